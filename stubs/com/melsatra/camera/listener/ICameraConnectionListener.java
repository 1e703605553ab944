package com.melsatra.camera.listener;

/**
 * Stand-in for the camera driver's connection listener (the camera session over its socket).
 */
public interface ICameraConnectionListener {

    void onCameraConnect();

    void onCameraStateChange();

    void onCameraError(int errorCode);
}
