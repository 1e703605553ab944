/*
 * Listener with two outcomes: onSuccess carries no data, and onFailed carries a message text.
 */
package com.melsatra.sdkcamera.camera.config.json;

/**
 * Result of CameraParamsParser.initCameraParams.
 */
public interface CameraParamsParserCallback {

    void onSuccess();

    void onFailed(String msg);
}
