/*
 * Adapts the base camera's BLE scan callbacks to the SDK's IScanBleListener, passing on only
 * devices whose type the InstaCameraManager supports. Matching devices are kept in foundDevices
 * between scan start and scan finish, and the finished scan reports that kept list instead of the
 * list the base camera supplies.
 */
package com.melsatra.sdkcamera.camera;

import android.bluetooth.le.ScanResult;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.insta360.basecamera.camera.CameraWifiPrefix;
import com.melsatra.sdkcamera.camera.callback.IScanBleListener;
import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

public final class BleScanFilterListener implements BaseCamera.IScanBleListener {

    public final IScanBleListener scanListener;

    /**
     * Holds the supported devices of the current scan; it is emptied when a scan starts or fails
     * to start, so devices found by an earlier scan are dropped.
     */
    public final ArrayList<BleDevice> foundDevices;

    public final InstaCameraManager manager;

    public BleScanFilterListener(InstaCameraManager manager, IScanBleListener listener) {
        this.manager = manager;
        this.scanListener = listener;
        this.foundDevices = new ArrayList<BleDevice>();
    }

    @Override
    public final void onRawScanResult(int i, ScanResult scanResult) {
    }

    @Override
    public final void onScanFinish(List list) {
        // A copy is handed over, so the clear on the next scan start does not empty the list the
        // listener already received.
        this.scanListener.onScanFinish(new ArrayList(this.foundDevices));
    }

    @Override
    public final void onScanReject() {
    }

    @Override
    public final void onScanStartFail(int i) {
        this.foundDevices.clear();
        this.scanListener.onScanStartFail();
    }

    @Override
    public final void onScanStartSuccess() {
        this.foundDevices.clear();
        this.scanListener.onScanStartSuccess();
    }

    @Override
    public final void onScanUpdate(List list) {
    }

    @Override
    public final void onScanning(BleDevice bleDevice) {
        // The type comes from the CameraWifiPrefix lookup on the device name. Devices of an
        // unsupported type are neither stored nor reported.
        String type = CameraWifiPrefix.getCameraWifiPrefixByName(bleDevice.getName()).getCameraType();
        if (this.manager.getSupportCameraType().contains(CameraType.getForType(type))) {
            this.foundDevices.add(bleDevice);
            this.scanListener.onScanning(bleDevice);
        }
    }

}
