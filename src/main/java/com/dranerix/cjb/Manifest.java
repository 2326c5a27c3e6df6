package com.dranerix.cjb;

/** Fake final class for the Android manifest permissions. */
public final class Manifest {
    /** Fake final class for the Android manifest permissions. */
    public static final class permission {
        /** Permission required to access GeTui service. */
        public static final String cjb = "getui.permission.GetuiService.com.dranerix.cjb";
    }
}
