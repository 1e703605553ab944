/*
 * Reacts to BLE connection events for one camera and one device by changing the camera's status,
 * reconnecting or scheduling one delayed retry. Each handler but onStartConnect checks with
 * isCurrentDevice that the event concerns the camera's current device, and otherwise returns.
 * Failures while the camera is OPENING go to retryConnect, which tears down the BLE connector and
 * posts connectBle for the same device on the camera's handler. Connect failures and disconnects
 * once the camera is READY set ERROR and call disconnectAndReconnect(false).
 */
package com.melsatra.insta360.basecamera.camera;

import android.bluetooth.BluetoothGatt;

import com.melsatra.camera.listener.IBleConnectListener;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.concurrent.atomic.AtomicBoolean;

public final class BleConnectCallback implements IBleConnectListener {

    /**
     * Camera whose status, handler, retry counters and BLE connector every handler reads and
     * changes through BaseCamera's static accessors.
     */
    public final BaseCamera mCamera;

    /**
     * Device this instance was built for. onDisConnected and onStartFailed match it, rather than
     * the event's device, against the camera's current device, and retryConnect reconnects to it.
     */
    public final BleDevice mDevice;

    /**
     * Guards retryConnect and is never cleared here, so later OPENING failures on this instance
     * add nothing beyond the recorded exception.
     */
    public final AtomicBoolean retryScheduled = new AtomicBoolean(false);

    public BleConnectCallback(BaseCamera camera, BleDevice device) {
        mCamera = camera;
        mDevice = device;
    }

    @Override
    public void onStartConnect() {
        BaseCamera.getLogger().sd("onStartConnect, name: " + mDevice.getName() + ", mac: " + mDevice.getMac());
    }

    @Override
    public void onConnectFail(BleDevice bleDevice, BleException e) {
        BaseCamera.getLogger().sd("onConnectFail, exception: " + e);
        if (!BaseCamera.isCurrentDevice(mCamera, bleDevice, "Ble onConnectFail")) {
            return;
        }

        int errorCode;
        String errorMessage;
        // Codes 109 and 110 end the attempt at once in ERROR, as 4414 or 4508, whatever the
        // status, with no retry or reconnect.
        if (e.getCode() == 109) {
            errorCode = 4414;
            errorMessage = "ble auth wake up";
            BaseCamera.changeStatus(mCamera, BaseCamera.CameraStatus.ERROR, errorCode, errorMessage);
            return;
        } else if (e.getCode() == 110) {
            errorCode = 4508;
            errorMessage = "ble: Device is busy";
            BaseCamera.changeStatus(mCamera, BaseCamera.CameraStatus.ERROR, errorCode, errorMessage);
            return;
        }
        // Other codes depend on status. While OPENING, the exception is kept and a retry is
        // scheduled. Once READY, the camera goes to ERROR 4504 with the BLE code in the message
        // and reconnects. In any other status nothing more happens.
        BaseCamera.CameraStatus status = BaseCamera.getStatus(mCamera);
        if (status == BaseCamera.CameraStatus.OPENING) {
            BaseCamera.getPendingExceptions(mCamera).add(e);
            retryConnect();
        } else if (status == BaseCamera.CameraStatus.READY) {
            BaseCamera.changeStatus(mCamera, BaseCamera.CameraStatus.ERROR, 4504, "ble connect failed: " + e.getCode());
            BaseCamera.disconnectAndReconnect(mCamera, false);
        }
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt bluetoothGatt, int i) {
        // The connection-priority request runs before the current-device check, so it is sent for
        // any device that connects, but only for camera types whose isFlow is false.
        if (!CameraType.getForType(mCamera.getCameraType()).isFlow()) {
            boolean result = BleManager.getInstance().requestConnectionPriority(bleDevice, 1);
            BaseCamera.getLogger().sd("onConnectSuccess, status " + i + ", requestPriority = " + result);
        }
        if (!BaseCamera.isCurrentDevice(mCamera, bleDevice, "Ble onConnectSuccess")) {
            return;
        }
        BaseCamera.onConnected(mCamera, bleDevice);
    }

