package com.melsatra.insta360.basecamera.camera;

import com.melsatra.onecamera.InfoUpdateListener;

/**
 * Relays camera info events to whatever listener the controller holds at call time. The listener
 * is read once into a local, so the null check and the call use the same reference. Events
 * arriving with no listener set are dropped.
 */
public final class CameraInfoForwarder implements InfoUpdateListener {
    public final BaseCameraController controller;

    public CameraInfoForwarder(BaseCameraController controller) {
        this.controller = controller;
    }

    @Override
    public final void onCameraInfoNotify(int kind, int arg2, Object data) {
        InfoUpdateListener t;
        if ((t = BaseCameraController.getInfoUpdateListener(controller)) != null) {
            t.onCameraInfoNotify(kind, arg2, data);
        }
    }

    @Override
    public final void onLivePushStarted(String url) {
        InfoUpdateListener t;
        if ((t = BaseCameraController.getInfoUpdateListener(controller)) != null) {
            t.onLivePushStarted(url);
        }
    }

    @Override
    public final void onRecordFpsUpdate(int fps) {
        InfoUpdateListener t;
        if ((t = BaseCameraController.getInfoUpdateListener(controller)) != null) {
            t.onRecordFpsUpdate(fps);
        }
    }
}
