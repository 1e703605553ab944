package com.melsatra.camera.listener;

import android.bluetooth.le.ScanResult;

import com.clj.fastble.data.BleDevice;

import java.util.List;

/**
 * Stand-in for the camera driver's BLE scan listener.
 */
public interface IBleScanListener {

    void onScanStarted(int result);

    void onScanning(BleDevice bleDevice);

    void onRawScanResult(int rssi, ScanResult scanResult);

    void onScanFinished(List<BleDevice> scanResultList);

    void onScanUpdate(List<BleDevice> scanResultList);

    void onScanReject();
}
