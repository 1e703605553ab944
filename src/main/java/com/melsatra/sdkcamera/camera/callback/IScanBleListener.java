/*
 * Reached through setScanBleListener, which wraps it in a filter. onScanFinish hands over the
 * devices found once the scan stops.
 */
package com.melsatra.sdkcamera.camera.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

/**
 * Hears a BLE scan for supported cameras: its start, each camera found, and the cameras found
 * when it ends.
 */
public interface IScanBleListener {

    void onScanStartSuccess();

    void onScanStartFail();

    void onScanning(BleDevice bleDevice);

    void onScanFinish(List<BleDevice> bleDevices);
}
