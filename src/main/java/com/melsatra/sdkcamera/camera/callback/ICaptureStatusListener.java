/*
 * Set through InstaCameraManager.setCaptureStatusListener, which wraps it in a forwarder and
 * attaches that to each ready camera.
 */
package com.melsatra.sdkcamera.camera.callback;

/**
 * Hears a capture run: starting, working, stopping, then finished with its files or an error;
 * and, while it works, its frame count and its time.
 */
public interface ICaptureStatusListener {

    void onCaptureStarting();

    void onCaptureWorking();

    void onCaptureStopping();

    void onCaptureFinish(String[] filePaths);

    void onCaptureError(int errorCode);

    void onCaptureCountChanged(int captureCount);

    void onCaptureTimeChanged(long captureTime);
}
