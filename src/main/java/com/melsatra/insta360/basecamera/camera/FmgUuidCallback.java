/*
 * Takes in the camera's UUID during option sync. Replies that arrive outside SYNCING_OPTIONS are
 * dropped. A zero code stores the string, sets uuidSynced and asks notifyIfAllSynced whether every
 * item is in. Any other code moves the controller to ERROR with the mapped code.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.error.CameraErrorCodeMapper;

public final class FmgUuidCallback implements ICameraController.IFmgGetUUIDCallback {
    public final FlowCameraController camera;
    public final ICameraController.INormalCallback callback;

    public FmgUuidCallback(FlowCameraController camera, ICameraController.INormalCallback callback) {
        this.camera = camera;
        this.callback = callback;
    }

    @Override
    public final void onGetUUIDResult(int errorCode, String uuid) {
        if (this.camera.syncStatus != BaseCamera.CameraSyncStatus.SYNCING_OPTIONS) {
            return;
        }
        if (errorCode == 0) {
            FlowCameraController.logger.sd("FmgGetUUID: " + uuid);
            // The UUID string is stored exactly as received. A null or empty value with a zero
            // code still counts as synced.
            this.camera.uuid = uuid;
            this.camera.uuidSynced = true;
            this.camera.notifyIfAllSynced(callback);
        } else {
            this.camera.changeSyncStatus(BaseCamera.CameraSyncStatus.ERROR,
                    CameraErrorCodeMapper.mapErrorCode(errorCode),
                    "fmg get uuid failed: " + errorCode);
        }
    }
}
