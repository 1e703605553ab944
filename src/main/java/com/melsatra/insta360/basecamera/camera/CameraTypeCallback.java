/*
 * Handles the camera's reply to a camera-type query. The pending check-type timeout runnable is
 * removed first, on any result. The reply is acted on only while the camera is in CHECK_TYPE, so a
 * late reply after the status has moved on changes nothing. Success stores a type; failure moves
 * the camera to ERROR and in most cases reconnects.
 */
package com.melsatra.insta360.basecamera.camera;

import android.text.TextUtils;

import com.melsatra.insta360.basecamera.log.CameraLogger;

import camera.error.CameraErrorCodeMapper;

public final class CameraTypeCallback implements ICameraController.IFetchCameraTypeCallback {

    public final BaseCamera mCamera;

    public CameraTypeCallback(BaseCamera camera) {
        mCamera = camera;
    }

    @Override
    public void onFetchResult(int result, String cameraType) {
        BaseCamera.getHandler(mCamera).removeCallbacks(BaseCamera.getCheckTypeTimeoutRunnable(mCamera));
        if (BaseCamera.getStatus(mCamera) == BaseCamera.CameraStatus.CHECK_TYPE) {
            if (result == 0) {
                // An empty type falls back to the one derived from the Wi-Fi SSID prefix, and if
                // that is empty too, to NANOS.
                if (TextUtils.isEmpty(cameraType)) {
                    cameraType = CameraWifiPrefix.getCameraWifiPrefixByName(mCamera.getWifiInfo().getSsid()).getCameraType();
                }
                if (TextUtils.isEmpty(cameraType)) {
                    cameraType = CameraType.NANOS.type;
                }
                BaseCamera.setCameraType(mCamera, cameraType);
            } else {
                CameraLogger logger = BaseCamera.getLogger();
                logger.se("get cameraType failed from camera");
                if (result == -502) {
                    logger.sw("disconnectAndReconnect, tryCount: " + BaseCamera.getTryCount(mCamera)
                            + ", reason: CHECK_TYPE status timeout");
                    // 同步失败，如果重试次数小于2且连接方式为BLE则，重试
                    if (BaseCamera.getConnectType(mCamera) == BaseCamera.ConnectType.BLE && BaseCamera.getTryCount(mCamera) < 2) {
                        // Worked trace over BLE: a first -502 with tryCount 0 makes it 1 and a
                        // second makes it 2, each ending in ERROR 4406 without a reconnect. A
                        // third -502 fails the test and takes the mapped-error path with
                        // disconnectAndReconnect.
                        BaseCamera.setTryCount(mCamera, BaseCamera.getTryCount(mCamera) + 1);
                        logger.si("into sync retry experiment");
                        BaseCamera.changeStatus(mCamera, BaseCamera.CameraStatus.ERROR, 4406, "CHECK_TYPE status timeout: " + result);
                        return;
                    }
                }

                if (result == -501 || result == 4405) {
                    CameraManager.getInstance().getBaseCameraABTestCallback();
                }

                BaseCamera.changeStatus(mCamera, BaseCamera.CameraStatus.ERROR, CameraErrorCodeMapper.mapErrorCode(result), "CHECK_TYPE status timeout: " + result);
                BaseCamera.disconnectAndReconnect(mCamera, false);
            }
        }
    }

}
