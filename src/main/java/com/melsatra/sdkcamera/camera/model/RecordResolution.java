/*
 * Table of video modes, each pairing a code with width, height, frame rate, a type and a live
 * flag. Lookups work in two directions: nativeValueOf from a code plus live flag, with an optional
 * extra predicate, and sizeValueOf from all the size fields. Both scan values() in declaration
 * order and return the first hit or null. RecordResolutionComparator orders lists, and the record
 * entries are already declared in the comparator's order.
 */
package com.melsatra.sdkcamera.camera.model;

import java.util.Comparator;
import java.util.function.Predicate;

/**
 * Video record resolutions: width, height, fps, type and whether the entry is a live-stream one.
 * The device's numeric codes are not known to this SDK's sources; nativeValue uses this SDK's own
 * numbering, which the camera driver stand-in shares: 1 to 89 for the record sizes (largest
 * first), 101 to 108 for the live ones.
 */
public enum RecordResolution {
    /**
     * Codes 1 to 89 follow the comparator's order: width descending, then height, then fps. So
     * sorting the record entries with it leaves their codes rising.
     */
    CAPTURE_7680_3840_30FPS(1, 7680, 3840, 30, false),
    CAPTURE_7680_3840_25FPS(2, 7680, 3840, 25, false),
    CAPTURE_7680_3840_24FPS(3, 7680, 3840, 24, false),
    CAPTURE_6144_3072_25FPS(4, 6144, 3072, 25, false),
    CAPTURE_6144_3072_24FPS(5, 6144, 3072, 24, false),
    CAPTURE_5888_2880_30FPS(6, 5888, 2880, 30, false),
    CAPTURE_5760_2880_30FPS(7, 5760, 2880, 30, false),
    CAPTURE_5760_2880_25FPS(8, 5760, 2880, 25, false),
    CAPTURE_5760_2880_24FPS(9, 5760, 2880, 24, false),
    CAPTURE_5312_2988_30FPS(10, 5312, 2988, 30, false),
    CAPTURE_5312_2988_25FPS(11, 5312, 2988, 25, false),
    CAPTURE_5312_2988_24FPS(12, 5312, 2988, 24, false),
    CAPTURE_4000_3000_30FPS(13, 4000, 3000, 30, false),
    CAPTURE_4000_3000_25FPS(14, 4000, 3000, 25, false),
    CAPTURE_4000_3000_24FPS(15, 4000, 3000, 24, false),
    CAPTURE_3968_1920_30FPS(16, 3968, 1920, 30, false),
    CAPTURE_3840_2160_60FPS(17, 3840, 2160, 60, false),
    CAPTURE_3840_2160_50FPS(18, 3840, 2160, 50, false),
    CAPTURE_3840_2160_30FPS(19, 3840, 2160, 30, false),
    CAPTURE_3840_2160_25FPS(20, 3840, 2160, 25, false),
    CAPTURE_3840_2160_24FPS(21, 3840, 2160, 24, false),
    CAPTURE_3840_1920_60FPS(22, 3840, 1920, 60, false),
    CAPTURE_3840_1920_50FPS(23, 3840, 1920, 50, false),
    CAPTURE_3840_1920_30FPS(24, 3840, 1920, 30, false),
    CAPTURE_3840_1920_25FPS(25, 3840, 1920, 25, false),
    CAPTURE_3840_1920_24FPS(26, 3840, 1920, 24, false),
    /**
     * 3840x960 at 120 fps comes after every other 3840-wide entry, because height is compared
     * before fps.
     */
    CAPTURE_3840_960_120FPS(27, 3840, 960, 120, false),
    CAPTURE_3584_2016_60FPS(28, 3584, 2016, 60, false),
    CAPTURE_3584_2016_50FPS(29, 3584, 2016, 50, false),
    CAPTURE_3584_2016_30FPS(30, 3584, 2016, 30, false),
    CAPTURE_3584_2016_25FPS(31, 3584, 2016, 25, false),
    CAPTURE_3584_2016_24FPS(32, 3584, 2016, 24, false),
    CAPTURE_3040_1520_50FPS(33, 3040, 1520, 50, false),
    CAPTURE_3008_1504_100FPS(34, 3008, 1504, 100, false),
    CAPTURE_2944_736_180FPS(35, 2944, 736, 180, false),
    CAPTURE_2880_1440_60FPS(36, 2880, 1440, 60, false),
    CAPTURE_2880_1440_50FPS(37, 2880, 1440, 50, false),
    CAPTURE_2880_1440_30FPS(38, 2880, 1440, 30, false),
    CAPTURE_2880_1440_25FPS(39, 2880, 1440, 25, false),
    CAPTURE_2880_1440_24FPS(40, 2880, 1440, 24, false),
    CAPTURE_2720_2040_30FPS(41, 2720, 2040, 30, false),
    CAPTURE_2720_2040_25FPS(42, 2720, 2040, 25, false),
    CAPTURE_2720_2040_24FPS(43, 2720, 2040, 24, false),
    CAPTURE_2720_1530_100FPS(44, 2720, 1530, 100, false),
    CAPTURE_2720_1530_60FPS(45, 2720, 1530, 60, false),
    CAPTURE_2720_1530_50FPS(46, 2720, 1530, 50, false),
    CAPTURE_2720_1530_30FPS(47, 2720, 1530, 30, false),
    CAPTURE_2720_1530_25FPS(48, 2720, 1530, 25, false),
    CAPTURE_2720_1530_24FPS(49, 2720, 1530, 24, false),
    CAPTURE_2560_1440_50FPS(50, 2560, 1440, 50, false),
    CAPTURE_2560_1440_30FPS(51, 2560, 1440, 30, false),
    CAPTURE_2560_1440_25FPS(52, 2560, 1440, 25, false),
    CAPTURE_2560_1440_24FPS(53, 2560, 1440, 24, false),
    /**
     * Portrait entries, with height above width, sit among the landscape ones by width alone. For
     * example, 2160x3840 comes after 2560x1440 because 2160 is less than 2560.
     */
    CAPTURE_2160_3840_30FPS(54, 2160, 3840, 30, false),
    CAPTURE_2160_3840_25FPS(55, 2160, 3840, 25, false),
    CAPTURE_2160_3840_24FPS(56, 2160, 3840, 24, false),
    CAPTURE_2016_3584_30FPS(57, 2016, 3584, 30, false),
    CAPTURE_2016_3584_25FPS(58, 2016, 3584, 25, false),
    CAPTURE_2016_3584_24FPS(59, 2016, 3584, 24, false),
    CAPTURE_1920_1440_30FPS(60, 1920, 1440, 30, false),
    CAPTURE_1920_1440_25FPS(61, 1920, 1440, 25, false),
    CAPTURE_1920_1440_24FPS(62, 1920, 1440, 24, false),
    CAPTURE_1920_1080_200FPS(63, 1920, 1080, 200, false),
    CAPTURE_1920_1080_120FPS(64, 1920, 1080, 120, false),
    CAPTURE_1920_1080_60FPS(65, 1920, 1080, 60, false),
    CAPTURE_1920_1080_50FPS(66, 1920, 1080, 50, false),
    CAPTURE_1920_1080_30FPS(67, 1920, 1080, 30, false),
    CAPTURE_1920_1080_25FPS(68, 1920, 1080, 25, false),
    CAPTURE_1920_1080_24FPS(69, 1920, 1080, 24, false),
    CAPTURE_1530_2720_60FPS(70, 1530, 2720, 60, false),
    CAPTURE_1530_2720_50FPS(71, 1530, 2720, 50, false),
    CAPTURE_1530_2720_30FPS(72, 1530, 2720, 30, false),
    CAPTURE_1530_2720_25FPS(73, 1530, 2720, 25, false),
    CAPTURE_1530_2720_24FPS(74, 1530, 2720, 24, false),
    CAPTURE_1440_2880_60FPS(75, 1440, 2880, 60, false),
    CAPTURE_1440_2880_50FPS(76, 1440, 2880, 50, false),
    CAPTURE_1440_2880_30FPS(77, 1440, 2880, 30, false),
    CAPTURE_1440_2880_25FPS(78, 1440, 2880, 25, false),
    CAPTURE_1440_2880_24FPS(79, 1440, 2880, 24, false),
    CAPTURE_1440_2560_50FPS(80, 1440, 2560, 50, false),
    CAPTURE_1440_2560_30FPS(81, 1440, 2560, 30, false),
    CAPTURE_1440_2560_25FPS(82, 1440, 2560, 25, false),
    CAPTURE_1440_2560_24FPS(83, 1440, 2560, 24, false),
    CAPTURE_1080_1920_120FPS(84, 1080, 1920, 120, false),
    CAPTURE_1080_1920_60FPS(85, 1080, 1920, 60, false),
    CAPTURE_1080_1920_50FPS(86, 1080, 1920, 50, false),
    CAPTURE_1080_1920_30FPS(87, 1080, 1920, 30, false),
    CAPTURE_1080_1920_25FPS(88, 1080, 1920, 25, false),
    CAPTURE_1080_1920_24FPS(89, 1080, 1920, 24, false),
    /**
     * In the live entries, width is twice the height for the 2_1 names and about 16/9 of it for
     * the 16_9 names. For example, 1080 gives 2160 and 720 gives 1280.
     */
    CAPTURE_720P_30FPS_LIVE_2_1(101, 1440, 720, 30, true),
    CAPTURE_960P_30FPS_LIVE_2_1(102, 1920, 960, 30, true),
    CAPTURE_1080P_30FPS_LIVE_2_1(103, 2160, 1080, 30, true),
    CAPTURE_1280P_30FPS_LIVE_2_1(104, 2560, 1280, 30, true),
    CAPTURE_720P_30FPS_LIVE_16_9(105, 1280, 720, 30, true),
    CAPTURE_960P_30FPS_LIVE_16_9(106, 1708, 960, 30, true),
    /**
     * This entry has the same width, height and fps as CAPTURE_1920_1080_30FPS, and only isLive
     * tells them apart. So sizeValueOf(1920, 1080, 30, NORMAL, true) returns this entry, and
     * passing false returns the record one.
     */
    CAPTURE_1080P_30FPS_LIVE_16_9(107, 1920, 1080, 30, true),
    CAPTURE_1280P_30FPS_LIVE_16_9(108, 2276, 1280, 30, true);

