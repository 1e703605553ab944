/*
 * Forwards BLE scan events to the camera's current scan listener and records scan state on the
 * camera. The listener is fetched anew on every event and each forward is skipped when it is null,
 * so events that arrive before a listener is set are dropped. A start result of 0 sets scan state
 * 2 and reports success; any other result, and every finish, sets state 1.
 */
package com.melsatra.insta360.basecamera.camera;

import android.bluetooth.le.ScanResult;
import android.text.TextUtils;

import com.melsatra.camera.listener.IBleScanListener;
import com.clj.fastble.data.BleDevice;

import java.util.List;

public final class BleScanCallback implements IBleScanListener {

    public final BaseCamera mCamera;

    public BleScanCallback(BaseCamera camera) {
        mCamera = camera;
    }

    @Override
    public void onScanStarted(int result) {
        if (result == 0) {
            BaseCamera.setScanState(mCamera, 2);
            BaseCamera.IScanBleListener listener = BaseCamera.getScanListener(mCamera);
            if (listener != null) {
                listener.onScanStartSuccess();
            }
        } else {
            BaseCamera.setScanState(mCamera, 1);
            BaseCamera.IScanBleListener listener = BaseCamera.getScanListener(mCamera);
            if (listener != null) {
                listener.onScanStartFail(result);
            }
        }
    }

    @Override
    public void onScanning(BleDevice bleDevice) {
        // Devices with an empty name or MAC never reach the listener, while onRawScanResult passes
        // raw results on unfiltered.
        if (!TextUtils.isEmpty(bleDevice.getName()) && !TextUtils.isEmpty(bleDevice.getMac())) {
            BaseCamera.IScanBleListener listener = BaseCamera.getScanListener(mCamera);
            if (listener != null) {
                listener.onScanning(bleDevice);
            }
        }
    }

    @Override
    public void onRawScanResult(int rssi, ScanResult scanResult) {
        BaseCamera.IScanBleListener listener = BaseCamera.getScanListener(mCamera);
        if (listener != null) {
            listener.onRawScanResult(rssi, scanResult);
        }
    }

    @Override
    public void onScanFinished(List<BleDevice> scanResultList) {
        // State 1 is recorded before the listener is told, whatever the list holds, including an
        // empty one.
        BaseCamera.setScanState(mCamera, 1);
        BaseCamera.IScanBleListener listener = BaseCamera.getScanListener(mCamera);
        if (listener != null) {
            listener.onScanFinish(scanResultList);
        }
    }

    @Override
    public void onScanUpdate(List<BleDevice> scanResultList) {
        BaseCamera.IScanBleListener listener = BaseCamera.getScanListener(mCamera);
        if (listener != null) {
            listener.onScanUpdate(scanResultList);
        }
    }

    @Override
    public void onScanReject() {
        BaseCamera.IScanBleListener listener = BaseCamera.getScanListener(mCamera);
        if (listener != null) {
            listener.onScanReject();
        }
    }

}
