package com.melsatra.graphicpath.insmedia;

/**
 * Stand-in: the loader of the maker's native media libraries (not served; their names appear
 * nowhere in the sources). It loads nothing: under Robolectric this package is instrumented, so
 * its native methods answer 0, false or null.
 */
public final class InsMediaLibsLoader {

    public static void load() {
    }
}
