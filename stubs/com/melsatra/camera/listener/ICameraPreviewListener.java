package com.melsatra.camera.listener;

import com.melsatra.camera.stream.StreamGimbalData;

import java.util.List;

/**
 * Stand-in for the camera driver's preview stream listener.
 */
public interface ICameraPreviewListener {

    void onExposureData(double exposureTime, long flag);

    void onGimbalData(StreamGimbalData gimbalData);

    void onGyroData(List gyroFields);

    void onResolutionUpdate(int width, int height, int fps);

    void onVideoData(byte[] data, int length, int isKeyFrame, long size);
}
