/*
 * Takes in the vertical trim angle read from the camera during option sync. It follows the same
 * pattern as the other sync readers: a late reply is ignored, success stores the degree and sets
 * verticalTrimSynced before checking for completion, and failure moves the controller to ERROR.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.error.CameraErrorCodeMapper;

public final class FmgGetVerticalTrimDegreeCallback implements ICameraController.IFmgGetVerticalTrimDegreeCallback {
    public final FlowCameraController camera;
    public final ICameraController.INormalCallback callback;

    public FmgGetVerticalTrimDegreeCallback(FlowCameraController camera, ICameraController.INormalCallback callback) {
        this.camera = camera;
        this.callback = callback;
    }

    @Override
    public final void onGetVerticalTrimDegreeCallback(int errorCode, float degree) {
        if (this.camera.syncStatus != BaseCamera.CameraSyncStatus.SYNCING_OPTIONS) {
            return;
        }
        if (errorCode == 0) {
            FlowCameraController.logger.sd("FmgGetVerticalTrimDegree: " + degree);
            this.camera.verticalTrimDegree = degree;
            // The flag is set before notifyIfAllSynced runs, so that check counts this value as
            // already received.
            this.camera.verticalTrimSynced = true;
            this.camera.notifyIfAllSynced(callback);
        } else {
            this.camera.changeSyncStatus(BaseCamera.CameraSyncStatus.ERROR,
                    CameraErrorCodeMapper.mapErrorCode(errorCode),
                    "fmg get vertical trim failed: " + errorCode);
        }
    }
}
