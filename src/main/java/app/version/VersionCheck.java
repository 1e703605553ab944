/*
 * Static checks of whether a camera body version string is at least 1.2.0 or 1.6.19, using
 * VersionComparator.
 */
package app.version;

import app.api.VersionComparator;

abstract public class VersionCheck {
    // 机身版本达到120
    public static boolean isVersionAtLeast120(String version) {
        return new VersionComparator().compare(version, "1.2.0") >= 0;
    }

    public static boolean isVersionAtLeast1619(String version) {
        return new VersionComparator().compare(version, "1.6.19") >= 0;
    }
}
