/*
 * Handles the reply to a single-sensor resolution change. On failure it logs a warning and writes
 * the stored resolution into the cached options at the given index. It then passes the camera's
 * error code on.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.onecamera.MultiPhotoOptions;

import camera.state.CameraWarnLog;

/**
 * Set resolution for a single-sensor mode option. On failure, applies the stored resolution
 * to the cached MultiPhotoOptions and forwards the error to the caller.
 */
public final class SingleSensorResolutionCallback implements ICameraController.ISetCameraSingleSensorOptionsCallback {

    public final BaseCameraController controller;
    /**
     * The key of the single-sensor options cache entry that a failure updates.
     */
    public final int index;
    /**
     * Written into the cached entry when the camera rejects the change.
     */
    public final int resolution;
    public final ICameraController.ISetCameraSingleSensorOptionsCallback callback;

    public SingleSensorResolutionCallback(BaseCameraController controller,
                                   int optionIndex,
                                   int resolution,
                                   ICameraController.ISetCameraSingleSensorOptionsCallback callback) {
        this.controller = controller;
        this.index = optionIndex;
        this.resolution = resolution;
        this.callback = callback;
    }

    @Override
    public void onSetCameraSingleSensorOptionsResult(int errorCode) {
        // Only on failure is the cache touched, and an entry must already exist at index because
        // it is cast and used without a null check.
        if (errorCode != 0) {
            CameraWarnLog.logWarn("setCameraSingleSensorResolution failed, errorCode: ", errorCode, BaseCameraController.getLogger());
            ((MultiPhotoOptions) BaseCameraController.getCameraCache(controller).singleSensorOptions.get(this.index))
                    .setResolution(this.resolution);
        }
        // The camera's error code reaches the caller unchanged, after any cache update.
        if (callback != null)
            callback.onSetCameraSingleSensorOptionsResult(errorCode);
    }
}
