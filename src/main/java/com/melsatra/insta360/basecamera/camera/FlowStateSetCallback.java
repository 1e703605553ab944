package com.melsatra.insta360.basecamera.camera;

import com.melsatra.onecamera.MultiPhotoOptions;

import camera.state.CameraWarnLog;

/**
 * Callback for setting the flow state of a single-sensor mode option.
 * On error, applies the stored flow state to the cached MultiPhotoOptions and forwards the result to the caller.
 */
public final class FlowStateSetCallback implements ICameraController.ISetCameraSingleSensorOptionsCallback {

    public final BaseCameraController controller;
    public final int optionIndex;
    public final boolean enableFlowState;
    public final ICameraController.ISetCameraSingleSensorOptionsCallback callback;

    public FlowStateSetCallback(BaseCameraController controller,
                         int optionIndex,
                         boolean enableFlowState,
                         ICameraController.ISetCameraSingleSensorOptionsCallback callback) {
        this.controller = controller;
        this.optionIndex = optionIndex;
        this.enableFlowState = enableFlowState;
        this.callback = callback;
    }

    @Override
    public void onSetCameraSingleSensorOptionsResult(int errorCode) {
        // On failure, the cached entry at optionIndex gets the enableFlowState value given at
        // construction. That entry must already exist, or the call throws NullPointerException.
        if (errorCode != 0) {
            CameraWarnLog.logWarn("setCameraSingleSensorFlowstate failed, errorCode: ", errorCode, BaseCameraController.getLogger());
            ((MultiPhotoOptions) BaseCameraController.getCameraCache(controller).singleSensorOptions.get(optionIndex))
                    .enableFlowState(this.enableFlowState);
        }
        // The error code is forwarded unchanged, after the cache update.
        if (callback != null)
            callback.onSetCameraSingleSensorOptionsResult(errorCode);
    }
}
