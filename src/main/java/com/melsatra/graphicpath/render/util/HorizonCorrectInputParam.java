/*
 * Wraps a native horizon-correction input record: the public constructor builds it natively from
 * source width and height, target aspect ratio and maximum correction angle, and each getter reads
 * its value back through a native call rather than from Java fields.
 */
package com.melsatra.graphicpath.render.util;

import com.melsatra.insbase.nativeref.NativeObjectRef;

public class HorizonCorrectInputParam extends NativeObjectRef {

    public HorizonCorrectInputParam(int srcWidth, int srcHeight, float inputDstAspectRatio, float inputMaxCorrectAngle) {
        // The native factory runs before the delegating constructor, so the handle it returns
        // becomes this object's reference.
        this(createNativeWrap(srcWidth, srcHeight, inputDstAspectRatio, inputMaxCorrectAngle), "CorrectInputParam");
    }

    public HorizonCorrectInputParam(long nativeRef, String nativeRefType) {
        super(nativeRef, nativeRefType);
    }

    private static native long createNativeWrap(int srcWidth, int srcHeight, float inputDstAspectRatio, float inputMaxCorrectAngle);

    public float getInputDstAspectRatio() {
        return nativeGetInputDstAspectRatio();
    }

    public float getInputMaxCorrectAngle() {
        return nativeGetInputMaxCorrectAngle();
    }

    public int getInputsrcHeight() {
        return nativeGetInputsrcHeight();
    }

    public int getInputsrcWidth() {
        return nativeGetInputsrcWidth();
    }

    private native float nativeGetInputDstAspectRatio();

    private native float nativeGetInputMaxCorrectAngle();

    private native int nativeGetInputsrcHeight();

    private native int nativeGetInputsrcWidth();
}
