/*
 * Orders version strings such as "v1.10.2" by comparing three numeric segments from left to right,
 * so 1.10.0 sorts after 1.9.0. parseVersion turns any null or malformed input into 0.0.0, and
 * compare then treats that like any other version.
 */
package app.api;

import java.util.Comparator;

public final class VersionComparator implements Comparator {
    public int segmentCount = 3;

    /**
     * 解析版本号到Long数组
     *
     * @param version : 版本号
     */
    public final Long[] parseVersion(String version) {
        Long[] versionNumbers = new Long[segmentCount];
        boolean validVersionFormat = version != null;
        if (!validVersionFormat) return new Long[]{0L, 0L, 0L};
        // Keeps only the text after the first "v": "v1.2.3" splits into "" and "1.2.3".
        if (version.contains("v")) version = version.split("v")[1];

        String[] versionSegments = version.split("\\.");
        // Two or four segments still reach the loop but yield 0.0.0: two segments fail this check,
        // and four overflow the array, which is caught.
        if (versionSegments.length != segmentCount) validVersionFormat = false;

        try {
            for (int i = 0; i < versionSegments.length; i++)
                versionNumbers[i] = Long.parseLong(versionSegments[i]);
            if (validVersionFormat) return versionNumbers;
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        versionNumbers = new Long[]{0L, 0L, 0L};
        return versionNumbers;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        String version1 = (String) o1;
        String version2 = (String) o2;

        Long[] v1Parts = parseVersion(version1);
        Long[] v2Parts = parseVersion(version2);

        int comparisonResult = 0;
        for (int i = 0; i < v1Parts.length; i++) {
            if (v1Parts[i] < v2Parts[i]) {
                comparisonResult = -1;
                break;
            }

            if (v1Parts[i] > v2Parts[i]) {
                comparisonResult = 1;
                break;
            }
        }

        return comparisonResult;
    }
}
