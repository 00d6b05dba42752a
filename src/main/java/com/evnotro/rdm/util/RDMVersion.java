package com.evnotro.rdm.util;

/**
 * The driver's version. The major version also names the native library, rdmjdbcjni-<major>.
 */
public class RDMVersion {

    private static final int MAJOR = 1;
    private static final int MINOR = 0;

    public static String getVersion() {
        return MAJOR + "." + MINOR;
    }

    public static int getMajorVersion() {
        return MAJOR;
    }

    public static int getMinorVersion() {
        return MINOR;
    }
}
