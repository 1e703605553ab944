/*
 * Drives one camera through the driver. It syncs the camera's options into a per-serial cache,
 * runs the activation checks and moves the sync status toward READY under a timeout. It also
 * caches and sets options, starts and tracks captures, opens preview and live streams, and reads
 * storage and files. Every driver request returns an id; handleGetOptionsResult files the callback
 * under that id in pendingCallbacks, and onCameraInfoNotify later removes it so deliver can hand
 * it the answer by the callback's interface. Capture state arrives unrequested through the same
 * entry point and drives the capture status, frame count and time ticker on the main handler.
 * Photo, single-sensor and timelapse changes are gathered against a snapshot and sent at commit,
 * with rollback values restored when a set fails.
 */
package com.melsatra.insta360.basecamera.camera;

import android.os.Handler;
import android.os.Looper;

import com.melsatra.camera.InstaCamera;
import com.melsatra.camera.RequestOptions;
import com.melsatra.camera.listener.ICameraLiveStateListener;
import com.melsatra.camera.stream.StreamGimbalData;
import com.melsatra.insta360.basecamera.camera.check.ICameraCheck;
import com.melsatra.insta360.basecamera.camera.setting.StreamResolution;
import com.melsatra.insta360.basecamera.camera.setting.TimelapseParams;
import com.melsatra.insta360.basecamera.camera.setting.VideoResolution;
import com.melsatra.insta360.basecamera.camera.utils.OptionsHelper;
import com.melsatra.insta360.basecamera.log.CameraLogger;
import com.melsatra.insta360.basecamera.util.FileListCollector;
import com.melsatra.onecamera.InfoUpdateListener;
import com.melsatra.onecamera.MultiPhotoOptions;
import com.melsatra.onecamera.Options;
import com.melsatra.onecamera.PhotoOptions;
import com.melsatra.onecamera.camerarequest.CtrlPreRecord;
import com.melsatra.onecamera.camerarequest.TimelapseOptionsInfo;
import com.melsatra.onecamera.camerarequest.WindowCropInfo;
import com.melsatra.onecamera.cameraresponse.AsyncReqResult;
import com.melsatra.onecamera.cameraresponse.CameraCaptureStatus;
import com.melsatra.onecamera.cameraresponse.CameraFileInfo;
import com.melsatra.onecamera.cameraresponse.FileListResp;
import com.melsatra.onecamera.cameraresponse.MultiVideoModeResp;
import com.melsatra.onecamera.cameraresponse.RenderVlpRes;
import com.melsatra.onecamera.render.RenderMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiPredicate;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import app.camera.callbacks.PhotoOptionsCallback;
import app.camera.callbacks.TimelapseOptionsCallback;

import camera.check.CameraCheckRunner;
import camera.error.CameraErrorCodeMapper;
import camera.state.CameraCacheMaps;

/**
 * 相机设备操作类
 * <p>
 * The camera-side counterpart of FlowCameraController. Requests go to the driver, which returns an
 * id; the answer comes back through onCameraInfoNotify and is matched to its callback by that id.
 * <p>
 * Sync: options (into the camera's cache, found by its serial) → language → authorization →
 * checks → READY, within 30 s.
 */
public final class BaseCameraController implements ICameraController {

    private static final CameraLogger logger = CameraLogger.getLogger(BaseCameraController.class);
    /**
     * The sync's whole budget in milliseconds, counted from startSync. It is posted once per
     * startSync and removed on READY, on an options error, or by destroy.
     */
    private static final long SYNC_TIMEOUT = 30000L;
    /**
     * Options asked of the camera per request while syncing. The first batch holds the serial, the
     * type, the firmware and the battery level that SyncOptionsCallback reads from it.
     */
    private static final int OPTIONS_BATCH_SIZE = 64;

    BaseCamera baseCamera;
    InstaCamera instaCamera;
    BaseCamera.ConnectType connectType;
    /**
     * Every change goes through changeSyncStatus, so lastSyncStatus and the listener stay in step
     * with this field.
     */
    BaseCamera.CameraSyncStatus syncStatus = BaseCamera.CameraSyncStatus.IDLE;
    BaseCamera.CameraSyncStatus lastSyncStatus = BaseCamera.CameraSyncStatus.IDLE;
    /**
     * While true, no check runner exists; startCameraCheck still enters CHECKING so that unfreeze
     * can start the checks from there.
     */
    boolean frozen;
    ISyncStatusChangedListener syncStatusListener;
    IBaseCameraChangedCallback changedCallback;
    INeedCheckAuthorization needCheckAuthorization;
    IAuthorizationChecker authorizationChecker;
    /**
     * Created by startCameraCheck and dropped by stopCheckRunner; continueCameraCheck does nothing
     * while it is null.
     */
    List<ICameraCheck> checkActivationList;
    CameraCheckRunner checkRunner;
    /** Pending requests by the id the driver returned. */
    final HashMap<Long, Object> pendingCallbacks = new HashMap<>();
    /**
     * Main-looper handler. The sync timeout, the capture-time ticker and collectFileList's page
     * requests all run on it, and destroy clears every one of them at once.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by the sync callbacks through setCameraSn; getSerial turns null into an empty string.
     */
    String cameraSn;
    /** The cache of the camera's serial, bound by the first options answer of a sync. */
    CameraCacheMaps cameraCache;

    /**
     * The sync's timeout: only a status strictly between IDLE and READY becomes ERROR 4103. A
     * suspending check holds it while it runs.
     */
    final Runnable cameraCheckTimeoutTask = () -> {
        // Compares ordinals, so the rule depends on the declaration order of CameraSyncStatus.
        // IDLE and READY themselves, and any status declared outside them, are left alone when the
        // timeout fires.
        if (syncStatus.ordinal() > BaseCamera.CameraSyncStatus.IDLE.ordinal()
                && syncStatus.ordinal() < BaseCamera.CameraSyncStatus.READY.ordinal()) {
            logger.sd("SyncTimeout, sync status = " + syncStatus + ", connect type = " + connectType);
            changeSyncStatus(BaseCamera.CameraSyncStatus.ERROR, 4103, syncStatus + " timeout");
        }
    };

    /**
     * Records the old status as lastSyncStatus even when the new one equals it, and tells the
     * listener synchronously on every call, so a repeated status is reported again. Callers chain
     * calls, e.g. SYNC_CAMERA_LANGUAGE then AUTHORIZATION, and the listener hears each step in
     * order.
     */
    public void changeSyncStatus(BaseCamera.CameraSyncStatus newSyncStatus, int error, String msg) {
        logger.sd("changeCameraSyncStatus, newCameraSyncStatus: [" + newSyncStatus + "], oldCameraSyncStatus: [" + syncStatus + "]");
        BaseCamera.CameraSyncStatus oldSyncStatus = syncStatus;
        lastSyncStatus = syncStatus;
        syncStatus = newSyncStatus;
        if (syncStatusListener != null) {
            syncStatusListener.onSyncStatusChanged(oldSyncStatus, newSyncStatus, error, msg);
        }
    }

    @Override
    public void init() {
    }

    /**
     * Asks the camera for every option, a batch at a time; the answers go into the cache of the
     * camera's serial.
     */
    @Override
    public void startSync() {
        // The status is set first so that the timeout, which acts only on in-between statuses,
        // finds SYNCING_OPTIONS when it fires.
        changeSyncStatus(BaseCamera.CameraSyncStatus.SYNCING_OPTIONS, 0, "ok");
        // Dropping an older pending timeout keeps one 30 s window per sync. Without this, a
        // restarted sync could be cut short by the timeout of the earlier one.
        handler.removeCallbacks(cameraCheckTimeoutTask);
        handler.postDelayed(cameraCheckTimeoutTask, SYNC_TIMEOUT);
        // Cleared so that the first batch's answer binds the cache of whatever serial the camera
        // reports now, not the previous camera's.
        cameraCache = null;
        // The merged options are not used here; only the error code decides how the sync goes on.
        syncOptions(OptionsHelper.getAllOptions(), new RequestOptions(), (errorCode, options) -> onOptionsSynced(errorCode));
    }

    private void onOptionsSynced(int errorCode) {
        // An answer that arrives after the timeout, destroy or any other status change is dropped,
        // so it cannot move a finished or failed sync forward.
        if (syncStatus != BaseCamera.CameraSyncStatus.SYNCING_OPTIONS) {
            return;
        }
        if (errorCode != 0) {
            // The timeout is cancelled before the ERROR, so it cannot later overwrite this error
            // with 4103.
            handler.removeCallbacks(cameraCheckTimeoutTask);
            changeSyncStatus(BaseCamera.CameraSyncStatus.ERROR, CameraErrorCodeMapper.mapErrorCode(errorCode), "sync options failed: " + errorCode);
            return;
        }
        // Language and authorization send no request of their own here: the listener hears both
        // steps in turn before the gate below.
        changeSyncStatus(BaseCamera.CameraSyncStatus.SYNC_CAMERA_LANGUAGE, 0, "ok");
        changeSyncStatus(BaseCamera.CameraSyncStatus.AUTHORIZATION, 0, "ok");
        // A camera that needs authorization and has none waits here until the sync times out.
        if (needCheckAuthorization != null
                && needCheckAuthorization.needCheckAuthorization(CameraType.getForType(baseCamera.getCameraType()))
                && (authorizationChecker == null || !authorizationChecker.isAuthorized(getSerial()))) {
            logger.sd("camera not authorized: " + getSerial());
            return;
        }
        // Reached only once authorization needs no check or passes; the timeout stays posted
        // across the checks.
        startCameraCheck();
    }

