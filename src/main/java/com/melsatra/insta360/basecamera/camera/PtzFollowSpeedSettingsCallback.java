/*
 * Callback for a follow-speed setting request on a Flow controller. A success is ignored. A
 * nonzero error code is logged, and the PtzFollowSpeed given at construction is then written into
 * the controller's settingsParams.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.fmg.response.model.FmgModel;

import camera.state.CameraWarnLog;

public final class PtzFollowSpeedSettingsCallback implements ICameraController.IFmgSetSettingsCallback {
    public final FlowCameraController flowController;
    public final FmgModel.PtzFollowSpeed speed;

    public PtzFollowSpeedSettingsCallback(FlowCameraController controller, FmgModel.PtzFollowSpeed speed) {
        this.flowController = controller;
        this.speed = speed;
    }

    @Override
    public final void onSetSettingsCallback(int errorCode) {
        if (errorCode != 0) {
            CameraWarnLog.logWarn("setFmgFollowSpeed failed, errorCode: ", errorCode,
                    FlowCameraController.logger);
            // Skipped when the controller has no settingsParams or no speed was given, which
            // avoids a null dereference and keeps a null out of the params.
            if (this.flowController.settingsParams != null && this.speed != null) {
                this.flowController.settingsParams.ptzFollowSpeed = this.speed;
            }
        }
    }
}
