/*
 * Takes in the camera's active time during option sync. A zero error code stores the value, sets
 * activeTimeSynced and lets notifyIfAllSynced decide whether every item has now arrived. Any other
 * code moves the controller to ERROR, with the code translated by CameraErrorCodeMapper.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.error.CameraErrorCodeMapper;

public final class FmgActiveTimeCallback implements ICameraController.IFmgGetActiveTimeCallback {
    public final FlowCameraController camera;
    public final ICameraController.INormalCallback callback;

    public FmgActiveTimeCallback(FlowCameraController camera, ICameraController.INormalCallback callback) {
        this.camera = camera;
        this.callback = callback;
    }

    @Override
    public final void onGetActiveTimeResult(int errorCode, long activeTime) {
        // A reply that comes after sync has finished or failed is dropped, so it can neither set a
        // flag nor overwrite an ERROR status.
        if (this.camera.syncStatus != BaseCamera.CameraSyncStatus.SYNCING_OPTIONS) {
            return;
        }
        if (errorCode == 0) {
            FlowCameraController.logger.sd("FmgGetActiveTime: " + activeTime);
            this.camera.activeTime = activeTime;
            this.camera.activeTimeSynced = true;
            this.camera.notifyIfAllSynced(callback);
        } else {
            this.camera.changeSyncStatus(BaseCamera.CameraSyncStatus.ERROR,
                    CameraErrorCodeMapper.mapErrorCode(errorCode),
                    "fmg get active time failed: " + errorCode);
        }
    }
}
