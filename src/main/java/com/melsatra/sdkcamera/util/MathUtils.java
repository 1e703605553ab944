/*
 * Finds the aspect ratio in a list that best fits a width-height pair, and accepts only ratios
 * within a fixed tolerance.
 */
package com.melsatra.sdkcamera.util;

import java.util.List;

public final class MathUtils {

    /**
     * Largest difference between w/h and a ratio that still counts as that ratio.
     */
    private static final double RATIO_TOLERANCE = 0.05;

    /**
     * The ratio {a, b} of the list whose a/b lies closest to size[0]/size[1], or null when none is
     * within RATIO_TOLERANCE.
     */
    public static int[] getRatioNearest(int[] size, List<int[]> ratios) {
        double value = (double) size[0] / size[1];
        int[] nearest = null;
        // The search starts at the tolerance, not at infinity, so the tolerance is the cut-off.
        // Because the test is <=, a later ratio with an equal difference replaces an earlier one.
        // Example: 1920x1080 gives 1.7778, so {16, 9} matches with difference 0 and {4, 3}
        // (1.3333) is never chosen. A zero height makes value infinite, which no ratio passes, so
        // the result is null.
        double nearestDiff = RATIO_TOLERANCE;
        for (int[] ratio : ratios) {
            double diff = Math.abs(value - (double) ratio[0] / ratio[1]);
            if (diff <= nearestDiff) {
                nearest = ratio;
                nearestDiff = diff;
            }
        }
        return nearest;
    }
}
