/*
 * Stores the sensor mode read from the camera in the controller, with -1 after a failure. The
 * caller then receives the value read back from the controller.
 */
package com.melsatra.insta360.basecamera.camera;

/**
 * Wrapper callback for getCameraSensorMode that caches the result (-1 on error) before
 * forwarding the cached sensor mode to the caller.
 */
public final class SensorModeGetCallback implements ICameraController.IGetCameraSensorModeCallback {

    public final BaseCameraController controller;
    public final ICameraController.IGetCameraSensorModeCallback callback;

    public SensorModeGetCallback(BaseCameraController controller,
                          ICameraController.IGetCameraSensorModeCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onGetCameraSensorModeResult(int errorCode, int mode) {
        // A read that fails still overwrites the stored mode, so the previous value is lost.
        if (errorCode == 0) {
            BaseCameraController.applySensorMode(controller, mode);
        } else {
            BaseCameraController.applySensorMode(controller, -1);
        }
        // The caller always receives error code 0, so the only sign of a failure is the mode read
        // back through sensorModeOf, not the camera's error code.
        if (callback != null)
            callback.onGetCameraSensorModeResult(0, BaseCameraController.sensorModeOf(controller));
    }
}
