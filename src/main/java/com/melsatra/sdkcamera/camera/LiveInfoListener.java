/*
 * Relays live-stream updates from the camera layer to an optional ILiveStatusListener, logging
 * each event and posting push-start and frame-rate updates to the manager's handler; with a null
 * listener events are only logged.
 */
package com.melsatra.sdkcamera.camera;

import com.melsatra.onecamera.InfoUpdateListener;
import com.melsatra.sdkcamera.camera.callback.ILiveStatusListener;

public final class LiveInfoListener implements InfoUpdateListener {

    public final InstaCameraManager manager;
    public final ILiveStatusListener listener;

    public LiveInfoListener(InstaCameraManager instaCameraManager, ILiveStatusListener iLiveStatusListener) {
        this.manager = instaCameraManager;
        this.listener = iLiveStatusListener;
    }

    @Override
    public void onCameraInfoNotify(int type, int error, Object data) {
        // General info notifications are only logged; the listener never sees them.
        InstaCameraManager.getLogger().i("onLiveCameraInfoNotify  i: " + type + "  i1: " + error + "  o: " + data);
    }

    @Override
    public void onLivePushStarted(String url) {
        InstaCameraManager.getLogger().i("onLivePushStarted  " + url);
        // The push URL is logged but not passed to the listener.
        if (null != listener) {
            InstaCameraManager.getHandler(this.manager).post(() -> listener.onLivePushStarted());
        }
    }

    @Override
    public void onRecordFpsUpdate(int fps) {
        InstaCameraManager.getLogger().i("onLiveRecordFpsUpdate  " + fps);
        if (null != listener) {
            InstaCameraManager.getHandler(this.manager).post(() -> listener.onLiveFpsUpdate(fps));
        }
    }
}
