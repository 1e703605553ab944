/*
 * White-balance presets, each pairing a native id with a native value, where the value is a Kelvin
 * temperature or 0 for auto. Only the auto preset and the 2700K, 4000K, 5000K, 6500K and 7500K
 * presets carry ids 0 to 5, and every other preset uses -1. The two lookup methods map ids or
 * values back to the shared constants. Equality compares both fields, so a newly built instance
 * can match a constant.
 */
package com.melsatra.sdkcamera.camera.model;

public class WB {

    public static final WB WB_AUTO = new WB(0, 0);
    public static final WB WB_2000K = new WB(-1, 2000);
    public static final WB WB_2200K = new WB(-1, 2200);
    public static final WB WB_2400K = new WB(-1, 2400);
    public static final WB WB_2600K = new WB(-1, 2600);
    public static final WB WB_2700K = new WB(1, 2700);
    public static final WB WB_2800K = new WB(-1, 2800);
    public static final WB WB_3000K = new WB(-1, 3000);
    public static final WB WB_3200K = new WB(-1, 3200);
    public static final WB WB_3400K = new WB(-1, 3400);
    public static final WB WB_3600K = new WB(-1, 3600);
    public static final WB WB_3800K = new WB(-1, 3800);
    public static final WB WB_4000K = new WB(2, 4000);
    public static final WB WB_4500K = new WB(-1, 4500);
    public static final WB WB_5000K = new WB(3, 5000);
    public static final WB WB_5500K = new WB(-1, 5500);
    public static final WB WB_6000K = new WB(-1, 6000);
    public static final WB WB_6500K = new WB(4, 6500);
    public static final WB WB_7000K = new WB(-1, 7000);
    public static final WB WB_7500K = new WB(5, 7500);
    public static final WB WB_8000K = new WB(-1, 8000);
    public static final WB WB_8500K = new WB(-1, 8500);
    public static final WB WB_9000K = new WB(-1, 9000);
    public static final WB WB_9500K = new WB(-1, 9500);
    public static final WB WB_10000K = new WB(-1, 10000);

    /**
     * Ranges from 0 to 5 for the six presets that nativeIdOf resolves, and is -1 for every other
     * preset.
     */
    public final int nativeId;
    public final int nativeValue;

    public WB(int nativeId, int nativeValue) {
        this.nativeId = nativeId;
        this.nativeValue = nativeValue;
    }

    /**
     * Returns the shared constant for ids 0 to 5, and null for any other id, including -1.
     */
    public static WB nativeIdOf(int nativeId) {
        switch (nativeId) {
            case 0: return WB_AUTO;
            case 1: return WB_2700K;
            case 2: return WB_4000K;
            case 3: return WB_5000K;
            case 4: return WB_6500K;
            case 5: return WB_7500K;
            default: return null;
        }
    }

    /**
     * Negative values give null, and values 0 to 5 give the same constants as nativeIdOf. Any
     * other value builds a new instance with id -1. For example, 4500 yields new WB(-1, 4500),
     * which equals WB_4500K but is not the same reference.
     */
    public static WB nativeValueOf(int nativeValue) {
        if (nativeValue < 0) return null;

        switch (nativeValue) {
            case 0: return WB_AUTO;
            case 1: return WB_2700K;
            case 2: return WB_4000K;
            case 3: return WB_5000K;
            case 4: return WB_6500K;
            case 5: return WB_7500K;
            default: return new WB(-1, nativeValue);
        }
    }

    /**
     * Compares both fields rather than references, so instances built by nativeValueOf still equal
     * the matching constant.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (this == o) return true;
        if (getClass() != o.getClass()) return false;

        WB wb = (WB) o;
        return nativeValue == wb.nativeValue && nativeId == wb.nativeId;
    }
}