    public final int nativeValue;
    public final int width;
    public final int height;
    public final int fps;
    public final ResolutionType type;
    /**
     * Both lookups require this flag to match. A correct code or size under the wrong flag finds
     * nothing.
     */
    public final boolean isLive;

    RecordResolution(int nativeValue, int width, int height, int fps, boolean isLive) {
        this.nativeValue = nativeValue;
        this.width = width;
        this.height = height;
        this.fps = fps;
        // Every constant gets NORMAL here, so sizeValueOf matches only when its type argument is
        // NORMAL. ResolutionType.typeValueOf also falls back to NORMAL for unknown text.
        this.type = ResolutionType.NORMAL;
        this.isLive = isLive;
    }

    /**
     * The first constant with this code and live flag that the filter (may be null) accepts, or
     * null.
     */
    public static RecordResolution nativeValueOf(int value, boolean isLive, Predicate<RecordResolution> filter) {
        // Codes are unique across the table, so at most one constant passes the first two checks.
        // The filter can then only reject that constant and make the result null; it never selects
        // a different one. For example, (103, true, null) gives CAPTURE_1080P_30FPS_LIVE_2_1, but
        // (103, false, null) gives null.
        for (RecordResolution resolution : values()) {
            if (resolution.nativeValue == value && resolution.isLive == isLive
                    && (filter == null || filter.test(resolution))) {
                return resolution;
            }
        }
        return null;
    }

