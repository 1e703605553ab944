/*
 * onLivePushError carries both a numeric code and a message, and onLiveFpsUpdate reports the frame
 * rate as a whole number.
 */
package com.melsatra.sdkcamera.camera.callback;

/**
 * Hears a live push: started, its frame rate, an error, finished.
 */
public interface ILiveStatusListener {

    void onLivePushStarted();

    void onLiveFpsUpdate(int fps);

    void onLivePushError(int errorCode, String errorMessage);

    void onLivePushFinished();
}
