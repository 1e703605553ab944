/*
 * Turns socket-level camera events into camera status. A connect calls onConnected with no BLE
 * device, a state change is only logged, and an error moves a live camera to ERROR and calls
 * disconnectAndReconnect(true).
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.camera.listener.ICameraConnectionListener;

import camera.error.CameraErrorCodeMapper;
import camera.state.CameraWarnLog;

public final class CameraConnectionCallback implements ICameraConnectionListener {

    public final BaseCamera mCamera;

    public CameraConnectionCallback(BaseCamera camera) {
        mCamera = camera;
    }

    @Override
    public void onCameraConnect() {
        BaseCamera.getLogger().sd("onCameraConnect");
        BaseCamera.onConnected(mCamera, null);
    }

    @Override
    public void onCameraStateChange() {
        BaseCamera.getLogger().sd("onCameraStateChange");
    }

    @Override
    public void onCameraError(int errorCode) {
        CameraWarnLog.logWarn("onCameraError, error: ", errorCode, BaseCamera.getLogger());
        BaseCamera.CameraStatus status = BaseCamera.getStatus(mCamera);
        // Errors are ignored while the status is ERROR or IDLE, so errors that arrive after the
        // camera has left a live status cause no further change.
        if (status != BaseCamera.CameraStatus.ERROR && status != BaseCamera.CameraStatus.IDLE) {
            if (errorCode == -501 || errorCode == 4405) {
                CameraManager.getInstance().getBaseCameraABTestCallback();
            }
            // -503: the WIFI socket reports the device is busy
            if (errorCode == -503) {
                BaseCamera.changeStatus(mCamera, BaseCamera.CameraStatus.ERROR, 4602, "WIFI socket: Device is busy");
            } else {
                // Any other code goes through CameraErrorCodeMapper. The status in the message is
                // read before changeStatus runs, so it shows the status the error arrived in.
                BaseCamera.changeStatus(mCamera, BaseCamera.CameraStatus.ERROR, CameraErrorCodeMapper.mapErrorCode(errorCode), "camera error: " + errorCode + ", camera status: " + BaseCamera.getStatus(mCamera) + ", connect type: " + BaseCamera.getConnectType(mCamera));
            }
            BaseCamera.disconnectAndReconnect(mCamera, true);
        }

    }

}
