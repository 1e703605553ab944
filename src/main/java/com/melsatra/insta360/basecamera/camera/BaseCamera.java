package com.melsatra.insta360.basecamera.camera;

import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.melsatra.camera.InstaCamera;
import com.melsatra.insta360.basecamera.log.CameraLogger;
import com.melsatra.onecamera.InfoUpdateListener;
import com.melsatra.onecamera.camerarequest.WifiInfo;

import java.util.ArrayList;
import java.util.List;

import camera.error.CameraErrorCodeMapper;

/**
 * One camera: its connection and the controller that talks to it.
 * <p>
 * Opening over BLE goes OPENING (BLE link, retried while the open lasts) → CHECK_TYPE (the camera
 * says its type) → the controller's sync → READY. The status listener hears each change. A lost
 * link or a camera error sets ERROR, then the camera opens again over the same device.
 */
public class BaseCamera {

    public enum CameraStatus {
        IDLE, OPENING, CHECK_TYPE, READY, ERROR
    }

    /**
     * The controllers compare ordinals: ERROR and CLOSING come after READY.
     */
    public enum CameraSyncStatus {
        IDLE, SYNCING_OPTIONS, SYNC_CAMERA_LANGUAGE, AUTHORIZATION, CHECKING, WAITING_CAMERA_READY, READY, ERROR, CLOSING
    }

    public enum ConnectType {
        USB, WIFI, BLE
    }

    public enum CaptureType {
        IDLE, NORMAL_CAPTURE, HDR_CAPTURE, NIGHT_SCENE, INTERVAL_SHOOTING, BURST, NORMAL_PANO_CAPTURE,
        HDR_PANO_CAPTURE, STARLAPSE_SHOOTING, NORMAL_RECORD, SUPER_RECORD, HDR_RECORD, INTERVAL_RECORD,
        BULLET_TIME, TIMELAPSE, STATIC_TIMELAPSE, TIME_SHIFT, LOOPER_RECORDING, FPV_RECORD, MOVIE_RECORD,
        SLOW_MOTION, SELFIE_RECORD, PURE_RECORD, DASH_CAM, PTZ_RECORD
    }

    public enum CaptureStatus {
        IDLE, STARTING, WORKING, STOPPING
    }

    public enum CaptureSubStatus {
        IDLE, RUNNING_STARTED_WITH_PRE_RECORD, PAUSE
    }

    public enum PreviewStatus {
        IDLE, OPENING, OPENED
    }

    public interface IScanBleListener {
        void onScanStartSuccess();

        void onScanStartFail(int result);

        void onScanning(BleDevice bleDevice);

        void onRawScanResult(int rssi, ScanResult scanResult);

        void onScanFinish(List<BleDevice> scanResultList);

        void onScanUpdate(List<BleDevice> scanResultList);

        void onScanReject();
    }

    private static final CameraLogger logger = CameraLogger.getLogger(BaseCamera.class);
    /** How long OPENING, with its retries, and CHECK_TYPE may each last. */
    private static final long OPEN_TIMEOUT = 30000L;
    private static final long CHECK_TYPE_TIMEOUT = 10000L;
    /** The driver's code for an answer that did not come in time. */
    private static final int TIMEOUT = -502;
    /** Reported when the configuration forbids the camera's type. */
    private static final int FORBIDDEN_CAMERA = 4417;

    final Handler handler = new Handler(Looper.getMainLooper());
    final InstaCamera instaCamera = new InstaCamera();
    final CameraQueryProvider queryProvider;
    CameraStatusListener statusListener;
    ICameraController controller;
    CameraStatus status = CameraStatus.IDLE;
    ConnectType connectType;
    String cameraType = "";
    BleDevice bleDevice;
    IScanBleListener scanListener;
    /** 1 idle, 2 scanning. */
    int scanState = 1;
    /** 1 idle or failed, 2 advertising, 3 woken. */
    int wakeupState = 1;
    /** CHECK_TYPE timeouts over BLE since the camera was last ready. */
    int tryCount;
    int bleRetryCount;
    long retryDelay = 1000L;
    boolean socketReconnecting;
    final List<BleException> pendingExceptions = new ArrayList<>();
    /** Ends OPENING and CHECK_TYPE when they last too long. */
    final Runnable timeoutRunnable = new CameraRunnable(this);
    final Runnable socketReadyRunnable = () -> socketReconnecting = false;

