/*
 * Gives apps one object for a connected camera. Getters read state from CameraManager's first
 * ready camera, operations forward to that camera and turn its integer result codes into callback
 * calls, and BLE calls go straight to CameraManager's connect delegate. Adapter classes reach the
 * private fields through the public static accessors that take the manager, so the capture mode,
 * capture config, card flag and params key are set from outside as cameras connect.
 * notifyCameraStatus runs on each camera change: it reads options and attaches the capture
 * listener before the change is reported.
 */
package com.melsatra.sdkcamera.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.data.BleDevice;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraManager;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.insta360.basecamera.camera.CaptureTypeToModeMap;
import com.melsatra.insta360.basecamera.camera.ICameraController;
import com.melsatra.insta360.basecamera.camera.setting.TimelapseParams;
import com.melsatra.insta360.basecamera.log.CameraLogger;
import com.melsatra.sdkcamera.camera.callback.ICameraChangedCallback;
import com.melsatra.sdkcamera.camera.callback.ICameraOperateCallback;
import com.melsatra.sdkcamera.camera.callback.ICaptureStatusListener;
import com.melsatra.sdkcamera.camera.callback.ICaptureSupportConfigCallback;
import com.melsatra.sdkcamera.camera.callback.IScanBleListener;
import com.melsatra.sdkcamera.camera.callback.ISetOptionsResultCallback;
import com.melsatra.sdkcamera.camera.config.CaptureSupportConfig;
import com.melsatra.sdkcamera.camera.config.json.CameraParamsDownloader;
import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.Interval;
import com.melsatra.sdkcamera.camera.model.RecordResolution;
import com.melsatra.sdkcamera.camera.model.SensorMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import app.battery.BatteryPoller;
import app.battery.DefaultBatteryPoller;

/**
 * The SDK's entry for the app: the connected camera's state, its options, capture and the BLE
 * scan and connection, over the camera layer's CameraManager. The camera it works on is the
 * first ready one; without it the getters answer 0, "" or false and the operations report a
 * connection error (set calls answer -1). Camera changes reach the registered callbacks through
 * CameraChangedDispatcher, on the main thread.
 */
public class InstaCameraManager {

    /**
     * The outcome of an activation: started, then succeeded or failed with a message.
     */
    public interface IActivateCameraCallback {
        void onStart();

        void onSuccess();

        void onFailed(String message);
    }

    private static final CameraLogger logger = CameraLogger.getLogger("InstaCameraManager");
    /** How often and how far apart the camera's params file is asked for. */
    private static final int PARAMS_MAX_RETRY = 3;
    /**
     * The gap in milliseconds between download attempts; it is handed to the downloader together
     * with PARAMS_MAX_RETRY.
     */
    private static final long PARAMS_RETRY_INTERVAL = 1000L;
    /**
     * Maps a camera's capture type to a capture mode's native value; isCameraWorking(CaptureMode)
     * compares through this map.
     */
    private static final CaptureTypeToModeMap CAPTURE_TYPE_MODES = new CaptureTypeToModeMap();

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whichever thread
     * posted it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so the list can be iterated while callbacks register or unregister, without
     * locking. Each change copies the array, which suits rare writes and frequent reads.
     */
    private final List<ICameraChangedCallback> callbacks = new CopyOnWriteArrayList<>();
    private final BatteryPoller batteryPoller = new DefaultBatteryPoller();
    /**
     * Boxed and null until first set, giving a third value besides true and false. Only the static
     * accessors read or write it.
     */
    private Boolean lastSdCardEnabled;
    /**
     * Holds the last mode stored, either by setCaptureMode after a success code or by the static
     * setters. It is null until then, and getCurrentCaptureMode treats null as video.
     */
    private CaptureMode captureMode;
    /**
     * Null until an adapter calls setCaptureConfig. While it is null the support lists come back
     * empty and initCameraSupportConfig fails.
     */
    private CaptureSupportConfig captureConfig;
    /**
     * Kept so that a camera becoming ready later gets the same listener through
     * notifyCameraStatus.
     */
    private ICaptureStatusListener captureStatusListener;
    /** The key of the params file last parsed. */
    private String paramsKey;

    public static InstaCameraManager getInstance() {
        return CameraManagerHolder.instance;
    }

    // ---------------------------------------------------------------- what the SDK's adapters reach

    public static BaseCamera getBaseCamera() {
        // readyOnly is true, so a listed camera that is not yet ready is skipped, and every getter
        // answers 0, empty or false until one is ready.
        return CameraManager.getInstance().getPrimaryActiveCamera(true);
    }

    public static CameraLogger getLogger() {
        return logger;
    }

    /**
     * The same logger as getLogger; both names reach one object.
     */
    public static CameraLogger getCameraLogger() {
        return logger;
    }

