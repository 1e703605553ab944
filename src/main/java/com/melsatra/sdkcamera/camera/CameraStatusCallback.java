/*
 * Carries the camera and oldReady flag from a status change so that, whether the manager's
 * operation reports a connect error, a failure or success, the dispatcher notifies listeners the
 * same way through notifyStatusChanged.
 */
package com.melsatra.sdkcamera.camera;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.sdkcamera.camera.callback.ICameraOperateCallback;

public final class CameraStatusCallback implements ICameraOperateCallback {

    public final CameraChangedDispatcher dispatcher;
    public final BaseCamera camera;
    /**
     * Captured when the status change arrived and passed unchanged to every outcome.
     */
    public final boolean oldReady;

    public CameraStatusCallback(CameraChangedDispatcher dispatcher, BaseCamera camera, boolean oldReady) {
        this.dispatcher = dispatcher;
        this.camera = camera;
        this.oldReady = oldReady;
    }

    @Override
    public void onCameraConnectError() {
        this.dispatcher.notifyStatusChanged(camera, oldReady);
    }

    @Override
    public void onFailed() {
        this.dispatcher.notifyStatusChanged(camera, oldReady);
    }

    @Override
    public void onSuccessful() {
        this.dispatcher.notifyStatusChanged(camera, oldReady);
    }
}
