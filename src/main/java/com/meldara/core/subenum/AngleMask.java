/*
 * Lists four angle mask constants; getAllMasks returns a new array of them in declaration order.
 */
package com.meldara.core.subenum;

/**
 * 角度掩码枚举
 */
public enum AngleMask {

    NONE,
    LONGITUDE,
    LATITUDE,
    DELTA;

    AngleMask() {

    }

    public static AngleMask[] getAllMasks() {
        return new AngleMask[] {NONE, LONGITUDE, LATITUDE, DELTA};
    }
}
