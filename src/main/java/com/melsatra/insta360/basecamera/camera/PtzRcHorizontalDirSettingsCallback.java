/*
 * Callback for a remote-control horizontal direction setting on a Flow controller. Only failures
 * do anything: a nonzero error code is logged, and the PtzRcHorizontalDir supplied at construction
 * is copied into settingsParams.ptzRcHorizontalDir.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.fmg.response.model.FmgModel;

import camera.state.CameraWarnLog;

public final class PtzRcHorizontalDirSettingsCallback implements ICameraController.IFmgSetSettingsCallback {
    public final FlowCameraController flowController;
    public final FmgModel.PtzRcHorizontalDir dir;

    public PtzRcHorizontalDirSettingsCallback(FlowCameraController controller,
                                        FmgModel.PtzRcHorizontalDir dir) {
        this.flowController = controller;
        this.dir = dir;
    }

    @Override
    public final void onSetSettingsCallback(int errorCode) {
        if (errorCode != 0) {
            CameraWarnLog.logWarn("setFmgHorizontalDir failed, errorCode: ", errorCode,
                    FlowCameraController.logger);
            // A missing settingsParams or a null dir leaves the params untouched and skips the
            // assignment, so the warning is the only effect.
            if (this.flowController.settingsParams != null && this.dir != null) {
                this.flowController.settingsParams.ptzRcHorizontalDir = this.dir;
            }
        }
    }
}
