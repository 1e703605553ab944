/*
 * The status methods take no arguments. Each data method carries one exposure sample, a list of
 * gyro samples, or one video data object per call.
 */
package com.melsatra.sdkcamera.camera.callback;

import com.melsatra.sdkcamera.camera.preview.ExposureData;
import com.melsatra.sdkcamera.camera.preview.GyroData;
import com.melsatra.sdkcamera.camera.preview.VideoData;

import java.util.List;

/**
 * Hears the preview stream: its status, and the exposure, gyro and video data it carries.
 */
public interface IPreviewStatusListener {

    void onOpening();

    void onOpened();

    void onIdle();

    void onError();

    void onExposureData(ExposureData exposureData);

    void onGyroData(List<GyroData> gyroData);

    void onVideoData(VideoData videoData);
}
