/*
 * Drives a gimbal through an InstaCamera handle. It steps a sync state machine from IDLE through
 * option syncing and a camera check to READY, caches what the device reports, and routes
 * asynchronous device notifications to callbacks. Each request that expects an answer stores its
 * callback in pendingCallbacks under the request id the handle returns, and onCameraInfoNotify
 * finds it again by the id in the response. startSync resets the caches, arms a 30 second timeout
 * and sends the option reads; notifyIfAllSynced starts the camera check once all eight ready flags
 * are set. destroy fails outstanding callbacks, clears state and returns to IDLE.
 */
package com.melsatra.insta360.basecamera.camera;

import android.os.Handler;
import android.os.Looper;

import com.melsatra.camera.InstaCamera;
import com.melsatra.fmg.RcScrValueData;
import com.melsatra.fmg.fmgparser.ptz.msg.resp.PtzBasketballG2ARespMsg;
import com.melsatra.fmg.response.FmgBackCenterResp;
import com.melsatra.fmg.response.FmgGetActiveTimeResp;
import com.melsatra.fmg.response.FmgGetAiTrackerDeviceInfoResp;
import com.melsatra.fmg.response.FmgGetAiTrackerSettingsResp;
import com.melsatra.fmg.response.FmgGetAnalyticsDataResp;
import com.melsatra.fmg.response.FmgGetDeviceInfoResp;
import com.melsatra.fmg.response.FmgGetEtsResp;
import com.melsatra.fmg.response.FmgGetRunControlResp;
import com.melsatra.fmg.response.FmgGetSettingsResp;
import com.melsatra.fmg.response.FmgGetUUIDResp;
import com.melsatra.fmg.response.FmgGetVerticalTrimDegreeResp;
import com.melsatra.fmg.response.FmgOTACancelResp;
import com.melsatra.fmg.response.FmgOTACompleteResp;
import com.melsatra.fmg.response.FmgOTAProgressChangedResp;
import com.melsatra.fmg.response.FmgSetActiveTimeResp;
import com.melsatra.fmg.response.FmgSetAiTrackerSettingsResp;
import com.melsatra.fmg.response.FmgSetAngleSeqResp;
import com.melsatra.fmg.response.FmgSetEtsResp;
import com.melsatra.fmg.response.FmgSetResetSettingsResp;
import com.melsatra.fmg.response.FmgSetRoll360ModeResp;
import com.melsatra.fmg.response.FmgSetRunControlResp;
import com.melsatra.fmg.response.FmgSetSettingsResp;
import com.melsatra.fmg.response.FmgSetTimeElapseResp;
import com.melsatra.fmg.response.FmgSetVerticalTrimDegreeResp;
import com.melsatra.fmg.response.FmgZoomScaleResp;
import com.melsatra.fmg.response.model.FmgAiTrackerSettingsParams;
import com.melsatra.fmg.response.model.FmgAnalyticsParams;
import com.melsatra.fmg.response.model.FmgAngleBean;
import com.melsatra.fmg.response.model.FmgButtonAbleParams;
import com.melsatra.fmg.response.model.FmgCalibrateState;
import com.melsatra.fmg.response.model.FmgDeviceStatus;
import com.melsatra.fmg.response.model.FmgModel;
import com.melsatra.fmg.response.model.FmgResetSettingsParams;
import com.melsatra.fmg.response.model.FmgSettingsParams;
import com.melsatra.fmg.response.model.FmgTargetFollowParams;
import com.melsatra.fmg.upgrade.AITrackUpgradeConfig;
import com.melsatra.insta360.basecamera.log.CameraLogger;
import com.melsatra.onecamera.camerarequest.WifiInfo;
import com.melsatra.onecamera.cameraresponse.AsyncReqResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import camera.info.CameraVersionInfo;
import camera.info.TrackerDeviceInfo;
import camera.check.CameraCheckRunner;

/**
 * 云台设备操作类
 * <p>
 * 同步参数-》相机检查-》就绪
 *
 */
public final class FlowCameraController implements ICameraController {

    public static final CameraLogger logger = CameraLogger.getLogger(FlowCameraController.class);

    // 整体
    public BaseCamera baseCamera;
    /**
     * Starts at IDLE together with lastSyncStatus through the chained assignment below. Most
     * commands return early while it is IDLE, and changeSyncStatus keeps lastSyncStatus one step
     * behind it.
     */
    public BaseCamera.CameraSyncStatus syncStatus;
    public BaseCamera.CameraSyncStatus lastSyncStatus = syncStatus = BaseCamera.CameraSyncStatus.IDLE;
    /**
     * Set by freeze and cleared by unfreeze or destroy. While true, startCameraCheck moves to
     * CHECKING but starts no runner, and unfreeze restarts the check if the status is still
     * CHECKING.
     */
    public boolean frozen; // 是否被冻结状态
    /**
     * At most one runner is kept. startCameraCheck, freeze and destroy each stop the previous
     * runner by clearing its running flag, then drop the reference.
     */
    public CameraCheckRunner cameraCheckDelegate;
    // callback
    public ISyncStatusChangedListener syncStatusListener;
    public IBaseCameraChangedCallback baseCameraChangedCallback;
    // 记录最新的回调，与onComplete()、onAngleNoSupportCallback()关联
    public ICameraController.IFmgSetAngleCallback fmgAngleCallback;
    public ICameraController.IFmgSetPanoIndexCallback fmgPanoIndexCallback;
    public ICameraController.IFmgSetRoll360ActionCallback fmgRoll360Callback;
    // camera
    public InstaCamera instaCamera;
    // data
    public List checkActivationList;
    public BaseCamera.ConnectType connectType;
    public CameraVersionInfo fmgDeviceInfo;
    public TrackerDeviceInfo aiTrackerDeviceInfo;
    public FmgDeviceStatus deviceStatus; // 缓存从相机获取到的状态参数
    public FmgSettingsParams settingsParams; // 缓存从相机同步过来的数据
    public float verticalTrimDegree; // 缓存从相机同步过来的垂直机位角度
    /**
     * The AI tracker setters below return without sending anything while this is null, and the AI
     * tracker getters return null.
     */
    public FmgAiTrackerSettingsParams aiTrackerSettingsParams;

    /**
     * Maps the request id returned by InstaCamera to the callback waiting for that answer. Values
     * are typed Object because many callback interfaces share the map, and onCameraInfoNotify
     * narrows them with instanceof. One-shot answers remove their entry, progress messages only
     * read it, and destroy empties it.
     */
    public final HashMap<Long, Object> pendingCallbacks = new HashMap<>();
    /**
     * Bound to the main looper, so syncTimeoutTask runs on the main thread. destroy removes
     * everything posted to it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    // options ready flag
    public boolean deviceInfoSynced = false;
    public boolean activeTimeSynced = false;
    public boolean uuidSynced = false;
    public boolean settingsSynced = false;
    public boolean verticalTrimSynced = false;
    public boolean deviceStatusSynced = false;
    public boolean aiTrackerInfoSynced = false;
    public boolean aiTrackerSettingsSynced = false;
    // options
    public long activeTime = -1; // 默认为-1，表示未获取到
    /**
     * Empty until the UUID answer arrives; syncOptions resets it to empty.
     */
    public String uuid = "";
    // data
    public final ArrayList<IFmgButtonClickListener> buttonClickListeners = new ArrayList<>();
    /**
     * Request id of the last angle sequence sent by setFmgAngleSeq, or -1 when none is tracked.
     * Angle-sequence state messages find their pending callback through this field rather than
     * through a request id in the message.
     */
    public long angleSeqRequestId = -1;
    @Override
    public long getActiveTime() {
        return activeTime;
    }

    @Override
    public String getUUID() {
        return uuid;
    }

    /**
     * Armed by syncOptions for 30000 ms and removed by notifyIfAllSynced once options are synced,
     * or by destroy. If it fires while not READY and the status lies strictly between IDLE and
     * READY by ordinal, the status moves to ERROR with code 4103 and a subCode naming the stuck
     * state, for example "SYNCING_OPTIONS timeout". Outside that range it only logs.
     */
    public final Runnable syncTimeoutTask = () -> {
        if (!isReady()) {
            logger.sd("SyncTimeout, sync status = " + syncStatus + ", connect type = " + connectType);
            if (syncStatus.ordinal() > BaseCamera.CameraSyncStatus.IDLE.ordinal() && syncStatus.ordinal() < BaseCamera.CameraSyncStatus.READY.ordinal()) {
                changeSyncStatus(BaseCamera.CameraSyncStatus.ERROR, 4103, syncStatus + " timeout");
            }
        }
    };

    /**
     * Records the previous status in lastSyncStatus before replacing it, then tells
     * syncStatusListener synchronously with the old and new status plus error and subCode. No
     * transition is filtered: setting the same status twice notifies twice, and chained calls such
     * as those in continueAfterCheck reach the listener one by one, in order.
     */
    public void changeSyncStatus(BaseCamera.CameraSyncStatus newCameraSyncStatus, int error, String subCode) {
        logger.sd("changeCameraSyncStatus, newCameraSyncStatus: [" + newCameraSyncStatus + "], oldCameraSyncStatus: [" + syncStatus + "], connectType: [" + connectType + "]");
        lastSyncStatus = syncStatus;
        BaseCamera.CameraSyncStatus oldSyncStatus = syncStatus;
        syncStatus = newCameraSyncStatus;
        if (syncStatusListener != null) {
            // 状态变化通知
            syncStatusListener.onSyncStatusChanged(oldSyncStatus, newCameraSyncStatus, error, subCode);
        }
    }

    @Override
    public void init() {
    }

