/*
 * Adapts camera-controller capture events to an ICaptureStatusListener. Count and time changes
 * pass straight through. Status changes map to the starting, working, stopping, finish and error
 * callbacks. On a successful IDLE, each file path is turned into an address by prefixing the
 * camera's HTTP prefix. Sub-mode changes are only logged, while key time point details and
 * sub-status changes are ignored.
 */
package com.melsatra.sdkcamera.camera;

import android.text.TextUtils;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.ICameraController;
import com.melsatra.insta360.basecamera.log.CameraLogger;
import com.melsatra.onecamera.cameranotification.NotifyCameraSubMode;
import com.melsatra.sdkcamera.camera.callback.ICaptureStatusListener;
import com.melsatra.sdkcamera.camera.model.CaptureMode;

public final class CaptureStatusChangedForwarder implements ICameraController.ICaptureStatusChangedListener {
    /**
     * Must be non-null, because every forwarding method calls it without a check.
     */
    public final ICaptureStatusListener listener;

    public CaptureStatusChangedForwarder(ICaptureStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCaptureCountChanged(int count) {
        this.listener.onCaptureCountChanged(count);
    }

    @Override
    public final void onCaptureTimeChanged(long time) {
        this.listener.onCaptureTimeChanged(time);
    }

    /**
     * Key time point details are accepted and dropped.
     */
    @Override
    public final void onCaptureKeyTimePointDetailChanged(String detail) {
    }

    @Override
    public final void onCaptureStatusChanged(BaseCamera.CaptureType captureType, BaseCamera.CaptureStatus status, String[] filePaths, Integer errorCode, Long extra) {
        switch (status) {
        case STARTING:
            this.listener.onCaptureStarting();
            return;
        case WORKING:
            this.listener.onCaptureWorking();
            return;
        case STOPPING:
            this.listener.onCaptureStopping();
            return;
        case IDLE:
            // A null or zero errorCode counts as a successful finish.
            if (errorCode == null || errorCode == 0) {
                if (filePaths != null) {
                    // The prefix is read from the manager singleton once for each finish event.
                    String httpPrefix = InstaCameraManager.getInstance().getCameraHttpPrefix();

                    // Prefix each path with the camera's HTTP address; an empty path drops the whole result
                    for (int i = 0; i < filePaths.length; ++i) {
                        if (TextUtils.isEmpty(filePaths[i])) {
                            filePaths = null;
                            break;
                        }

                        String path = filePaths[i];
                        path = httpPrefix + path;
                        // Writes back into the array the controller passed in. With paths {a, "",
                        // c}, entry a is already prefixed before the empty entry sets the local to
                        // null.
                        filePaths[i] = path;
                    }
                }

                // Receives null when the camera gave no paths or when any path was empty.
                this.listener.onCaptureFinish(filePaths);
                break;
            }

            // Any other code reaches onCaptureError, then falls into default and returns.
            this.listener.onCaptureError(errorCode);
        default:
            return;
        }
    }

    @Override
    public final void onCaptureSubStatusChanged(BaseCamera.CaptureSubStatus subStatus, Integer value) {
    }

    /**
     * Sub-mode changes are only logged, the photo sub-mode first and then the video sub-mode, each
     * mapped through CaptureMode.
     */
    @Override
    public final void onCameraSubModeChanged(NotifyCameraSubMode subMode) {
        CameraLogger logger = InstaCameraManager.getCameraLogger();
        logger.d("onCameraSubModeChanged  " + CaptureMode.photoSubModeValueOf(subMode.getPhotoSubmode()));
        logger.d("onCameraSubModeChanged  " + CaptureMode.videoSubModeValueOf(subMode.getVideoSubmode()));
    }
}
