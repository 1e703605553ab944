/*
 * Handles the reply to a request that sets the active time. On a nonzero code it logs a warning
 * and writes the time held by this object into the controller's activeTime. Then, whatever the
 * result, it forwards the raw code to an optional caller callback.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.state.CameraWarnLog;

public final class FmgSetActiveTimeCallback implements ICameraController.IFmgSetActiveTimeCallback {
    public final FlowCameraController camera;
    public final long activeTime;
    public final ICameraController.ISetOptionsCallback callback;

    public FmgSetActiveTimeCallback(FlowCameraController camera, long activeTime, ICameraController.ISetOptionsCallback callback) {
        this.camera = camera;
        this.activeTime = activeTime;
        this.callback = callback;
    }

    @Override
    public final void onSetActiveTimeResult(int errorCode) {
        if (errorCode != 0) {
            CameraWarnLog.logWarn("setActiveTime failed, errorCode: ", errorCode, FlowCameraController.logger);
            this.camera.activeTime = this.activeTime;
        }
        // The caller's callback may be null. In that case the reply is still applied to the
        // controller but nobody is notified.
        if (this.callback != null) {
            this.callback.onSetOptionsResult(errorCode);
        }
    }
}
