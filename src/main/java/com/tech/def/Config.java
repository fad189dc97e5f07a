/*
 * Holds one shared constant, an IPv4 address literal.
 */
package com.tech.def;

public class Config {
    public static final String CONFIG_IP = "203.0.113.10";
}
