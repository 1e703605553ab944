/*
 * Takes in the camera's version and device information during option sync. Replies that arrive
 * outside SYNCING_OPTIONS are dropped. A zero code caches the info, sets deviceInfoSynced and
 * calls notifyIfAllSynced with the caller's callback. Other codes switch the controller to ERROR
 * with the mapped error code.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.error.CameraErrorCodeMapper;
import camera.info.CameraVersionInfo;

public final class FmgDeviceInfoCallback implements ICameraController.IFmgGetDeviceInfoCallback {
    public final FlowCameraController camera;
    public final ICameraController.INormalCallback callback;

    public FmgDeviceInfoCallback(FlowCameraController camera, ICameraController.INormalCallback callback) {
        this.camera = camera;
        this.callback = callback;
    }

    @Override
    public final void onGetDeviceInfoResult(int errorCode, CameraVersionInfo fmgDeviceInfo) {
        if (this.camera.syncStatus != BaseCamera.CameraSyncStatus.SYNCING_OPTIONS) {
            return;
        }
        if (errorCode == 0) {
            // The info object is dereferenced for the log line, so on a zero code it has to be
            // non-null or this throws before anything is stored.
            FlowCameraController.logger.sd("FmgGetDeviceInfo: " + fmgDeviceInfo.toString());
            this.camera.fmgDeviceInfo = fmgDeviceInfo;
            this.camera.deviceInfoSynced = true;
            this.camera.notifyIfAllSynced(callback);
        } else {
            this.camera.changeSyncStatus(BaseCamera.CameraSyncStatus.ERROR,
                    CameraErrorCodeMapper.mapErrorCode(errorCode),
                    "fmg syncs option failed: " + errorCode);
        }
    }
}
