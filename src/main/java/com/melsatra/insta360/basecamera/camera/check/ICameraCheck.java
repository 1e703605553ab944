/*
 * Only startCheck receives the camera and the callback. continueCheck and the two flags take no
 * arguments, so any state a check needs later has to be kept from startCheck.
 */
package com.melsatra.insta360.basecamera.camera.check;

import com.melsatra.insta360.basecamera.camera.BaseCamera;

import camera.callback.CameraCheckCallback;

/**
 * One check run on a camera during its sync, before it becomes ready. A check may wait for the
 * user (isWaiting, then continueCheck) or suspend the sync timeout while it runs (isSuspend).
 */
public interface ICameraCheck {

    void startCheck(BaseCamera camera, CameraCheckCallback callback);

    void continueCheck();

    boolean isWaiting();

    boolean isSuspend();
}
