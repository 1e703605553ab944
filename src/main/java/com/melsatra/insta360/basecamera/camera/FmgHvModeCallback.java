/*
 * Handles the reply to a request that changes the HV mode setting. A zero error code does nothing.
 * Any other code logs a warning and writes the mode held by this object into the cached
 * settingsParams.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.fmg.response.model.FmgModel;

import camera.state.CameraWarnLog;

public final class FmgHvModeCallback implements ICameraController.IFmgSetSettingsCallback {
    public final FlowCameraController camera;
    public final FmgModel.PtzHvMode hvMode;

    public FmgHvModeCallback(FlowCameraController camera, FmgModel.PtzHvMode hvMode) {
        this.camera = camera;
        this.hvMode = hvMode;
    }

    @Override
    public final void onSetSettingsCallback(int errorCode) {
        if (errorCode != 0) {
            CameraWarnLog.logWarn("setFmgHvMode failed, errorCode: ", errorCode, FlowCameraController.logger);
            // The null check keeps a failure reply that arrives before any settings are cached
            // from throwing.
            if (this.camera.settingsParams != null) {
                this.camera.settingsParams.ptzHvMode = this.hvMode;
            }
        }
    }
}
