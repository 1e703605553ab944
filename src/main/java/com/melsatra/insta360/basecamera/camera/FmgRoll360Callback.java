/*
 * Handles the reply to a request that changes the 360-degree roll setting. Success is ignored. A
 * nonzero code logs a warning and stores the value held by this object in the cached
 * settingsParams.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.fmg.response.model.FmgModel;

import camera.state.CameraWarnLog;

public final class FmgRoll360Callback implements ICameraController.IFmgSetSettingsCallback {
    public final FlowCameraController camera;
    public final FmgModel.PtzRoll360 roll360;

    public FmgRoll360Callback(FlowCameraController camera, FmgModel.PtzRoll360 roll360) {
        this.camera = camera;
        this.roll360 = roll360;
    }

    @Override
    public final void onSetSettingsCallback(int errorCode) {
        if (errorCode != 0) {
            CameraWarnLog.logWarn("setRoll360 failed, errorCode: ", errorCode, FlowCameraController.logger);
            // A null cache is skipped, so a failure reply cannot throw here.
            if (camera.settingsParams != null) {
                camera.settingsParams.ptzRoll360 = roll360;
            }
        }
    }
}
