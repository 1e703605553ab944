package com.melsatra.camera.listener;

import android.bluetooth.BluetoothGatt;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

/**
 * Stand-in for the camera driver's BLE connection listener.
 */
public interface IBleConnectListener {

    void onStartConnect();

    void onConnectFail(BleDevice bleDevice, BleException exception);

    void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status);

    void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status);

    void onStartFailed();

    void onWriteFailed(BleDevice bleDevice, BleException exception);

    void onBondReject(BleDevice bleDevice);
}