    @Override
    public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt bluetoothGatt, int status) {
        BaseCamera.getLogger().sd("onDisConnected, isActiveDisConnected = " + isActiveDisConnected + ", status = " + status);
        if (!BaseCamera.isCurrentDevice(mCamera, mDevice, "Ble onDisConnected")) {
            return;
        }
        BaseCamera.CameraStatus currentStatus = BaseCamera.getStatus(mCamera);
        // OPENING is tested first, so a frozen camera that is still opening retries instead of
        // going to ERROR. A READY or frozen camera gets ERROR 4504 with the disconnect status in
        // the message, then a reconnect.
        if (currentStatus == BaseCamera.CameraStatus.OPENING) {
            retryConnect();
        } else if (currentStatus == BaseCamera.CameraStatus.READY || mCamera.isFrozen()) {
            BaseCamera.changeStatus(mCamera, BaseCamera.CameraStatus.ERROR, 4504, "ble disconnected: " + status);
            BaseCamera.disconnectAndReconnect(mCamera, false);
        }
    }

    @Override
    public void onStartFailed() {
        BaseCamera.getLogger().sd("onStartFailed, name: " + mDevice.getName() + ", mac: " + mDevice.getMac());
        if (!BaseCamera.isCurrentDevice(mCamera, mDevice, "Ble onStartFailed")) {
            return;
        }
        BaseCamera.CameraStatus currentStatus = BaseCamera.getStatus(mCamera);
        // Only an OPENING camera retries; in any other status a failed start is just logged.
        if (currentStatus == BaseCamera.CameraStatus.OPENING) {
            retryConnect();
        }
    }

    @Override
    public void onWriteFailed(BleDevice bleDevice, BleException e) {
        BaseCamera.getLogger().sd("onWriteFailed");
        if (!BaseCamera.isCurrentDevice(mCamera, bleDevice, "Ble onWriteFailed")) {
            return;
        }
        // An IDLE camera ignores write failures, and of the rest only code 107 reaches
        // handleWriteFailure.
        if (BaseCamera.getStatus(mCamera) == BaseCamera.CameraStatus.IDLE) {
            return;
        }

        if (e.getCode() == 107) {
            BaseCamera.handleWriteFailure(mCamera, true);
        }
    }

    @Override
    public void onBondReject(BleDevice bleDevice) {
        BaseCamera.getLogger().sd("onBondReject, name: " + bleDevice.getName() + ", mac: " + bleDevice.getMac());
        if (!BaseCamera.isCurrentDevice(mCamera, bleDevice, "Ble onBondReject")) {
            return;
        }
        // A rejected bond goes straight to ERROR 4505 and a reconnect, with no OPENING retry.
        BaseCamera.changeStatus(mCamera, BaseCamera.CameraStatus.ERROR, 4505, "ble bond reject");
        BaseCamera.disconnectAndReconnect(mCamera, false);
    }

    public void retryConnect() {
        // only one retry is scheduled per callback instance
        if (!retryScheduled.get()) {
            retryScheduled.set(true);
            BaseCamera.getLogger().sd("Ble Connect Retry, name: " + mDevice.getName() + ", mac: " + mDevice.getMac());
            // Tears down the current connector before posting the new attempt. connectBle then
            // runs on the camera's handler after getRetryDelay milliseconds, with the same device
            // and true.
            BaseCamera.getBleConnector(mCamera).disConnectBle();
            BaseCamera.getBleConnector(mCamera).close();
            BleManager.getInstance().c();
            // 连接失败后的重连等待
            BaseCamera.getLogger().d("CutDownSleep, retry connect ble with retryDelay:" + BaseCamera.getRetryDelay(mCamera));
            BaseCamera.getHandler(mCamera).postDelayed(() -> BaseCamera.connectBle(mCamera, mDevice, true), BaseCamera.getRetryDelay(mCamera));
            long retryDelay = BaseCamera.getRetryDelay(mCamera);
            if (retryDelay < 0L) {
                BaseCamera.setRetryDelay(mCamera, retryDelay);
            }
            // The camera-wide retry count grows by one per scheduled retry, not per failure.
            BaseCamera.setBleRetryCount(mCamera, BaseCamera.getBleRetryCount(mCamera) + 1);
        }
    }

}
