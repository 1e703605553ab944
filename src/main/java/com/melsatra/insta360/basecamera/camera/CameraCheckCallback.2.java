package com.melsatra.insta360.basecamera.camera;

import com.melsatra.insta360.basecamera.camera.check.ICameraCheck;

/**
 * Bridges check events to the camera. Each check start goes to the camera-changed listener, and
 * completion goes to the caller.
 */
public final class CameraCheckCallback implements CameraChecker.CameraCheckListener {
    public final FlowCameraController camera;
    public final ICameraController.INormalCallback callback;

    public CameraCheckCallback(FlowCameraController camera, ICameraController.INormalCallback callback) {
        this.camera = camera;
        this.callback = callback;
    }

    @Override
    public final void onCheckDone() {
        // Completion is dropped once the camera has left CHECKING, so a stale check does not fire
        // the caller.
        if (this.camera.syncStatus != BaseCamera.CameraSyncStatus.CHECKING) {
            return;
        }
        if (this.callback != null) {
            this.callback.onCallback();
        }
    }

    @Override
    public final void onCheckStart(ICameraCheck checker) {
        // The checker is reported by its class name. This is skipped when no listener is
        // registered.
        if (this.camera.baseCameraChangedCallback != null) {
            this.camera.baseCameraChangedCallback.onCameraCheckStart(
                    this.camera.baseCamera, checker.getClass().getName());
        }
    }
}