    public static Handler getHandler(InstaCameraManager manager) {
        return manager.handler;
    }

    /**
     * The same main-thread handler as getHandler.
     */
    public static Handler getMainHandler(InstaCameraManager manager) {
        return manager.handler;
    }

    /**
     * Returns the live list, not a copy, so the caller iterates exactly what
     * registerCameraChangedCallback has filled.
     */
    public static List<ICameraChangedCallback> getCallbacks(InstaCameraManager manager) {
        return manager.callbacks;
    }

    public static BatteryPoller getBatteryPoller(InstaCameraManager manager) {
        return manager.batteryPoller;
    }

    public static Boolean getLastSdCardEnabled(InstaCameraManager manager) {
        return manager.lastSdCardEnabled;
    }

    public static void setLastSdCardEnabled(InstaCameraManager manager, Boolean enabled) {
        manager.lastSdCardEnabled = enabled;
    }

    public static void setCaptureMode(InstaCameraManager manager, CaptureMode mode) {
        manager.captureMode = mode;
    }

    /**
     * Same effect as setCaptureMode: both only store the mode and neither touches the camera.
     */
    public static void applyCaptureMode(InstaCameraManager manager, CaptureMode mode) {
        manager.captureMode = mode;
    }

    public static void setCaptureConfig(InstaCameraManager manager, CaptureSupportConfig config) {
        manager.captureConfig = config;
    }

    /**
     * A camera that became ready has its options read, and the capture mode, the capture config
     * and the capture listener set for it, before the callback hears it; any other change is told
     * at once.
     */
    public static void notifyCameraStatus(InstaCameraManager manager, BaseCamera camera, ICameraOperateCallback callback) {
        // A camera that is not ready is passed straight through as success, with no option fetch
        // and no listener change.
        if (!camera.isReady()) {
            callback.onSuccessful();
            return;
        }
        // The listener is attached first, then options are fetched; ConnectOperateCallback wraps
        // the caller's callback for the rest of the setup.
        manager.applyCaptureStatusListener(camera);
        fetchOptions(camera, new ConnectOperateCallback(manager, camera, callback));
    }

    public static void onCameraParamsDownloaded(InstaCameraManager manager, String key) {
        // Stores the camera-type key that initCameraSupportConfig compares against, so the same
        // type's file is not parsed twice.
        manager.paramsKey = key;
    }

    private static void fetchOptions(BaseCamera camera, ICameraOperateCallback callback) {
        // Result code 0 maps to onSuccessful and any other code to onFailed. onCameraConnectError
        // is never called from here.
        camera.fetchAllOptions(code -> {
            if (code == 0) {
                callback.onSuccessful();
            } else {
                callback.onFailed();
            }
        });
    }

    // ---------------------------------------------------------------- the app's configuration

    /** The camera types this SDK has capture configs for. */
    public List<CameraType> getSupportCameraType() {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries. A fresh
        // list is made on each call.
        return Arrays.asList(CameraType.ONEX, CameraType.ONEX2, CameraType.X3, CameraType.ONERS, CameraType.AKIKO,
                CameraType.X4, CameraType.X5);
    }

    /** The id this app gives itself to the camera: its package name. */
    public String getAppId(Context context) {
        return context.getPackageName();
    }

    // ---------------------------------------------------------------- the camera's state

    public String getCameraHttpPrefix() {
        BaseCamera camera = getBaseCamera();
        // Host and port are concatenated with nothing added between them; the result is the two
        // getters' values side by side.
        return camera == null ? "" : camera.getCameraHost() + camera.getPort();
    }

    public String getCameraType() {
        BaseCamera camera = getBaseCamera();
        return camera == null ? "" : camera.getCameraType();
    }

    public String getCameraVersion() {
        BaseCamera camera = getBaseCamera();
        return camera == null ? "" : camera.getFWVersion();
    }

    public long getActiveTime() {
        BaseCamera camera = getBaseCamera();
        return camera == null ? 0 : camera.getActiveTime();
    }

    public int getCameraCurrentBatteryLevel() {
        BaseCamera camera = getBaseCamera();
        return camera == null ? 0 : camera.getBatteryLevel();
    }

    public boolean isCameraCharging() {
        BaseCamera camera = getBaseCamera();
        return camera != null && camera.isCharging();
    }

    public long getCameraStorageTotalSpace() {
        BaseCamera camera = getBaseCamera();
        return camera == null ? 0 : camera.getStorageTotalSpace();
    }

    public long getCameraStorageFreeSpace() {
        BaseCamera camera = getBaseCamera();
        return camera == null ? 0 : camera.getStorageFreeSpace();
    }

    /** Card state 0 is a card ready for use. */
    public boolean isSdCardEnabled() {
        BaseCamera camera = getBaseCamera();
        return camera != null && camera.getStorageCardState() == 0;
    }

