/*
 * A Runnable whose only work is calling checkTimeout on the camera it was given.
 */
package com.melsatra.insta360.basecamera.camera;

public final class CameraRunnable implements Runnable {

    public final BaseCamera mCamera;

    public CameraRunnable(BaseCamera camera) {
        mCamera = camera;
    }

    @Override
    public void run() {
        mCamera.checkTimeout();
    }

}
