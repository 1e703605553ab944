/*
 * Wraps a caller's connect callback for one camera. Errors and failures are passed straight on. On
 * success the manager first reapplies its current capture mode and stores a capture config created
 * from the connected camera, and only then tells the caller; the caller's callback may be null.
 */
package com.melsatra.sdkcamera.camera;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.sdkcamera.camera.callback.ICameraOperateCallback;

import app.camera.factory.CaptureConfigFactory;

public final class ConnectOperateCallback implements ICameraOperateCallback {

    public final InstaCameraManager manager;

    public final BaseCamera camera;

    public final ICameraOperateCallback callback;

    public ConnectOperateCallback(InstaCameraManager manager, BaseCamera camera,
                                  ICameraOperateCallback callback) {
        this.manager = manager;
        this.camera = camera;
        this.callback = callback;
    }

    @Override
    public final void onCameraConnectError() {
        if (this.callback != null) {
            this.callback.onCameraConnectError();
        }
    }

    @Override
    public final void onFailed() {
        if (this.callback != null) {
            this.callback.onFailed();
        }
    }

    @Override
    public final void onSuccessful() {
        // The caller's onSuccessful comes after both steps, so the caller sees the mode and config
        // already set.
        InstaCameraManager.applyCaptureMode(this.manager, this.manager.getCurrentCaptureMode());
        InstaCameraManager.setCaptureConfig(this.manager, CaptureConfigFactory.createCaptureConfig(this.camera));
        if (this.callback != null) {
            this.callback.onSuccessful();
        }

    }

}
