/*
 * Handles the camera's reply to a request that sets the AI tracker standby mode. A success is
 * logged, then the mode held by this object goes into the controller's cached
 * aiTrackerSettingsParams, and then the caller is told. An error is logged as a warning and its
 * code is passed on unchanged.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.fmg.response.model.FmgModel;

import camera.state.CameraWarnLog;

public final class AiTrackerStandbyModeCallback implements ICameraController.IFmgSetAiTrackerSettingsCallback {
    public final FlowCameraController camera;
    public final FmgModel.PtzAiTrackerStandbyMode standbyMode;
    public final ICameraController.IFmgSetAiTrackerSettingsCallback callback;

    public AiTrackerStandbyModeCallback(FlowCameraController camera,
                                        FmgModel.PtzAiTrackerStandbyMode standbyMode,
                                        ICameraController.IFmgSetAiTrackerSettingsCallback callback) {
        this.camera = camera;
        this.standbyMode = standbyMode;
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode) {
        CameraWarnLog.logWarn("[setAiTrackerStandbyMode] error, errorCode: ", errorCode, FlowCameraController.logger);
        this.callback.onError(errorCode);
    }

    @Override
    public final void onSuccess() {
        FlowCameraController.logger.sw("[setAiTrackerStandbyMode] success");
        // The cache is updated before the caller is notified, so its onSuccess sees the new mode.
        // There is no null check, so aiTrackerSettingsParams must already exist when a success
        // reply comes in.
        this.camera.aiTrackerSettingsParams.standbyMode = this.standbyMode;
        this.callback.onSuccess();
    }
}
