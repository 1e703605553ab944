/*
 * Handles the reply to a request that changes the pitch LED setting. Success is ignored. A nonzero
 * code logs a warning and writes the value held by this object into the cached settingsParams.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.fmg.response.model.FmgModel;

import camera.state.CameraWarnLog;

public final class FmgPitchLedCallback implements ICameraController.IFmgSetSettingsCallback {
    public final FlowCameraController camera;
    public final FmgModel.PtzPitchLed pitchLed;

    public FmgPitchLedCallback(FlowCameraController camera, FmgModel.PtzPitchLed pitchLed) {
        this.camera = camera;
        this.pitchLed = pitchLed;
    }

    @Override
    public final void onSetSettingsCallback(int errorCode) {
        if (errorCode != 0) {
            CameraWarnLog.logWarn("setPitchLed failed, errorCode: ", errorCode, FlowCameraController.logger);
            // The write happens only when settings have been cached. Without this check a failure
            // reply would throw a NullPointerException.
            if (camera.settingsParams != null) {
                camera.settingsParams.ptzPitchLed = pitchLed;
            }
        }
    }
}
