/*
 * Wraps a caller's callback for the AI tracker onePlamShoot setting. A failure is logged and the
 * error code is passed on unchanged. A success first records the requested value in the Flow
 * controller's aiTrackerSettingsParams and then notifies the caller.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.fmg.response.model.FmgModel;

import camera.state.CameraWarnLog;

public final class AiTrackerSettingsCallback implements ICameraController.IFmgSetAiTrackerSettingsCallback {
    public final FlowCameraController flowController;
    /**
     * Value that was sent to the device; it is written into the controller's params only after the
     * device reports success.
     */
    public final FmgModel.PtzAiTrackerOnePlamShoot shoot;
    public final ICameraController.IFmgSetAiTrackerSettingsCallback callback;

    public AiTrackerSettingsCallback(FlowCameraController controller,
                               FmgModel.PtzAiTrackerOnePlamShoot shoot,
                               ICameraController.IFmgSetAiTrackerSettingsCallback callback) {
        this.flowController = controller;
        this.shoot = shoot;
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode) {
        CameraWarnLog.logWarn("[setAiTrackerOnePlamShoot] error, errorCode: ", errorCode,
                FlowCameraController.logger);
        this.callback.onError(errorCode);
    }

    /**
     * Stores shoot before forwarding, so code run from the caller's onSuccess already reads the
     * new value from aiTrackerSettingsParams; on error the stored value is left as it was.
     */
    @Override
    public final void onSuccess() {
        FlowCameraController.logger.sw("[setAiTrackerOnePlamShoot] success");
        this.flowController.aiTrackerSettingsParams.onePlamShoot = this.shoot;
        this.callback.onSuccess();
    }
}
