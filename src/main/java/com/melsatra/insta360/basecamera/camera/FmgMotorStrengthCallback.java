/*
 * Handles the reply to a request that changes motor strength. Only a nonzero error code has an
 * effect: it logs a warning and copies the strength held by this object into the cached
 * settingsParams.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.fmg.response.model.FmgModel;

import camera.state.CameraWarnLog;

public final class FmgMotorStrengthCallback implements ICameraController.IFmgSetSettingsCallback {
    public final FlowCameraController camera;
    public final FmgModel.PtzMotorStrength motorStrength;

    public FmgMotorStrengthCallback(FlowCameraController camera, FmgModel.PtzMotorStrength motorStrength) {
        this.camera = camera;
        this.motorStrength = motorStrength;
    }

    @Override
    public final void onSetSettingsCallback(int errorCode) {
        if (errorCode != 0) {
            CameraWarnLog.logWarn("setMotorStrength failed, errorCode: ", errorCode, FlowCameraController.logger);
            // A null cache is left alone, which keeps a failure reply that comes before settings
            // are read from throwing.
            if (camera.settingsParams != null) {
                camera.settingsParams.ptzMotorStrength = motorStrength;
            }
        }
    }
}