    /**
     * Starts the options phase: switches to SYNCING_OPTIONS, arms the timeout, clears cached
     * values and all ready flags, then sends five option reads. The same continuation,
     * continueAfterCheck, goes to every read helper and into normalCallback. Status pushes and AI
     * tracker answers call notifyIfAllSynced(normalCallback), so every path finishes the sync the
     * same way.
     */
    public void syncOptions() {
        ICameraController.INormalCallback afterSyncOptionsCallback = this::continueAfterCheck;
        normalCallback = afterSyncOptionsCallback;
        changeSyncStatus(BaseCamera.CameraSyncStatus.SYNCING_OPTIONS, 0, "ok");
        // Posted before any request goes out, so a device that never answers still ends in ERROR.
        // Calling startSync again posts a second copy, and removeCallbacks in notifyIfAllSynced
        // removes every copy of the runnable.
        handler.postDelayed(syncTimeoutTask, 30000);
        // Caches are cleared after the status change, so the listener still sees the old values
        // during the SYNCING_OPTIONS notification. Getters fall back to their empty defaults until
        // answers arrive.
        fmgDeviceInfo = null;
        deviceStatus = null;
        activeTime = -1;
        uuid = "";
        settingsParams = null;
        verticalTrimDegree = 0.0f;
        deviceInfoSynced = false;
        activeTimeSynced = false;
        uuidSynced = false;
        settingsSynced = false;
        verticalTrimSynced = false;
        deviceStatusSynced = false;
        aiTrackerInfoSynced = false;
        aiTrackerSettingsSynced = false;
        // Each read's request id becomes the key for a helper that receives this controller and
        // the continuation, and the answer is routed back through onCameraInfoNotify by that id.
        // Device status is not requested here; it arrives as a pushed status message with no
        // request id.
        pendingCallbacks.put(instaCamera.getFmgDeviceInfo(), new FmgDeviceInfoCallback(this, afterSyncOptionsCallback));
        pendingCallbacks.put(instaCamera.getFmgActiveTime(), new FmgActiveTimeCallback(this, afterSyncOptionsCallback));
        pendingCallbacks.put(instaCamera.getFmgUUID(), new FmgUuidCallback(this, afterSyncOptionsCallback));
        pendingCallbacks.put(instaCamera.getFmgAllSettings(), new FmgGetSettingsCallback(this, afterSyncOptionsCallback));
        pendingCallbacks.put(instaCamera.getFmgVerticalTrimDegree(), new FmgGetVerticalTrimDegreeCallback(this, afterSyncOptionsCallback));
        if (deviceStatus != null) {
            deviceStatusSynced = true;
            notifyIfAllSynced(afterSyncOptionsCallback);
        }
    }

    /**
     * Continuation for the current options sync, set by syncOptions. Handlers outside syncOptions
     * pass it to notifyIfAllSynced, which ignores it unless the status is still SYNCING_OPTIONS.
     */
    public INormalCallback normalCallback;

    /**
     * All eight flags must be true. The timeout is removed before the callback runs, so a slow
     * callback cannot be overtaken by the ERROR transition. It only acts while SYNCING_OPTIONS, so
     * AI tracker responses that arrive after the sync has moved on do not run the callback again.
     */
    public void notifyIfAllSynced(INormalCallback callback) {
        if (syncStatus == BaseCamera.CameraSyncStatus.SYNCING_OPTIONS && deviceInfoSynced && activeTimeSynced && uuidSynced && settingsSynced && verticalTrimSynced && deviceStatusSynced && aiTrackerInfoSynced && aiTrackerSettingsSynced) {
            handler.removeCallbacks(syncTimeoutTask);
            if (callback != null) {
                callback.onCallback();
            }
        }
    }

    /**
     * Given to CameraCheckCallback by startCameraCheck. It goes through WAITING_CAMERA_READY
     * straight into READY, so the listener sees both transitions back to back.
     */
    public void onCameraReady() {
        changeSyncStatus(BaseCamera.CameraSyncStatus.WAITING_CAMERA_READY, 0, "ok");
        changeSyncStatus(BaseCamera.CameraSyncStatus.READY, 0, "ok");
    }

    /**
     * Runs once options are synced. It steps through SYNC_CAMERA_LANGUAGE and AUTHORIZATION
     * without waiting on the device, then enters CHECKING via startCameraCheck. Leaving
     * SYNCING_OPTIONS here is what stops later notifyIfAllSynced calls from running it again.
     */
    public void continueAfterCheck() {
        changeSyncStatus(BaseCamera.CameraSyncStatus.SYNC_CAMERA_LANGUAGE, 0, "ok");
        changeSyncStatus(BaseCamera.CameraSyncStatus.AUTHORIZATION, 0, "ok");
        startCameraCheck();
    }

