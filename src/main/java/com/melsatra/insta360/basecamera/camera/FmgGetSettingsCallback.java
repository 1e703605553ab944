/*
 * Takes in the full settings block read from the camera during option sync. It is dropped unless
 * the controller is still in SYNCING_OPTIONS. On success it is cached as settingsParams and its
 * sync flag is set. On failure the controller goes to ERROR.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.fmg.response.model.FmgSettingsParams;

import camera.error.CameraErrorCodeMapper;

public final class FmgGetSettingsCallback implements ICameraController.IFmgGetSettingsCallback {
    public final FlowCameraController camera;
    public final ICameraController.INormalCallback callback;

    public FmgGetSettingsCallback(FlowCameraController camera, ICameraController.INormalCallback callback) {
        this.camera = camera;
        this.callback = callback;
    }

    @Override
    public final void onGetSettingsCallback(int errorCode, FmgSettingsParams settingsParams) {
        if (this.camera.syncStatus != BaseCamera.CameraSyncStatus.SYNCING_OPTIONS) {
            return;
        }
        if (errorCode == 0) {
            FlowCameraController.logger.sd("FmgGetSettingsParams: " + settingsParams);
            // This object is shared state: the set-setting callbacks in this package write
            // individual fields into it after a failed change, and skip that write while it is
            // null.
            this.camera.settingsParams = settingsParams;
            this.camera.settingsSynced = true;
            this.camera.notifyIfAllSynced(callback);
        } else {
            this.camera.changeSyncStatus(BaseCamera.CameraSyncStatus.ERROR,
                    CameraErrorCodeMapper.mapErrorCode(errorCode),
                    "fmg get setting failed: " + errorCode);
        }
    }
}