    /**
     * The check runner calls this through CameraCheckCallback once every check has passed. The
     * timeout is removed first, so nothing turns the finished sync into ERROR afterwards.
     */
    private void onCameraReady() {
        handler.removeCallbacks(cameraCheckTimeoutTask);
        changeSyncStatus(BaseCamera.CameraSyncStatus.WAITING_CAMERA_READY, 0, "ok");
        changeSyncStatus(BaseCamera.CameraSyncStatus.READY, 0, "ok");
    }

    /**
     * Any earlier runner is stopped first. CHECKING is set even when frozen, so that unfreeze()
     * starts the checks.
     */
    @Override
    public void startCameraCheck() {
        // A runner left from an earlier start is stopped, so two runners never work through the
        // checks at the same time.
        stopCheckRunner();
        changeSyncStatus(BaseCamera.CameraSyncStatus.CHECKING, 0, "ok");
        if (frozen) {
            logger.sd("startCameraCheck, but camera is frozen");
        } else {
            // A fresh runner is made each time, so after unfreeze the checks start over from the
            // first rather than resuming where they stopped.
            checkRunner = new CameraCheckRunner(baseCamera, checkActivationList, new CameraCheckCallback(this, this::onCameraReady));
            checkRunner.startChecks();
        }
    }

    @Override
    public void continueCameraCheck() {
        // Only a running check can be resumed. Otherwise the call is logged and ignored, e.g.
        // after freeze dropped the runner or after the sync reached READY.
        if (syncStatus != BaseCamera.CameraSyncStatus.CHECKING || checkRunner == null) {
            logger.sd("continueCameraCheck, but syncStatus: " + syncStatus + ", runner: " + checkRunner);
            return;
        }
        checkRunner.continueCurrentCheck();
    }

    private void stopCheckRunner() {
        if (checkRunner != null) {
            // Clears the runner's own running flag and drops the reference, which makes
            // continueCameraCheck a no-op until a new start.
            checkRunner.running.set(false);
            checkRunner = null;
        }
    }

    @Override
    public void freeze() {
        // Freezing twice does nothing. The sync status and its timeout are left as they are, so
        // the timeout keeps counting while the controller is frozen.
        if (!frozen) {
            frozen = true;
            stopCheckRunner();
        }
    }

    @Override
    public void unfreeze() {
        if (frozen) {
            frozen = false;
            // Checks restart only if the sync had reached CHECKING. A freeze earlier in the sync
            // leaves the later startCameraCheck to create the runner.
            if (syncStatus == BaseCamera.CameraSyncStatus.CHECKING) {
                startCameraCheck();
            }
        }
    }

    @Override
    public boolean isFrozen() {
        return frozen;
    }