    /** 1 USB, 2 Wi-Fi, 3 BLE, as CameraChangedDispatcher numbers them; 0 without a camera. */
    public int getCameraConnectedType() {
        BaseCamera camera = getBaseCamera();
        // The connect type's ordinal indexes a lookup array, so reordering the ConnectType enum
        // changes the numbers reported here.
        return camera == null ? 0 : CameraEnumSwitchMap.ConnectTypeMap[camera.getConnectType().ordinal()];
    }

    public boolean isCameraWorking() {
        BaseCamera camera = getBaseCamera();
        return camera != null && camera.isCameraWorking();
    }

    /** Whether the camera is capturing in that mode. */
    public boolean isCameraWorking(CaptureMode mode) {
        BaseCamera camera = getBaseCamera();
        // Both conditions are needed, because a mode match alone would also be true for an idle
        // camera left in that mode.
        return camera != null && camera.isCameraWorking()
                && Objects.equals(CAPTURE_TYPE_MODES.get(camera.getCaptureType()), mode.nativeValue);
    }

    /**
     * The camera's sub mode of the kind last set (photo or video; video when none was); without a
     * camera, the mode last set.
     */
    public CaptureMode getCurrentCaptureMode() {
        BaseCamera camera = getBaseCamera();
        if (camera == null) {
            return captureMode;
        }
        // The stored mode only picks photo or video, and the sub mode always comes fresh from the
        // camera. For example, a stored photo mode makes this read getSubPhotoMode, while null or
        // a video mode reads getSubVideoMode.
        return captureMode != null && captureMode.isPhotoMode()
                ? CaptureMode.photoSubModeValueOf(camera.getSubPhotoMode())
                : CaptureMode.videoSubModeValueOf(camera.getSubVideoMode());
    }

    public SensorMode getCurrentSensorMode() {
        BaseCamera camera = getBaseCamera();
        // Null without a camera, unlike the other getters, which default to 0, "" or false.
        return camera == null ? null : SensorMode.nativeValueOf(camera.getCameraSensorMode());
    }

    public List<CaptureMode> getSupportCaptureMode() {
        // Empty rather than null before setCaptureConfig, so callers can iterate without a check.
        return captureConfig == null ? Collections.emptyList() : captureConfig.getAllSupportCaptureMode();
    }

    public List<RecordResolution> getSupportRecordResolutionList(CaptureMode mode) {
        return captureConfig == null ? Collections.emptyList() : captureConfig.getSupportRecordResolutionList(mode);
    }

    // ---------------------------------------------------------------- operations

    public void fetchCameraOptions(ICameraOperateCallback callback) {
        BaseCamera camera = getBaseCamera();
        if (camera == null) {
            // A missing camera gives onCameraConnectError rather than onFailed, so callers can
            // tell no connection apart from a failed read.
            callback.onCameraConnectError();
        } else {
            fetchOptions(camera, callback);
        }
    }

    public void switchPanoramaSensorMode(ICameraOperateCallback callback) {
        BaseCamera camera = getBaseCamera();
        if (camera == null) {
            callback.onCameraConnectError();
            return;
        }
        // Always asks for PANORAMA; nothing here checks whether the camera is already in that
        // mode.
        camera.setCameraSensorMode(SensorMode.PANORAMA.nativeValue, code -> {
            if (code == 0) {
                callback.onSuccessful();
            } else {
                callback.onFailed();
            }
        });
    }

    /**
     * Loads what the camera supports. A camera whose capture config reads the camera's params file
     * gets that file (downloaded once per serial and firmware) parsed under its camera type; the
     * others need nothing. The callback hears the outcome on the main thread.
     */
    public void initCameraSupportConfig(ICaptureSupportConfigCallback callback) {
        BaseCamera camera = getBaseCamera();
        if (camera == null || captureConfig == null) {
            // Posted rather than called directly, so even the immediate answers arrive on the main
            // thread after this method has returned.
            handler.post(() -> callback.onFailed("camera not connected"));
        } else if (!captureConfig.supportGetParamsFromJson() || camera.getCameraType().equals(paramsKey)) {
            handler.post(callback::onComplete);
        } else {
            // Up to PARAMS_MAX_RETRY attempts, 1000 ms apart. The listener is given the camera
            // type and the caller's callback.
            CameraParamsDownloader.downloadParamsFileIfNeed(camera, PARAMS_MAX_RETRY, PARAMS_RETRY_INTERVAL,
                    new CameraParamsFileListener(this, camera.getCameraType(), callback));
        }
    }

