/*
 * Receives the camera change events that InstaCameraManager's registered callbacks get.
 * connectType uses the same 1, 2, 3 numbering that getCameraConnectedType returns, and a callback
 * registered twice is kept only once.
 */
package com.melsatra.sdkcamera.camera.callback;

import com.melsatra.sdkcamera.camera.model.TemperatureLevel;

/**
 * Hears the connected camera change: its status (ready or not, and how it is connected: 1 USB,
 * 2 Wi-Fi, 3 BLE), connection errors, the card, storage, battery, preview stream, sensor mode and
 * temperature.
 */
public interface ICameraChangedCallback {

    void onCameraStatusChanged(boolean enabled, int connectType);

    void onCameraConnectError(int errorCode);

    void onCameraSDCardStateChanged(boolean enabled);

    void onCameraStorageChanged(long freeSpace, long totalSpace);

    void onCameraBatteryLow();

    void onCameraBatteryUpdate(int batteryLevel, boolean isCharging);

    void onCameraPreviewStreamParamsChanged(boolean isPreviewStreamParamsChanged);

    void onCameraSensorModeChanged(int cameraSensorMode);

    void onCameraTemperatureChanged(TemperatureLevel temperatureLevel);
}
