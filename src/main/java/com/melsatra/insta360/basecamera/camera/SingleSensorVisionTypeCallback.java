/*
 * Handles the reply to a single-sensor vision-type change. On failure it logs a warning and writes
 * the stored vision type into the cached options at the given index.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.onecamera.MultiPhotoOptions;

import camera.state.CameraWarnLog;

/**
 * Set vision type for a single-sensor mode option.
 * On failure, applies the stored visionType to the cached MultiPhotoOptions.
 */
public final class SingleSensorVisionTypeCallback implements ICameraController.ISetCameraSingleSensorOptionsCallback {

    public final BaseCameraController controller;
    public final int index;
    public final int visionType;

    /**
     * Takes no caller callback, so no result is passed on and the outcome is visible only in the
     * cache and the log.
     */
    public SingleSensorVisionTypeCallback(BaseCameraController controller, int optionIndex, int visionType) {
        this.controller = controller;
        this.index = optionIndex;
        this.visionType = visionType;
    }

    @Override
    public void onSetCameraSingleSensorOptionsResult(int errorCode) {
        // Only a failure updates the cache, and an entry must already exist at index because it is
        // cast and used without a null check.
        if (errorCode != 0) {
            CameraWarnLog.logWarn("setCameraSingleSensorVisionType failed, errorCode: ", errorCode, BaseCameraController.getLogger());
            ((MultiPhotoOptions) BaseCameraController.getCameraCache(controller).singleSensorOptions.get(this.index))
                    .setVisionType(this.visionType);
        }
    }
}
