package com.melsatra.camera.listener;

import com.melsatra.camera.InstaCameraConstants;

/**
 * Stand-in for the camera driver's live/record state listener.
 */
public interface ICameraLiveStateListener {

    void onRecordComplete(InstaCameraConstants.RecordingType recordingType, String outputUri);

    void onRecordError(int errorCode, int recordedSeconds, String recordingType, String filePath,
                       InstaCameraConstants.RecordingType currentRecordingType, String outputUri);
}
