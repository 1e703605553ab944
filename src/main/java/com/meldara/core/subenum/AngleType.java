/*
 * Gives each of ten angle types a private int val: Radian sets 0 and each later constant takes the
 * next count from a shared static counter, so Degree is 1 and DM is 9.
 */
package com.meldara.core.subenum;

/**
 * 角度类型枚举
 */
public enum AngleType {

    Radian(0),
    //!< 弧度

    Degree,
    //!< 十进制度

    DDMMSS,

    DDMM,

    DMS,

    DpMS,

    DpM,

    DDbMMbSSpSS,

    DDMMSSpSS,
    DM;

    AngleType() {
        this.val = nextInitialVal();
    }

    AngleType(int val) {
        this.val = val;
        setInitialVal(val);
    }

    private int val;

    /**
     * Its -1 initializer runs only after every constant is built, since enum constants initialize
     * first, so it never seeds the numbering and leaves the counter at -1 afterward.
     */
    private static int initialVal = -1;

    public final void setInitialVal(int val) {
        initialVal = val;
    }

    public final int nextInitialVal() {
        ++initialVal;
        return initialVal;
    }

    public static AngleType[] getAllTypes() {
        return new AngleType[] {Radian, Degree, DDMMSS, DDMM, DMS, DpMS, DpM, DDbMMbSSpSS, DDMMSSpSS, DM};
    }
}
