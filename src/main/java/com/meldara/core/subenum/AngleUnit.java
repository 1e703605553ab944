/*
 * Numbers five angle units through a private val, DMS fixed at 0 and GON, MIL, DM and DEGREE
 * taking 1 to 4 from a shared static counter; getAllUnits returns them in that order.
 */
package com.meldara.core.subenum;

/**
 * 角度单位
 */
public enum AngleUnit {

    DMS(0),             //!< 度分秒
    GON,
    MIL,                //!< 密位
    DM,
    DEGREE;             //!< 十进制

    AngleUnit() {
        this.val = nextInitialVal();
    }

    AngleUnit(int val) {
        this.val = val;
        setInitialVal(val);
    }

    private int val;

    private static int initialVal = -1;

    public final void setInitialVal(int val) {
        initialVal = val;
    }

    public final int nextInitialVal() {
        ++initialVal;
        return initialVal;
    }

    public static AngleUnit[] getAllUnits() {
        return new AngleUnit[] {DMS, GON, MIL, DM, DEGREE};
    }
}