    /** Sets the camera's photo or video sub mode; the callback hears the camera's result code. */
    public void setCaptureMode(CaptureMode mode, ISetOptionsResultCallback<Integer> callback) {
        BaseCamera camera = getBaseCamera();
        if (camera == null) {
            // Without a camera the callback hears -1, a code the success test (code 0) rejects.
            callback.onSetOptionsResult(-1);
            return;
        }
        // captureMode changes only on code 0, so after a failed set getCurrentCaptureMode keeps
        // the previous photo or video kind. The callback hears every code.
        ICameraController.ISetOptionsCallback result = code -> {
            if (code == 0) {
                captureMode = mode;
            }
            callback.onSetOptionsResult(code);
        };
        // The photo or video split decides which camera setter runs, and getSubMode gives the
        // value passed to it.
        if (mode.isPhotoMode()) {
            camera.setSubPhotoMode(mode.getSubMode(), result);
        } else {
            camera.setSubVideoMode(mode.getSubMode(), result);
        }
    }

    public void setRecordResolution(CaptureMode mode, RecordResolution resolution, ISetOptionsResultCallback<Integer> callback) {
        BaseCamera camera = getBaseCamera();
        if (camera == null) {
            callback.onSetOptionsResult(-1);
        } else {
            // The mode's native value tells the camera which mode the resolution belongs to. The
            // camera's result code is passed on unchanged.
            camera.setVideoResolutionId(mode.nativeValue, resolution.nativeValue, callback::onSetOptionsResult);
        }
    }

    /** Sets the mode's shot interval; the callback hears the intervals the mode then allows. */
    public void setInterval(CaptureMode mode, Interval interval, ISetOptionsResultCallback<List<Interval>> callback) {
        BaseCamera camera = getBaseCamera();
        if (camera == null) {
            // Without a camera the callback hears an empty list instead of a result code.
            callback.onSetOptionsResult(Collections.emptyList());
            return;
        }
        TimelapseParams params = camera.getTimelapseParams(mode.getTimelapseMode());
        // Only mIntervalMs is changed before the params go back, so the duration read from the
        // camera is sent as it was.
        params.mIntervalMs = interval.nativeValue;
        // The camera's code does not reach the caller. Whatever it is, the callback hears the
        // mode's interval list from the capture config, or an empty list when no config is set.
        camera.setTimelapseParams(mode.getTimelapseMode(), params, code -> callback.onSetOptionsResult(
                captureConfig == null ? Collections.emptyList() : captureConfig.getSupportIntervalList(mode)));
    }

    public void startTimeLapse() {
        BaseCamera camera = getBaseCamera();
        // Without a camera this does nothing: there is no callback and no error.
        if (camera != null) {
            camera.startTimelapse();
        }
    }

    public void stopTimeLapse() {
        BaseCamera camera = getBaseCamera();
        if (camera != null) {
            camera.stopTimelapse(null);
        }
    }

    /** The listener hears the captures of the camera, and of each camera that becomes ready; null stops that. */
    public void setCaptureStatusListener(ICaptureStatusListener listener) {
        captureStatusListener = listener;
        BaseCamera camera = getBaseCamera();
        if (camera != null) {
            applyCaptureStatusListener(camera);
        }
    }

    private void applyCaptureStatusListener(BaseCamera camera) {
        // A new forwarder wraps the listener for each camera, and a null listener clears the
        // camera's listener.
        camera.setCaptureStatusChangeListener(captureStatusListener == null ? null : new CaptureStatusChangedForwarder(captureStatusListener));
    }

    public void registerCameraChangedCallback(ICameraChangedCallback callback) {
        // Duplicates are found by equals and skipped, so a callback registered twice still hears
        // each event once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCameraChangedCallback(ICameraChangedCallback callback) {
        // Removing a callback that was never registered leaves the list unchanged.
        callbacks.remove(callback);
    }

    // ---------------------------------------------------------------- BLE

    /** The listener hears the scans, only of cameras of the supported types; null stops that. */
    public void setScanBleListener(IScanBleListener listener) {
        // The wrapper receives this manager as well as the listener.
        CameraManager.getInstance().bleConnectDelegate.setScanListener(listener == null ? null : new BleScanFilterListener(this, listener));
    }

    public void startBleScan() {
        CameraManager.getInstance().bleConnectDelegate.startScan();
    }

    public void stopBleScan() {
        CameraManager.getInstance().bleConnectDelegate.stopScan();
    }

    public boolean isBleScanning() {
        // Any state other than the delegate's idle state counts as scanning.
        return !CameraManager.getInstance().bleConnectDelegate.isScanIdle();
    }

    /** Opens the camera over BLE; CameraChangedDispatcher tells the callbacks when it is ready. */
    public void connectBle(BleDevice bleDevice) {
        // Goes through CameraManager's connect delegate; this class keeps no BLE state of its own.
        CameraManager.getInstance().bleConnectDelegate.connectBle(bleDevice);
    }

    public void disconnectBle() {
        CameraManager.getInstance().bleConnectDelegate.disconnect();
    }
}
