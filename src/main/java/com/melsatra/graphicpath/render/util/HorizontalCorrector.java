/*
 * Drives horizon correction through a native corrector object. It is built either from quaternion
 * data plus input parameters, or from input parameters plus a previously obtained result, and
 * every public method forwards to one native call. Methods that return results or parameters wrap
 * the returned native handle in a new Java object on each call, so two calls give two distinct
 * wrappers. commitQuat reports its outcome as an int from CommitRet.
 */
package com.melsatra.graphicpath.render.util;

import com.melsatra.graphicpath.render.Stabilization.QuaternionData;
import com.melsatra.insbase.nativeref.NativeObjectRef;

public class HorizontalCorrector extends NativeObjectRef {

    public HorizontalCorrector(QuaternionData data, HorizonCorrectInputParam inputParam) {
        this(createNativeWrapWithQuatData(data, inputParam), "HorizontalCorrector");
    }

    /**
     * Builds without quaternion data, seeding the corrector with a cached result instead.
     */
    public HorizontalCorrector(HorizonCorrectInputParam inputParam, HorizonCorrectResult result) {
        this(createNativeWrapWithCache(inputParam, result), "HorizontalCorrector");
    }

    public HorizontalCorrector(long nativeRef, String nativeRefType) {
        super(nativeRef, nativeRefType);
    }

    private static native long createNativeWrapWithCache(HorizonCorrectInputParam inputParam, HorizonCorrectResult cachedResult);

    private static native long createNativeWrapWithQuatData(QuaternionData data, HorizonCorrectInputParam inputParam);

    private native void nativeApplyCorrectResult(HorizonCorrectResult newResult);

    private native int nativeCommitQuat();

    private native long nativeGetAlgoSuggestedCorrectorResult();

    private native float nativeGetCurrentRenderAspect();

    private native long nativeGetCurrentResult();

    private native long nativeGetInputParam();

    private native long nativeGetManualAngleResult(double targetAngle);

    private native boolean nativeHasQuatData();

    private native boolean nativeIsValid();

    private native void nativeSwapRenderAspect();

    public final void applyCorrectResult(HorizonCorrectResult newResult) {
        nativeApplyCorrectResult(newResult);
    }

    public final boolean HasQuatData() {
        return nativeHasQuatData();
    }

    public final boolean IsValid() {
        return nativeIsValid();
    }

    public final void SwapRenderAspect() {
        nativeSwapRenderAspect();
    }

    public final float GetCurrentRenderAspect() {
        return nativeGetCurrentRenderAspect();
    }

    /**
     * Returns SUCCESS (0) or one of the negative CommitRet codes; callers compare the value
     * against those constants.
     */
    public final int commitQuat() {
        return nativeCommitQuat();
    }

    public final HorizonCorrectResult getAlgoSuggestedCorrectorResult() {
        return new HorizonCorrectResult(nativeGetAlgoSuggestedCorrectorResult(), "HorizonCorrectResult");
    }

    public HorizonCorrectResult getCurrentResult() {
        return new HorizonCorrectResult(nativeGetCurrentResult(), "HorizonCorrectResult");
    }

    public final HorizonCorrectInputParam getInputParam() {
        return new HorizonCorrectInputParam(nativeGetInputParam(), "HorizonCorrectInputParam");
    }

    /**
     * Asks the native side for a result at the given target angle and wraps the returned handle.
     */
    public final HorizonCorrectResult getManualAngleResult(double targetAngle) {
        return new HorizonCorrectResult(nativeGetManualAngleResult(targetAngle), "HorizonCorrectResult");
    }

    /**
     * Status codes of commitQuat: zero is success, every other value is negative, and all five
     * values are distinct (-10, -11, -1, 0, -1000).
     */
    public static class CommitRet {
        public final static int DIRECTION_OUT_OF_ALGO_RANGE = -10;
        public final static int QUAT_DATA_NOT_VALID = -11;
        public final static int QUAT_LIST_EMPTY = -1;
        public final static int SUCCESS = 0;
        public final static int UNKNOWN_ERROR = -1000;
    }
}
