package com.melsatra.sdkcamera.camera;

import com.melsatra.camera.InstaCameraConstants;
import com.melsatra.camera.listener.ICameraLiveStateListener;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.sdkcamera.camera.callback.ILiveStatusListener;

/**
 * Passes live-stream recording events from the camera to an optional ILiveStatusListener, posting
 * each one through the manager's main handler.
 */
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
    public final void onRecordError(int i, int i1, String s, String s1,
                                    InstaCameraConstants.RecordingType recordingType, String s2) {
        InstaCameraManager.getLogger().i("onLiveRecordError " + " err: " + i + "  recordingType: " + recordingType + "  desc: " + s1);
        if (this.liveListener != null) {
            InstaCameraManager.getMainHandler(this.manager).post(new Runnable() {
                @Override
                public void run() {
                    // The listener receives only the error code and the second description string.
                    // The other arguments are only logged or are dropped.
                    liveListener.onLivePushError(i, s1);
                }
            });
        }
    }

    @Override
    public final void onRecordComplete(InstaCameraConstants.RecordingType recordingType, String s) {
        InstaCameraManager.getLogger().i("onLiveRecordComplete " + " recordingType: " + recordingType + "  s: " + s);
        if (this.liveListener != null) {
            InstaCameraManager.getMainHandler(this.manager).post(new Runnable() {
                @Override
                public void run() {
                    liveListener.onLivePushFinished();
                }
            });
        }

        // Detaches from the camera at once, before the posted completion callback runs. An error
        // does not detach it.
        this.camera.setLiveListener(null, null);
    }

}