    private final InfoUpdateListener driverListener = new InfoUpdateListener() {
        @Override
        public void onCameraInfoNotify(int type, int error, Object data) {
            if (controller != null) {
                controller.onCameraInfoNotify(type, error, data);
            }
        }

        @Override
        public void onLivePushStarted(String url) {
        }

        @Override
        public void onRecordFpsUpdate(int fps) {
        }
    };

    public BaseCamera(CameraQueryProvider queryProvider) {
        this.queryProvider = queryProvider;
        instaCamera.setInfoUpdateListener(driverListener);
        instaCamera.setCameraConnectionListener(new CameraConnectionCallback(this));
        instaCamera.setReconnectCallback(new SocketReconnectCallback(this));
    }

    public void setCameraStatusListener(CameraStatusListener listener) {
        statusListener = listener;
    }

    // ---------------------------------------------------------------- state

    public CameraStatus getCameraStatus() {
        return status;
    }

    public ConnectType getConnectType() {
        return connectType;
    }

    public String getCameraType() {
        return cameraType;
    }

    public boolean isIdle() {
        return status == CameraStatus.IDLE;
    }

    public boolean isReady() {
        return status == CameraStatus.READY;
    }

    public boolean isFrozen() {
        return controller != null && controller.isFrozen();
    }

    public int getScanState() {
        return scanState;
    }

    public WifiInfo getWifiInfo() {
        return controller.getWifiInfo();
    }

    public void cancelAuthorization(ICameraController.ICancelAuthorizationCallback callback) {
        if (controller != null) {
            controller.cancelAuthorization(callback);
        } else if (callback != null) {
            callback.onAuthorizationCanceled();
        }
    }

    // ---------------------------------------------------------------- scan and wake-up

    public void setScanListener(IScanBleListener listener) {
        scanListener = listener;
    }

    public void startScan() {
        instaCamera.startBleScan(new BleScanCallback(this));
    }

    public void stopScan() {
        instaCamera.stopBleScan();
    }

    public void startWakeUpBle(CameraType cameraType, String cameraSsid, byte operation) {
        logger.sd("startWakeUpBle, cameraType: " + cameraType + ", ssid: " + cameraSsid);
        wakeupState = 2;
        instaCamera.startWakeUpBle(cameraSsid, operation, new BleWakeupListener(this));
    }

    public void stopWakeUpBle() {
        wakeupState = 1;
        instaCamera.stopWakeUpBle();
    }

    // ---------------------------------------------------------------- open and close

    /**
     * Opens the camera over BLE. The controller is made for the device: the type its name tells
     * decides which one.
     */
    public void connectBle(BleDevice device) {
        logger.sd("connectBle, name: " + device.getName() + ", mac: " + device.getMac());
        connectType = ConnectType.BLE;
        bleDevice = device;
        cameraType = CameraWifiPrefix.getCameraWifiPrefixByName(device.getName()).getCameraType();
        controller = queryProvider.createController(device);
        controller.setBaseCamera(this);
        controller.setInstaCamera(instaCamera);
        controller.setConnectType(connectType);
        controller.setNeedCheckAuthorization(queryProvider::needCheckAuthorization);
        controller.setAuthorizationChecker(queryProvider::isAuthorized);
        controller.setSyncStatusChangeListener((oldStatus, newStatus, code, msg) -> onSyncStatusChanged(newStatus, code, msg));
        controller.init();
        open();
    }

    /**
     * Closes the connection and returns to IDLE.
     */
    public void release() {
        logger.sd("release, status: " + status);
        handler.removeCallbacksAndMessages(null);
        closeLink(true);
        bleDevice = null;
        if (status != CameraStatus.IDLE) {
            changeStatus(this, CameraStatus.IDLE, 0, "release");
        }
    }

