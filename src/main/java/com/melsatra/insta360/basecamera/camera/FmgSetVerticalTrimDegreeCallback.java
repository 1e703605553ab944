/*
 * Handles the reply to a request that sets the vertical trim angle. Success does nothing. Any
 * nonzero code logs a warning and writes the degree held by this object into the controller's
 * verticalTrimDegree; no null check is needed because the field is a primitive float.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.state.CameraWarnLog;

public final class FmgSetVerticalTrimDegreeCallback implements ICameraController.IFmgSetVerticalTrimDegreeCallback {
    public final FlowCameraController camera;
    public final float trimDegree;

    public FmgSetVerticalTrimDegreeCallback(FlowCameraController camera, float trimDegree) {
        this.camera = camera;
        this.trimDegree = trimDegree;
    }

    @Override
    public final void onSetVerticalTrimDegreeCallback(int errorCode) {
        if (errorCode != 0) {
            CameraWarnLog.logWarn("setFmgVerticalTrimDegree failed, errorCode: ", errorCode, FlowCameraController.logger);
            this.camera.verticalTrimDegree = this.trimDegree;
        }
    }
}
