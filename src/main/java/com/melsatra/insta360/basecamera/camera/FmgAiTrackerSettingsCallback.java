/*
 * Takes in the AI tracker settings read from the camera. On success it caches them on the
 * controller, sets aiTrackerSettingsSynced and checks for a completed sync. A failure puts the
 * controller into ERROR.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.fmg.response.model.FmgAiTrackerSettingsParams;

import camera.error.CameraErrorCodeMapper;

public final class FmgAiTrackerSettingsCallback implements ICameraController.IFmgGetAiTrackerSettingsCallback {
    public final FlowCameraController camera;

    public FmgAiTrackerSettingsCallback(FlowCameraController camera) {
        this.camera = camera;
    }

    @Override
    public final void onGetAiTrackerSettingsCallback(int errorCode, FmgAiTrackerSettingsParams params) {
        // Unlike the other readers in this package, this one has no SYNCING_OPTIONS check. It also
        // reports through the controller's own normalCallback instead of one passed in.
        if (errorCode == 0) {
            FlowCameraController.logger.sd("FmgAiTrackerSettingsParams: " + params);
            this.camera.aiTrackerSettingsParams = params;
            this.camera.aiTrackerSettingsSynced = true;
            this.camera.notifyIfAllSynced(this.camera.normalCallback);
        } else {
            this.camera.changeSyncStatus(BaseCamera.CameraSyncStatus.ERROR,
                    CameraErrorCodeMapper.mapErrorCode(errorCode),
                    "fmg get ai tracker setting failed: " + errorCode);
        }
    }
}
