/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package com.lanrilor.lanrilor.free;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.lanrilor.lanrilor.free.permission.C2D_MESSAGE";
    }
}
