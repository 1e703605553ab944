/*
 * Handles the camera's reply to a sensor-mode change. On failure it logs a warning and applies the
 * stored mode to the controller. It then tells the caller and, while the camera is working, pushes
 * default request options.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.camera.RequestOptions;

import camera.state.CameraWarnLog;

/**
 * Callback for setting the sensor mode. On failure, re-applies the stored sensor mode.
 * Afterwards, if the camera is in working state, applies a new RequestOptions.
 */
public final class SensorModeSetCallback implements ICameraController.ISetCameraSensorModeCallback {

    public final BaseCameraController controller;
    /**
     * Applied back to the controller if the change fails. It is supplied by whoever builds this
     * callback.
     */
    public final int sensorMode;
    public final ICameraController.ISetCameraSensorModeCallback callback;

    public SensorModeSetCallback(BaseCameraController controller,
                          int sensorMode,
                          ICameraController.ISetCameraSensorModeCallback callback) {
        this.controller = controller;
        this.sensorMode = sensorMode;
        this.callback = callback;
    }

    @Override
    public void onSetCameraSensorModeResult(int errorCode) {
        if (errorCode != 0) {
            CameraWarnLog.logWarn("setMultiVideoMode failed, errorCode: ", errorCode, BaseCameraController.getLogger());
            // The controller is updated only on failure, after the warning is logged.
            BaseCameraController.applySensorMode(controller, this.sensorMode);
        }
        // The caller gets the camera's own error code, before the request options are applied.
        if (callback != null)
            callback.onSetCameraSensorModeResult(errorCode);
        // Runs after success and after failure alike, but only while the camera is working. It
        // passes a fresh RequestOptions and a null callback, so its result is not reported.
        if (controller.isCameraWorking())
            BaseCameraController.applyRequestOptions(controller, new RequestOptions(), null);
    }
}
