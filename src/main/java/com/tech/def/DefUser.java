/*
 * User level codes stored as digit strings 1 to 5 and 9, so compare them with equals, not ==.
 */
package com.tech.def;

public class DefUser {
    public static final String USER_SUPER = "1";
    public static final String USER_REGION = "2";
    public static final String USER_OPERATIVE = "3";
    public static final String USER_ALARM = "4";
    public static final String USER_DEVICE = "5";
    public static final String USER_MUTIL = "9";
}
