/*
 * Relays the end of a live recording from a camera to an ILiveStatusListener. Both events are
 * first logged. Then, if a listener was given, the event is posted through the manager's main
 * handler, so the listener is called on that handler's thread rather than the caller's. Only
 * completion resets the camera's live listener to null; after an error the camera's live listener
 * stays set.
 */
package com.melsatra.sdkcamera.camera;

import com.melsatra.camera.InstaCameraConstants;
import com.melsatra.camera.listener.ICameraLiveStateListener;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.sdkcamera.camera.callback.ILiveStatusListener;

public final class LiveStateListener implements ICameraLiveStateListener {

    public final InstaCameraManager manager;

    public final ILiveStatusListener liveListener;

    public final BaseCamera camera;

    public LiveStateListener(InstaCameraManager manager, ILiveStatusListener liveListener, BaseCamera camera) {
        this.manager = manager;
        this.liveListener = liveListener;
        this.camera = camera;
    }

    @Override
    public final void onRecordError(int errorCode, int recordedSeconds, String recordingType, String errorMessage,
                                    InstaCameraConstants.RecordingType currentRecordingType, String outputUri) {
        InstaCameraManager.getLogger().i("onLiveRecordError " + " err: " + errorCode + "  recordingType: " + currentRecordingType + "  desc: " + errorMessage);
        if (this.liveListener != null) {
            InstaCameraManager.getMainHandler(this.manager).post(new Runnable() {
                @Override
                public void run() {
                    // The listener receives only the error code and the error message.
                    // The other arguments are only logged or are dropped.
                    liveListener.onLivePushError(errorCode, errorMessage);
                }
            });
        }
    }

    @Override
    public final void onRecordComplete(InstaCameraConstants.RecordingType recordingType, String outputUri) {
        InstaCameraManager.getLogger().i("onLiveRecordComplete " + " recordingType: " + recordingType + "  s: " + outputUri);
        if (this.liveListener != null) {
            InstaCameraManager.getMainHandler(this.manager).post(new Runnable() {
                @Override
                public void run() {
                    // The recording type and output URI are only logged and are not passed to the
                    // listener.
                    liveListener.onLivePushFinished();
                }
            });
        }

        // Resets the camera's live listener to null after completion; this runs even when no
        // liveListener was given.
        this.camera.setLiveListener(null, null);
    }

}
