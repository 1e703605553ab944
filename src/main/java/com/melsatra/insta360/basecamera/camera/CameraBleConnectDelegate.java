/*
 * Routes BLE wake-up, scan, connect and disconnect requests to the camera CameraManager currently
 * holds, and does nothing when there is none. Connecting is the one multi-step path: it releases a
 * busy current camera, asks the manager's delegate through onOpenCamera whether a BLE open may go
 * ahead, giving it a copy of the camera list, and connects only if the delegate agrees. Disconnect
 * goes through the manager's destroyCamera rather than through the camera itself.
 */
package com.melsatra.insta360.basecamera.camera;

import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

public final class CameraBleConnectDelegate implements IBleConnectDelegate {
    public final CameraManager cameraManager;

    public CameraBleConnectDelegate(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    /**
     * The current camera is looked up on every call instead of being cached, so each request
     * reaches whichever camera is current at that moment.
     */
    @Override
    public void startWakeUpBle(CameraType cameraType, String wifiName, byte op) {
        BaseCamera current = CameraManager.getCurrentCamera(this.cameraManager);
        if (current != null) {
            current.startWakeUpBle(cameraType, wifiName, op);
        }
    }

    @Override
    public void stopWakeUpBle() {
        BaseCamera current = CameraManager.getCurrentCamera(this.cameraManager);
        if (current != null) {
            current.stopWakeUpBle();
        }
    }

    @Override
    public void setScanListener(BaseCamera.IScanBleListener listener) {
        BaseCamera current = CameraManager.getCurrentCamera(this.cameraManager);
        if (current != null) {
            current.setScanListener(listener);
        }
    }

    @Override
    public void startScan() {
        BaseCamera current = CameraManager.getCurrentCamera(this.cameraManager);
        if (current != null) {
            current.startScan();
        }
    }

    @Override
    public void stopScan() {
        BaseCamera current = CameraManager.getCurrentCamera(this.cameraManager);
        if (current != null) {
            current.stopScan();
        }
    }

    @Override
    public void connectBle(BleDevice bleDevice) {
        BaseCamera current = CameraManager.getCurrentCamera(this.cameraManager);
        if (current == null) {
            return;
        }
        // A camera that is not idle is released before a new BLE connection is attempted.
        if (!current.isIdle()) {
            CameraManager.getCurrentCamera(this.cameraManager).release();
        }
        // The delegate receives a new ArrayList, so changes it makes to that list leave the
        // manager's own list untouched.
        List openCameraList = new ArrayList(
                CameraManager.getCameraList(this.cameraManager));
        if (CameraManager.getDelegate(this.cameraManager)
                .onOpenCamera(BaseCamera.ConnectType.BLE, openCameraList)) {
            // The current camera is read again here instead of reusing current, so the connect
            // goes to whichever camera is current after onOpenCamera returns; nothing connects
            // when the delegate returns false.
            CameraManager.getCurrentCamera(this.cameraManager).connectBle(bleDevice);
        }
    }

    @Override
    public void disconnect() {
        BaseCamera current = CameraManager.getCurrentCamera(this.cameraManager);
        if (current != null) {
            this.cameraManager.destroyCamera(current);
        }
    }

    @Override
    public boolean isScanIdle() {
        BaseCamera current = CameraManager.getCurrentCamera(this.cameraManager);
        // Counts as idle when no camera exists or when its scan state equals 1.
        return current == null || current.getScanState() == 1;
    }

    @Override
    public void cancelAuthorization(BaseCamera currentCamera,
                                    ICameraController.ICancelAuthorizationCallback other) {
        // Acts on the camera passed in, not on the manager's current camera.
        currentCamera.cancelAuthorization(other);
    }
}
