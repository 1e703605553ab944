/*
 * Callback for a PTZ mode setting request on a Flow controller. Nothing happens on success. On a
 * nonzero error code it logs a warning and assigns the PtzMode held since construction to
 * settingsParams.ptzMode.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.fmg.response.model.FmgModel;

import camera.state.CameraWarnLog;

public final class PtzModeSettingsCallback implements ICameraController.IFmgSetSettingsCallback {
    public final FlowCameraController flowController;
    public final FmgModel.PtzMode mode;

    public PtzModeSettingsCallback(FlowCameraController controller, FmgModel.PtzMode mode) {
        this.flowController = controller;
        this.mode = mode;
    }

    @Override
    public final void onSetSettingsCallback(int errorCode) {
        if (errorCode != 0) {
            CameraWarnLog.logWarn("setFmgMode failed, errorCode: ", errorCode,
                    FlowCameraController.logger);
            // Both the params object and the mode must be non-null; otherwise only the warning is
            // logged.
            if (this.flowController.settingsParams != null && this.mode != null) {
                this.flowController.settingsParams.ptzMode = this.mode;
            }
        }
    }
}
