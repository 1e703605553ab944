/*
 * When initCameraSupportConfig answers directly it posts to the main thread. With no camera or
 * config, the message is "camera not connected".
 */
package com.melsatra.sdkcamera.camera.callback;

/**
 * The outcome of loading what the connected camera supports.
 */
public interface ICaptureSupportConfigCallback {

    void onComplete();

    void onFailed(String errorMessage);
}
