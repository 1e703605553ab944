/*
 * Numbers five distance units 0 to 4 in a private val: METER is set to 0 and each later constant
 * increments a static counter shared by all constants. Calling the public nextInitialVal or
 * setInitialVal later changes only that counter, never a stored val.
 */
package com.meldara.core.subenum;

/**
 * 距离单位
 */
public enum DistanceUnit {

    METER(0),           //!< 米
    INTER_FEET,         //!< 国际英尺
    AMR_FEET,           //!< 美制英尺
    INTER_FEET_INCH,    //!< 国际英尺英寸
    AMR_FEET_INCH;      //!< 美制英尺英寸

    DistanceUnit() {
        this.val = nextInitialVal();
    }

    DistanceUnit(int val) {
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

    public static DistanceUnit[] getAllDistanceUnits() {
        return new DistanceUnit[] {METER, INTER_FEET, AMR_FEET, INTER_FEET_INCH, AMR_FEET_INCH};
    }
}
