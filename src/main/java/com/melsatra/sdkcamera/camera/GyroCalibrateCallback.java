/*
 * Turns a gyroscope calibration result into an ICameraOperateCallback call: error code 0 reports
 * success, any other code reports failure, progress updates are ignored, and with a null callback
 * the result is dropped.
 */
package com.melsatra.sdkcamera.camera;

import com.melsatra.insta360.basecamera.camera.ICameraController;
import com.melsatra.sdkcamera.camera.callback.ICameraOperateCallback;

public final class GyroCalibrateCallback implements ICameraController.ICalibrateGyroCallback {

    public final ICameraOperateCallback callback;

    public GyroCalibrateCallback(ICameraOperateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCalibrateGyroProgressChanged(int i) {
    }

    @Override
    public final void onCalibrateGyroResult(int errorCode) {
        if (errorCode == 0) {
            if (callback != null) {
                this.callback.onSuccessful();
            }
        } else if (callback != null) {
            callback.onFailed();
        }
    }

}
