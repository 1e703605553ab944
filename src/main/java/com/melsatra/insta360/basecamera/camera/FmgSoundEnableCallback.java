/*
 * Handles the reply to a request that changes the sound setting. A zero code is ignored. A nonzero
 * code logs a warning and writes the sound mode held by this object into the cached
 * settingsParams, but only once that cache exists.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.fmg.response.model.FmgModel;

import camera.state.CameraWarnLog;

public final class FmgSoundEnableCallback implements ICameraController.IFmgSetSettingsCallback {
    public final FlowCameraController camera;
    public final FmgModel.PtzSoundMode soundMode;

    public FmgSoundEnableCallback(FlowCameraController camera, FmgModel.PtzSoundMode soundMode) {
        this.camera = camera;
        this.soundMode = soundMode;
    }

    @Override
    public final void onSetSettingsCallback(int errorCode) {
        if (errorCode != 0) {
            CameraWarnLog.logWarn("setFmgSoundEnable failed, errorCode: ", errorCode, FlowCameraController.logger);
            // Skipping the write while settingsParams is null keeps an early failure reply from
            // throwing.
            if (this.camera.settingsParams != null) {
                this.camera.settingsParams.ptzSoundEnable = this.soundMode;
            }
        }
    }
}