    @Override
    public void startSync() {
        // Entry point for a new connection; everything from option sync to READY follows from this
        // call.
        syncOptions();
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
    public boolean isReady() {
        // Only READY counts. Every earlier step, as well as ERROR and CLOSING, returns false.
        return syncStatus == BaseCamera.CameraSyncStatus.READY;
    }

    @Override
    public void unfreeze() {
        if (frozen) {
            frozen = false;
            // freeze discarded the runner, so a check paused in CHECKING restarts from the
            // beginning with a new runner rather than resuming.
            if (syncStatus == BaseCamera.CameraSyncStatus.CHECKING) {
                this.startCameraCheck();
            }
        }
    }

    @Override
    public void freeze() {
        // Stops the running check but leaves syncStatus as it is, which is how unfreeze knows
        // whether to restart it.
        if (!frozen) {
            frozen = true;
            if (cameraCheckDelegate != null) {
                if (cameraCheckDelegate.running.get()) {
                    cameraCheckDelegate.running.set(false);
                }
                cameraCheckDelegate = null;
            }
        }
    }

    @Override
    public boolean isFrozen() {
        return frozen;
    }

    @Override
    public void startCameraCheck() {
        // The runner's callback is given onCameraReady, which is what leads the controller to
        // READY.
        INormalCallback rightNowCallback = this::onCameraReady;
        // An earlier runner is stopped and dropped first, so two checks never run against the same
        // camera at once.
        if (cameraCheckDelegate != null) {
            if (cameraCheckDelegate.running.get()) {
                cameraCheckDelegate.running.set(false);
            }
            cameraCheckDelegate = null;
        }
        // CHECKING is entered even when frozen, so unfreeze can find it later and start the
        // runner.
        changeSyncStatus(BaseCamera.CameraSyncStatus.CHECKING, 0, "ok");
        // 首先判断是否frozen
        if (frozen) {
            logger.sd("startCameraCheckInner, but camera is frozen");
        } else {
            cameraCheckDelegate = new CameraCheckRunner(baseCamera, checkActivationList, new CameraCheckCallback(this, rightNowCallback));
            cameraCheckDelegate.startChecks();
        }
    }

    @Override
    public void continueCameraCheck() {
        // Forwards to the current runner only when the status is CHECKING and a runner exists.
        // Otherwise it only logs, for example after freeze dropped the runner.
        if (syncStatus != BaseCamera.CameraSyncStatus.CHECKING) {
            logger.sd("continueCameraCheck, but status not match, syncStatus: " + syncStatus);
            return;
        }
        if (cameraCheckDelegate != null) {
            cameraCheckDelegate.continueCurrentCheck();
        } else {
            logger.sd("continueCameraCheck, but CameraCheckDelegate is null");
        }
    }

    @Override
    public void onCameraInfoNotify(int type, int error, Object obj) {
        // While destroy is in CLOSING, every notification is ignored. After it reaches IDLE,
        // notifications are handled again, and most answers then find no pending entry because
        // destroy cleared the map.
        if (syncStatus == BaseCamera.CameraSyncStatus.CLOSING) {
            return;
        }
        logger.sd("onCameraInfoNotify, type: " + type + ", error: " + error + ", obj: " + obj);
        // The type selects the response class that obj is cast to, and error is the device's
        // result code passed on to callbacks. Most branches follow one pattern: take the entry for
        // the response's request id out of pendingCallbacks and call it only if it has the
        // expected interface. A missing entry, or one of another type, is dropped without notice.
        switch (type) {
            case 1003: {
                FmgGetDeviceInfoResp resp = (FmgGetDeviceInfoResp) obj;
                Object pendingCallback = pendingCallbacks.remove(resp.requestID);
                if (pendingCallback instanceof ICameraController.IFmgGetDeviceInfoCallback) {
                    // The response is copied into a CameraVersionInfo, so callers get camera type,
                    // serial and firmware version in one object. Both the sync helper and
                    // fetchCameraType receive it here.
                    CameraVersionInfo info = new CameraVersionInfo();
                    info.cameraType = resp.cameraType;
                    info.serialNumber = resp.serial;
                    info.fwVersion = resp.fwVersion;
                    ((ICameraController.IFmgGetDeviceInfoCallback) pendingCallback).onGetDeviceInfoResult(error, info);
                }
                break;
            }
            case 1001:
            case 1035: {
                FmgOTAProgressChangedResp resp = (FmgOTAProgressChangedResp) obj;
                // Progress uses get, not remove, so the entry stays for later progress messages
                // and for the completion message. The percent is multiplied by 100 and truncated:
                // 0.456 gives 45.
                Object pendingCallback = pendingCallbacks.get(resp.requestID);
                if (pendingCallback instanceof ICameraController.IFmgUpgradeListener) {
                    ((ICameraController.IFmgUpgradeListener) pendingCallback).onProgress((int) (resp.percent * 100));
                }
                if (pendingCallback instanceof ICameraController.IFmgAiTrackerUpgradeListener) {
                    ((ICameraController.IFmgAiTrackerUpgradeListener) pendingCallback).onProgress((int) (resp.percent * 100));
                }
                break;
            }
            case 1000:
            case 1034: {
                FmgOTACompleteResp resp = (FmgOTACompleteResp) obj;
                // Completion removes the entry and passes the response's errorCode, not the
                // notification's error argument.
                Object pendingCallback = pendingCallbacks.remove(resp.requestID);
                if (pendingCallback instanceof ICameraController.IFmgUpgradeListener) {
                    ((ICameraController.IFmgUpgradeListener) pendingCallback).onResult(resp.errorCode);
                }
                if (pendingCallback instanceof ICameraController.IFmgAiTrackerUpgradeListener) {
                    ((ICameraController.IFmgAiTrackerUpgradeListener) pendingCallback).onResult(resp.errorCode);
                }
                break;
            }
            case 1002:
            case 1036: {
                FmgOTACancelResp resp = (FmgOTACancelResp) obj;
                // A cancel answer only drops the entry; no listener gets a result call from it.
                pendingCallbacks.remove(resp.requestID);
                break;
            }
            case 1004: {
                FmgSetActiveTimeResp resp = (FmgSetActiveTimeResp) obj;
                Object pendingCallback = pendingCallbacks.remove(resp.requestID);
                if (pendingCallback instanceof ICameraController.IFmgSetActiveTimeCallback) {
                    ((ICameraController.IFmgSetActiveTimeCallback) pendingCallback).onSetActiveTimeResult(error);
                }
                break;
            }
            case 1005: {
                FmgGetActiveTimeResp resp = (FmgGetActiveTimeResp) obj;
                Object pendingCallback = pendingCallbacks.remove(resp.requestID);
                if (pendingCallback instanceof ICameraController.IFmgGetActiveTimeCallback) {
                    ((ICameraController.IFmgGetActiveTimeCallback) pendingCallback).onGetActiveTimeResult(error, resp.activeTime);
                }
                break;
            }
            case 1006: {
                FmgGetSettingsResp resp = (FmgGetSettingsResp) obj;
                Object pendingCallback = pendingCallbacks.remove(resp.requestID);
                if (pendingCallback instanceof ICameraController.IFmgGetSettingsCallback) {
                    ((ICameraController.IFmgGetSettingsCallback) pendingCallback).onGetSettingsCallback(error, resp.settingsParams);
                }
                break;
            }
            case 1007: {
                FmgSetSettingsResp resp = (FmgSetSettingsResp) obj;
                Object pendingCallback = pendingCallbacks.remove(resp.requestID);
                if (pendingCallback instanceof ICameraController.IFmgSetSettingsCallback) {
                    ((ICameraController.IFmgSetSettingsCallback) pendingCallback).onSetSettingsCallback(error);
                }
                break;
            }
            case 1008: {
                FmgGetVerticalTrimDegreeResp resp = (FmgGetVerticalTrimDegreeResp) obj;
                Object pendingCallback = pendingCallbacks.remove(resp.requestID);
                if (pendingCallback instanceof ICameraController.IFmgGetVerticalTrimDegreeCallback) {
                    ((ICameraController.IFmgGetVerticalTrimDegreeCallback) pendingCallback).onGetVerticalTrimDegreeCallback(error, resp.degree);
                }
                break;
            }
            case 1009: {
                FmgSetVerticalTrimDegreeResp resp = (FmgSetVerticalTrimDegreeResp) obj;
                Object pendingCallback = pendingCallbacks.remove(resp.requestID);
                if (pendingCallback instanceof ICameraController.IFmgSetVerticalTrimDegreeCallback) {
                    ((ICameraController.IFmgSetVerticalTrimDegreeCallback) pendingCallback).onSetVerticalTrimDegreeCallback(error);
                }
                break;
            }
            case 1010: {
                // Calibration has no request id, so the single calibrateGyroCallback is used
                // instead. Error 0 means the start was accepted and reports progress 0. Any other
                // error ends the calibration and frees the slot for a new calibrateGyro call.
                if (calibrateGyroCallback != null) {
                    if (error == 0) {
                        calibrateGyroCallback.onCalibrateGyroProgressChanged(0);
                    } else {
                        calibrateGyroCallback.onCalibrateGyroResult(error);
                        calibrateGyroCallback = null;
                    }
                }
                break;
            }
            case 1011: {
                if (calibrateGyroCallback != null) {
                    FmgCalibrateState calibrateState = (FmgCalibrateState) obj;
                    calibrateGyroCallback.onCalibrateGyroProgressChanged(calibrateState.percentage);
                    // Progress of 100 or more ends the calibration: the callback gets the progress
                    // first, then the result, and is then cleared.
                    if (calibrateState.percentage >= 100) {
                        calibrateGyroCallback.onCalibrateGyroResult(error);
                        calibrateGyroCallback = null;
                    }
                }
                break;
            }
            case 1012: {
                AsyncReqResult ret = (AsyncReqResult) obj;
                // Plain AsyncReqResult answers go to INormalResultOperationCallback, the callback
                // type that the button enable and disable requests register.
                Object pendingCallback = pendingCallbacks.remove(ret.requestID);
                if (pendingCallback instanceof ICameraController.INormalResultOperationCallback) {
                    ((ICameraController.INormalResultOperationCallback) pendingCallback).onResult(error);
                }
                break;
            }
            case 1013: {
                AsyncReqResult ret = (AsyncReqResult) obj;
                Object pendingCallback = pendingCallbacks.remove(ret.requestID);
                if (pendingCallback instanceof ICameraController.INormalResultOperationCallback) {
                    ((ICameraController.INormalResultOperationCallback) pendingCallback).onResult(error);
                }
                break;
            }
            case 1018: {
                FmgGetRunControlResp resp = (FmgGetRunControlResp) obj;
                // Angle and speed reads share one run-control message. The callback's interface
                // decides which call it gets, and an object implementing both would receive both.
                Object pendingCallback = pendingCallbacks.remove(resp.requestID);
                if (pendingCallback instanceof ICameraController.IFmgGetAngleCallback) {
                    ((ICameraController.IFmgGetAngleCallback) pendingCallback).onGetAngleCallback(error, resp);
                }
                if (pendingCallback instanceof ICameraController.IFmgGetSpeedCallback) {
                    ((ICameraController.IFmgGetSpeedCallback) pendingCallback).onGetSpeedCallback(error, resp);
                }
                break;
            }
            case 2000: {
                FmgDeviceStatus status = (FmgDeviceStatus) obj;
                // Status pushes are taken only while the status lies between SYNCING_OPTIONS and
                // READY by ordinal. In IDLE they are dropped and the cache stays unchanged.
                if (syncStatus.ordinal() >= BaseCamera.CameraSyncStatus.SYNCING_OPTIONS.ordinal() && syncStatus.ordinal() <= BaseCamera.CameraSyncStatus.READY.ordinal()) {
                    FmgDeviceStatus lastStatus = deviceStatus;
                    deviceStatus = status;
                    // 先替换再回调
                    if (isReady()) {
                        // When ready, each group of fields is compared with the previous status,
                        // and the matching callback fires only on a change. With no previous
                        // status, every one of these checks fires.
                        if (lastStatus == null ||
                                lastStatus.batteryLevel != status.batteryLevel || lastStatus.isCharging != status.isCharging) {
                            logger.sd("onFmgBatteryUpdate, batteryLevel = " + status.batteryLevel + ", isCharging = " + status.isCharging);
                            if (baseCameraChangedCallback != null) {
                                baseCameraChangedCallback.onCameraBatteryUpdate(baseCamera);
                            }
                        }
                        if (lastStatus == null || lastStatus.isOverTemp != status.isOverTemp) {
                            if (baseCameraChangedCallback != null) {
                                // Passes 3 while isOverTemp is set, 0 otherwise.
                                baseCameraChangedCallback.onCameraTemperatureChanged(baseCamera, status.isOverTemp ? 3 : 0);
                            }
                        }
                        if (lastStatus == null || lastStatus.ptzMode != status.ptzMode || lastStatus.sportMode != status.sportMode) {
                            logger.sd("onFmgModeChanged, mode = " + status.ptzMode);
                            // The cached settings mode follows the device so that getFmgMode
                            // reports the new mode. A change in sportMode alone also triggers the
                            // mode callback.
                            if (settingsParams != null) {
                                settingsParams.ptzMode = status.ptzMode;
                            }
                            if (baseCameraChangedCallback != null) {
                                baseCameraChangedCallback.onFmgModeChanged(baseCamera);
                            }
                        }
                        // Unlike the other checks, the yaw and pitch limit callbacks fire on every
                        // push once a previous status exists, whether or not the flags changed.
                        // They do not fire on the first push.
                        if (lastStatus != null) {
                            logger.sd("onFmgLimitChanged, isLimited = " + status.isLimitedYaw);
                            if (baseCameraChangedCallback != null) {
                                baseCameraChangedCallback.onFmgLimitYawChanged(baseCamera);
                            }
                        }
                        if (lastStatus != null) {
                            logger.sd("onFmgLimitChanged, isLimited = " + status.isLimitedPitch);
                            if (baseCameraChangedCallback != null) {
                                baseCameraChangedCallback.onFmgLimitPitchChanged(baseCamera);
                            }
                        }
                        if (lastStatus == null || lastStatus.isStalled != status.isStalled) {
                            logger.sd("onFmgStallChanged, isStalled = " + status.isStalled);
                            if (baseCameraChangedCallback != null) {
                                baseCameraChangedCallback.onFmgStallChanged(baseCamera);
                            }
                        }
                        if (lastStatus == null || lastStatus.hasPayload != status.hasPayload) {
                            logger.sd("onFmgPayloadChanged, hasPayload = " + status.hasPayload);
                            if (baseCameraChangedCallback != null) {
                                baseCameraChangedCallback.onFmgPayloadChanged(baseCamera);
                            }
                        }
                        if (lastStatus == null || lastStatus.imbalance != status.imbalance) {
                            logger.sd("onFmgImbalanceChanged, imbalance = " + status.imbalance);
                            if (baseCameraChangedCallback != null) {
                                baseCameraChangedCallback.onFmgImbalanceChanged(baseCamera);
                            }
                        }
                        if (lastStatus == null || lastStatus.isLowTemp != status.isLowTemp) {
                            logger.sd("onFmgImbalanceChanged, isLowTemp = " + status.isLowTemp);
                            if (baseCameraChangedCallback != null) {
                                baseCameraChangedCallback.onFmgLowTemperatureChanged(baseCamera);
                            }
                        }
                        if (lastStatus == null || lastStatus.sleep != status.sleep) {
                            logger.sd("onFmgSleepChanged, sleep = " + status.sleep);
                            if (baseCameraChangedCallback != null) {
                                baseCameraChangedCallback.onFmgSleepChanged(baseCamera);
                            }
                        }
                        if (lastStatus == null || lastStatus.hvMode != status.hvMode) {
                            logger.sd("onFmgHvModeChanged, hvMode = " + status.hvMode);
                            if (settingsParams != null) {
                                settingsParams.ptzHvMode = status.hvMode;
                            }
                            if (baseCameraChangedCallback != null) {
                                baseCameraChangedCallback.onFmgHvModeChanged(baseCamera);
                            }
                        }
                        if (lastStatus == null || lastStatus.aiOnline != status.aiOnline) {
                            logger.sd("onFmgAiOnlineChanged, aiOnline = " + status.aiOnline);
                            // When the AI module comes online, both its device info and its
                            // settings are requested again. Going offline only notifies.
                            if (status.aiOnline) {
                                updateAiTrackerDeviceInfo();
                                updateAiTrackerSettings();
                            }
                            if (baseCameraChangedCallback != null) {
                                baseCameraChangedCallback.onFmgAiOnlineChanged(baseCamera);
                            }
                        }
                        // Sent on every push while READY with the current cfMode, without any
                        // comparison.
                        if (baseCameraChangedCallback != null) {
                            baseCameraChangedCallback.onFmgRolloverModeUpdate(baseCamera, status.cfMode);
                        }
                    } else if (lastStatus == null && syncStatus == BaseCamera.CameraSyncStatus.SYNCING_OPTIONS) {
                        // First push during option sync. If the AI module is online, its info and
                        // settings must also arrive before the sync can finish; otherwise both AI
                        // flags are marked done at once. Pushes in other non-ready states only
                        // replace the cache.
                        if (status != null && status.aiOnline) {
                            updateAiTrackerDeviceInfo();
                            updateAiTrackerSettings();
                        } else {
                            aiTrackerInfoSynced = true;
                            aiTrackerSettingsSynced = true;
                        }
                        logger.d("onDeviceStatusUpdate when SYNCING_OPTIONS");
                        // The first status push is what completes deviceStatusSynced, so without
                        // one the sync can only end through the timeout.
                        deviceStatusSynced = true;
                        notifyIfAllSynced(normalCallback);
                    }
                }
                break;
            }
            case 2001: {
                // Listeners are copied before iterating, so a listener that adds or removes
                // listeners inside its callback does not disturb the loop. Every button event
                // below makes the same copy.
                ArrayList<IFmgButtonClickListener> listenersCopy;
                listenersCopy = new ArrayList<>(buttonClickListeners);
                for (IFmgButtonClickListener listener : listenersCopy) {
                    listener.onModeButtonEvent((FmgModel.PtzButtonEvent) obj);
                }
                break;
            }
            case 2002: {
                ArrayList<IFmgButtonClickListener> listenersCopy;
                listenersCopy = new ArrayList<>(buttonClickListeners);
                for (IFmgButtonClickListener listener : listenersCopy) {
                    listener.onShutterButtonEvent((FmgModel.PtzButtonEvent) obj);
                }
                break;
            }
            case 2003: {
                ArrayList<IFmgButtonClickListener> listenersCopy;
                listenersCopy = new ArrayList<>(buttonClickListeners);
                for (IFmgButtonClickListener listener : listenersCopy) {
                    listener.onHoldButtonEvent((FmgModel.PtzButtonEvent) obj);
                }
                break;
            }
            case 2004:
            case 2005: {
                ArrayList<IFmgButtonClickListener> listenersCopy;
                listenersCopy = new ArrayList<>(buttonClickListeners);
                for (IFmgButtonClickListener listener : listenersCopy) {
                    listener.onMiddleButtonEvent((FmgModel.PtzButtonEvent) obj);
                }
                break;
            }
            case 2007: {
                ArrayList<IFmgButtonClickListener> listenersCopy;
                listenersCopy = new ArrayList<>(buttonClickListeners);
                for (IFmgButtonClickListener listener : listenersCopy) {
                    listener.onDialWheelEvent((FmgModel.PtzButtonEvent) obj);
                }
                break;
            }
            case 2008: {
                ArrayList<IFmgButtonClickListener> listenersCopy;
                listenersCopy = new ArrayList<>(buttonClickListeners);
                for (IFmgButtonClickListener listener : listenersCopy) {
                    // This event carries a boxed Byte rather than a PtzButtonEvent.
                    listener.onDialWheelSrcValueEvent(((Byte) obj).byteValue());
                }
                break;
            }
            case 2006: {
                ArrayList<IFmgButtonClickListener> listenersCopy;
                listenersCopy = new ArrayList<>(buttonClickListeners);
                for (IFmgButtonClickListener listener : listenersCopy) {
                    listener.onTouchPanelEvent((FmgModel.PtzButtonEvent) obj);
                }
                break;
            }
            case 2009: {
                ArrayList<IFmgButtonClickListener> listenersCopy;
                listenersCopy = new ArrayList<>(buttonClickListeners);
                for (IFmgButtonClickListener listener : listenersCopy) {
                    listener.onPowerBtnEvent((FmgModel.PtzButtonEvent) obj);
                }
                break;
            }
            case 2010: {
                // Angle-sequence messages carry their state in the error argument. Progress reads
                // the pending sequence callback without removing it and passes obj as an Integer,
                // leaving the entry in place for the final completion.
                if (error == FmgModel.PtzAngleSqeState.GRF_ANGLE_SEQ_PROCESS.getNativeValue()) {
                    if (angleSeqRequestId != -1) {
                        Object pendingCallback = pendingCallbacks.get(angleSeqRequestId);
                        if (pendingCallback instanceof ICameraController.IFmgSetFmgAngleSeqCallback) {
                            Integer process = (Integer) obj;
                            ((ICameraController.IFmgSetFmgAngleSeqCallback) pendingCallback).onProcess(process);
                        }
                    }
                    break;
                }
                // The first matching branch wins. Pano index finish, unsupported angle and roll
                // finish each need their callback field set; when the field is null, the message
                // falls through to the general completion below.
                if (error == FmgModel.PtzAngleSqeState.GRF_INDEX_FINISH.getNativeValue() && fmgPanoIndexCallback != null) {
                    // Each one-shot field is copied and cleared before its callback runs. A
                    // callback that starts a new operation and sets the field again therefore
                    // keeps its new registration.
                    ICameraController.IFmgSetPanoIndexCallback callbackTemp = fmgPanoIndexCallback;
                    fmgPanoIndexCallback = null;
                    callbackTemp.onComplete();
                    break;
                }
                if (error == FmgModel.PtzAngleSqeState.GRF_ANGLE_NOT_SUPPORT.getNativeValue() && fmgPanoIndexCallback != null) {
                    ICameraController.IFmgSetPanoIndexCallback callbackTemp = fmgPanoIndexCallback;
                    fmgPanoIndexCallback = null;
                    callbackTemp.onAngleNoSupportCallback();
                    break;
                }
                if (error == FmgModel.PtzAngleSqeState.GRF_ROLL_FINISH.getNativeValue() && fmgRoll360Callback != null) {
                    ICameraController.IFmgSetRoll360ActionCallback tempCallback = fmgRoll360Callback;
                    fmgRoll360Callback = null;
                    tempCallback.onComplete();
                    break;
                }
                // Any other state, and any special state without its callback, counts as
                // completion for both the single-angle move and the tracked angle sequence; both
                // complete on the same message.
                if (fmgAngleCallback != null) {
                    ICameraController.IFmgSetAngleCallback tempCallback = fmgAngleCallback;
                    fmgAngleCallback = null;
                    tempCallback.onComplete();
                }
                // The sequence entry is removed and the id reset to -1, so later angle-sequence
                // messages no longer reach it.
                if (angleSeqRequestId != -1) {
                    Object pendingCallback = pendingCallbacks.remove(angleSeqRequestId);
                    if (pendingCallback instanceof ICameraController.IFmgSetFmgAngleSeqCallback) {
                        ((ICameraController.IFmgSetFmgAngleSeqCallback) pendingCallback).onComplete();
                    }
                    angleSeqRequestId = -1;
                }
                break;
            }
            case 2011: {
                // Joystick values are forwarded only when obj has the expected type. Each listener
                // gets the left-right and up-down values from it.
                if (obj instanceof RcScrValueData) {
                    for (IFmgButtonClickListener listener : new ArrayList<>(buttonClickListeners)) {
                        RcScrValueData data = (RcScrValueData) obj;
                        listener.onjoyStickSrcValueEvent(data.getLeftRight(), data.getUpDown());
                    }
                }
                break;
            }
            case 1040: {
                FmgSetRoll360ModeResp resp = (FmgSetRoll360ModeResp) obj;
                Object pendingCallback = pendingCallbacks.remove(resp.requestID);
                if (pendingCallback instanceof ICameraController.IFmgSetRoll360ActionCallback) {
                    ((ICameraController.IFmgSetRoll360ActionCallback) pendingCallback).onSetRoll360ActionCallback(error);
                }
                break;
            }
            case 1042: {
                // These branches check the payload type before touching the map, so a message with
                // an unexpected payload leaves the pending entry in place.
                if (!(obj instanceof FmgBackCenterResp)) {
                    break;
                }
                FmgBackCenterResp resp = (FmgBackCenterResp) obj;
                Object pendingCallback = pendingCallbacks.remove(resp.requestID);
                if (pendingCallback instanceof ICameraController.IFmgBackCenterCallback) {
                    ((ICameraController.IFmgBackCenterCallback) pendingCallback).onResult(error);
                }
                break;
            }
            case 1041: {
                if (!(obj instanceof FmgGetAiTrackerDeviceInfoResp)) {
                    break;
                }
                FmgGetAiTrackerDeviceInfoResp resp = (FmgGetAiTrackerDeviceInfoResp) obj;
                Object pendingCallback = pendingCallbacks.remove(resp.requestID);
                if (pendingCallback instanceof ICameraController.IFmgGetAiTrackerDeviceInfoCallback) {
                    ((ICameraController.IFmgGetAiTrackerDeviceInfoCallback) pendingCallback).onResult(resp);
                }
                break;
            }
            case 1043: {
                if (!(obj instanceof FmgGetAiTrackerSettingsResp)) {
                    break;
                }
                FmgGetAiTrackerSettingsResp resp = (FmgGetAiTrackerSettingsResp) obj;
                Object pendingCallback = pendingCallbacks.remove(resp.requestID);
                if (pendingCallback instanceof ICameraController.IFmgGetAiTrackerSettingsCallback) {
                    ((ICameraController.IFmgGetAiTrackerSettingsCallback) pendingCallback).onGetAiTrackerSettingsCallback(error, resp.aiTrackerSettingsParams);
                }
                break;
            }
            case 1044: {
                if (!(obj instanceof FmgSetAiTrackerSettingsResp)) {
                    break;
                }
                FmgSetAiTrackerSettingsResp resp = (FmgSetAiTrackerSettingsResp) obj;
                Object pendingCallback = pendingCallbacks.remove(resp.requestID);
                if (pendingCallback instanceof ICameraController.IFmgSetAiTrackerSettingsCallback) {
                    // Error 0 calls onSuccess; any other value calls onError with that code.
                    if (error == 0) {
                        ((ICameraController.IFmgSetAiTrackerSettingsCallback) pendingCallback).onSuccess();
                    } else {
                        ((ICameraController.IFmgSetAiTrackerSettingsCallback) pendingCallback).onError(error);
                    }
                }
                break;
            }
            //==================basketball =================
            case 1039: {
                // Basketball status has no request id. It goes to the single listener set by
                // setBasketballFmgStatusListener, and only when error is 0.
                if (error == 0 && obj instanceof PtzBasketballG2ARespMsg && basketballStatusCallback != null) {
                    basketballStatusCallback.onFmgResult((PtzBasketballG2ARespMsg) obj);
                }
                break;
            }
            case 1031: {
                FmgGetEtsResp resp = (FmgGetEtsResp) obj;
                Object pendingCallback = pendingCallbacks.remove(resp.requestID);
                if (pendingCallback instanceof ICameraController.IFmgGetTrackSensitivityModeCallback) {
                    ((ICameraController.IFmgGetTrackSensitivityModeCallback) pendingCallback).onGetTrackSensitivityModeCallback(error, resp.mode);
                }
                break;
            }
            // 设置缩放
            case 1016: {
                FmgZoomScaleResp resp = (FmgZoomScaleResp) obj;
                Object pendingCallback = pendingCallbacks.remove(resp.requestID);
                if (pendingCallback instanceof ICameraController.IFmgSetZoomScaleCallback) {
                    ((ICameraController.IFmgSetZoomScaleCallback) pendingCallback).onSetZoomScaleCallback(error);
                }
                break;
            }
            // 设置工作状态
            case 1017: {
                FmgSetRunControlResp resp = (FmgSetRunControlResp) obj;
                // One run-control answer serves angle, speed, idle and pano index requests, and
                // the registered callback is dispatched by interface. For angle and pano index,
                // the completion comes later through the one-shot fields and an angle-sequence
                // message.
                Object pendingCallback = pendingCallbacks.remove(resp.requestID);
                if (pendingCallback instanceof ICameraController.IFmgSetAngleCallback) { // 设置角度
                    ((ICameraController.IFmgSetAngleCallback) pendingCallback).onSetAngleCallback(error);
                }
                if (pendingCallback instanceof ICameraController.IFmgSetSpeedCallback) { // 设置速度
                    ((ICameraController.IFmgSetSpeedCallback) pendingCallback).onSetSpeedCallback(error);
                }
                if (pendingCallback instanceof ICameraController.IFmgSetIdleCallback) { // 停止
                    ((ICameraController.IFmgSetIdleCallback) pendingCallback).onSetIdleCallback(error);
                }
                if (pendingCallback instanceof ICameraController.IFmgSetPanoIndexCallback) {
                    ((ICameraController.IFmgSetPanoIndexCallback) pendingCallback).onSetPanoIndexCallback(error);
                }
                break;
            }
            //重设参数回调
            case 1020: {
                FmgSetResetSettingsResp resp = (FmgSetResetSettingsResp) obj;
                Object pendingCallback = pendingCallbacks.remove(resp.requestID);
                // On success the reset values replace the cached settings and vertical trim,
                // unless the controller is IDLE. This happens before the callback, so the callback
                // can read the new values through the getters.
                if (error == 0) {
                    FmgResetSettingsParams resetSettingsParams = resp.resetSettingsParams;
                    if (syncStatus != BaseCamera.CameraSyncStatus.IDLE) {
                        settingsParams = resetSettingsParams.fmgSettingsParams;
                        verticalTrimDegree = resetSettingsParams.degrees;
                    }
                }
                if (pendingCallback instanceof ICameraController.IFmgSetResetDefaultCallback) {
                    ((ICameraController.IFmgSetResetDefaultCallback) pendingCallback).onSetResetDefaultCallback(error);
                }
                break;
            }
            case 1026: {
                FmgGetAnalyticsDataResp resp = (FmgGetAnalyticsDataResp) obj;
                Object pendingCallback = pendingCallbacks.remove(resp.requestID);
                if (pendingCallback instanceof ICameraController.IFmgGetAnalyticsDataCallback) {
                    FmgAnalyticsParams fmgAnalyticsParams = resp.fmgAnalyticsParams;
                    ((ICameraController.IFmgGetAnalyticsDataCallback) pendingCallback).onGetAnalyticsDataResult(error, fmgAnalyticsParams);
                }
                break;
            }
            case 1027: {
                AsyncReqResult resp = (AsyncReqResult) obj;
                // This answer only clears its entry; no callback is invoked.
                pendingCallbacks.remove(resp.requestID);
                break;
            }
            case 1028: {
                FmgGetUUIDResp resp = (FmgGetUUIDResp) obj;
                Object pendingCallback = pendingCallbacks.remove(resp.requestID);
                if (pendingCallback instanceof ICameraController.IFmgGetUUIDCallback) {
                    ((ICameraController.IFmgGetUUIDCallback) pendingCallback).onGetUUIDResult(error, resp.uuid);
                }
                break;
            }
            case 1029: {
                FmgSetAngleSeqResp resp = (FmgSetAngleSeqResp) obj;
                // On success the acknowledgement keeps the entry, so later progress and completion
                // can still find it. On error the entry is removed and the sequence id reset, and
                // the callback still receives the error.
                Object pendingCallback = pendingCallbacks.get(resp.requestID);
                if (error != 0) {
                    pendingCallbacks.remove(resp.requestID);
                    angleSeqRequestId = -1;
                }
                if (pendingCallback instanceof ICameraController.IFmgSetFmgAngleSeqCallback) {
                    ((ICameraController.IFmgSetFmgAngleSeqCallback) pendingCallback).onSetFmgAngleSeqCallback(error);
                }
                break;
            }
            case 1019: {
                FmgSetTimeElapseResp resp = (FmgSetTimeElapseResp) obj;
                Object pendingCallback = pendingCallbacks.remove(resp.requestID);
                if (pendingCallback instanceof ICameraController.IFmgSetTimeElapseCallback) {
                    ((ICameraController.IFmgSetTimeElapseCallback) pendingCallback).onSetTimeElapseCallback(error);
                }
                break;
            }
            case 1032: {
                FmgSetEtsResp resp = (FmgSetEtsResp) obj;
                Object pendingCallback = pendingCallbacks.remove(resp.requestID);
                if (pendingCallback instanceof ICameraController.IFmgSetTrackSensitivityModeCallback) {
                    ((ICameraController.IFmgSetTrackSensitivityModeCallback) pendingCallback).onSetTrackSensitivityModeCallback(error);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void setInstaCamera(InstaCamera handle) {
        this.instaCamera = handle;
    }

    @Override
    public void destroy() {
        logger.sd("destroy");
        // A second destroy, or one made before any sync, does nothing; only a controller past IDLE
        // is torn down.
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE || syncStatus == BaseCamera.CameraSyncStatus.CLOSING) {
            logger.sd("destroy, but syncStatus has already been " + syncStatus);
            return;
        }
        // CLOSING comes first, so notifications arriving during teardown are ignored by
        // onCameraInfoNotify.
        changeSyncStatus(BaseCamera.CameraSyncStatus.CLOSING, 0, "ok");
        frozen = false;
        if (cameraCheckDelegate != null) {
            if (cameraCheckDelegate.running.get()) {
                cameraCheckDelegate.running.set(false);
            }
            cameraCheckDelegate = null;
        }
        // Passing null removes every callback and message posted to this handler, including the
        // sync timeout.
        handler.removeCallbacksAndMessages(null);
        angleSeqRequestId = -1;
        fmgAngleCallback = null;
        fmgPanoIndexCallback = null;
        fmgRoll360Callback = null;
        buttonClickListeners.clear();
        if (calibrateGyroCallback != null) {
            // A calibration in progress is ended with error 4417, the same code every pending
            // callback gets below.
            calibrateGyroCallback.onCalibrateGyroResult(4417);
            calibrateGyroCallback = null;
        }
        if (pendingCallbacks.values().size() > 0) {
            // The values are copied so that callbacks may touch pendingCallbacks while the loop
            // runs. Each entry is checked against every listed interface, so an object
            // implementing several gets each matching call. Entries of other types, such as angle
            // or back-center callbacks, are discarded by the clear below without any call.
            ArrayList<Object> callbacksCopy = new ArrayList<>(pendingCallbacks.values());
            for (Object pendingCallback : callbacksCopy) {
                if (pendingCallback instanceof ICameraController.IFmgUpgradeListener) {
                    ((ICameraController.IFmgUpgradeListener) pendingCallback).onResult(4417);
                }
                if (pendingCallback instanceof ICameraController.IFmgAiTrackerUpgradeListener) {
                    ((ICameraController.IFmgAiTrackerUpgradeListener) pendingCallback).onResult(4417);
                }
                if (pendingCallback instanceof ICameraController.IFmgGetDeviceInfoCallback) {
                    ((ICameraController.IFmgGetDeviceInfoCallback) pendingCallback).onGetDeviceInfoResult(4417, null);
                }
                if (pendingCallback instanceof ICameraController.IFmgGetActiveTimeCallback) {
                    ((ICameraController.IFmgGetActiveTimeCallback) pendingCallback).onGetActiveTimeResult(4417, -1);
                }
                if (pendingCallback instanceof ICameraController.IFmgSetActiveTimeCallback) {
                    ((ICameraController.IFmgSetActiveTimeCallback) pendingCallback).onSetActiveTimeResult(4417);
                }
                if (pendingCallback instanceof ICameraController.IFmgGetUUIDCallback) {
                    ((ICameraController.IFmgGetUUIDCallback) pendingCallback).onGetUUIDResult(4417, null);
                }
                if (pendingCallback instanceof ICameraController.IFmgGetSettingsCallback) {
                    ((ICameraController.IFmgGetSettingsCallback) pendingCallback).onGetSettingsCallback(4417, null);
                }
                if (pendingCallback instanceof ICameraController.IFmgSetSettingsCallback) {
                    ((ICameraController.IFmgSetSettingsCallback) pendingCallback).onSetSettingsCallback(4417);
                }
                if (pendingCallback instanceof ICameraController.IFmgGetVerticalTrimDegreeCallback) {
                    ((ICameraController.IFmgGetVerticalTrimDegreeCallback) pendingCallback).onGetVerticalTrimDegreeCallback(4417, 0.0f);
                }
                if (pendingCallback instanceof ICameraController.IFmgSetVerticalTrimDegreeCallback) {
                    ((ICameraController.IFmgSetVerticalTrimDegreeCallback) pendingCallback).onSetVerticalTrimDegreeCallback(4417);
                }
                if (pendingCallback instanceof ICameraController.ICalibrateGyroCallback) {
                    ((ICameraController.ICalibrateGyroCallback) pendingCallback).onCalibrateGyroResult(4417);
                }
                if (pendingCallback instanceof ICameraController.IFmgGetAnalyticsDataCallback) {
                    ((ICameraController.IFmgGetAnalyticsDataCallback) pendingCallback).onGetAnalyticsDataResult(4417, null);
                }
                if (pendingCallback instanceof ICameraController.IFmgSetTrackSensitivityModeCallback) {
                    ((ICameraController.IFmgSetTrackSensitivityModeCallback) pendingCallback).onSetTrackSensitivityModeCallback(4417);
                }
                if (pendingCallback instanceof ICameraController.IFmgGetTrackSensitivityModeCallback) {
                    ((ICameraController.IFmgGetTrackSensitivityModeCallback) pendingCallback).onGetTrackSensitivityModeCallback(4417, null);
                }
            }
        }
        pendingCallbacks.clear();
        basketballStatusCallback = null;
        // Back to IDLE, which turns the guarded commands into no-ops until startSync runs again.
        changeSyncStatus(BaseCamera.CameraSyncStatus.IDLE, 0, "ok");
    }

    @Override
    public boolean onlySupportBleConnect() {
        return true;
    }

    @Override
    public boolean isCaptureByUser() {
        return true;
    }

    @Override
    public void setSyncStatusChangeListener(ISyncStatusChangedListener listener) {
        this.syncStatusListener = listener;
    }

    @Override
    public void setBaseCameraChangedCallback(IBaseCameraChangedCallback callback) {
        this.baseCameraChangedCallback = callback;
    }

    @Override
    public String getSerial() {
        // Returns an empty string while no device info is cached.
        if (fmgDeviceInfo != null) {
            return fmgDeviceInfo.serialNumber;
        }
        return "";
    }

    @Override
    public WifiInfo getWifiInfo() {
        WifiInfo connectInfo = new WifiInfo();
        CameraWifiPrefix model = CameraWifiPrefix.getCameraWifiPrefixByCameraType(getCameraType());
        // The SSID is the prefix for the current camera type, then the camera name, then ".OSC";
        // the password is always empty.
        String ssid = model.prefix + getCameraName() + ".OSC";
        connectInfo.setSsid(ssid);
        connectInfo.setPwd("");
        return connectInfo;
    }

    @Override
    public void changeCameraSyncStatus(BaseCamera.CameraSyncStatus status) {
        this.changeSyncStatus(status, 0, "ok");
    }

    @Override
    public void setBaseCamera(BaseCamera baseCamera) {
        this.baseCamera = baseCamera;
    }

    @Override
    public void setCheckActivationList(List activationList) {
        this.checkActivationList = activationList;
    }

    @Override
    public void setConnectType(BaseCamera.ConnectType connectType) {
        this.connectType = connectType;
    }

    @Override
    public String getCameraType() {
        return fmgDeviceInfo != null ? fmgDeviceInfo.cameraType : "";
    }

    @Override
    public String getFWVersion() {
        return fmgDeviceInfo != null ? fmgDeviceInfo.fwVersion : "";
    }

    @Override
    public int getVersionValidLength() {
        // For FMG_2 and FMG_2_PRO, 3 version parts count as valid; every other type uses 4.
        switch (CameraType.getForType(this.getCameraType())) {
            case FMG_2:
            case FMG_2_PRO:
                return 3;
            default:
                return 4;
        }
    }

    @Override
    public void startFmgHeartBeat() {
        // Like most commands, this returns silently while IDLE, that is before startSync or after
        // destroy, and tells no one.
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        instaCamera.startFmgHeartBeat();
    }

    @Override
    public void updateHbRecMode(FmgModel.PtzRecMode mode) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        instaCamera.updateHbRecMode(mode);
    }

    @Override
    public void stopFmgHeartBeat() {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        instaCamera.stopFmgHeartBeat();
    }

    @Override
    public void startFmgRecMode(FmgModel.PtzRecMode mode) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        instaCamera.startFmgRecMode(mode);
    }

    @Override
    public void stopFmgRecMode(FmgModel.PtzRecMode mode) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        instaCamera.stopFmgRecMode(mode);
    }

    @Override
    public void startFmgUpgrade(byte[] buffer, boolean forceUpdate,
                                int sleepInterval, boolean updateGimble,
                                IFmgUpgradeListener callback) {
        // There is no IDLE check here. Progress and result arrive through the OTA branches of
        // onCameraInfoNotify under the returned request id.
        pendingCallbacks.put(instaCamera.startFmgUpgrade(buffer, forceUpdate, sleepInterval, updateGimble), callback);
    }

    @Override
    public void cancelFmgUpgrade() {
        instaCamera.cancelFmgUpgrade();
    }

    @Override
    public float getFmgVerticalTrimDegree() {
        return verticalTrimDegree;
    }

    @Override
    public void setFmgVerticalTrimDegree(float degree) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        // The previous value goes to the response helper along with this controller. The cache
        // already holds the new value, so getFmgVerticalTrimDegree reports it before the device
        // answers.
        final float oldDegree = verticalTrimDegree;
        verticalTrimDegree = degree; // 立即替换
        final long requestId = instaCamera.setFmgVerticalTrimDegree(degree);
        pendingCallbacks.put(requestId, new FmgSetVerticalTrimDegreeCallback(this, oldDegree));
    }

