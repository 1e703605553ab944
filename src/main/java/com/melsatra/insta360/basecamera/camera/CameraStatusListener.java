package com.melsatra.insta360.basecamera.camera;

/**
 * Hears a camera's status and sync status changes.
 */
public interface CameraStatusListener {

    void onStatusChanged(BaseCamera.CameraStatus cameraStatus, int errorCode, String errorMessage);

    void onSyncStatusChanged(BaseCamera.CameraSyncStatus cameraSyncStatus, int errorCode);
}
