/*
 * Stands between the recorder and the user's live-state listener. On an encoder failure it retries
 * once with soft encoding. On any other result it clears the controller's recording flag, resets
 * the recording and passes the event on. Each instance keeps every recording setting so that a
 * retry can restart with the same values.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.camera.InstaCameraConstants;
import com.melsatra.camera.listener.ICameraLiveStateListener;

/**
 * Wraps the user-provided ICameraLiveStateListener to intercept recording lifecycle events.
 * Provides fallback retry logic: if an encoder open error (-57011103) occurs and soft encoding
 * was not already enabled, automatically restarts recording with soft encoding enabled.
 * Otherwise the error propagates to the user.
 *
 * The `active` flag is cleared on such a retry, after which this instance no longer
 * forwards onRecordComplete to the user.
 */
public final class LiveStateCallback implements ICameraLiveStateListener {

    public final BaseCameraController controller;
    /**
     * Only when this is false is the retry allowed. The restart passes true as its final argument.
     */
    public final boolean softEncodeEnabled;
    /**
     * This field and the ones after it are passed unchanged to restartRecord, in this order.
     */
    public final int recordMode;
    public final int videoBitrate;
    public final int frameRate;
    public final int resolution;
    public final String outputPath;
    public final int encodeType;
    public final long durationMillis;
    public final boolean audioEnabled;
    public final boolean stabilizationEnabled;

    /**
     * Starts true and is cleared only by a retry.
     */
    public boolean active;

    public LiveStateCallback(BaseCameraController controller,
                      boolean softEncodeEnabled,
                      int recordMode,
                      int videoBitrate,
                      int frameRate,
                      int resolution,
                      String outputPath,
                      int encodeType,
                      long durationMillis,
                      boolean audioEnabled,
                      boolean stabilizationEnabled) {
        this.controller = controller;
        this.softEncodeEnabled = softEncodeEnabled;
        this.recordMode = recordMode;
        this.videoBitrate = videoBitrate;
        this.frameRate = frameRate;
        this.resolution = resolution;
        this.outputPath = outputPath;
        this.encodeType = encodeType;
        this.durationMillis = durationMillis;
        this.audioEnabled = audioEnabled;
        this.stabilizationEnabled = stabilizationEnabled;
        this.active = true;
    }

    @Override
    public void onRecordComplete(InstaCameraConstants.RecordingType recordingType, String outputUri) {
        // After a retry, a completion from the abandoned attempt is ignored. It neither clears the
        // recording flag nor reaches the user.
        if (!active) return;
        BaseCameraController.setRecordingFlag(controller, false);
        // The listener is fetched from the controller at each event rather than stored, so
        // whichever listener is set at that moment receives the event.
        ICameraLiveStateListener listener = BaseCameraController.getLiveStateListener(controller);
        if (listener != null)
            listener.onRecordComplete(recordingType, outputUri);
    }

    @Override
    public void onRecordError(int errorCode, int recordedSeconds, String recordingType, String filePath, InstaCameraConstants.RecordingType currentRecordingType, String outputUri) {
        // On a retry the recording flag is left set and the user's listener hears nothing of the
        // error. Errors are handled whether or not active is set.
        if (errorCode == -57011103 && !softEncodeEnabled) {
            BaseCameraController.getLogger().se("onRecordError open encoder failed, try again enableSoftEncode");
            this.active = false;
            // The failed recording is reset before the restart is issued.
            controller.resetRecord();
            BaseCameraController.restartRecord(
                    controller,
                    this.recordMode,
                    this.videoBitrate,
                    this.frameRate,
                    this.resolution,
                    this.outputPath,
                    this.encodeType,
                    this.durationMillis,
                    this.audioEnabled,
                    this.stabilizationEnabled,
                    true
            );
        } else {
            // The flag is cleared and the recording reset before the user is told, so the
            // controller is already idle when the user's listener runs.
            BaseCameraController.setRecordingFlag(controller, false);
            controller.resetRecord();
            ICameraLiveStateListener listener = BaseCameraController.getLiveStateListener(controller);
            if (listener != null) {
                listener.onRecordError(errorCode, recordedSeconds, recordingType, filePath, currentRecordingType, outputUri);
            }
        }
    }
}
