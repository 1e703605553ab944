/*
 * Drives one camera through opening, type check, sync and recovery, and delegates everything the
 * camera knows to an ICameraController that connectBle builds for each device. All timing runs on
 * a main-looper Handler: one shared timeout runnable guards OPENING and CHECK_TYPE, and reopens
 * are posted after retryDelay. Package-private static helpers let the connection, scan, wake-up
 * and type callbacks read and change the fields. Status moves only through changeStatus, which
 * logs the change and tells the listener. Most public getters forward straight to the controller,
 * so connectBle must have run first.
 */
package com.melsatra.insta360.basecamera.camera;

import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.melsatra.camera.InstaCamera;
import com.melsatra.camera.listener.ICameraLiveStateListener;
import com.melsatra.graphicpath.render.util.OffsetUtil;
import com.melsatra.insta360.basecamera.camera.setting.StreamResolution;
import com.melsatra.insta360.basecamera.camera.setting.TimelapseParams;
import com.melsatra.insta360.basecamera.camera.setting.VideoResolution;
import com.melsatra.insta360.basecamera.log.CameraLogger;
import com.melsatra.onecamera.InfoUpdateListener;
import com.melsatra.onecamera.camerarequest.WifiInfo;
import com.melsatra.onecamera.camerarequest.WindowCropInfo;
import com.melsatra.onecamera.cameraresponse.RenderVlpRes;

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
    /**
     * Armed in onConnected; the sync also runs while status is CHECK_TYPE, so these 10 s cover the
     * type query and the sync together.
     */
    private static final long CHECK_TYPE_TIMEOUT = 10000L;
    /** The driver's code for an answer that did not come in time. */
    private static final int TIMEOUT = -502;
    /** Reported when the configuration forbids the camera's type. */
    private static final int FORBIDDEN_CAMERA = 4417;

    /**
     * Runs the open and type timeouts and the delayed reopen on the main thread; release clears
     * everything posted to it at once.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One driver connection per BaseCamera; the constructor sets its listeners once, and they stay
     * through every reopen.
     */
    final InstaCamera instaCamera = new InstaCamera();
    /**
     * Supplies the controller for a device, the authorization and activation checks, and the
     * forbidden-type test.
     */
    final CameraQueryProvider queryProvider;
    CameraStatusListener statusListener;
    /**
     * Null until connectBle. closeLink destroys it but keeps the reference, and isFrozen and
     * cancelAuthorization are the public methods that accept a null controller.
     */
    ICameraController controller;
    CameraStatus status = CameraStatus.IDLE;
    ConnectType connectType;
    /**
     * Starts as the type guessed from the BLE name in connectBle and is replaced by what the
     * camera reports in setCameraType.
     */
    String cameraType = "";
    BleDevice bleDevice;
    IScanBleListener scanListener;
    /** 1 idle, 2 scanning. */
    int scanState = 1;
    /** 1 idle or failed, 2 advertising, 3 woken. */
    int wakeupState = 1;
    /** CHECK_TYPE timeouts over BLE since the camera was last ready. */
    int tryCount;
    /**
     * BLE connect retries in the current open; open resets it to 0, and the callbacks read and
     * write it through the static accessors.
     */
    int bleRetryCount;
    /**
     * Wait before a reopen in disconnectAndReconnect: 1000 ms unless setRetryDelay changes it.
     */
    long retryDelay = 1000L;
    /**
     * open clears this flag, callbacks set it through setSocketReconnecting, and
     * socketReadyRunnable sets it back to false when it runs.
     */
    boolean socketReconnecting;
    /**
     * BLE failures seen during the current open; open clears the list, and the OPENING timeout
     * message prints it.
     */
    final List<BleException> pendingExceptions = new ArrayList<>();
    /** Ends OPENING and CHECK_TYPE when they last too long. */
    final Runnable timeoutRunnable = new CameraRunnable(this);
    /**
     * Callbacks fetch it through getSocketReadyRunnable; release's removeCallbacksAndMessages
     * drops it while it is still pending.
     */
    final Runnable socketReadyRunnable = () -> socketReconnecting = false;

    /**
     * Driver notifications reach the controller only once one exists, and earlier ones are
     * dropped; live-push start and fps updates are ignored here.
     */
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

    /**
     * Registers the driver listener and the connection and reconnect callbacks once; each callback
     * is given this camera so it can report back through the static helpers.
     */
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
        // Returns false before a controller exists.
        return controller != null && controller.isFrozen();
    }

    public int getScanState() {
        return scanState;
    }

    public WifiInfo getWifiInfo() {
        return controller.getWifiInfo();
    }

    public void cancelAuthorization(ICameraController.ICancelAuthorizationCallback callback) {
        // With no controller there is nothing to cancel, so the callback hears at once that
        // cancelling is done.
        if (controller != null) {
            controller.cancelAuthorization(callback);
        } else if (callback != null) {
            callback.onAuthorizationCanceled();
        }
    }

    // ---------------------------------------------------------------- options, capture and files
    // What the controller holds of the camera, by the names the SDK's callers use; the per-mode
    // getters take the capture mode's value.

    public void fetchOptions(List<String> optionNames, ICameraController.IFetchOptionsListener listener) {
        controller.fetchOptions(optionNames, listener);
    }

    public void fetchAllOptions(ICameraController.IFetchOptionsListener listener) {
        controller.fetchAllOptions(listener);
    }

    public void fetchBatteryState() {
        controller.fetchBatteryState();
    }

    public String getSerial() {
        return controller.getSerial();
    }

    public String getFWVersion() {
        return controller.getFWVersion();
    }

    public int getBatteryLevel() {
        return controller.getBatteryLevel();
    }

    public boolean isCharging() {
        return controller.isCharging();
    }

    public int getStorageCardState() {
        return controller.getStorageCardState();
    }

    public long getStorageFreeSpace() {
        return controller.getStorageFreeSpace();
    }

    public long getStorageTotalSpace() {
        return controller.getStorageTotalSpace();
    }

    public String getMediaOffset() {
        return controller.getMediaOffset();
    }

    /** The lens type written in the media offset. */
    public int getLensType() {
        // Parsed from the controller's media offset string at each call.
        return OffsetUtil.getLensType(getMediaOffset());
    }

    public int getSensorType() {
        return controller.getSensorType();
    }

    public boolean isSelfie() {
        return controller.isSelfie();
    }

    public boolean isCameraSingleSensorMode() {
        return controller.isCameraSingleSensorMode();
    }

    public boolean isCameraDualSensorMode() {
        // Defined as the negation of single-sensor mode, so exactly one of the two is true.
        return !controller.isCameraSingleSensorMode();
    }

    public boolean isCameraWorking() {
        return controller.isCameraWorking();
    }

    public PreviewStatus getPreviewStatus() {
        return controller.getPreviewStats();
    }

    public void setLiveListener(ICameraLiveStateListener liveStateListener, InfoUpdateListener infoUpdateListener) {
        controller.setCameraLiveListener(liveStateListener, infoUpdateListener);
    }

    public StreamResolution getCurFirstStreamResolution() {
        return controller.getCurFirstStreamResolution();
    }

    public VideoResolution getVideoResolution() {
        return controller.getVideoResolution();
    }

    public int getMainVideoEncodeType() {
        return controller.getMainVideoEncodeType();
    }

    public WindowCropInfo getWindowCropInfo() {
        return controller.getWindowCropInfo();
    }

    public WindowCropInfo getHalfWindowCropInfo() {
        return controller.getHalfWindowCropInfo();
    }

    public boolean getInternalSplicingEnable() {
        return controller.getInternalSplicingEnable();
    }

    public TimelapseParams getTimelapseParams(int timelapseMode) {
        return controller.getTimelapseParams(timelapseMode);
    }

    public int getVideoResolutionId(int sensorId) {
        return controller.getVideoResolutionId(sensorId);
    }

    public int getPhotoResolutionId(int sensorId) {
        return controller.getPhotoResolutionId(sensorId);
    }

    public int getCameraSingleSensorResolutionId(int sensorId) {
        return controller.getCameraSingleSensorResolutionId(sensorId);
    }

    public int getCameraSingleSensorDimensionType(int sensorId) {
        return controller.getCameraSingleSensorDimensionType(sensorId);
    }

    public int getAEBCaptureNum(int sensorId) {
        return controller.getAEBCaptureNum(sensorId);
    }

    public int getBurstCaptureNum(int sensorId) {
        return controller.getBurstCaptureNum(sensorId);
    }

    public int getBurstCaptureTime(int sensorId) {
        return controller.getBurstCaptureTime(sensorId);
    }

    public boolean getFlowstateEnable(int sensorId) {
        return controller.getFlowstateEnable(sensorId);
    }

    public int getExposureMode(int sensorId, boolean video) {
        return controller.getExposureMode(sensorId, video);
    }

    public int getISO(int sensorId, boolean video) {
        return controller.getISO(sensorId, video);
    }

    public double getShutter(int sensorId, boolean video) {
        return controller.getShutter(sensorId, video);
    }

    public int getISOTopLimit(int sensorId) {
        return controller.getISOTopLimit(sensorId);
    }

    public int getExposureEV(int sensorId) {
        return controller.getExposureEV(sensorId);
    }

    public int getWhiteBalanceId(int sensorId) {
        return controller.getWhiteBalanceId(sensorId);
    }

    public int getWhiteBalanceValue(int sensorId) {
        return controller.getWhiteBalanceValue(sensorId);
    }

    public int getSportModeLevel(int sensorId) {
        return controller.getSportModeLevel(sensorId);
    }

    public int getGammaMode(int sensorId) {
        return controller.getGammaMode(sensorId);
    }

    public int getRawType(int sensorId) {
        return controller.getRawType(sensorId);
    }

    public int getPhotoHdrType(int sensorId) {
        return controller.getPhotoHdrType(sensorId);
    }

    public boolean getHdrStatus(int sensorId) {
        return controller.getHdrStatus(sensorId);
    }

    public boolean getDarkEisEnable(int sensorId) {
        return controller.getDarkEisEnable(sensorId);
    }

    public boolean getILogSwitchStatus(int sensorId) {
        return controller.getILogSwitchStatus(sensorId);
    }

    public int getPanoExposureMode(int sensorId) {
        return controller.getPanoExposureMode(sensorId);
    }

    public boolean getPureVideoEnhanceSwitch(int sensorId) {
        return controller.getPureVideoEnhanceSwitch(sensorId);
    }

    public int getMaxRecordTime(int sensorId) {
        return controller.getMaxRecordTime(sensorId);
    }

    public int getRecordDurationS(int sensorId) {
        return controller.getRecordDurationS(sensorId);
    }

    public RenderVlpRes getRenderVlpRes(int sensorId) {
        return controller.getRenderVlpRes(sensorId);
    }

    public int getRenderVlpZoom(int sensorId) {
        return controller.getRenderVlpZoom(sensorId);
    }

    public int getRenderVlpSelectFov(int sensorId) {
        return controller.getRenderVlpSelectFov(sensorId);
    }

    public void getCameraFile(int type, ICameraController.IGetCameraFileCallback callback) {
        controller.getCameraFile(type, callback);
    }

    // ---------------------------------------------------------------- scan and wake-up

    public void setScanListener(IScanBleListener listener) {
        scanListener = listener;
    }

    public void startScan() {
        // A new BleScanCallback for every scan; it gets this camera, so it can reach scanListener
        // and scanState through the static helpers.
        instaCamera.startBleScan(new BleScanCallback(this));
    }

    public void stopScan() {
        instaCamera.stopBleScan();
    }

    public void startWakeUpBle(CameraType cameraType, String cameraSsid, byte operation) {
        logger.sd("startWakeUpBle, cameraType: " + cameraType + ", ssid: " + cameraSsid);
        // Set to advertising before the driver starts, so a listener callback that arrives during
        // the call already sees state 2; the cameraType argument is only logged.
        wakeupState = 2;
        instaCamera.startWakeUpBle(cameraSsid, operation, new BleWakeupListener(this));
    }

    public void stopWakeUpBle() {
        // Set back to idle before stopping, whatever state the wake-up had reached.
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
        // A provisional type from the device name's prefix; setCameraType later overwrites it with
        // the camera's own answer.
        cameraType = CameraWifiPrefix.getCameraWifiPrefixByName(device.getName()).getCameraType();
        // A new controller on every call. All its wiring below must be complete before init and
        // open, because open starts the BLE connect whose callbacks reach the controller.
        controller = queryProvider.createController(device);
        controller.setBaseCamera(this);
        controller.setInstaCamera(instaCamera);
        controller.setConnectType(connectType);
        // The method references ask the query provider at the moment the controller checks, not
        // once here.
        controller.setNeedCheckAuthorization(queryProvider::needCheckAuthorization);
        controller.setAuthorizationChecker(queryProvider::isAuthorized);
        // Only the new sync status, code and message are passed on; the old status is dropped.
        controller.setSyncStatusChangeListener((oldStatus, newStatus, code, msg) -> onSyncStatusChanged(newStatus, code, msg));
        controller.init();
        open();
    }

    /**
     * Closes the connection and returns to IDLE.
     */
    public void release() {
        logger.sd("release, status: " + status);
        // Passing null removes every pending runnable: the timeouts, a scheduled reopen and the
        // socket-ready reset.
        handler.removeCallbacksAndMessages(null);
        closeLink(true);
        // Clearing the device stops disconnectAndReconnect from scheduling another open and makes
        // isCurrentDevice reject late callbacks for the old device.
        bleDevice = null;
        // The listener hears IDLE only if the camera was not already idle.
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
            // The driver's -502 is mapped to the app's error code before it is reported;
            // closeLink(false) then drops the link and posts no reopen.
            changeStatus(this, CameraStatus.ERROR, CameraErrorCodeMapper.mapErrorCode(TIMEOUT),
                    "OPENING status timeout, ble exceptions: " + pendingExceptions);
            closeLink(false);
        } else if (status == CameraStatus.CHECK_TYPE) {
            // Passing TIMEOUT with null data reuses the type callback's own handling of a failed
            // query, with no separate path here.
            new CameraTypeCallback(this).onFetchResult(TIMEOUT, null);
        }
    }

    private void open() {
        // Each open starts with a fresh retry count, socket flag and failure list.
        bleRetryCount = 0;
        socketReconnecting = false;
        pendingExceptions.clear();
        changeStatus(this, CameraStatus.OPENING, 0, "ok");
        // Removing first keeps at most one timeout pending, even when open follows an earlier one.
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, OPEN_TIMEOUT);
        // The first attempt passes retry false, so it skips the status and device check that later
        // retries go through.
        connectBle(this, bleDevice, false);
    }

    private void closeLink(boolean closeCamera) {
        // Cancels whichever of the two timeouts is armed, so it cannot fire on a closed link.
        handler.removeCallbacks(timeoutRunnable);
        if (controller != null) {
            controller.destroy();
        }
        instaCamera.disConnectBle();
        // Only with closeCamera is the driver session closed too; otherwise only BLE drops, as
        // before a reopen.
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
        // The listener hears every sync change, even after the camera has left CHECK_TYPE.
        if (statusListener != null) {
            statusListener.onSyncStatusChanged(syncStatus, code);
        }
        if (syncStatus == CameraSyncStatus.AUTHORIZATION) {
            // Runs whenever AUTHORIZATION is entered, whether or not the camera is in CHECK_TYPE.
            controller.setCheckActivationList(queryProvider.getCheckActivationList(controller.getSerial()));
        }
        // Only an open in progress is decided by the sync; changes after READY or after an error
        // leave the status alone.
        if (status != CameraStatus.CHECK_TYPE) {
            return;
        }
        if (syncStatus == CameraSyncStatus.READY) {
            // A successful sync resets the count of BLE type-check timeouts.
            tryCount = 0;
            changeStatus(this, CameraStatus.READY, 0, "ok");
        } else if (syncStatus == CameraSyncStatus.ERROR) {
            changeStatus(this, CameraStatus.ERROR, code, msg);
            // Keeps the driver session and drops only the link before the delayed reopen.
            disconnectAndReconnect(this, false);
        }
    }

    // ---------------------------------------------------------------- the callbacks' access

    public static CameraLogger getLogger() {
        return logger;
    }

    /**
     * The static helpers from here on take the camera as their first argument; this package's
     * callback classes use them to read and change its fields.
     */
    static CameraStatus getStatus(BaseCamera camera) {
        return camera.status;
    }

    static void changeStatus(BaseCamera camera, CameraStatus status, int errorCode, String errorMessage) {
        // Logs and notifies on every call, even when the status stays the same.
        logger.sd("changeStatus, " + camera.status + " -> " + status + ", code: " + errorCode + ", msg: " + errorMessage);
        camera.status = status;
        if (camera.statusListener != null) {
            camera.statusListener.onStatusChanged(status, errorCode, errorMessage);
        }
    }

    static boolean isCurrentDevice(BaseCamera camera, BleDevice device, String tag) {
        // Compared by MAC with TextUtils.equals, so two BleDevice objects for one device match; a
        // null on either side never matches.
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
        // closeLink runs first, so the old link and its timeout are gone before the reopen is
        // posted.
        camera.closeLink(closeCamera);
        // Only a BLE camera with a device reopens, and after release bleDevice is null, so nothing
        // is posted. With the 1000 ms default, open runs 1 s later and rearms the 30 s timeout.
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
        // The device is compared by reference, not by MAC: a retry for an older BleDevice object
        // is dropped even when it is the same camera, and so is any retry after OPENING has ended.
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
        // Affects only later reopens; one already posted keeps its delay.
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
        // A connect that arrives after a timeout, an error or a release is ignored.
        if (camera.status != CameraStatus.OPENING) {
            logger.sd("onConnected, but status is " + camera.status);
            return;
        }
        // Swaps the 30 s open timeout for the 10 s type timeout.
        camera.handler.removeCallbacks(camera.timeoutRunnable);
        changeStatus(camera, CameraStatus.CHECK_TYPE, 0, "ok");
        camera.handler.postDelayed(camera.timeoutRunnable, CHECK_TYPE_TIMEOUT);
        // A new type callback for each query; its answer comes back through setCameraType or
        // through its own failure handling.
        camera.controller.fetchCameraType(new CameraTypeCallback(camera));
    }

    /**
     * A write that cannot reach the camera means the link is gone.
     */
    static void handleWriteFailure(BaseCamera camera, boolean reconnect) {
        // 4504 is reported as is, without the mapping TIMEOUT gets; with reconnect false the
        // camera stays in ERROR and the link is left as it is.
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
        // This is the one runnable for both OPENING and CHECK_TYPE, so a callback that removes it
        // cancels whichever timeout is armed.
        return camera.timeoutRunnable;
    }

    /**
     * The camera told its type: unless the configuration forbids it, the controller syncs.
     */
    static void setCameraType(BaseCamera camera, String cameraType) {
        camera.cameraType = cameraType;
        // Checked against the type the camera reported, not the guess made from the name.
        if (camera.queryProvider.isForbiddenCamera(cameraType)) {
            changeStatus(camera, CameraStatus.ERROR, FORBIDDEN_CAMERA, "forbidden camera: " + cameraType);
            // closeLink(true) closes the session and posts no reopen, so a forbidden camera stays
            // in ERROR until connectBle or release.
            camera.closeLink(true);
            return;
        }
        // Status stays CHECK_TYPE through the sync, and onSyncStatusChanged ends it at READY or
        // ERROR.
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

    public void setActiveTime(long activeTime, ICameraController.ISetOptionsCallback callback) {
        controller.setActiveTime(activeTime, callback);
    }

    // ---------------------------------------------------------------- what the SDK manager sets and reads

    public long getActiveTime() {
        return controller.getActiveTime();
    }

    public void setAppId(String appId, ICameraController.INormalResultOperationCallback callback) {
        controller.setAppId(appId, callback);
    }

    public int getCameraSensorMode() {
        return controller.getCameraSensorMode();
    }

    public void setCameraSensorMode(int cameraSensorMode, ICameraController.ISetCameraSensorModeCallback callback) {
        controller.setCameraSensorMode(cameraSensorMode, callback);
    }

    public int getSubPhotoMode() {
        return controller.getSubPhotoMode();
    }

    public void setSubPhotoMode(int subPhotoMode, ICameraController.ISetOptionsCallback callback) {
        controller.setSubPhotoMode(subPhotoMode, callback);
    }

    public int getSubVideoMode() {
        return controller.getSubVideoMode();
    }

    public void setSubVideoMode(int subVideoMode, ICameraController.ISetOptionsCallback callback) {
        controller.setSubVideoMode(subVideoMode, callback);
    }

    public void setVideoResolutionId(int sensorId, int videoResolutionId, ICameraController.ISetPhotoOptionsCallback callback) {
        controller.setVideoResolutionId(sensorId, videoResolutionId, callback);
    }

    /** Sets the timelapse mode's params on the camera; the callback hears its result code. */
    public void setTimelapseParams(int timelapseMode, TimelapseParams params, ICameraController.INormalResultCallback callback) {
        // The set is wrapped in an options transaction, and only commit gets the callback, so the
        // callback hears the result of the whole commit.
        controller.beginOptionsTransaction();
        controller.setTimelapseParams(timelapseMode, params);
        controller.commitOptionsTransaction(callback);
    }

    public BaseCamera.CaptureType getCaptureType() {
        return controller.getCaptureType();
    }

    public void setCaptureStatusChangeListener(ICameraController.ICaptureStatusChangedListener listener) {
        controller.setCaptureStatusChangeListener(listener);
    }

    public void startTimelapse() {
        controller.startTimelapse();
    }

    public void stopTimelapse(byte[] params) {
        controller.stopTimelapse(params);
    }
}
