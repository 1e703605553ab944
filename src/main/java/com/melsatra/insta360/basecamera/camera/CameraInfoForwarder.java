/*
 * Relays camera info events to whatever InfoUpdateListener the given BaseCameraController holds
 * when each event arrives. Every callback looks the listener up afresh, so a listener that is set
 * or cleared after this forwarder is built takes effect on the next event. When no listener is
 * set, the event is dropped.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.onecamera.InfoUpdateListener;

public final class CameraInfoForwarder implements InfoUpdateListener {
    public final BaseCameraController controller;

    public CameraInfoForwarder(BaseCameraController controller) {
        this.controller = controller;
    }

    @Override
    public final void onCameraInfoNotify(int kind, int error, Object data) {
        InfoUpdateListener listener;
        if ((listener = BaseCameraController.getInfoUpdateListener(controller)) != null) {
            listener.onCameraInfoNotify(kind, error, data);
        }
    }

    @Override
    public final void onLivePushStarted(String url) {
        InfoUpdateListener listener;
        if ((listener = BaseCameraController.getInfoUpdateListener(controller)) != null) {
            listener.onLivePushStarted(url);
        }
    }

    @Override
    public final void onRecordFpsUpdate(int fps) {
        InfoUpdateListener listener;
        if ((listener = BaseCameraController.getInfoUpdateListener(controller)) != null) {
            listener.onRecordFpsUpdate(fps);
        }
    }
}
