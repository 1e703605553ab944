/*
 * Wraps a format-storage callback. On a successful format (error code 0) it first tells the
 * controller's changed callback that the SD card state changed, and then passes the result on.
 */
package com.melsatra.insta360.basecamera.camera;

public final class FormatStorageCallbackWrapper implements ICameraController.IFormatStorageCallback {
    public final BaseCameraController controller;
    public final ICameraController.IFormatStorageCallback callback;

    public FormatStorageCallbackWrapper(BaseCameraController controller, ICameraController.IFormatStorageCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void onFormatStorageResult(int errorCode) {

        if (errorCode == 0) {
            IBaseCameraChangedCallback changedCallback = BaseCameraController.getChangedCallback(controller);
            if (changedCallback != null) {
                changedCallback.onCameraSDCardStateChanged(BaseCameraController.getBaseCamera(controller));
            }
        }

        // The wrapped callback receives every result, success or failure, and only after any SD
        // card notice has been sent.
        if (callback != null) {
            callback.onFormatStorageResult(errorCode);
        }

    }
}
