/*
 * In the manager's shown operations, onCameraConnectError means no ready camera and onFailed means
 * a nonzero camera code.
 */
package com.melsatra.sdkcamera.camera.callback;

/**
 * The outcome of an operation on the camera.
 */
public interface ICameraOperateCallback {

    void onSuccessful();

    void onFailed();

    void onCameraConnectError();
}
