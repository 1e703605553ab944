/*
 * Decides whether a dropped camera socket is reconnected, and reacts when it comes back. A
 * reconnect is accepted only for a Wi-Fi camera that is not already reconnecting and whose module
 * reports a Wi-Fi AP connection. The module is told first, then the camera is marked as
 * socket-reconnecting.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.camera.listener.IReconnectCallback;
import com.melsatra.insta360.basecamera.CameraModule;

public final class SocketReconnectCallback implements IReconnectCallback {

    public final BaseCamera mCamera;

    public SocketReconnectCallback(BaseCamera camera) {
        mCamera = camera;
    }

    @Override
    public boolean needReconnectSocket() {
        if (BaseCamera.getConnectType(mCamera) == BaseCamera.ConnectType.WIFI
                && !BaseCamera.isReconnecting(mCamera)
                && CameraModule.getCameraModuleCallback() != null
                && CameraModule.getCameraModuleCallback().isConnectCameraWithWifiAp()) {
            CameraModule.getCameraModuleCallback().beforeSocketReconnect(mCamera);
            BaseCamera.getLogger().sd("socket disconnect, try reconnect");
            BaseCamera.setSocketReconnecting(mCamera, true);
            return true;
        }
        BaseCamera.getLogger().sd("socket disconnect, don't reconnect");
        return false;
    }

    @Override
    public void onReconnectSocketSuccess() {
        CameraModule.getCameraModuleCallback().onReconnectSocketSuccess(mCamera);
        if (mCamera.isReady()) {
            // Only a ready camera gets the socket-ready runnable, posted one second later on its
            // handler.
            BaseCamera.getHandler(mCamera).postDelayed(BaseCamera.getSocketReadyRunnable(mCamera), 1000L);
        }
    }
}
