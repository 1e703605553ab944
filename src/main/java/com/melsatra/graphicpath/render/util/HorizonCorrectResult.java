/*
 * Wraps a native correction result holding a roll angle and a scale rate; values are set only at
 * native creation and are read back through native getters.
 */
package com.melsatra.graphicpath.render.util;

import com.melsatra.insbase.nativeref.NativeObjectRef;

public class HorizonCorrectResult extends NativeObjectRef {

    public HorizonCorrectResult(double rollAngle, double scaleRate) {
        this(createNativeWrap(rollAngle, scaleRate), "HorizonCorrectResult");
    }

    /**
     * Also used to wrap the handles that HorizontalCorrector returns.
     */
    public HorizonCorrectResult(long nativeRef, String nativeRefType) {
        super(nativeRef, nativeRefType);
    }

    private static native long createNativeWrap(double rollAngle, double scaleRate);

    public double getRollAngle() {
        return nativeGetRollAngle();
    }

    public double getScaleRate() {
        return nativeGetScaleRate();
    }

    private native double nativeGetRollAngle();

    private native double nativeGetScaleRate();
}
