package com.melsatra.insta360.basecamera.camera;

import android.os.Handler;
import android.os.Looper;

import com.melsatra.camera.InstaCamera;
import com.melsatra.camera.RequestOptions;
import com.melsatra.insta360.basecamera.camera.check.ICameraCheck;
import com.melsatra.insta360.basecamera.camera.utils.OptionsHelper;
import com.melsatra.insta360.basecamera.log.CameraLogger;
import com.melsatra.onecamera.Options;
import com.melsatra.onecamera.cameraresponse.AsyncReqResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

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
    private static final long SYNC_TIMEOUT = 30000L;
    /**
     * Options asked of the camera per request while syncing. The first batch holds the serial, the
     * type, the firmware and the battery level that SyncOptionsCallback reads from it.
     */
    private static final int OPTIONS_BATCH_SIZE = 64;

    BaseCamera baseCamera;
    InstaCamera instaCamera;
    BaseCamera.ConnectType connectType;
    BaseCamera.CameraSyncStatus syncStatus = BaseCamera.CameraSyncStatus.IDLE;
    BaseCamera.CameraSyncStatus lastSyncStatus = BaseCamera.CameraSyncStatus.IDLE;
    boolean frozen;
    ISyncStatusChangedListener syncStatusListener;
    IBaseCameraChangedCallback changedCallback;
    INeedCheckAuthorization needCheckAuthorization;
    IAuthorizationChecker authorizationChecker;
    List<ICameraCheck> checkActivationList;
    CameraCheckRunner checkRunner;
    /** Pending requests by the id the driver returned. */
    final HashMap<Long, Object> pendingCallbacks = new HashMap<>();
    final Handler handler = new Handler(Looper.getMainLooper());
    String cameraSn;
    /** The cache of the camera's serial, bound by the first options answer of a sync. */
    CameraCacheMaps cameraCache;

    /**
     * The sync's timeout: only a status strictly between IDLE and READY becomes ERROR 4103. A
     * suspending check holds it while it runs.
     */
    final Runnable cameraCheckTimeoutTask = () -> {
        if (syncStatus.ordinal() > BaseCamera.CameraSyncStatus.IDLE.ordinal()
                && syncStatus.ordinal() < BaseCamera.CameraSyncStatus.READY.ordinal()) {
            logger.sd("SyncTimeout, sync status = " + syncStatus + ", connect type = " + connectType);
            changeSyncStatus(BaseCamera.CameraSyncStatus.ERROR, 4103, syncStatus + " timeout");
        }
    };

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
        changeSyncStatus(BaseCamera.CameraSyncStatus.SYNCING_OPTIONS, 0, "ok");
        handler.removeCallbacks(cameraCheckTimeoutTask);
        handler.postDelayed(cameraCheckTimeoutTask, SYNC_TIMEOUT);
        cameraCache = null;
        List<String> optionNames = OptionsHelper.getAllOptions();
        int[] indexRange = {0, Math.min(OPTIONS_BATCH_SIZE, optionNames.size())};
        RequestOptions requestOptions = new RequestOptions();
        handleGetOptionsResult(this, instaCamera.getOptionsSync(optionNames.subList(indexRange[0], indexRange[1]), requestOptions),
                new SyncOptionsCallback(this, indexRange, optionNames, OPTIONS_BATCH_SIZE, requestOptions,
                        (errorCode, options) -> onOptionsSynced(errorCode)));
    }

    private void onOptionsSynced(int errorCode) {
        if (syncStatus != BaseCamera.CameraSyncStatus.SYNCING_OPTIONS) {
            return;
        }
        if (errorCode != 0) {
            handler.removeCallbacks(cameraCheckTimeoutTask);
            changeSyncStatus(BaseCamera.CameraSyncStatus.ERROR, CameraErrorCodeMapper.mapErrorCode(errorCode), "sync options failed: " + errorCode);
            return;
        }
        changeSyncStatus(BaseCamera.CameraSyncStatus.SYNC_CAMERA_LANGUAGE, 0, "ok");
        changeSyncStatus(BaseCamera.CameraSyncStatus.AUTHORIZATION, 0, "ok");
        // A camera that needs authorization and has none waits here until the sync times out.
        if (needCheckAuthorization != null
                && needCheckAuthorization.needCheckAuthorization(CameraType.getForType(baseCamera.getCameraType()))
                && (authorizationChecker == null || !authorizationChecker.isAuthorized(getSerial()))) {
            logger.sd("camera not authorized: " + getSerial());
            return;
        }
        startCameraCheck();
    }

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
        stopCheckRunner();
        changeSyncStatus(BaseCamera.CameraSyncStatus.CHECKING, 0, "ok");
        if (frozen) {
            logger.sd("startCameraCheck, but camera is frozen");
        } else {
            checkRunner = new CameraCheckRunner(baseCamera, checkActivationList, new CameraCheckCallback(this, this::onCameraReady));
            checkRunner.startChecks();
        }
    }

    @Override
    public void continueCameraCheck() {
        if (syncStatus != BaseCamera.CameraSyncStatus.CHECKING || checkRunner == null) {
            logger.sd("continueCameraCheck, but syncStatus: " + syncStatus + ", runner: " + checkRunner);
            return;
        }
        checkRunner.continueCurrentCheck();
    }

    private void stopCheckRunner() {
        if (checkRunner != null) {
            checkRunner.running.set(false);
            checkRunner = null;
        }
    }

    @Override
    public void freeze() {
        if (!frozen) {
            frozen = true;
            stopCheckRunner();
        }
    }

    @Override
    public void unfreeze() {
        if (frozen) {
            frozen = false;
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
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE || syncStatus == BaseCamera.CameraSyncStatus.CLOSING) {
            return;
        }
        changeSyncStatus(BaseCamera.CameraSyncStatus.CLOSING, 0, "ok");
        frozen = false;
        stopCheckRunner();
        handler.removeCallbacksAndMessages(null);
        List<Object> callbacks = new ArrayList<>(pendingCallbacks.values());
        pendingCallbacks.clear();
        for (Object callback : callbacks) {
            if (callback instanceof IGetOptionsCallback) {
                ((IGetOptionsCallback) callback).onGetOptionsResult(4417, null);
            }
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
        if (obj instanceof AsyncReqResult) {
            Object callback = pendingCallbacks.remove(((AsyncReqResult) obj).requestID);
            if (callback instanceof IGetOptionsCallback) {
                ((IGetOptionsCallback) callback).onGetOptionsResult(error, obj instanceof Options ? (Options) obj : null);
            }
        }
    }

    @Override
    public void fetchCameraType(IFetchCameraTypeCallback callback) {
        handleGetOptionsResult(this, instaCamera.getOptionsSync(Arrays.asList("camera_type"), new RequestOptions()),
                (IGetOptionsCallback) (errorCode, options) -> callback.onFetchResult(errorCode, options != null ? options.getCameraType() : ""));
    }

    @Override
    public void fetchWifiInfo(IFetchCameraWifiInfoCallback callback) {
        handleGetOptionsResult(this, instaCamera.getOptionsSync(Arrays.asList("wifi_ssid", "wifi_channel"), new RequestOptions()),
                (IGetOptionsCallback) (errorCode, options) -> callback.onFetchResult(errorCode,
                        options != null ? options.getWifiInfo().getSsid() : "", options != null ? options.getWifiInfo().getChannel() : 0));
    }

    @Override
    public String getSerial() {
        return cameraSn != null ? cameraSn : "";
    }

    /**
     * The camera's HTTP server, as the driver knows it: "http://host:" + port + path.
     */
    @Override
    public String getCameraHost() {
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
     * No capture is started through this controller yet.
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

    static BaseCamera.CameraSyncStatus getCameraSyncStatus(BaseCameraController controller) {
        return controller.syncStatus;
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
        controller.pendingCallbacks.put(requestId, callback);
    }
}
