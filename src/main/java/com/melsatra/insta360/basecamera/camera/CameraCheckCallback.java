package com.melsatra.insta360.basecamera.camera;

import android.os.Handler;

import com.melsatra.insta360.basecamera.camera.check.ICameraCheck;

import camera.check.CameraCheckListener;

/**
 * Listener for camera checks, for both controllers. Each check start goes to the camera-changed
 * listener, and completion goes to the caller.
 *
 * onCheckStart: stores the current check reference. If the check suspends, cancels the pending
 * timeout task, then reports the check start.
 *
 * onChecksFinished: only proceeds if the camera is still in CHECKING state. If the check
 * suspended, posts the timeout task again with a 30-second delay. Then invokes the callback.
 *
 * The gimbal's controller hands over no timeout task, so its suspending checks hold none.
 */
public final class CameraCheckCallback implements CameraCheckListener {

    public final ICameraController controller;
    public final IBaseCameraChangedCallback changedCallback;
    public final BaseCamera camera;
    public final Handler handler;
    public final Runnable timeoutTask;
    public final ICameraController.INormalCallback normalCallback;
    /**
     * Set by onCheckStart and read by onChecksFinished. It is null until the first check starts.
     */
    public ICameraCheck currentCheck;

    public CameraCheckCallback(BaseCameraController controller, ICameraController.INormalCallback normalCallback) {
        this(controller, BaseCameraController.getChangedCallback(controller), BaseCameraController.getBaseCamera(controller),
                BaseCameraController.getHandler(controller), BaseCameraController.getCameraCheckTimeoutTask(controller), normalCallback);
    }

    public CameraCheckCallback(FlowCameraController camera, ICameraController.INormalCallback callback) {
        this(camera, camera.baseCameraChangedCallback, camera.baseCamera, camera.handler, null, callback);
    }

    private CameraCheckCallback(ICameraController controller, IBaseCameraChangedCallback changedCallback, BaseCamera camera,
                                Handler handler, Runnable timeoutTask, ICameraController.INormalCallback normalCallback) {
        this.controller = controller;
        this.changedCallback = changedCallback;
        this.camera = camera;
        this.handler = handler;
        this.timeoutTask = timeoutTask;
        this.normalCallback = normalCallback;
    }

    @Override
    public void onCheckStart(ICameraCheck check) {
        currentCheck = check;
        // For a suspending check the pending timeout task is removed, and onChecksFinished
        // reposts it with the 30000 ms delay.
        if (timeoutTask != null && currentCheck.isSuspend())
            handler.removeCallbacks(timeoutTask);
        // The checker is reported by its class name. This is skipped when no listener is
        // registered.
        if (changedCallback != null)
            changedCallback.onCameraCheckStart(camera, currentCheck.getClass().getName());
    }

    @Override
    public void onChecksFinished() {
        // Once the sync status has left CHECKING, the result is dropped and the callback is not
        // called, so a stale check does not fire the caller.
        if (controller.getCurCameraSyncStatus() == BaseCamera.CameraSyncStatus.CHECKING) {
            if (timeoutTask != null && currentCheck != null && currentCheck.isSuspend())
                handler.postDelayed(timeoutTask, 30000L);
            if (normalCallback != null)
                normalCallback.onCallback();
        }
    }
}
