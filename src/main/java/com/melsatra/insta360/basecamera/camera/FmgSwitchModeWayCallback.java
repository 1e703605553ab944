/*
 * Handles the reply to a request that changes how modes are switched. Success is ignored. On any
 * nonzero code the callback logs a warning and writes the value held by this object into the
 * cached settingsParams, provided that cache is non-null.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.fmg.response.model.FmgModel;

import camera.state.CameraWarnLog;

public final class FmgSwitchModeWayCallback implements ICameraController.IFmgSetSettingsCallback {
    public final FlowCameraController camera;
    public final FmgModel.PtzSwitchModeWay switchModeWay;

    public FmgSwitchModeWayCallback(FlowCameraController camera, FmgModel.PtzSwitchModeWay switchModeWay) {
        this.camera = camera;
        this.switchModeWay = switchModeWay;
    }

    @Override
    public final void onSetSettingsCallback(int errorCode) {
        if (errorCode != 0) {
            CameraWarnLog.logWarn("setFmgSettingSwitchModeWay failed, errorCode: ", errorCode, FlowCameraController.logger);
            // This check covers failure replies that arrive before the settings block has been
            // read, which would otherwise throw a NullPointerException.
            if (this.camera.settingsParams != null) {
                this.camera.settingsParams.ptzSwitchModeWay = this.switchModeWay;
            }
        }
    }
}
