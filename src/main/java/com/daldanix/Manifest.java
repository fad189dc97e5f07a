/*
 * Holds string constants that name two custom permissions under this package.
 */
package com.daldanix;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.daldanix.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE = "com.daldanix.permission.JPUSH_MESSAGE";
    }
}
