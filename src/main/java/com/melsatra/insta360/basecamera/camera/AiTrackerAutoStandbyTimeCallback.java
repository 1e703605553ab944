/*
 * Handles the camera's reply to a request that sets the AI tracker auto-standby time. On success
 * it logs, stores the time held by this object in the controller's cached aiTrackerSettingsParams,
 * then tells the caller's callback. On error it logs a warning and passes the code on without
 * touching the cache.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.fmg.response.model.FmgModel;

import camera.state.CameraWarnLog;

public final class AiTrackerAutoStandbyTimeCallback implements ICameraController.IFmgSetAiTrackerSettingsCallback {
    public final FlowCameraController camera;
    public final FmgModel.PtzAiTrackerAutoStandbyTime standbyTime;
    public final ICameraController.IFmgSetAiTrackerSettingsCallback callback;

    public AiTrackerAutoStandbyTimeCallback(FlowCameraController camera,
                                            FmgModel.PtzAiTrackerAutoStandbyTime standbyTime,
                                            ICameraController.IFmgSetAiTrackerSettingsCallback callback) {
        this.camera = camera;
        this.standbyTime = standbyTime;
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode) {
        CameraWarnLog.logWarn("[setAiTrackerAutoStandbyTime] error, errorCode: ", errorCode, FlowCameraController.logger);
        this.callback.onError(errorCode);
    }

    @Override
    public final void onSuccess() {
        FlowCameraController.logger.sw("[setAiTrackerAutoStandbyTime] success");
        // The cache is written before the caller hears of success, so its onSuccess already sees
        // the new time. Nothing checks aiTrackerSettingsParams for null here, so it must already
        // be set, for example by the AI tracker settings read, when a success reply arrives.
        this.camera.aiTrackerSettingsParams.autoStandbyTime = this.standbyTime;
        this.callback.onSuccess();
    }
}