    @Override
    public void setFmgVirtualRc(int x, int y) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        // Coordinates are narrowed to short, so values outside -32768..32767 wrap; for example,
        // 40000 becomes -25536.
        instaCamera.setFmgVirtualRc((short)x, (short)y);
    }

    @Override
    public void setFmgZoomScale(short scale) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        instaCamera.setFmgZoomScale(scale);
    }

    @Override
    public void fmgVibration() {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        instaCamera.fmgVibration();
    }

    @Override
    public boolean isFmgRollMode() {
        // Status getters read the last pushed status and return false while none is cached, as is
        // the case right after syncOptions clears it.
        return deviceStatus != null && deviceStatus.cfMode;
    }

    @Override
    public boolean isFmgSportMode() {
        return deviceStatus != null && deviceStatus.sportMode;
    }

    @Override
    public boolean isFmgStalled() {
        return deviceStatus != null && deviceStatus.isStalled;
    }

    @Override
    public boolean isFmgImbalance() {
        // The one status getter that defaults to true: with no cached status, the gimbal is
        // reported as imbalanced.
        return deviceStatus != null ? deviceStatus.imbalance : true;
    }

    @Override
    public boolean isFmgLimitedYaw() {
        return deviceStatus != null && deviceStatus.isLimitedYaw;
    }

    @Override
    public boolean isFmgLimitedPitch() {
        return deviceStatus != null && deviceStatus.isLimitedPitch;
    }

    @Override
    public boolean isFmgPayload() {
        return deviceStatus != null && deviceStatus.hasPayload;
    }

    @Override
    public boolean isLowTemperature() {
        return deviceStatus != null && deviceStatus.isLowTemp;
    }

    @Override
    public boolean isHighTemperature() {
        return deviceStatus != null && deviceStatus.isOverTemp;
    }

    @Override
    public boolean isFmgSleep() {
        return deviceStatus != null && deviceStatus.sleep;
    }

    @Override
    public boolean isCharging() {
        return deviceStatus != null && deviceStatus.isCharging;
    }

    @Override
    public int getBatteryLevel() {
        // Returns 0 while no status has been pushed.
        return deviceStatus != null ? deviceStatus.batteryLevel : 0;
    }

    @Override
    public boolean isAiOnline() {
        return deviceStatus != null && deviceStatus.aiOnline;
    }

    @Override
    public void setFmgAppStatus(int appStatus, int mobileStatus) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        instaCamera.setFmgAppStatus((short) appStatus, (short) mobileStatus);
    }

    @Override
    public void setFmgCameraFacing(boolean back) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        instaCamera.setFmgCameraFacing(back ? (short) 1 : (short) 0);
    }

    @Override
    public void updateFmgPhoneImu(float[] imuInfo) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        instaCamera.updateFmgAppImuInfo(imuInfo);
    }

    @Override
    public void updateFmgPhoneImuAngle(FmgAngleBean angle) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        instaCamera.updateFmgAppImuAngle(angle);
    }

    @Override
    public void setFmgDwSrcEventState(boolean enable) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        instaCamera.setDwSrcEventState(enable);
    }

    @Override
    public void getFmgAngle(ICameraController.IFmgGetAngleCallback callback) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        // The callback is optional. Without one, the request is still sent and onCameraInfoNotify
        // drops its answer.
        long requestId = instaCamera.getFmgRunControl(FmgModel.PtzGrfState.GRF_ANGLE);
        if (callback != null) {
            pendingCallbacks.put(requestId, callback);
        }
    }

    @Override
    public void getFmgSpeed(ICameraController.IFmgGetSpeedCallback callback) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        long requestId = instaCamera.getFmgRunControl(FmgModel.PtzGrfState.GRF_SPEED);
        if (callback != null) {
            pendingCallbacks.put(requestId, callback);
        }
    }

    @Override
    public void setFmgIdle(ICameraController.IFmgSetIdleCallback callback) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        long requestId = instaCamera.setFmgRunControl(FmgModel.PtzGrfState.GRF_IDLE, 0.0f, 0.0f, 0.0f);
        if (callback != null) {
            pendingCallbacks.put(requestId, callback);
        }
    }

    @Override
    public void setFmgAngle(float yaw, float pitch, float roll,
                            ICameraController.IFmgSetAngleCallback callback) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        // The callback is kept twice: in the map for the run-control acknowledgement, and in
        // fmgAngleCallback for the later completion message. A new call replaces the field, so
        // only the latest move gets onComplete.
        this.fmgAngleCallback = callback;
        long requestId = instaCamera.setFmgRunControl(FmgModel.PtzGrfState.GRF_ANGLE, yaw, pitch, roll);
        if (callback != null) {
            pendingCallbacks.put(requestId, callback);
        }
    }

    @Override
    public void setFmgSpeed(float yaw, float pitch, float roll,
                            ICameraController.IFmgSetSpeedCallback callback) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        long requestId = instaCamera.setFmgRunControl(FmgModel.PtzGrfState.GRF_SPEED, yaw, pitch, roll);
        if (callback != null) {
            pendingCallbacks.put(requestId, callback);
        }
    }

    @Override
    public void lostFmgTargetFollow() {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        instaCamera.lostFmgTargetFollow();
    }

    @Override
    public void updateAiTrackerDeviceInfo() {
        // There is no IDLE guard. The answer stores the tracker info, sets aiTrackerInfoSynced and
        // retries notifyIfAllSynced, which only proceeds during option sync.
        long requestId = instaCamera.getAiTrackerDeviceInfo();
        pendingCallbacks.put(requestId, (ICameraController.IFmgGetAiTrackerDeviceInfoCallback) resp -> {
            logger.d("updateAiTrackerDeviceInfo onhandle resp");
            aiTrackerDeviceInfo = new TrackerDeviceInfo(resp.sn, resp.type, resp.kernelVersion, resp.modelVersionList);
            aiTrackerInfoSynced = true;
            notifyIfAllSynced(normalCallback);
        });
    }

    @Override
    public String getAiTrackerDeviceSn() {
        if (aiTrackerDeviceInfo != null) {
            return aiTrackerDeviceInfo.serial;
        }
        return null;
    }

    @Override
    public List getAiTrackerDeviceModelVersionList() {
        if (aiTrackerDeviceInfo != null) {
            return aiTrackerDeviceInfo.modelVersionList;
        }
        return null;
    }

    @Override
    public String getAiTrackerDeviceType() {
        if (aiTrackerDeviceInfo != null) {
            return aiTrackerDeviceInfo.cameraType;
        }
        return null;
    }

    @Override
    public String getAiTrackerDeviceKernelVersion() {
        if (aiTrackerDeviceInfo != null) {
            return aiTrackerDeviceInfo.kernelVersion;
        }
        return null;
    }

    @Override
    public void startOrUpdateFmgTargetFollow(FmgTargetFollowParams params) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        instaCamera.startOrUpdateFmgTargetFollow(params);
    }

    @Override
    public void exitFmgTargetFollow() {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        instaCamera.exitFmgTargetFollow();
    }

    @Override
    public void compositionFmgTargetFollow() {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        instaCamera.compositionFmgTargetFollow();
    }

    @Override
    public void speculateFmgTargetFollow(FmgTargetFollowParams params) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        instaCamera.speculateFmgTargetFollow(params);
    }

    @Override
    public void setFmgAction(short action) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        instaCamera.setFmgAction(action);
    }

    @Override
    public void clearFmgRc() {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        instaCamera.setFmgAction((short) 3);
    }

    @Override
    public void initFmgRecMode(FmgModel.PtzRecMode mode) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        instaCamera.initFmgRecMode(mode);
    }

    @Override
    public void fetchCameraType(ICameraController.IFetchCameraTypeCallback callback) {
        if (callback != null) {
            // Reuses the device info request and reduces the answer to the camera type. It gives
            // "" when info is null, which is what destroy passes.
            pendingCallbacks.put(instaCamera.getFmgDeviceInfo(), (ICameraController.IFmgGetDeviceInfoCallback) (error1, info) -> {
                callback.onFetchResult(error1, info != null ? info.cameraType : "");
            });
        }
    }

    @Override
    public void fetchWifiInfo(ICameraController.IFetchCameraWifiInfoCallback callback) {

    }

    @Override
    public void calibrateGyro(ICameraController.ICalibrateGyroCallback callback) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        // Only one calibration runs at a time: a call made while another calibration's callback is
        // held is ignored.
        if (calibrateGyroCallback == null) {
            calibrateGyroCallback = callback;
            instaCamera.startFmgCalibrate();
        }
    }

    @Override
    public void cancelFmgAiTrackerUpgrade() {
        instaCamera.cancelFmgAITrackUpgrade();
    }

    @Override
    public void startFmgAITrackUpgrade(AITrackUpgradeConfig config,
                                       ICameraController.IFmgAiTrackerUpgradeListener callback) {
        // Progress and result arrive through the same OTA branches as the gimbal upgrade, and
        // destroy fails this listener with 4417.
        pendingCallbacks.put(instaCamera.startFmgAITrackUpgrade(config), callback);
    }

    @Override
    public void addFmgButtonClickListener(ICameraController.IFmgButtonClickListener listener) {
        // Additions and removals are synchronized on the list, and duplicates are skipped, so a
        // listener registered twice is still called once per event.
        synchronized (buttonClickListeners) {
            if (!buttonClickListeners.contains(listener)) {
                buttonClickListeners.add(listener);
            }
        }
    }

    @Override
    public void removeFmgButtonClickListener(ICameraController.IFmgButtonClickListener listener) {
        synchronized (buttonClickListeners) {
            buttonClickListeners.remove(listener);
        }
    }

    @Override
    public void backCenter(ICameraController.IFmgBackCenterCallback callback) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            if (callback != null) {
                // Unlike most commands, an IDLE controller reports -9999 to the callback at once
                // instead of staying silent.
                callback.onResult(-9999);
            }
            return;
        }
        long requestId = instaCamera.backCenter();
        if (callback != null) {
            pendingCallbacks.put(requestId, callback);
        }
    }

    @Override
    public void setActiveTime(long targetActiveTime, ICameraController.ISetOptionsCallback callback) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        // activeTime is replaced before the device answers. The old value travels with the request
        // in FmgSetActiveTimeCallback, together with the caller's callback.
        long origin = activeTime;
        activeTime = targetActiveTime;
        long requestId = instaCamera.setFmgActiveTime(targetActiveTime);
        pendingCallbacks.put(requestId, new FmgSetActiveTimeCallback(this, origin, callback));
    }

    @Override
    public FmgModel.PtzHvMode getFmgHvMode() {
        // Settings getters return null until settings have been synced.
        return settingsParams != null ? settingsParams.ptzHvMode : null;
    }

    @Override
    public FmgModel.PtzSwitchModeWay getFmgSwitchModeWay() {
        return settingsParams != null ? settingsParams.ptzSwitchModeWay : null;
    }

    @Override
    public FmgModel.PtzRcSpeed getFmgRcSpeed() {
        return settingsParams != null ? settingsParams.ptzRcSpeed : null;
    }

    @Override
    public FmgModel.PtzZoomSpeed getFmgZoomSpeed() {
        return settingsParams != null ? settingsParams.ptzZoomSpeed : null;
    }

    @Override
    public FmgModel.PtzRoll360 getRoll360() {
        return settingsParams != null ? settingsParams.ptzRoll360 : null;
    }

    @Override
    public void setFmgTimeElapse(FmgModel.PtzTemMode mode, FmgModel.PtzTemState state, int degreePerSecond, ICameraController.IFmgSetTimeElapseCallback callback) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        // This local holds the request id used as the map key.
        long origin = instaCamera.setFmgTimeElapse(mode, state, degreePerSecond);
        if (callback != null) {
            pendingCallbacks.put(origin, callback);
        }
    }

    @Override
    public FmgModel.PtzMode getFmgMode() {
        // Prefers the synced settings. Before settings arrive, it falls back to the mode from the
        // last status push, and otherwise returns null.
        return settingsParams != null ? settingsParams.ptzMode : (deviceStatus != null && deviceStatus.ptzMode != null ? deviceStatus.ptzMode : null);
    }

    /**
     * Holds the one calibration in progress. It is set by calibrateGyro and cleared when the
     * calibration ends or by destroy.
     */
    public ICameraController.ICalibrateGyroCallback calibrateGyroCallback;

    @Override
    public FmgModel.PtzFollowSpeed getFmgFollowSpeed() {
        return settingsParams != null ? settingsParams.ptzFollowSpeed : null;
    }

    @Override
    public FmgModel.PtzRcHorizontalDir getFmgHorizontalDir() {
        return settingsParams != null ? settingsParams.ptzRcHorizontalDir : null;
    }

    @Override
    public FmgModel.PtzRcVerticalDir getFmgVerticalDir() {
        return settingsParams != null ? settingsParams.ptzRcVerticalDir : null;
    }

    @Override
    public FmgModel.PtzPitchLed getPitchLed() {
        return settingsParams != null ? settingsParams.ptzPitchLed : null;
    }

    @Override
    public int getFmgLedBrightness() {
        // The boxed brightness may be null even when settings are present; both cases return -1.
        return settingsParams != null && settingsParams.ptzLedBrightness != null ? settingsParams.ptzLedBrightness : -1;
    }

    @Override
    public FmgModel.PtzQuickStart getQuickStartEnable() {
        return settingsParams != null ? settingsParams.ptzQuickStart : null;
    }

    @Override
    public FmgModel.PtzMotorStrength getMotorStrength() {
        return settingsParams != null ? settingsParams.ptzMotorStrength : null;
    }

    @Override
    public FmgModel.PtzSoundMode getFmgSoundEnable() {
        return settingsParams != null ? settingsParams.ptzSoundEnable : null;
    }

    @Override
    public void setFmgHvMode(FmgModel.PtzHvMode hvMode) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        // Settings setters share one shape: do nothing without cached settings or a value, write
        // the new value into the cache at once, send it, and store the previous value in a helper
        // keyed by the request id.
        if (settingsParams != null && hvMode != null) {
            FmgModel.PtzHvMode lastHvMode = settingsParams.ptzHvMode;
            settingsParams.ptzHvMode = hvMode;
            long requestId = instaCamera.setFmgSettingHvMode(hvMode);
            pendingCallbacks.put(requestId, new FmgHvModeCallback(this, lastHvMode));
        }
    }

    @Override
    public void setFmgSwitchModeWay(FmgModel.PtzSwitchModeWay modeWay) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        if (settingsParams != null && modeWay != null) {
            FmgModel.PtzSwitchModeWay lastModeWay = settingsParams.ptzSwitchModeWay;
            settingsParams.ptzSwitchModeWay = modeWay;
            long requestId = instaCamera.SetFmgSettingSwitchModeWay(modeWay);
            pendingCallbacks.put(requestId, new FmgSwitchModeWayCallback(this, lastModeWay));
        }
    }

    @Override
    public void setFmgRcSpeed(FmgModel.PtzRcSpeed rcSpeed) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        if (settingsParams != null && rcSpeed != null) {
            FmgModel.PtzRcSpeed lastRcSpeed = settingsParams.ptzRcSpeed;
            settingsParams.ptzRcSpeed = rcSpeed;
            long requestId = instaCamera.setFmgSettingRcSpeed(rcSpeed);
            pendingCallbacks.put(requestId, new PtzRcSpeedSettingsCallback(this, lastRcSpeed));
        }
    }

    @Override
    public void setFmgZoomSpeed(FmgModel.PtzZoomSpeed zoomSpeedNumber) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        if (settingsParams != null && zoomSpeedNumber != null) {
            FmgModel.PtzZoomSpeed lastZoomSpeed = settingsParams.ptzZoomSpeed;
            settingsParams.ptzZoomSpeed = zoomSpeedNumber;
            long requestId = instaCamera.setFmgSettingZoomSpeed(zoomSpeedNumber);
            pendingCallbacks.put(requestId, new PtzZoomSpeedSettingsCallback(this, lastZoomSpeed));
        }
    }

    @Override
    public void setFmgMode(FmgModel.PtzMode mode) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        if (settingsParams != null && mode != null) {
            FmgModel.PtzMode lastMode = settingsParams.ptzMode;
            settingsParams.ptzMode = mode;
            long requestId = instaCamera.setFmgSettingsMode(mode);
            pendingCallbacks.put(requestId, new PtzModeSettingsCallback(this, lastMode));
        }
    }

    @Override
    public void setFmgPano(FmgModel.PtzPanoMode mode) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        instaCamera.setFmgPano(mode);
    }

    @Override
    public void setFmgVerticalDir(FmgModel.PtzRcVerticalDir verticalDir) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        if (settingsParams != null && verticalDir != null) {
            FmgModel.PtzRcVerticalDir lastVerticalDir = settingsParams.ptzRcVerticalDir;
            settingsParams.ptzRcVerticalDir = verticalDir;
            long requestId = instaCamera.setFmgSettingRcVerticalDir(verticalDir);
            pendingCallbacks.put(requestId, new FmgVerticalDirCallback(this, lastVerticalDir));
        }
    }

    @Override
    public void setFmgHorizontalDir(FmgModel.PtzRcHorizontalDir horizontalDir) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        if (settingsParams != null && horizontalDir != null) {
            FmgModel.PtzRcHorizontalDir lastHorizontalDir = settingsParams.ptzRcHorizontalDir;
            settingsParams.ptzRcHorizontalDir = horizontalDir;
            long requestId = instaCamera.setFmgSettingRcHorizontalDir(horizontalDir);
            pendingCallbacks.put(requestId, new PtzRcHorizontalDirSettingsCallback(this, lastHorizontalDir));
        }
    }

    @Override
    public void setFmgFollowSpeed(FmgModel.PtzFollowSpeed followSpeed) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        if (settingsParams != null && followSpeed != null) {
            FmgModel.PtzFollowSpeed lastFollowSpeed = settingsParams.ptzFollowSpeed;
            settingsParams.ptzFollowSpeed = followSpeed;
            long requestId = instaCamera.setFmgSettingFollowSpeed(followSpeed);
            pendingCallbacks.put(requestId, new PtzFollowSpeedSettingsCallback(this, lastFollowSpeed));
        }
    }

    @Override
    public void setPitchLed(FmgModel.PtzPitchLed pitchLed) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        // This setter and the similar ones below need cached settings but take the value as given,
        // including null.
        if (settingsParams == null) {
            return;
        }
        FmgModel.PtzPitchLed lastPitchLed = settingsParams.ptzPitchLed;
        settingsParams.ptzPitchLed = pitchLed;
        long requestId = instaCamera.setFmgSettingPitchLed(pitchLed);
        pendingCallbacks.put(requestId, new FmgPitchLedCallback(this, lastPitchLed));
    }

    @Override
    public void setFmgLedBrightness(int brightness) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        if (settingsParams == null) {
            return;
        }
        // The value is clamped to 0..100 before it is cached and sent: 150 becomes 100, and -5
        // becomes 0.
        if (brightness > 100) {
            brightness = 100;
        }
        if (brightness < 0) {
            brightness = 0;
        }
        // Read through the getter, so the helper gets -1 when no brightness was cached.
        int lastLedBrightness = getFmgLedBrightness();
        settingsParams.ptzLedBrightness = brightness;
        long requestId = instaCamera.setSettingLedBrightness(brightness);
        pendingCallbacks.put(requestId, new FmgLedBrightnessCallback(this, lastLedBrightness));
    }

    @Override
    public void setQuickStartEnable(FmgModel.PtzQuickStart quickStart) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        if (settingsParams == null) {
            return;
        }
        FmgModel.PtzQuickStart lastQuickStart = getQuickStartEnable();
        settingsParams.ptzQuickStart = quickStart;
        long requestId = instaCamera.setFmgSettingQuickStart(quickStart);
        pendingCallbacks.put(requestId, new FmgQuickStartCallback(this, lastQuickStart));
    }

    @Override
    public void setMotorStrength(FmgModel.PtzMotorStrength motorStrength) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        if (settingsParams == null) {
            return;
        }
        FmgModel.PtzMotorStrength lastMotorStrength = getMotorStrength();
        settingsParams.ptzMotorStrength = motorStrength;
        long requestId = instaCamera.setFmgSettingMotorStrength(motorStrength);
        pendingCallbacks.put(requestId, new FmgMotorStrengthCallback(this, lastMotorStrength));
    }

    @Override
    public void setFmgSoundEnable(FmgModel.PtzSoundMode soundMode) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        if (settingsParams == null) {
            return;
        }
        FmgModel.PtzSoundMode lastSoundEnable = getFmgSoundEnable();
        settingsParams.ptzSoundEnable = soundMode;
        long requestId = instaCamera.setFmgSettingSoundEnable(soundMode);
        pendingCallbacks.put(requestId, new FmgSoundEnableCallback(this, lastSoundEnable));
    }

    @Override
    public void setFmgAngleSeq(List array, ICameraController.IFmgSetFmgAngleSeqCallback callback) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        // The new id replaces angleSeqRequestId, so only the latest sequence gets progress and
        // completion. Its callback is stored even when null.
        long requestId = instaCamera.setFmgAngleSeq(array);
        angleSeqRequestId = requestId;
        pendingCallbacks.put(angleSeqRequestId, callback);
    }

    @Override
    public void setRoll360(FmgModel.PtzRoll360 roll360) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        if (settingsParams == null) {
            return;
        }
        FmgModel.PtzRoll360 lastRoll360 = getRoll360();
        settingsParams.ptzRoll360 = roll360;
        long requestId = instaCamera.setFmgSettingRoll360(roll360);
        pendingCallbacks.put(requestId, new FmgRoll360Callback(this, lastRoll360));
    }

    @Override
    public void setFmgRoll360Action(FmgModel.PtzRoll360Action action,
                                    ICameraController.IFmgSetRoll360ActionCallback callback) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        // Only GROLL_INIT and GROLL_MOVE are sent from here; any other action gets -9999 at once.
        // The stop action is sent only by stopFmgRoll360Action.
        if (action == FmgModel.PtzRoll360Action.GROLL_INIT || action == FmgModel.PtzRoll360Action.GROLL_MOVE) {
            fmgRoll360Callback = callback;
            long requestId = instaCamera.setFmgRoll360Action(action);
            if (callback != null) {
                pendingCallbacks.put(requestId, callback);
            }
        } else {
            callback.onSetRoll360ActionCallback(-9999);
        }
    }

    @Override
    public void stopFmgRoll360Action() {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        // Clearing the field means a later roll-finish message no longer calls onComplete on the
        // old callback.
        instaCamera.setFmgRoll360Action(FmgModel.PtzRoll360Action.GROLL_STOP);
        fmgRoll360Callback = null;
    }

    @Override
    public void setFmgPanoIndex(short value, FmgModel.PtzPanoIndexFrame index, ICameraController.IFmgSetPanoIndexCallback callback) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        // Same two-stage pattern as setFmgAngle: the map entry gets the run-control
        // acknowledgement, and the field gets onComplete or onAngleNoSupportCallback from a later
        // angle-sequence message.
        fmgPanoIndexCallback = callback;
        long requestId = instaCamera.setPanoIndex(value, index);
        if (callback != null) {
            pendingCallbacks.put(requestId, callback);
        }
    }

    @Override
    public void setFmgButtonDisabled(FmgButtonAbleParams buttonAbleParams, ICameraController.INormalResultOperationCallback callback) {
        // Reports -9999 at once while IDLE; otherwise the result comes back through an
        // AsyncReqResult answer.
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            if (callback != null) {
                callback.onResult(-9999);
            }
            return;
        }
        long requestId = instaCamera.setFmgButtonDisable(buttonAbleParams);
        if (callback != null) {
            pendingCallbacks.put(requestId, callback);
        }
    }

    @Override
    public void setFmgButtonEnabled(FmgButtonAbleParams buttonAbleParams, ICameraController.INormalResultOperationCallback callback) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            if (callback != null) {
                callback.onResult(-9999);
            }
            return;
        }
        long requestId = instaCamera.setFmgButtonEnable(buttonAbleParams);
        if (callback != null) {
            pendingCallbacks.put(requestId, callback);
        }
    }

    @Override
    public void resetFmgDefaultSettings(ICameraController.IFmgSetResetDefaultCallback callback) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        long requestId = instaCamera.resetFmgDefaultSettings();
        if (callback != null) {
            pendingCallbacks.put(requestId, callback);
        }
    }

    @Override
    public void getFmgAnalyticsData(ICameraController.IFmgGetAnalyticsDataCallback callback) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        long requestID = instaCamera.getFmgAnalyticsData();
        // Stored without a null check. destroy fails it with 4417 and a null data object.
        pendingCallbacks.put(requestID, callback);
    }

    @Override
    public void clearFmgAnalyticsData() {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        instaCamera.clearFmgAnalyticsData();
    }

    @Override
    public void setBasketballFmgStatusListener(BasketballFmgStatusCallback callback) {
        // A single listener, replaced by each call and cleared by destroy. It receives basketball
        // status only from messages with error 0.
        this.basketballStatusCallback = callback;
    }

    public BasketballFmgStatusCallback basketballStatusCallback;

    @Override
    public void setBasketballMode(FmgModel.PtzBaksetballMode mode, FmgModel.PtzBaksetballState state,
                                  FmgModel.PtzBaksetballTransition transition) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        instaCamera.ptzBasketballA2G(mode, state, transition);
    }

    @Override
    public void basketballInitNoBask() {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        instaCamera.ptzBasketballInitNoBask();
    }

    @Override
    public void setFmgTrackSensitivityMode(FmgModel.PtzTrackSensitivityMode mode, ICameraController.IFmgSetTrackSensitivityModeCallback callback) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        long requestId = instaCamera.setFmgTrackSensitivityMode(mode);
        if (callback != null) {
            pendingCallbacks.put(requestId, callback);
        }
    }

    @Override
    public void getFmgTrackSensitivityMode(ICameraController.IFmgGetTrackSensitivityModeCallback callback) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        long requestId = instaCamera.getFmgTrackSensitivityMode();
        if (callback != null) {
            pendingCallbacks.put(requestId, callback);
        }
    }

    @Override
    public void enableFmgHandDrag(ArrayList recTypes) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        instaCamera.enableFmgHandDrag(recTypes);
    }

    @Override
    public void disableFmgHandDrag(ArrayList recTypes) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        instaCamera.disableFmgHandDrag(recTypes);
    }

    @Override
    public void setAiTrackerOnePlamShoot(FmgModel.PtzAiTrackerOnePlamShoot onePlamShoot, ICameraController.IFmgSetAiTrackerSettingsCallback callback) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        // AI tracker setters need the tracker settings to have been read first. The helper
        // receives this controller, the new value and the caller's callback.
        if (aiTrackerSettingsParams == null || onePlamShoot == null) return;

        final long requestId = instaCamera.setAiTrackerOnePlamShoot(onePlamShoot);
        pendingCallbacks.put(requestId, new AiTrackerSettingsCallback(this, onePlamShoot, callback));
    }

    @Override
    public FmgModel.PtzAiTrackerOnePlamShoot getAiTrackerOnePlamShoot() {
        return aiTrackerSettingsParams != null ? aiTrackerSettingsParams.onePlamShoot : null;
    }

    @Override
    public void setAiTrackerStandbyMode(FmgModel.PtzAiTrackerStandbyMode standbyMode, ICameraController.IFmgSetAiTrackerSettingsCallback callback) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        if (aiTrackerSettingsParams == null || standbyMode == null) return;

        final long requestId = instaCamera.setAiTrackerStandbyMode(standbyMode);
        pendingCallbacks.put(requestId, new AiTrackerStandbyModeCallback(this, standbyMode, callback));
    }

    @Override
    public FmgModel.PtzAiTrackerStandbyMode getAiTrackerStandbyMode() {
        return aiTrackerSettingsParams != null ? aiTrackerSettingsParams.standbyMode : null;
    }

    @Override
    public void setAiTrackerAutoStandbyTime(FmgModel.PtzAiTrackerAutoStandbyTime autoStandbyTime, ICameraController.IFmgSetAiTrackerSettingsCallback callback) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) return;

        if (aiTrackerSettingsParams == null || autoStandbyTime == null) return;

        final long requestId = instaCamera.setAiTrackerAutoStandbyTime(autoStandbyTime);
        pendingCallbacks.put(requestId, new AiTrackerAutoStandbyTimeCallback(this, autoStandbyTime, callback));
    }

    @Override
    public FmgModel.PtzAiTrackerAutoStandbyTime getAiTrackerAutoStandbyTime() {
        return aiTrackerSettingsParams != null ? aiTrackerSettingsParams.autoStandbyTime : null;
    }

    @Override
    public void updateAiTrackerSettings() {
        // There is no IDLE guard. The helper receives this controller and handles the answer to
        // the settings read.
        pendingCallbacks.put(instaCamera.getAiTrackerSettings(), new FmgAiTrackerSettingsCallback(this));
    }
}