    /**
     * The first constant with this size, fps, type and live flag, or null.
     */
    public static RecordResolution sizeValueOf(int width, int height, int fps, ResolutionType type, boolean isLive) {
        // For example, (3840, 1920, 30, NORMAL, false) gives CAPTURE_3840_1920_30FPS, but with fps
        // 29 nothing matches and the result is null.
        for (RecordResolution resolution : values()) {
            if (resolution.width == width && resolution.height == height && resolution.fps == fps
                    && resolution.type == type && resolution.isLive == isLive) {
                return resolution;
            }
        }
        return null;
    }

    /**
     * Orders lists largest first: by width, then height, then fps, each descending.
     */
    public static class RecordResolutionComparator implements Comparator<RecordResolution> {
        @Override
        public int compare(RecordResolution o1, RecordResolution o2) {
            // The arguments are swapped in Integer.compare to sort in descending order. Comparing
            // a 7680-wide entry with a 5760-wide one returns a negative value, so the 7680 entry
            // comes first.
            if (o1.width != o2.width) {
                return Integer.compare(o2.width, o1.width);
            }
            if (o1.height != o2.height) {
                return Integer.compare(o2.height, o1.height);
            }
            // Entries equal in width, height and fps compare as 0 whatever their live flag or
            // code. CAPTURE_1920_1080_30FPS and CAPTURE_1080P_30FPS_LIVE_16_9 tie, so their
            // relative order depends on the sort and the input order.
            return Integer.compare(o2.fps, o1.fps);
        }
    }
}
