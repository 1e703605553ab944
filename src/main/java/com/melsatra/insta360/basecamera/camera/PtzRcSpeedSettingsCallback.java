/*
 * Callback for a remote-control speed setting on a Flow controller. On success it does nothing. On
 * a nonzero error code it logs the failure and puts the PtzRcSpeed given at construction into
 * settingsParams.ptzRcSpeed.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.fmg.response.model.FmgModel;

import camera.state.CameraWarnLog;

public final class PtzRcSpeedSettingsCallback implements ICameraController.IFmgSetSettingsCallback {
    public final FlowCameraController flowController;
    public final FmgModel.PtzRcSpeed speed;

    public PtzRcSpeedSettingsCallback(FlowCameraController controller, FmgModel.PtzRcSpeed speed) {
        this.flowController = controller;
        this.speed = speed;
    }

    @Override
    public final void onSetSettingsCallback(int errorCode) {
        if (errorCode != 0) {
            CameraWarnLog.logWarn("setFmgRcSpeed failed, errorCode: ", errorCode,
                    FlowCameraController.logger);
            // The assignment needs both a non-null settingsParams and a non-null speed; otherwise
            // only the log entry remains.
            if (this.flowController.settingsParams != null && this.speed != null) {
                this.flowController.settingsParams.ptzRcSpeed = this.speed;
            }
        }
    }
}
