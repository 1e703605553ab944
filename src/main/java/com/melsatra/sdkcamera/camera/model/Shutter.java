/*
 * Enumerates shutter speeds as exposure times in seconds, from 1/8000 up to 120, plus SHUTTER_AUTO
 * at 0, and maps an arbitrary time onto the nearest listed speed.
 */
package com.melsatra.sdkcamera.camera.model;

import java.util.Arrays;
import java.util.Comparator;

public enum Shutter {
    /**
     * SHUTTER_AUTO holds 0; nativeValueOf returns it for any value of 0 or below and otherwise
     * never picks it.
     */
    SHUTTER_AUTO(0),
    /**
     * Fractional speeds are stored as computed doubles such as 1.0 / 12.5 = 0.08, which
     * nativeValueOf matches by distance rather than by equality.
     */
    SHUTTER_1_8000(1.0 / 8000),
    SHUTTER_1_7200(1.0 / 7200),
    SHUTTER_1_6400(1.0 / 6400),
    SHUTTER_1_5000(1.0 / 5000),
    SHUTTER_1_4000(1.0 / 4000),
    SHUTTER_1_3200(1.0 / 3200),
    SHUTTER_1_2500(1.0 / 2500),
    SHUTTER_1_2000(1.0 / 2000),
    SHUTTER_1_1600(1.0 / 1600),
    SHUTTER_1_1250(1.0 / 1250),
    SHUTTER_1_1000(1.0 / 1000),
    SHUTTER_1_800(1.0 / 800),
    SHUTTER_1_640(1.0 / 640),
    SHUTTER_1_500(1.0 / 500),
    SHUTTER_1_400(1.0 / 400),
    SHUTTER_1_320(1.0 / 320),
    SHUTTER_1_240(1.0 / 240),
    SHUTTER_1_200(1.0 / 200),
    SHUTTER_1_160(1.0 / 160),
    SHUTTER_1_120(1.0 / 120),
    SHUTTER_1_100(1.0 / 100),
    SHUTTER_1_80(1.0 / 80),
    SHUTTER_1_60(1.0 / 60),
    SHUTTER_1_50(1.0 / 50),
    SHUTTER_1_40(1.0 / 40),
    SHUTTER_1_30(1.0 / 30),
    SHUTTER_1_25(1.0 / 25),
    SHUTTER_1_24(1.0 / 24),
    SHUTTER_1_20(1.0 / 20),
    SHUTTER_1_15(1.0 / 15),
    SHUTTER_1_12P5(1.0 / 12.5),
    SHUTTER_1_10(1.0 / 10),
    SHUTTER_1_8(1.0 / 8),
    SHUTTER_1_6P25(1.0 / 6.25),
    SHUTTER_1_5(1.0 / 5),
    SHUTTER_1_3(1.0 / 3),
    SHUTTER_1_2P5(1.0 / 2.5),
    SHUTTER_1_2(1.0 / 2),
    SHUTTER_1_1P67(1.0 / 1.67),
    SHUTTER_1_1P25(1.0 / 1.25),
    SHUTTER_1(1),
    SHUTTER_1P3(1.3),
    SHUTTER_1P6(1.6),
    SHUTTER_2(2),
    SHUTTER_2P5(2.5),
    SHUTTER_3(3),
    SHUTTER_3P2(3.2),
    SHUTTER_4(4),
    SHUTTER_5(5),
    SHUTTER_6(6),
    SHUTTER_7(7),
    SHUTTER_8(8),
    SHUTTER_9(9),
    SHUTTER_10(10),
    SHUTTER_13(13),
    SHUTTER_15(15),
    SHUTTER_20(20),
    SHUTTER_25(25),
    SHUTTER_30(30),
    SHUTTER_40(40),
    SHUTTER_50(50),
    SHUTTER_55(55),
    SHUTTER_60(60),
    SHUTTER_80(80),
    SHUTTER_100(100),
    SHUTTER_120(120);

    public final double nativeValue;

    Shutter(double value) {
        this.nativeValue = value;
    }

    // Non-positive values mean auto; otherwise pick the closest fixed shutter speed
    public static Shutter nativeValueOf(double value) {
        // Filtering out SHUTTER_AUTO keeps a tiny positive value from snapping to 0, and the
        // remaining set is never empty, so orElse(null) is not reached. Example: 0.0095 is 0.0005
        // from 1/100 and about 0.0012 from 1/120, giving SHUTTER_1_100; anything above 120 gives
        // SHUTTER_120.
        return value <= 0.0 ? Shutter.SHUTTER_AUTO : Arrays.stream(Shutter.values())
                .filter(shutter -> shutter != SHUTTER_AUTO)
                .min(Comparator.comparingDouble(shutter -> Math.abs(value - shutter.nativeValue)))
                .orElse(null);
    }

}
