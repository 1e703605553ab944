/*
 * Handles the reply to a single-sensor dimension-type change. On failure it logs a warning and
 * writes the stored value into the cached options at the given index, then passes the camera's
 * error code on.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.onecamera.MultiPhotoOptions;

import camera.state.CameraWarnLog;

/**
 * Set dimension type for a single-sensor mode option. On failure, applies the stored
 * dimensionType to the cached MultiPhotoOptions and forwards the error.
 */
public final class SingleSensorDimensionTypeCallback implements ICameraController.ISetCameraSingleSensorOptionsCallback {

    public final BaseCameraController controller;
    /**
     * The key of the single-sensor options cache entry that a failure updates.
     */
    public final int index;
    /**
     * Written into the cached options when the camera rejects the change.
     */
    public final int dimensionType;
    public final ICameraController.ISetCameraSingleSensorOptionsCallback callback;

    public SingleSensorDimensionTypeCallback(BaseCameraController controller,
                                      int optionIndex,
                                      int dimensionType,
                                      ICameraController.ISetCameraSingleSensorOptionsCallback callback) {
        this.controller = controller;
        this.index = optionIndex;
        this.dimensionType = dimensionType;
        this.callback = callback;
    }

    @Override
    public void onSetCameraSingleSensorOptionsResult(int errorCode) {
        // On this path a MultiPhotoOptions entry must already exist at index, because the entry is
        // cast and used without a null check. On success the cache is left as it is.
        if (errorCode != 0) {
            CameraWarnLog.logWarn("setCameraSingleSensorDimensionType failed, errorCode: ", errorCode, BaseCameraController.getLogger());
            ((MultiPhotoOptions) BaseCameraController.getCameraCache(controller).singleSensorOptions.get(this.index))
                    .setDimensionType(this.dimensionType);
        }
        // The caller gets the camera's error code unchanged, after any cache update.
        if (callback != null)
            callback.onSetCameraSingleSensorOptionsResult(errorCode);
    }
}