    /**
     * Runs when OPENING or CHECK_TYPE has lasted too long. An open that timed out ends in ERROR
     * with the BLE failures seen so far; a camera that did not tell its type is handled like a
     * type query that timed out.
     */
    public void checkTimeout() {
        if (status == CameraStatus.OPENING) {
            changeStatus(this, CameraStatus.ERROR, CameraErrorCodeMapper.mapErrorCode(TIMEOUT),
                    "OPENING status timeout, ble exceptions: " + pendingExceptions);
            closeLink(false);
        } else if (status == CameraStatus.CHECK_TYPE) {
            new CameraTypeCallback(this).onFetchResult(TIMEOUT, null);
        }
    }

    private void open() {
        bleRetryCount = 0;
        socketReconnecting = false;
        pendingExceptions.clear();
        changeStatus(this, CameraStatus.OPENING, 0, "ok");
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, OPEN_TIMEOUT);
        connectBle(this, bleDevice, false);
    }

    private void closeLink(boolean closeCamera) {
        handler.removeCallbacks(timeoutRunnable);
        if (controller != null) {
            controller.destroy();
        }
        instaCamera.disConnectBle();
        if (closeCamera) {
            instaCamera.close();
        }
    }

    /**
     * The sync decides the end of CHECK_TYPE: READY makes the camera ready, ERROR fails the open.
     * Entering AUTHORIZATION, the serial is known, so the checks for it are handed to the
     * controller before it starts them.
     */
    private void onSyncStatusChanged(CameraSyncStatus syncStatus, int code, String msg) {
        if (statusListener != null) {
            statusListener.onSyncStatusChanged(syncStatus, code);
        }
        if (syncStatus == CameraSyncStatus.AUTHORIZATION) {
            controller.setCheckActivationList(queryProvider.getCheckActivationList(controller.getSerial()));
        }
        if (status != CameraStatus.CHECK_TYPE) {
            return;
        }
        if (syncStatus == CameraSyncStatus.READY) {
            tryCount = 0;
            changeStatus(this, CameraStatus.READY, 0, "ok");
        } else if (syncStatus == CameraSyncStatus.ERROR) {
            changeStatus(this, CameraStatus.ERROR, code, msg);
            disconnectAndReconnect(this, false);
        }
    }

    // ---------------------------------------------------------------- the callbacks' access

    public static CameraLogger getLogger() {
        return logger;
    }

    static CameraStatus getStatus(BaseCamera camera) {
        return camera.status;
    }

    static void changeStatus(BaseCamera camera, CameraStatus status, int errorCode, String errorMessage) {
        logger.sd("changeStatus, " + camera.status + " -> " + status + ", code: " + errorCode + ", msg: " + errorMessage);
        camera.status = status;
        if (camera.statusListener != null) {
            camera.statusListener.onStatusChanged(status, errorCode, errorMessage);
        }
    }

    static boolean isCurrentDevice(BaseCamera camera, BleDevice device, String tag) {
        if (camera.bleDevice != null && device != null && TextUtils.equals(camera.bleDevice.getMac(), device.getMac())) {
            return true;
        }
        logger.sd(tag + ", but " + device + " is not the current device " + camera.bleDevice);
        return false;
    }

    /**
     * Drops the connection (the camera session too when closeCamera) and, after the retry delay,
     * opens the camera again over the same BLE device.
     */
    static void disconnectAndReconnect(BaseCamera camera, boolean closeCamera) {
        logger.sd("disconnectAndReconnect, status: " + camera.status + ", connectType: " + camera.connectType);
        camera.closeLink(closeCamera);
        if (camera.connectType == ConnectType.BLE && camera.bleDevice != null) {
            camera.handler.postDelayed(camera::open, camera.retryDelay);
        }
    }

    static List<BleException> getPendingExceptions(BaseCamera camera) {
        return camera.pendingExceptions;
    }

    static InstaCamera getBleConnector(BaseCamera camera) {
        return camera.instaCamera;
    }

    static Handler getHandler(BaseCamera camera) {
        return camera.handler;
    }

    /**
     * A retry goes ahead only while the camera is still opening that device.
     */
    static void connectBle(BaseCamera camera, BleDevice device, boolean retry) {
        if (retry && (camera.status != CameraStatus.OPENING || device != camera.bleDevice)) {
            logger.sd("connectBle retry dropped, status: " + camera.status);
            return;
        }
        camera.instaCamera.connectBle(device, new BleConnectCallback(camera, device));
    }

    static long getRetryDelay(BaseCamera camera) {
        return camera.retryDelay;
    }

    static void setRetryDelay(BaseCamera camera, long retryDelay) {
        camera.retryDelay = retryDelay;
    }

    static int getBleRetryCount(BaseCamera camera) {
        return camera.bleRetryCount;
    }

    static void setBleRetryCount(BaseCamera camera, int bleRetryCount) {
        camera.bleRetryCount = bleRetryCount;
    }

    /**
     * The link is up (BLE, or the camera session for a null device): the camera is asked its type.
     */
    static void onConnected(BaseCamera camera, BleDevice device) {
        if (camera.status != CameraStatus.OPENING) {
            logger.sd("onConnected, but status is " + camera.status);
            return;
        }
        camera.handler.removeCallbacks(camera.timeoutRunnable);
        changeStatus(camera, CameraStatus.CHECK_TYPE, 0, "ok");
        camera.handler.postDelayed(camera.timeoutRunnable, CHECK_TYPE_TIMEOUT);
        camera.controller.fetchCameraType(new CameraTypeCallback(camera));
    }

    /**
     * A write that cannot reach the camera means the link is gone.
     */
    static void handleWriteFailure(BaseCamera camera, boolean reconnect) {
        changeStatus(camera, CameraStatus.ERROR, 4504, "ble write failed");
        if (reconnect) {
            disconnectAndReconnect(camera, false);
        }
    }

    static void setScanState(BaseCamera camera, int scanState) {
        camera.scanState = scanState;
    }

    static IScanBleListener getScanListener(BaseCamera camera) {
        return camera.scanListener;
    }

    static void setWakeupState(BaseCamera camera, int wakeupState) {
        camera.wakeupState = wakeupState;
    }

    static Runnable getCheckTypeTimeoutRunnable(BaseCamera camera) {
        return camera.timeoutRunnable;
    }

    /**
     * The camera told its type: unless the configuration forbids it, the controller syncs.
     */
    static void setCameraType(BaseCamera camera, String cameraType) {
        camera.cameraType = cameraType;
        if (camera.queryProvider.isForbiddenCamera(cameraType)) {
            changeStatus(camera, CameraStatus.ERROR, FORBIDDEN_CAMERA, "forbidden camera: " + cameraType);
            camera.closeLink(true);
            return;
        }
        camera.controller.startSync();
    }

    static int getTryCount(BaseCamera camera) {
        return camera.tryCount;
    }

    static void setTryCount(BaseCamera camera, int tryCount) {
        camera.tryCount = tryCount;
    }

    static ConnectType getConnectType(BaseCamera camera) {
        return camera.connectType;
    }

    static boolean isReconnecting(BaseCamera camera) {
        return camera.socketReconnecting;
    }

    static void setSocketReconnecting(BaseCamera camera, boolean reconnecting) {
        camera.socketReconnecting = reconnecting;
    }

    static Runnable getSocketReadyRunnable(BaseCamera camera) {
        return camera.socketReadyRunnable;
    }

    // ---------------------------------------------------------------- firmware and activation

    public String getCameraHost() {
        return controller.getCameraHost();
    }

    public int getPort() {
        return controller.getPort();
    }

    public String getFirmwareUploadPath() {
        return controller.getFirmwareUploadPath();
    }

    public int getBatteryLevel() {
        return controller.getBatteryLevel();
    }

    public boolean isCharging() {
        return controller.isCharging();
    }

    public void setActiveTime(long activeTime, ICameraController.ISetOptionsCallback callback) {
        controller.setActiveTime(activeTime, callback);
    }
}
