/*
 * Bridges one camera's status events to CameraManager. On each status change it keeps the
 * manager's camera list in step with whether that camera is idle. It then forwards the event, with
 * the camera attached, to the manager's changed callback if one is set. Sync-status changes are
 * forwarded without touching the list.
 */
package com.melsatra.insta360.basecamera.camera;

import java.util.ArrayList;
import java.util.List;

public final class CameraStatusRelay implements CameraStatusListener {
    public final CameraManager cameraManager;
    public final BaseCamera camera;

    public CameraStatusRelay(CameraManager manager, BaseCamera camera) {
        this.cameraManager = manager;
        this.camera = camera;
    }

    @Override
    public final void onStatusChanged(BaseCamera.CameraStatus cameraStatus, int errorCode, String str) {
        // The list is copied, edited and written back with setCameraList instead of being changed
        // in place, so the manager's list object is replaced as a whole.
        List newCameraList = new ArrayList(
                CameraManager.getCameraList(this.cameraManager));
        // An idle camera is dropped, and a non-idle one is added only if it is absent, so repeated
        // status events never add duplicates.
        if (this.camera.isIdle()) {
            newCameraList.remove(this.camera);
        } else if (!newCameraList.contains(this.camera)) {
            newCameraList.add(this.camera);
        }
        // The list is written before the callback runs, so a listener already sees the new
        // membership.
        CameraManager.setCameraList(this.cameraManager, newCameraList);
        IBaseCameraChangedCallback changedCallback = CameraManager.getChangedCallback(this.cameraManager);
        if (changedCallback != null) {
            changedCallback.onCameraStatusChanged(this.camera, cameraStatus, errorCode, str);
        }
    }

    @Override
    public final void onSyncStatusChanged(BaseCamera.CameraSyncStatus cameraSyncStatus,
                                          int errorCode) {
        IBaseCameraChangedCallback changedCallback = CameraManager.getChangedCallback(this.cameraManager);
        if (changedCallback != null) {
            changedCallback.onCameraSyncStatusChanged(this.camera, cameraSyncStatus, errorCode);
        }
    }
}
