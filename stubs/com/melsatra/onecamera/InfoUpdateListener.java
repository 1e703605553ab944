package com.melsatra.onecamera;

/**
 * Stand-in: the camera driver's notification listener. Answers to requests and pushes from the
 * camera arrive as (type, error code, payload).
 */
public interface InfoUpdateListener {

    void onCameraInfoNotify(int type, int error, Object data);

    void onLivePushStarted(String url);

    void onRecordFpsUpdate(int fps);
}
