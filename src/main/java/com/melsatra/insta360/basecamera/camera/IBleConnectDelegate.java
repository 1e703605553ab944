/*
 * Operations a BLE connection helper exposes: scanning, wake-up advertising, connecting to a found
 * device, disconnecting, cancelling authorization and setting the scan listener.
 */
package com.melsatra.insta360.basecamera.camera;

import com.clj.fastble.data.BleDevice;

public interface IBleConnectDelegate {

    void disconnect();

    void stopScan();

    void startWakeUpBle(CameraType cameraType, String cameraSsid, byte wwc);

    void stopWakeUpBle();

    void startScan();

    boolean isScanIdle();

    void connectBle(BleDevice bleDevice);

    void cancelAuthorization(BaseCamera camera, ICameraController.ICancelAuthorizationCallback callback);

    void setScanListener(BaseCamera.IScanBleListener listener);

}
