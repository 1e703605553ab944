package com.melsatra.camera.listener;

/**
 * Stand-in for the camera driver's socket reconnect callback.
 */
public interface IReconnectCallback {

    boolean needReconnectSocket();

    void onReconnectSocketSuccess();
}
