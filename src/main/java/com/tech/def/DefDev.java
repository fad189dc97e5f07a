/*
 * Integer codes for three device kinds, gathered for shared use.
 */
package com.tech.def;

public class DefDev {
    public static final int DEV_GAS = 145;
    public static final int DEV_CO = 146;
    public static final int DEV_TEMPERATURE = 147;
}
