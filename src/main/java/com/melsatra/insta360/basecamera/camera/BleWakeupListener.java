/*
 * Records the outcome of a BLE wake-up advertisement on the camera: wakeupError logs the code and
 * sets wake-up state 1, and wakeupSuccess sets state 3; the advertise settings go unused.
 */
package com.melsatra.insta360.basecamera.camera;

import android.bluetooth.le.AdvertiseSettings;

import com.clj.fastble.callback.BleWakeupCallback;

public final class BleWakeupListener implements BleWakeupCallback {

    public final BaseCamera mCamera;

    public BleWakeupListener(BaseCamera camera) {
        mCamera = camera;
    }

    @Override
    public void wakeupError(int error) {
        BaseCamera.getLogger().sd("wakeupError, error: " + error);
        BaseCamera.setWakeupState(mCamera, 1);
    }

    @Override
    public void wakeupSuccess(AdvertiseSettings advertiseSettings) {
        BaseCamera.getLogger().sd("wakeupSuccess");
        BaseCamera.setWakeupState(mCamera, 3);
    }

}
