package com.ads.control.common;

/**
 * Stand-in for the com.ads.control ads wrapper's ConfigHolder (a private library, no artifact): the
 * wrapper-wide settings its init sets.
 */
public final class ConfigHolder {

    /** Whether the app runs as its development variant. */
    public static boolean variantDev;

    private ConfigHolder() {
    }
}
