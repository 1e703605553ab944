package com.melsatra.insta360.basecamera.camera;

import com.melsatra.insta360.basecamera.camera.check.ICameraCheck;

/**
 * Listener for camera checks.
 *
 * onCheckStarted: stores the current check reference. If the check suspends,
 * cancels the pending timeout task, then reports the check start.
 *
 * onCheckFinished: only proceeds if the camera is still in CHECKING state. If the check
 * suspended, posts the timeout task again with a 30-second delay. Then invokes the callback.
 */
public final class CameraCheckCallback implements CameraCheck.CameraCheckListener {

    public final BaseCameraController controller;
    public final ICameraController.INormalCallback normalCallback;
    /**
     * Set by onCheckStarted and read by onCheckFinished. It is null until the first check starts.
     */
    public ICameraCheck currentCheck;

    public CameraCheckCallback(BaseCameraController controller, ICameraController.INormalCallback normalCallback) {
        this.controller = controller;
        this.normalCallback = normalCallback;
    }

    @Override
    public void onCheckStarted(ICameraCheck check) {
        currentCheck = check;
        // For a suspending check the pending timeout task is removed, and onCheckFinished reposts
        // it with the 30000 ms delay.
        if (currentCheck.isSuspend())
            BaseCameraController.getHandler(controller).removeCallbacks(BaseCameraController.getCameraCheckTimeoutTask(controller));
        IBaseCameraChangedCallback changedCallback = BaseCameraController.getChangedCallback(controller);
        if (changedCallback != null)
            changedCallback.onCameraCheckStart(BaseCameraController.getCameraType(controller), currentCheck.getClass().getName());
    }

    @Override
    public void onCheckFinished() {
        // Once the sync status has left CHECKING, the result is dropped and the callback is not
        // called.
        if (BaseCameraController.getCameraSyncStatus(controller) == BaseCamera.CameraSyncStatus.CHECKING) {
            if (currentCheck != null && currentCheck.isSuspend())
                BaseCameraController.getHandler(controller).postDelayed(BaseCameraController.getCameraCheckTimeoutTask(controller), 30000L);
            if (normalCallback != null)
                normalCallback.onCallback();
        }
    }
}