    /**
     * CLOSING, then IDLE. Requests still pending are answered with 4417.
     */
    @Override
    public void destroy() {
        // A second destroy, or one before any sync, returns at once. CLOSING also makes
        // onCameraInfoNotify ignore answers while the pending callbacks are flushed.
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE || syncStatus == BaseCamera.CameraSyncStatus.CLOSING) {
            return;
        }
        changeSyncStatus(BaseCamera.CameraSyncStatus.CLOSING, 0, "ok");
        // Unfrozen so that a later sync on this controller starts its checks normally.
        frozen = false;
        stopCheckRunner();
        // A null token removes every callback and message: the sync timeout, the capture-time
        // ticker and any queued file-list page request.
        handler.removeCallbacksAndMessages(null);
        // Copied and cleared before delivery, so the iteration is not disturbed. Any request that
        // a callback starts while being told 4417 is registered afresh.
        List<Object> callbacks = new ArrayList<>(pendingCallbacks.values());
        pendingCallbacks.clear();
        for (Object callback : callbacks) {
            deliver(callback, 4417, null);
        }
        changeSyncStatus(BaseCamera.CameraSyncStatus.IDLE, 0, "ok");
    }

    /**
     * Answers are matched to their request by id; nothing is taken while CLOSING.
     */
    @Override
    public void onCameraInfoNotify(int type, int error, Object obj) {
        if (syncStatus == BaseCamera.CameraSyncStatus.CLOSING) {
            return;
        }
        logger.sd("onCameraInfoNotify, type: " + type + ", error: " + error + ", obj: " + obj);
        // An id with no pending entry gives null, and deliver does nothing with null, so a late or
        // duplicate answer is dropped.
        if (obj instanceof AsyncReqResult) {
            deliver(pendingCallbacks.remove(((AsyncReqResult) obj).requestID), error, obj);
        } else if (obj instanceof CameraCaptureStatus) {
            // The camera pushes capture states without a request id, so they bypass
            // pendingCallbacks.
            onCaptureStatusNotify((CameraCaptureStatus) obj);
        }
    }

    @Override
    public void fetchCameraType(IFetchCameraTypeCallback callback) {
        // A single-key request; on failure options is null and the caller gets an empty type.
        handleGetOptionsResult(this, instaCamera.getOptionsSync(Arrays.asList("camera_type"), new RequestOptions()),
                (IGetOptionsCallback) (errorCode, options) -> callback.onFetchResult(errorCode, options != null ? options.getCameraType() : ""));
    }

    @Override
    public void fetchWifiInfo(IFetchCameraWifiInfoCallback callback) {
        // On failure the caller gets an empty ssid and channel 0.
        handleGetOptionsResult(this, instaCamera.getOptionsSync(Arrays.asList("wifi_ssid", "wifi_channel"), new RequestOptions()),
                (IGetOptionsCallback) (errorCode, options) -> callback.onFetchResult(errorCode,
                        options != null ? options.getWifiInfo().getSsid() : "", options != null ? options.getWifiInfo().getChannel() : 0));
    }

    @Override
    public String getSerial() {
        // Empty until the first options answer of a sync has set the serial.
        return cameraSn != null ? cameraSn : "";
    }

    /**
     * The camera's HTTP server, as the driver knows it: "http://host:" + port + path.
     */
    @Override
    public String getCameraHost() {
        // Ends at the colon; callers append getPort() and then the path.
        return "http://" + instaCamera.getHttpHost() + ":";
    }

    @Override
    public int getPort() {
        return instaCamera.getHttpPort();
    }

    @Override
    public String getFirmwareUploadPath() {
        return instaCamera.getFirmwareUploadPath();
    }

    @Override
    public int getVersionValidLength() {
        return 3;
    }

    @Override
    public boolean onlySupportBleConnect() {
        return false;
    }

    /**
     * The camera does not tell which captures the user started on it.
     */
    @Override
    public boolean isCaptureByUser() {
        return false;
    }

    @Override
    public boolean isReady() {
        return syncStatus == BaseCamera.CameraSyncStatus.READY;
    }

    @Override
    public void changeCameraSyncStatus(BaseCamera.CameraSyncStatus status) {
        changeSyncStatus(status, 0, "ok");
    }

    @Override
    public BaseCamera.CameraSyncStatus getCurCameraSyncStatus() {
        return syncStatus;
    }

    @Override
    public BaseCamera.CameraSyncStatus getLastCameraSyncStatus() {
        return lastSyncStatus;
    }

    @Override
    public void setSyncStatusChangeListener(ISyncStatusChangedListener listener) {
        syncStatusListener = listener;
    }

    @Override
    public void setBaseCamera(BaseCamera baseCamera) {
        this.baseCamera = baseCamera;
    }

    @Override
    public void setBaseCameraChangedCallback(IBaseCameraChangedCallback callback) {
        changedCallback = callback;
    }

    @Override
    public void setInstaCamera(InstaCamera instaCamera) {
        this.instaCamera = instaCamera;
    }

    @Override
    public void setConnectType(BaseCamera.ConnectType connectType) {
        this.connectType = connectType;
    }

    @Override
    public void setCheckActivationList(List<ICameraCheck> checkActivationList) {
        this.checkActivationList = checkActivationList;
    }

    @Override
    public void setNeedCheckAuthorization(INeedCheckAuthorization needCheckAuthorization) {
        this.needCheckAuthorization = needCheckAuthorization;
    }

    @Override
    public void setAuthorizationChecker(IAuthorizationChecker authorizationChecker) {
        this.authorizationChecker = authorizationChecker;
    }

    // ---------------------------------------------------------------- options, capture, storage and battery

    /** The sensor mode in which both lenses shoot, as SensorMode numbers it; in the others one lens does. */
    private static final int SENSOR_MODE_PANORAMA = 1;
    /** Photo options asked of the camera per request. */
    private static final int PHOTO_OPTIONS_BATCH_SIZE = 20;
    /** Files asked of the camera per request when the file list is collected. */
    private static final int FILE_LIST_PAGE_SIZE = 100;
    /**
     * The four keys that fetchBatteryState refreshes; getBatteryLevel and isCharging read two of
     * them from the cache.
     */
    private static final List<String> BATTERY_OPTIONS = Arrays.asList("battery_status-power_type",
            "battery_status-battery_level", "battery_status-battery_scale", "battery_status-battery_type");
    /**
     * Maps capture type to protocol code. onCaptureStatusNotify also searches it backwards to turn
     * a pushed code into a type.
     */
    private static final CaptureTypeCodeMap CAPTURE_TYPE_CODES = new CaptureTypeCodeMap();
    /**
     * Maps capture type to the function mode that is sent with a start or a single shot.
     */
    private static final CaptureTypeToModeMap CAPTURE_TYPE_MODES = new CaptureTypeToModeMap();

    /**
     * -1 until a sync or a set gives it a value; isCameraSingleSensorMode treats -1 as not
     * single-sensor.
     */
    int cameraSensorMode = -1;
    ICaptureStatusChangedListener captureStatusChangedListener;
    /**
     * IDLE whenever captureStatus is IDLE; otherwise the type decoded from the latest push.
     */
    BaseCamera.CaptureType captureType = BaseCamera.CaptureType.IDLE;
    BaseCamera.CaptureStatus captureStatus = BaseCamera.CaptureStatus.IDLE;
    BaseCamera.CaptureSubStatus captureSubStatus = BaseCamera.CaptureSubStatus.IDLE;
    /** The frames the running timelapse or interval capture has taken, as the camera counts them. */
    int captureCount;
    /**
     * Running time of the current capture. It is zeroed at WORKING and advanced by
     * captureTimeTicker through the static accessors below.
     */
    long captureTime;
    /**
     * When the ticker last ran. It is reset on every restart, so the next tick measures from that
     * moment.
     */
    long lastCaptureTickTime;
    /** How long a record pre-records (ms): the capture time stops there while it does. */
    long preRecordDuration;
    final CaptureTimeTicker captureTimeTicker = new CaptureTimeTicker(this);
    BaseCamera.PreviewStatus previewStatus = BaseCamera.PreviewStatus.IDLE;
    IPreviewStatusChangedListener previewStatusChangedListener;
    StreamResolution curFirstStreamResolution;
    VideoResolution previewResolution;
    /**
     * A lock-free queue handed out through getGimbalDataQueue.
     */
    final Queue<StreamGimbalData> gimbalDataQueue = new ConcurrentLinkedQueue<>();
    ICameraLiveStateListener liveStateListener;
    InfoUpdateListener infoUpdateListener;
    /**
     * Set true by restartRecord when a live push starts, and changed through setRecordingFlag.
     */
    boolean recording;
    /**
     * The single-sensor (secondary), photo (tertiary) and timelapse (quaternary) options as they
     * were when the open transaction began; null when none is open. What differs at the commit is
     * sent to the camera.
     */
    CameraCacheMaps transaction;
    /** The values that sets still waiting for the camera's answer put back if they fail, by key. */
    final CameraCacheMaps rollback = new CameraCacheMaps();

    /** The camera's cache, or an empty one that keeps nothing before the first sync. */
    private CameraCacheMaps cache() {
        // Returns a fresh empty map on each call while no cache is bound. Reads therefore give
        // defaults, and writes vanish until the first sync binds cameraCache.
        return cameraCache != null ? cameraCache : new CameraCacheMaps();
    }

    private Object option(String key) {
        return cache().options.get(key);
    }

    private long longOption(String key, long defaultValue) {
        Object value = option(key);
        // A missing key and a non-numeric value both give the default, e.g. an unsynced battery
        // level reads 0.
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    /**
     * Read-only: an uncached mode gets a throwaway default and the cache is left untouched.
     * Reading therefore never creates an entry that a commit would count as changed.
     */
    private PhotoOptions photoOptionsOf(int funcMode) {
        Object options = cache().photoOptions.get(funcMode);
        return options != null ? (PhotoOptions) options : new PhotoOptions();
    }

    private PhotoOptions photoOptionsToChange(int funcMode) {
        // Creates and caches an empty entry when none exists. A key added inside a transaction
        // counts as changed at commit, and is removed again if its set fails.
        return (PhotoOptions) cache().photoOptions.computeIfAbsent(funcMode, key -> new PhotoOptions());
    }

    private MultiPhotoOptions singleSensorOptionsOf(int sensorId) {
        // Unlike photoOptionsOf, this caches an empty entry even when the caller only reads.
        return (MultiPhotoOptions) cache().singleSensorOptions.computeIfAbsent(sensorId, key -> new MultiPhotoOptions());
    }

    /**
     * Asks the camera for the options, a batch at a time, into the cache of its serial.
     */
    private void syncOptions(List<String> optionNames, RequestOptions requestOptions, IGetOptionsCallback callback) {
        // The half-open range of the batch in flight, kept in an array so SyncOptionsCallback can
        // move it on. E.g. 150 names send 0 to 63 first, and 40 names fit in one batch of 0 to 39.
        int[] indexRange = {0, Math.min(OPTIONS_BATCH_SIZE, optionNames.size())};
        // The driver call runs first, and its request id keys the batch callback in
        // pendingCallbacks.
        handleGetOptionsResult(this, instaCamera.getOptionsSync(optionNames.subList(indexRange[0], indexRange[1]), requestOptions),
                new SyncOptionsCallback(this, indexRange, optionNames, OPTIONS_BATCH_SIZE, requestOptions, callback));
    }

    @Override
    public void fetchOptions(List<String> requestOptions, IFetchOptionsListener callback) {
        // A null callback is allowed; the fetched options are then only cached.
        syncOptions(requestOptions, new RequestOptions(), (errorCode, options) -> {
            if (callback != null) {
                callback.onFetchOptionsResult(errorCode);
            }
        });
    }

    /**
     * Four steps run side by side: the options, the photo options of each function mode, the
     * timelapse options of each timelapse mode, and the sensor mode with, in single-sensor mode,
     * the options of each single-sensor mode. Success is reported once all four are done; only the
     * first error is reported.
     */
    @Override
    public void fetchAllOptions(IFetchOptionsListener listener) {
        // One-element arrays act as shared flags. Each callback gets its own done flag plus the
        // other three and errorReported, so whichever step finishes last can report.
        boolean[] optionsDone = {false};
        boolean[] photoOptionsDone = {false};
        boolean[] timelapseOptionsDone = {false};
        boolean[] sensorModeDone = {false};
        boolean[] errorReported = {false};
        // Built from the camera type and connect type. It names the options, function modes and
        // timelapse modes to fetch, and says whether the sensor mode is synced.
        CameraSupportConfig config = singleSensorConfig(this);
        syncOptions(config.getSupportOptionsList(), new RequestOptions(),
                new FetchOptionsCallback(optionsDone, photoOptionsDone, timelapseOptionsDone, sensorModeDone, listener, errorReported));
        int[] funcModes = config.getSupportFunctionModes();
        List<String> photoOptionNames = config.getSupportPhotoOptionsList();
        PhotoOptionsFetchCallback photoCallback = new PhotoOptionsFetchCallback(this, new int[]{0}, funcModes, photoOptionNames,
                photoOptionsDone, optionsDone, timelapseOptionsDone, sensorModeDone, listener, errorReported);
        // With no function mode, the callback is called at once with success, so its done flag is
        // set without a request.
        if (funcModes.length > 0) {
            syncPhotoOptions(funcModes[0], photoOptionNames, photoCallback);
        } else {
            photoCallback.onGetPhotoOptionsResult(0, null);
        }
        // The modes are chosen with the cached firmware version, which is empty before any sync.
        int[] timelapseModes = config.getSupportTimelapseModes(getFWVersion());
        TimelapseOptionsFetchCallback timelapseCallback = new TimelapseOptionsFetchCallback(this, new int[]{0}, timelapseModes,
                timelapseOptionsDone, optionsDone, photoOptionsDone, sensorModeDone, listener, errorReported);
        if (timelapseModes.length > 0) {
            syncTimelapseOptions(timelapseModes[0], timelapseCallback);
        } else {
            timelapseCallback.onGetTimelapseOptionsResult(0, null);
        }
        FetchOptionsSensorModeCallback sensorModeCallback = new FetchOptionsSensorModeCallback(this, sensorModeDone,
                optionsDone, photoOptionsDone, timelapseOptionsDone, listener, errorReported);
        if (config.supportSyncCameraSensorMode()) {
            syncCameraSensorMode(sensorModeCallback);
        } else {
            // Without sensor-mode sync, the cached mode (-1 if never known) is reported as a
            // success.
            sensorModeCallback.onGetCameraSensorModeResult(0, cameraSensorMode);
        }
    }

    @Override
    public void syncPhotoOptions(int funcMode, List<String> requestOptions, IGetPhotoOptionsCallback callback) {
        // The first batch holds at most 20 names; e.g. 45 names send 0 to 19, and
        // PhotoOptionsBatchCallback goes on from the range it is given.
        int[] range = {0, Math.min(PHOTO_OPTIONS_BATCH_SIZE, requestOptions.size())};
        // One RequestOptions object travels through every batch of this call.
        RequestOptions options = new RequestOptions();
        handleGetOptionsResult(this, instaCamera.getPhotoOptionsAsync(funcMode, requestOptions.subList(range[0], range[1]), options),
                new PhotoOptionsBatchCallback(this, funcMode, range, requestOptions, PHOTO_OPTIONS_BATCH_SIZE, options, callback));
    }

    @Override
    public void syncTimelapseOptions(int timelapseMode, IGetTimelapseOptionsCallback callback) {
        handleGetOptionsResult(this, instaCamera.getTimelapseOptions(timelapseMode), (IGetTimelapseOptionsCallback) (errorCode, info) -> {
            if (errorCode == 0) {
                // Only a success is cached. The callback hears failures too, with whatever info
                // came back.
                cache().timelapseOptions.put(timelapseMode, info);
            }
            if (callback != null) {
                callback.onGetTimelapseOptionsResult(errorCode, info);
            }
        });
    }

    @Override
    public void syncSingleSensorOptions(int sensorId, int cameraSensorMode, List<String> requestOptions, IGetCameraSingleSensorOptionsCallback callback) {
        // The merge callback gets the sensor id and the requested names along with the caller's
        // callback.
        handleGetOptionsResult(this, instaCamera.getMultiPhotoOptions(sensorId, cameraSensorMode, requestOptions),
                new SingleSensorMergeCallback(this, sensorId, requestOptions, callback));
    }

    @Override
    public void syncCameraSensorMode(IGetCameraSensorModeCallback callback) {
        handleGetOptionsResult(this, instaCamera.getMultiVideoMode(), new SensorModeGetCallback(this, callback));
    }

    @Override
    public boolean supportSwitchCameraSensorMode() {
        return singleSensorConfig(this).supportSyncCameraSensorMode();
    }

    /**
     * The new mode is cached at once; if the camera refuses it, the mode before goes back.
     */
    @Override
    public void setCameraSensorMode(int cameraSensorMode, ISetCameraSensorModeCallback callback) {
        // Built before the mode changes, so it holds the previous mode to put back if the camera
        // refuses.
        SensorModeSetCallback result = new SensorModeSetCallback(this, this.cameraSensorMode, callback);
        // Applied before the request, so getCameraSensorMode already answers the new mode while
        // the camera is being asked.
        applySensorMode(this, cameraSensorMode);
        handleGetOptionsResult(this, instaCamera.setMultiVideoMode(cameraSensorMode), result);
    }

    @Override
    public int getCameraSensorMode() {
        return cameraSensorMode;
    }

    @Override
    public boolean isCameraSingleSensorMode() {
        // E.g. -1 (unknown) and 1 are not single-sensor; any other mode is.
        return cameraSensorMode != -1 && cameraSensorMode != SENSOR_MODE_PANORAMA;
    }

    // A single-sensor option is cached at once and sent; its callback puts the value before back
    // if the camera refuses it.

    private void setSingleSensorOptions(int sensorId, Consumer<MultiPhotoOptions> change, ISetCameraSingleSensorOptionsCallback result) {
        // The request carries only the changed field. The same change is also applied to the
        // cached options, so getters see it at once, outside any transaction.
        MultiPhotoOptions request = new MultiPhotoOptions();
        change.accept(request);
        change.accept(singleSensorOptionsOf(sensorId));
        handleGetOptionsResult(this, instaCamera.setMultiPhotoOptions(sensorId, request), result);
    }

    @Override
    public void setCameraSingleSensorResolution(int sensorId, int resolution, int ignore, ISetCameraSingleSensorOptionsCallback callback) {
        // Arguments are evaluated before setSingleSensorOptions runs, so the callback captures the
        // resolution from before the change.
        setSingleSensorOptions(sensorId, options -> options.setResolution(resolution),
                new SingleSensorResolutionCallback(this, sensorId, singleSensorOptionsOf(sensorId).getResolution(), callback));
    }

    @Override
    public void setCameraSingleSensorVisionType(int sensorId, int visionType, int ignore) {
        // There is no caller callback here; the answer only decides whether the old vision type is
        // restored.
        setSingleSensorOptions(sensorId, options -> options.setVisionType(visionType),
                new SingleSensorVisionTypeCallback(this, sensorId, singleSensorOptionsOf(sensorId).getVisionType()));
    }

    @Override
    public void setCameraSingleSensorDimensionType(int sensorId, int dimensionType, int streamDimensionWidth, ISetCameraSingleSensorOptionsCallback callback) {
        setSingleSensorOptions(sensorId, options -> options.setDimensionType(dimensionType),
                new SingleSensorDimensionTypeCallback(this, sensorId, singleSensorOptionsOf(sensorId).getDimensionType(), callback));
    }

    @Override
    public void setCameraSingleSensorFlowstate(int sensorId, int type, boolean enable, ISetCameraSingleSensorOptionsCallback callback) {
        setSingleSensorOptions(sensorId, options -> options.enableFlowState(enable),
                new FlowStateSetCallback(this, sensorId, singleSensorOptionsOf(sensorId).getFlowState(), callback));
    }

    @Override
    public int getCameraSingleSensorResolutionId(int sensorId) {
        // Reading an unknown sensor id caches an empty entry and returns its default.
        return singleSensorOptionsOf(sensorId).getResolution();
    }

    @Override
    public int getCameraSingleSensorVisionType(int sensorId) {
        return singleSensorOptionsOf(sensorId).getVisionType();
    }

    @Override
    public int getCameraSingleSensorDimensionType(int sensorId) {
        return singleSensorOptionsOf(sensorId).getDimensionType();
    }

    @Override
    public boolean getCameraSingleSensorFlowstateEnable(int sensorId) {
        return singleSensorOptionsOf(sensorId).getFlowState();
    }

    // Photo, single-sensor and timelapse options change in the cache and go to the camera at the
    // commit; a change made with no transaction open is committed at once.

    private static <T> HashMap<Object, Object> copyOf(HashMap<?, ?> map, UnaryOperator<T> copy) {
        // Keys are shared and values are copied through copy, so later edits to the cache's
        // objects leave the snapshot unchanged.
        HashMap<Object, Object> result = new HashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            @SuppressWarnings("unchecked")
            T value = (T) entry.getValue();
            result.put(entry.getKey(), copy.apply(value));
        }
        return result;
    }

    private static PhotoOptions copyOf(PhotoOptions options) {
        // The values map is copied, not shared, so setters on the cached object do not reach the
        // snapshot.
        return new PhotoOptions(new HashMap<>(options.values));
    }

    private static MultiPhotoOptions copyOf(MultiPhotoOptions options) {
        return new MultiPhotoOptions(new HashMap<>(options.values));
    }

    private static TimelapseOptionsInfo copyOf(TimelapseOptionsInfo info) {
        return new TimelapseOptionsInfo(info.mode, info.lapseTimeMs, info.durationS);
    }

    @Override
    public void beginOptionsTransaction() {
        // Only the single-sensor, photo and timelapse maps are snapshotted. Plain options go out
        // through setOption at once and never join a transaction.
        CameraCacheMaps cache = cache();
        // An open transaction is replaced: a second begin moves the baseline to now, and changes
        // made before it are no longer sent.
        transaction = new CameraCacheMaps();
        transaction.singleSensorOptions.putAll(copyOf(cache.singleSensorOptions, (MultiPhotoOptions options) -> copyOf(options)));
        transaction.photoOptions.putAll(copyOf(cache.photoOptions, (PhotoOptions options) -> copyOf(options)));
        transaction.timelapseOptions.putAll(copyOf(cache.timelapseOptions, (TimelapseOptionsInfo info) -> copyOf(info)));
    }

    /**
     * True tells the caller that it opened the transaction and must commit it; false leaves the
     * commit to whoever opened it.
     */
    private boolean beginOptionsTransactionIfNone() {
        if (transaction != null) {
            return false;
        }
        beginOptionsTransaction();
        return true;
    }

    /** The keys whose values differ from those the transaction began with. */
    private static List<Object> changedKeys(HashMap<?, ?> before, HashMap<?, ?> now, BiPredicate<Object, Object> same) {
        List<Object> keys = new ArrayList<>();
        for (Map.Entry<?, ?> entry : now.entrySet()) {
            // Only keys present now are walked. A key that is new since the begin counts as
            // changed; a key that has disappeared does not.
            if (!before.containsKey(entry.getKey()) || !same.test(before.get(entry.getKey()), entry.getValue())) {
                keys.add(entry.getKey());
            }
        }
        return keys;
    }

    /**
     * Sends each changed photo, single-sensor and timelapse entry. The callback hears the first
     * failure, or 0 once every set succeeded (at once when nothing changed).
     */
    @Override
    public void commitOptionsTransaction(INormalResultCallback callback) {
        CameraCacheMaps before = transaction;
        // Cleared before anything is sent, so setters called from the answers start a new
        // transaction instead of joining this one.
        transaction = null;
        if (before == null) {
            if (callback != null) {
                // -9999 is reported when commit is called with no open transaction.
                callback.onResult(-9999);
            }
            return;
        }
        CameraCacheMaps cache = cache();
        List<Object> photoModes = changedKeys(before.photoOptions, cache.photoOptions,
                (a, b) -> ((PhotoOptions) a).values.equals(((PhotoOptions) b).values));
        List<Object> sensorIds = changedKeys(before.singleSensorOptions, cache.singleSensorOptions,
                (a, b) -> ((MultiPhotoOptions) a).values.equals(((MultiPhotoOptions) b).values));
        // Timelapse entries compare interval and duration only; the mode field is not compared.
        List<Object> timelapseModes = changedKeys(before.timelapseOptions, cache.timelapseOptions, (a, b) -> {
            TimelapseOptionsInfo x = (TimelapseOptionsInfo) a;
            TimelapseOptionsInfo y = (TimelapseOptionsInfo) b;
            return x.lapseTimeMs == y.lapseTimeMs && x.durationS == y.durationS;
        });
        // The number of answers to await; e.g. two changed photo modes and one timelapse mode give
        // 3.
        int total = photoModes.size() + sensorIds.size() + timelapseModes.size();
        if (total == 0) {
            if (callback != null) {
                callback.onResult(0);
            }
            return;
        }
        // Counters shared by every callback of this commit; see onOptionsSetResult.
        int[] answered = {0};
        boolean[] failed = {false};
        boolean[] reported = {false};
        for (Object funcMode : photoModes) {
            // Remembers the value from before, or null for a mode added in the transaction, until
            // that mode's answer removes it.
            rollback.photoOptions.put(funcMode, before.photoOptions.get(funcMode));
            // Sends the whole cached options of that mode, not just the changed fields.
            handleGetOptionsResult(this, instaCamera.setPhotoOptionsAsync((Integer) funcMode, (PhotoOptions) cache.photoOptions.get(funcMode)),
                    new PhotoOptionsCallback(this, (Integer) funcMode, answered, total, failed, reported, callback));
        }
        for (Object sensorId : sensorIds) {
            rollback.singleSensorOptions.put(sensorId, before.singleSensorOptions.get(sensorId));
            handleGetOptionsResult(this, instaCamera.setMultiPhotoOptions((Integer) sensorId, (MultiPhotoOptions) cache.singleSensorOptions.get(sensorId)),
                    new app.camera.callbacks.SingleSensorOptionsCallback(this, (Integer) sensorId, cameraSensorMode, answered, total, failed, reported, callback));
        }
        for (Object timelapseMode : timelapseModes) {
            rollback.timelapseOptions.put(timelapseMode, before.timelapseOptions.get(timelapseMode));
            handleGetOptionsResult(this, instaCamera.setTimelapseOptions((TimelapseOptionsInfo) cache.timelapseOptions.get(timelapseMode)),
                    new TimelapseOptionsCallback(this, (Integer) timelapseMode, answered, total, failed, reported, callback));
        }
    }

    /** A set that failed puts the value before it back into the cache, or takes out one it added. */
    private static void restore(HashMap<Object, Object> map, Integer key, Object before, int result) {
        // Success leaves the new value in the cache. Failure puts back the old value, or removes a
        // key that had none before.
        if (result != 0) {
            if (before != null) {
                map.put(key, before);
            } else {
                map.remove(key);
            }
        }
    }

    /**
     * One set of a commit answered: answered counts the answers of the commit's total; failed is
     * set by a failure; reported once the callback has heard the first failure or, when all
     * answered, the success.
     */
    private static void onOptionsSetResult(int[] answered, int total, boolean[] failed, boolean[] reported,
                                           INormalResultCallback callback, int result) {
        // Worked example with total 3: ok, fail, ok reports the failure on the second answer and
        // nothing on the third, since failed is set. Three oks report 0 on the third answer.
        answered[0]++;
        if (result != 0) {
            failed[0] = true;
        }
        if (!reported[0] && (result != 0 || (answered[0] == total && !failed[0]))) {
            reported[0] = true;
            if (callback != null) {
                callback.onResult(result);
            }
        }
    }

    /** The answer to a photo-options set of a commit. */
    public static void onPhotoOptionsSetResult(BaseCameraController controller, Integer funcMode, int[] answered,
                                               int total, boolean[] failed, boolean[] reported,
                                               INormalResultCallback callback, int result) {
        // The rollback entry is removed on every answer, so it never outlives its set.
        restore(controller.cache().photoOptions, funcMode, controller.rollback.photoOptions.remove(funcMode), result);
        onOptionsSetResult(answered, total, failed, reported, callback, result);
    }

    /** The answer to a timelapse-options set of a commit. */
    public static void onTimelapseOptionsSetResult(BaseCameraController controller, Integer timelapseMode,
                                                   int[] answered, int total, boolean[] failed, boolean[] reported,
                                                   INormalResultCallback callback, int result) {
        restore(controller.cache().timelapseOptions, timelapseMode, controller.rollback.timelapseOptions.remove(timelapseMode), result);
        onOptionsSetResult(answered, total, failed, reported, callback, result);
    }

    /** The answer to a single-sensor-options set of a commit, sent in that sensor mode. */
    public static void onSingleSensorOptionsSetResult(BaseCameraController controller, Integer sensorId, int sensorMode,
                                                      int[] answered, int total, boolean[] failed, boolean[] reported,
                                                      INormalResultCallback callback, int result) {
        logger.sd("set single sensor options, sensorId: " + sensorId + ", sensorMode: " + sensorMode + ", result: " + result);
        restore(controller.cache().singleSensorOptions, sensorId, controller.rollback.singleSensorOptions.remove(sensorId), result);
        onOptionsSetResult(answered, total, failed, reported, callback, result);
    }

    @Override
    public void setExposureEV(int sensorId, int exposureValue) {
        // Outside a transaction this opens one, changes a single field and commits it at once with
        // no callback. Inside one it only edits the cache.
        boolean commit = beginOptionsTransactionIfNone();
        photoOptionsToChange(sensorId).setExposureBias(exposureValue);
        if (commit) {
            commitOptionsTransaction(null);
        }
    }

    /**
     * In an open transaction, the commit's callback hears the result.
     */
    @Override
    public void setVideoResolutionId(int sensorId, int videoResolutionId, ISetPhotoOptionsCallback callback) {
        boolean commit = beginOptionsTransactionIfNone();
        photoOptionsToChange(sensorId).setVideoResolution(videoResolutionId);
        if (commit) {
            // The set-photo callback is adapted to the commit's result callback, so it hears the
            // first failure or 0.
            commitOptionsTransaction(callback == null ? null : callback::onSetPhotoOptionsResult);
        }
    }

    @Override
    public void setTimelapseParams(int timelapseMode, TimelapseParams timelapseParams) {
        boolean commit = beginOptionsTransactionIfNone();
        // The whole entry is replaced, so the commit sends the interval and duration for that mode
        // in one set.
        cache().timelapseOptions.put(timelapseMode, new TimelapseOptionsInfo(timelapseMode, timelapseParams.mIntervalMs, timelapseParams.mDurationS));
        if (commit) {
            commitOptionsTransaction(null);
        }
    }

    @Override
    public TimelapseParams getTimelapseParams(int timelapseMode) {
        // An uncached mode returns a fresh TimelapseParams with its defaults.
        TimelapseParams params = new TimelapseParams();
        Object info = cache().timelapseOptions.get(timelapseMode);
        if (info != null) {
            params.mIntervalMs = ((TimelapseOptionsInfo) info).lapseTimeMs;
            params.mDurationS = ((TimelapseOptionsInfo) info).durationS;
        }
        return params;
    }

    // The options getters read the cache by the protocol keys; the photo-option getters take the
    // function mode (the capture mode's value) as the sensor id.

    @Override
    public String getFWVersion() {
        // Empty before the first sync; fetchAllOptions picks its timelapse modes by this string.
        Object version = option("firmwarerevision");
        return version != null ? version.toString() : "";
    }

    @Override
    public long getActiveTime() {
        return longOption("activate_time", -1);
    }

    @Override
    public int getSubPhotoMode() {
        return (int) longOption("photo_sub_mode", -1);
    }

    @Override
    public void setSubPhotoMode(int subPhotoMode, ISetOptionsCallback callback) {
        setOption("photo_sub_mode", subPhotoMode, callback);
    }

    @Override
    public int getSubVideoMode() {
        return (int) longOption("video_sub_mode", -1);
    }

    @Override
    public void setSubVideoMode(int subVideoMode, ISetOptionsCallback callback) {
        setOption("video_sub_mode", subVideoMode, callback);
    }

    /** Sends one option to the camera; the cache takes it once the camera accepted it. */
    private void setOption(String key, Object value, ISetOptionsCallback callback) {
        // Map.of gives an immutable one-entry map and rejects a null value; Options receives a
        // HashMap copy of it.
        handleGetOptionsResult(this, instaCamera.setOptions(new Options(new HashMap<>(Map.of(key, value)))),
                (INormalResultOperationCallback) code -> {
                    // The cache takes the value only after code 0, unlike the transaction setters,
                    // which change the cache first.
                    if (code == 0) {
                        cache().options.put(key, value);
                    }
                    if (callback != null) {
                        callback.onSetOptionsResult(code);
                    }
                });
    }

    @Override
    public int getBatteryLevel() {
        return (int) longOption("battery_status-battery_level", 0);
    }

    /** The power type is 0 on battery; any other source charges it. */
    @Override
    public boolean isCharging() {
        return longOption("battery_status-power_type", 0) != 0;
    }

    @Override
    public int getStorageCardState() {
        return (int) longOption("storage_state-card_state", -1);
    }

    @Override
    public long getStorageFreeSpace() {
        return longOption("storage_state-free_space", -1);
    }

    @Override
    public long getStorageTotalSpace() {
        return longOption("storage_state-total_space", -1);
    }

    @Override
    public String getMediaOffset() {
        // Null when the key is not cached.
        return (String) option("media_offset");
    }

    @Override
    public int getSensorType() {
        return (int) longOption("sensor_type", -1);
    }

    @Override
    public boolean isSelfie() {
        // Boolean.TRUE.equals gives false for a missing key or a non-boolean value.
        return Boolean.TRUE.equals(option("is_selfie"));
    }

    @Override
    public boolean getInternalSplicingEnable() {
        return Boolean.TRUE.equals(option("enableInternalSplicing"));
    }

    @Override
    public int getMainVideoEncodeType() {
        return (int) longOption("main_video_encode_type", -1);
    }

    @Override
    public VideoResolution getVideoResolution() {
        // The constructor order is fps, width, height; each is 0 when uncached.
        return new VideoResolution((int) longOption("video_resolution-fps", 0), (int) longOption("video_resolution-width", 0),
                (int) longOption("video_resolution-height", 0));
    }

    @Override
    public WindowCropInfo getWindowCropInfo() {
        // Every field stays 0 until the crop keys have been synced.
        WindowCropInfo info = new WindowCropInfo();
        info.srcWidth = (int) longOption("window_crop_src_width", 0);
        info.srcHeight = (int) longOption("window_crop_src_height", 0);
        info.dstWidth = (int) longOption("window_crop_dst_width", 0);
        info.dstHeight = (int) longOption("window_crop_dst_height", 0);
        info.offsetX = (int) longOption("window_crop_offset_x", 0);
        info.offsetY = (int) longOption("window_crop_offset_y", 0);
        return info;
    }

    @Override
    public int getVideoResolutionId(int sensorId) {
        return photoOptionsOf(sensorId).getVideoResolution();
    }

    @Override
    public int getPhotoResolutionId(int sensorId) {
        return photoOptionsOf(sensorId).getPhotoResolution();
    }

    @Override
    public int getAEBCaptureNum(int sensorId) {
        return photoOptionsOf(sensorId).getAEBCaptureNum();
    }

    @Override
    public int getBurstCaptureNum(int sensorId) {
        return photoOptionsOf(sensorId).getBurstCaptureNum();
    }

    @Override
    public int getBurstCaptureTime(int sensorId) {
        return photoOptionsOf(sensorId).getBurstCaptureTime();
    }

    @Override
    public boolean getFlowstateEnable(int sensorId) {
        return photoOptionsOf(sensorId).getFlowStateEnable();
    }

    @Override
    public int getExposureEV(int sensorId) {
        return photoOptionsOf(sensorId).getExposureBias();
    }

    @Override
    public int getISOTopLimit(int sensorId) {
        return photoOptionsOf(sensorId).getVideoISOTopLimit();
    }

    // The callers pass whether the mode is a video one: a video mode reads the video exposure,
    // the others the still one.

    @Override
    public int getExposureMode(int sensorId, boolean video) {
        PhotoOptions options = photoOptionsOf(sensorId);
        return video ? options.getVideoExposureOptionProgram() : options.getStillExposureOptionProgram();
    }

    @Override
    public int getISO(int sensorId, boolean video) {
        PhotoOptions options = photoOptionsOf(sensorId);
        return video ? options.getVideoExposureOptionISO() : options.getStillExposureOptionISO();
    }

    @Override
    public double getShutter(int sensorId, boolean video) {
        PhotoOptions options = photoOptionsOf(sensorId);
        return video ? options.getVideoExposureOptionShutter() : options.getStillExposureOptionShutter();
    }

    @Override
    public int getWhiteBalanceId(int sensorId) {
        return photoOptionsOf(sensorId).getWhiteBalance();
    }

    @Override
    public int getWhiteBalanceValue(int sensorId) {
        return photoOptionsOf(sensorId).getWhiteBalanceValue();
    }

    @Override
    public int getSportModeLevel(int sensorId) {
        return photoOptionsOf(sensorId).getPreviewSportLevel();
    }

    @Override
    public int getGammaMode(int sensorId) {
        return photoOptionsOf(sensorId).getGammaMode();
    }

    @Override
    public int getRawType(int sensorId) {
        return photoOptionsOf(sensorId).getRawCaptureType();
    }

    @Override
    public int getPhotoHdrType(int sensorId) {
        return photoOptionsOf(sensorId).getPhotoHdrType();
    }

    @Override
    public boolean getHdrStatus(int sensorId) {
        return photoOptionsOf(sensorId).getHdrSwitchStatus();
    }

    @Override
    public boolean getDarkEisEnable(int sensorId) {
        return photoOptionsOf(sensorId).getDarkEisEnable();
    }

    @Override
    public boolean getILogSwitchStatus(int sensorId) {
        return photoOptionsOf(sensorId).getILogSwitchStatus();
    }

    @Override
    public int getPanoExposureMode(int sensorId) {
        return photoOptionsOf(sensorId).getPanoExposureMode();
    }

    @Override
    public boolean getPureVideoEnhanceSwitch(int sensorId) {
        // Any non-zero enhance type counts as on.
        return photoOptionsOf(sensorId).getPureVideoEnhanceType() != 0;
    }

    @Override
    public int getMaxRecordTime(int sensorId) {
        return photoOptionsOf(sensorId).getMaxRecTime();
    }

    @Override
    public int getRecordDurationS(int sensorId) {
        return photoOptionsOf(sensorId).getRecordDuration();
    }

    @Override
    public RenderVlpRes getRenderVlpRes(int sensorId) {
        return photoOptionsOf(sensorId).getRenderVlpRes();
    }

    @Override
    public int getRenderVlpZoom(int sensorId) {
        return photoOptionsOf(sensorId).getRenderVlpZoom();
    }

    @Override
    public int getRenderVlpSelectFov(int sensorId) {
        return photoOptionsOf(sensorId).getRenderVlpSelectFov();
    }

    @Override
    public void fetchBatteryState() {
        // Only a successful fetch tells the changed callback.
        fetchOptions(BATTERY_OPTIONS, errorCode -> {
            if (errorCode == 0 && changedCallback != null) {
                changedCallback.onCameraBatteryUpdate(baseCamera);
            }
        });
    }

    // ---- capture: the camera takes the capture type's protocol code and its function mode, and
    // pushes the capture's state as it runs.

    @Override
    public void setCaptureStatusChangeListener(ICaptureStatusChangedListener listener) {
        captureStatusChangedListener = listener;
    }

    private void startCapture(BaseCamera.CaptureType type) {
        // A start sends the type's protocol code with its function mode; stopCapture sends the
        // code and the caller's params.
        instaCamera.startCapture(CAPTURE_TYPE_CODES.get(type), CAPTURE_TYPE_MODES.get(type));
    }

    private void stopCapture(BaseCamera.CaptureType type, byte[] params) {
        instaCamera.stopCapture(CAPTURE_TYPE_CODES.get(type), params);
    }

    @Override
    public void startNormalCapture(int type, byte[] params, int captureFlag) {
        BaseCamera.CaptureType captureType = BaseCamera.CaptureType.NORMAL_CAPTURE;
        // A single shot always goes out with NORMAL_CAPTURE's code and mode and the given params.
        instaCamera.capture(CAPTURE_TYPE_CODES.get(captureType), CAPTURE_TYPE_MODES.get(captureType), params);
    }

    @Override
    public void startNormalRecord() {
        startCapture(BaseCamera.CaptureType.NORMAL_RECORD);
    }

    @Override
    public void stopNormalRecord(byte[] params) {
        stopCapture(BaseCamera.CaptureType.NORMAL_RECORD, params);
    }

    @Override
    public void startTimelapse() {
        startCapture(BaseCamera.CaptureType.TIMELAPSE);
    }

    @Override
    public void stopTimelapse(byte[] params) {
        stopCapture(BaseCamera.CaptureType.TIMELAPSE, params);
    }

    /** The pre-record length counts from the next record. */
    @Override
    public void setPreRecord(CtrlPreRecord ctrlPreRecord) {
        // Seconds become milliseconds: duration 5 gives 5000, and a disabled pre-record gives 0.
        preRecordDuration = ctrlPreRecord.enable ? ctrlPreRecord.duration * 1000L : 0;
        instaCamera.setPreRecord(ctrlPreRecord);
    }

    @Override
    public boolean isCameraPreRecording() {
        return captureSubStatus == BaseCamera.CaptureSubStatus.RUNNING_STARTED_WITH_PRE_RECORD;
    }

    @Override
    public BaseCamera.CaptureType getCaptureType() {
        return captureType;
    }

    @Override
    public BaseCamera.CaptureStatus getCaptureStatus() {
        return captureStatus;
    }

    @Override
    public BaseCamera.CaptureSubStatus getCaptureSubStatus() {
        return captureSubStatus;
    }

    @Override
    public long getCaptureTime() {
        return captureTime;
    }

    @Override
    public boolean isCameraWorking() {
        return captureStatus != BaseCamera.CaptureStatus.IDLE;
    }

    @Override
    public boolean isNormalRecording() {
        return captureType == BaseCamera.CaptureType.NORMAL_RECORD;
    }

    @Override
    public boolean isTimelapseRecording() {
        return captureType == BaseCamera.CaptureType.TIMELAPSE;
    }

    /** Stops the capture-time tick. */
    @Override
    public void resetRecord() {
        // captureTime keeps its last value; only the ticker stops.
        handler.removeCallbacks(captureTimeTicker);
    }

    private void restartCaptureTimeTick() {
        // Removed first so that at most one ticker is queued. lastCaptureTickTime becomes the base
        // for the first tick, 50 ms later.
        handler.removeCallbacks(captureTimeTicker);
        lastCaptureTickTime = System.currentTimeMillis();
        handler.postDelayed(captureTimeTicker, 50L);
    }

    /**
     * The capture type comes back from its protocol code. The capture time counts from WORKING,
     * goes on when a pre-record turns into the record, and stops with the capture; the listener
     * hears each new frame count.
     */
    private void onCaptureStatusNotify(CameraCaptureStatus notify) {
        BaseCamera.CaptureType type = BaseCamera.CaptureType.IDLE;
        // Reverse lookup of the pushed code. With no match the type stays IDLE; if two types
        // shared a code, the last one found would win.
        for (Map.Entry<BaseCamera.CaptureType, Integer> entry : CAPTURE_TYPE_CODES.entrySet()) {
            if (entry.getValue() == notify.captureType) {
                type = entry.getKey();
            }
        }
        // state and subState index the enums by declaration order.
        BaseCamera.CaptureStatus status = BaseCamera.CaptureStatus.values()[notify.state];
        BaseCamera.CaptureSubStatus subStatus = BaseCamera.CaptureSubStatus.values()[notify.subState];
        captureType = status == BaseCamera.CaptureStatus.IDLE ? BaseCamera.CaptureType.IDLE : type;
        if (subStatus != captureSubStatus) {
            captureSubStatus = subStatus;
            // A sub-status change during a capture that stays WORKING, e.g. a pre-record turning
            // into the record, restarts the tick without zeroing captureTime.
            if (status == BaseCamera.CaptureStatus.WORKING && captureStatus == BaseCamera.CaptureStatus.WORKING) {
                restartCaptureTimeTick();
            }
            // Sub-status and frame count are reported before the status itself, even when the
            // status is unchanged.
            if (captureStatusChangedListener != null) {
                captureStatusChangedListener.onCaptureSubStatusChanged(subStatus, 0);
            }
        }
        if (notify.captureCount != captureCount) {
            captureCount = notify.captureCount;
            if (captureStatusChangedListener != null) {
                captureStatusChangedListener.onCaptureCountChanged(captureCount);
            }
        }
        // Everything below runs only when the status actually changes.
        if (status == captureStatus) {
            return;
        }
        captureStatus = status;
        if (status == BaseCamera.CaptureStatus.WORKING) {
            // A new WORKING starts the time from 0; any other status stops the ticker.
            captureTime = 0;
            restartCaptureTimeTick();
        } else {
            resetRecord();
        }
        if (captureStatusChangedListener != null) {
            // The listener gets the decoded type even when the status is IDLE, although
            // captureType has already become IDLE. The file uris and error code come from the
            // push.
            captureStatusChangedListener.onCaptureStatusChanged(type, status, notify.fileUris, notify.errorCode, captureTime);
        }
        if (changedCallback != null) {
            changedCallback.onCameraCaptureStatusChanged(baseCamera, captureType);
        }
    }

    // ---- preview and live

    @Override
    public void setPreviewStatusChangedListener(IPreviewStatusChangedListener listener) {
        previewStatusChangedListener = listener;
    }

    private void changePreviewStatus(BaseCamera.PreviewStatus status) {
        previewStatus = status;
        if (previewStatusChangedListener != null) {
            previewStatusChangedListener.onPreviewStatusChanged(status, 0);
        }
    }

    @Override
    public void openPreviewStream(StreamResolution firstStreamResolution, StreamResolution secondStreamResolution, int previewNum,
                                  RenderMode renderMode, boolean enableH264HardDecode, int softCodecExtraPreCacheNum,
                                  boolean enableAutoCrop, String iframeCachePath, boolean hideBottomBar) {
        // Stored before the stream opens, so it holds the requested resolution even if opening
        // fails.
        curFirstStreamResolution = firstStreamResolution;
        changePreviewStatus(BaseCamera.PreviewStatus.OPENING);
        // The first stream's width, height and fps go to the driver, with a PreviewListenerAdapter
        // for the stream's events. The answer sets OPENED on 0 and IDLE otherwise.
        handleGetOptionsResult(this, instaCamera.openPreviewStream(firstStreamResolution.getWidth(), firstStreamResolution.getHeight(),
                        firstStreamResolution.getFps(), new PreviewListenerAdapter(this)),
                (INormalResultOperationCallback) errorCode -> changePreviewStatus(errorCode == 0 ? BaseCamera.PreviewStatus.OPENED : BaseCamera.PreviewStatus.IDLE));
    }

    @Override
    public void closePreviewStream() {
        // The status goes to IDLE at once, without waiting for the camera.
        instaCamera.closePreviewStream();
        changePreviewStatus(BaseCamera.PreviewStatus.IDLE);
    }

    @Override
    public BaseCamera.PreviewStatus getPreviewStats() {
        return previewStatus;
    }

    @Override
    public StreamResolution getCurFirstStreamResolution() {
        return curFirstStreamResolution;
    }

    @Override
    public void setCameraLiveListener(ICameraLiveStateListener cameraLiveStateListener, InfoUpdateListener infoUpdateListener) {
        liveStateListener = cameraLiveStateListener;
        this.infoUpdateListener = infoUpdateListener;
    }

    /**
     * The push goes to rtmpUrl; it records nothing to a file, so its record mode, resolution,
     * encode type and duration stay 0.
     */
    @Override
    public void startLive(int rtmpBitrate, int hdmiBitrate, int rtspBitrate, int frameRate, String rtmpUrl, int keyFrameInterval,
                          long bitDepth, boolean isFlatOpen, boolean audioEnable) {
        // isFlatOpen travels as the stabilization flag, and soft encoding is off.
        restartRecord(this, 0, rtmpBitrate, frameRate, 0, rtmpUrl, 0, 0, audioEnable, isFlatOpen, false);
    }

    @Override
    public void stopLive() {
        instaCamera.stopLive();
    }

    // ---- storage and files

    @Override
    public void formatStorage(IFormatStorageCallback callback) {
        // The wrapper gets the controller along with the caller's callback.
        handleGetOptionsResult(this, instaCamera.formatStorage(), new FormatStorageCallbackWrapper(this, callback));
    }

    @Override
    public void getFileList(int type, int start, int count, IGetFileListCallback callback) {
        // The caller's callback is registered directly; deliver unpacks uris and total from the
        // FileListResp.
        handleGetOptionsResult(this, instaCamera.getFileList(type, start, count), callback);
    }

    /**
     * The card's whole file list of that type, a page at a time. It waits for each page, so it
     * runs off the main thread, where the answers come; it stops at a page that fails or does
     * not come within 10 s.
     */
    public List<String> collectFileList(int type) throws InterruptedException {
        ArrayList<String> files = new ArrayList<>();
        AtomicInteger total = new AtomicInteger();
        do {
            // The next page starts where the list ends, e.g. 0, 100, 200 for a total of 250, and
            // the loop stops once 250 are in.
            int start = files.size();
            CountDownLatch latch = new CountDownLatch(1);
            // The request goes through the main handler. Called on the main thread, await would
            // block that very thread, and each page would time out.
            handler.post(() -> getFileList(type, start, FILE_LIST_PAGE_SIZE, new FileListCollector(total, files, latch)));
            // A page that times out or adds nothing ends the loop, so an empty card or a stalled
            // answer cannot loop forever.
            if (!latch.await(10, TimeUnit.SECONDS) || files.size() == start) {
                break;
            }
        } while (files.size() < total.get());
        return files;
    }

    @Override
    public void getCameraFile(int type, IGetCameraFileCallback callback) {
        handleGetOptionsResult(this, instaCamera.getCameraFile(type), callback);
    }

    /** Hands a driver answer to the callback of its request. */
    private void deliver(Object callback, int error, Object data) {
        // Callbacks are matched by interface in this order, so one that implements several gets
        // only the first match, and null matches none. Data of the wrong type becomes null, 0 or
        // -1.
        if (callback instanceof IGetOptionsCallback) {
            ((IGetOptionsCallback) callback).onGetOptionsResult(error, data instanceof Options ? (Options) data : null);
        } else if (callback instanceof IGetPhotoOptionsCallback) {
            ((IGetPhotoOptionsCallback) callback).onGetPhotoOptionsResult(error, data instanceof PhotoOptions ? (PhotoOptions) data : null);
        } else if (callback instanceof IGetCameraSingleSensorOptionsCallback) {
            ((IGetCameraSingleSensorOptionsCallback) callback).onGetCameraSingleSensorOptionsResult(error,
                    data instanceof MultiPhotoOptions ? (MultiPhotoOptions) data : null);
        } else if (callback instanceof IGetTimelapseOptionsCallback) {
            ((IGetTimelapseOptionsCallback) callback).onGetTimelapseOptionsResult(error,
                    data instanceof TimelapseOptionsInfo ? (TimelapseOptionsInfo) data : null);
        } else if (callback instanceof IGetCameraSensorModeCallback) {
            ((IGetCameraSensorModeCallback) callback).onGetCameraSensorModeResult(error,
                    data instanceof MultiVideoModeResp ? ((MultiVideoModeResp) data).mode : -1);
        } else if (callback instanceof ISetCameraSensorModeCallback) {
            ((ISetCameraSensorModeCallback) callback).onSetCameraSensorModeResult(error);
        } else if (callback instanceof ISetCameraSingleSensorOptionsCallback) {
            ((ISetCameraSingleSensorOptionsCallback) callback).onSetCameraSingleSensorOptionsResult(error);
        } else if (callback instanceof ISetPhotoOptionsCallback) {
            ((ISetPhotoOptionsCallback) callback).onSetPhotoOptionsResult(error);
        } else if (callback instanceof ISetTimelapseOptionsCallback) {
            ((ISetTimelapseOptionsCallback) callback).onSetTimelapseOptionsResult(error);
        } else if (callback instanceof IFormatStorageCallback) {
            ((IFormatStorageCallback) callback).onFormatStorageResult(error);
        } else if (callback instanceof IGetFileListCallback) {
            FileListResp files = data instanceof FileListResp ? (FileListResp) data : null;
            ((IGetFileListCallback) callback).onGetFileListResult(error, files != null ? files.uris : null, files != null ? files.total : 0);
        } else if (callback instanceof IGetCameraFileCallback) {
            CameraFileInfo file = data instanceof CameraFileInfo ? (CameraFileInfo) data : null;
            ((IGetCameraFileCallback) callback).onGetCameraFileResult(error, file != null ? file.uri : null, file != null ? file.version : 0);
        } else if (callback instanceof INormalResultOperationCallback) {
            ((INormalResultOperationCallback) callback).onResult(error);
        }
    }

    // ---- the options and capture callbacks' access

    static void applySensorMode(BaseCameraController controller, int sensorMode) {
        // The package-level accessors from here on let the callback classes read and change this
        // controller's fields.
        controller.cameraSensorMode = sensorMode;
    }

    static int sensorModeOf(BaseCameraController controller) {
        return controller.cameraSensorMode;
    }

    /**
     * Reads the options again under the request options, as a sensor-mode change while working
     * asks for.
     */
    static void applyRequestOptions(BaseCameraController controller, RequestOptions requestOptions, IGetOptionsCallback callback) {
        // Uses the same option list as fetchAllOptions, but with the caller's request options.
        controller.syncOptions(singleSensorConfig(controller).getSupportOptionsList(), requestOptions, callback);
    }

    static CameraSupportConfig singleSensorConfig(BaseCameraController controller) {
        // A new config is made on each call, from the camera type of baseCamera, which must
        // already be set.
        return new CameraSupportConfig(controller.baseCamera.getCameraType(), controller.connectType);
    }

    static long getCaptureTime(BaseCameraController controller) {
        return controller.captureTime;
    }

    static void setCaptureTime(BaseCameraController controller, long captureTime) {
        controller.captureTime = captureTime;
    }

    static long getLastCaptureTickTime(BaseCameraController controller) {
        return controller.lastCaptureTickTime;
    }

    static void setLastCaptureTickTime(BaseCameraController controller, long time) {
        controller.lastCaptureTickTime = time;
    }

    static long getPreRecordDuration(BaseCameraController controller) {
        return controller.preRecordDuration;
    }

    static ICaptureStatusChangedListener getCaptureStatusChangedListener(BaseCameraController controller) {
        return controller.captureStatusChangedListener;
    }

    static BaseCamera.PreviewStatus getPreviewStatus(BaseCameraController controller) {
        return controller.previewStatus;
    }

    static IPreviewStatusChangedListener getPreviewStatusChangedListener(BaseCameraController controller) {
        return controller.previewStatusChangedListener;
    }

    static void setPreviewResolution(BaseCameraController controller, VideoResolution resolution) {
        controller.previewResolution = resolution;
    }

    static Queue<StreamGimbalData> getGimbalDataQueue(BaseCameraController controller) {
        return controller.gimbalDataQueue;
    }

    static InfoUpdateListener getInfoUpdateListener(BaseCameraController controller) {
        return controller.infoUpdateListener;
    }

    static ICameraLiveStateListener getLiveStateListener(BaseCameraController controller) {
        return controller.liveStateListener;
    }

    static void setRecordingFlag(BaseCameraController controller, boolean recording) {
        controller.recording = recording;
    }

    /**
     * Starts the live push; softEncode makes the phone encode in software.
     */
    static void restartRecord(BaseCameraController controller, int recordMode, int videoBitrate, int frameRate, int resolution,
                              String outputPath, int encodeType, long durationMillis, boolean audioEnabled,
                              boolean stabilizationEnabled, boolean softEncode) {
        // The flag is set before the driver call.
        controller.recording = true;
        // LiveStateCallback is given every parameter of the push; CameraInfoForwarder is given the
        // controller.
        controller.instaCamera.startLive(outputPath, videoBitrate, frameRate, audioEnabled, softEncode,
                new LiveStateCallback(controller, softEncode, recordMode, videoBitrate, frameRate, resolution, outputPath,
                        encodeType, durationMillis, audioEnabled, stabilizationEnabled),
                new CameraInfoForwarder(controller));
    }

    // ---------------------------------------------------------------- the callbacks' access

    static CameraLogger getLogger() {
        return logger;
    }

    static Handler getHandler(BaseCameraController controller) {
        return controller.handler;
    }

    static Runnable getCameraCheckTimeoutTask(BaseCameraController controller) {
        return controller.cameraCheckTimeoutTask;
    }

    static IBaseCameraChangedCallback getChangedCallback(BaseCameraController controller) {
        return controller.changedCallback;
    }

    static BaseCamera getBaseCamera(BaseCameraController controller) {
        return controller.baseCamera;
    }

    static CameraCacheMaps getCameraCache(BaseCameraController controller) {
        return controller.cameraCache;
    }

    static void setCameraCache(BaseCameraController controller, CameraCacheMaps cache) {
        controller.cameraCache = cache;
    }

    static String getCameraSn(BaseCameraController controller) {
        return controller.cameraSn;
    }

    static void setCameraSn(BaseCameraController controller, String sn) {
        controller.cameraSn = sn;
    }

    static InstaCamera getInstaCamera(BaseCameraController controller) {
        return controller.instaCamera;
    }

    /**
     * Registers the callback of the request with that id.
     */
    static void handleGetOptionsResult(BaseCameraController controller, long requestId, IBaseOperationCallback callback) {
        // A second request with the same id replaces the earlier callback, which then never hears
        // its answer.
        controller.pendingCallbacks.put(requestId, callback);
    }
}
