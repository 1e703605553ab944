package com.melsatra.camera;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.ScanCallback;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWakeupCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.melsatra.camera.listener.IBleConnectListener;
import com.melsatra.camera.listener.IBleScanListener;
import com.melsatra.camera.listener.ICameraConnectionListener;
import com.melsatra.camera.listener.IReconnectCallback;
import com.melsatra.fmg.response.model.FmgAngleBean;
import com.melsatra.fmg.response.model.FmgButtonAbleParams;
import com.melsatra.fmg.response.model.FmgModel;
import com.melsatra.fmg.response.model.FmgSetAngleSeqBean;
import com.melsatra.fmg.response.model.FmgTargetFollowParams;
import com.melsatra.fmg.upgrade.AITrackUpgradeConfig;
import com.melsatra.camera.listener.ICameraLiveStateListener;
import com.melsatra.camera.listener.ICameraPreviewListener;
import com.melsatra.onecamera.InfoUpdateListener;
import com.melsatra.onecamera.MultiPhotoOptions;
import com.melsatra.onecamera.Options;
import com.melsatra.onecamera.PhotoOptions;
import com.melsatra.onecamera.camerarequest.CtrlPreRecord;
import com.melsatra.onecamera.camerarequest.TimelapseOptionsInfo;
import com.melsatra.onecamera.cameraresponse.AsyncReqResult;
import com.melsatra.onecamera.cameraresponse.CameraCaptureStatus;
import com.melsatra.onecamera.cameraresponse.CameraFileInfo;
import com.melsatra.onecamera.cameraresponse.FileListResp;
import com.melsatra.onecamera.cameraresponse.MultiVideoModeResp;
import com.melsatra.utils.CLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the camera driver (the maker's device library, a device): one handle per camera
 * the SDK opens. It scans for, wakes, connects to and talks with the stand-in cameras of
 * CameraDevice.IN_RANGE, and answers each request with what that camera holds. Requests return an
 * id at once; answers and events come later on the main looper, as the driver's do, answers
 * through the InfoUpdateListener with the request id in the payload.
 */
public class InstaCamera {

    private static final String TAG = "InstaCamera";
    private static final long SCAN_TIMEOUT = 10000L;
    /** Notification type of an options answer. */
    private static final int TYPE_OPTIONS = 1100;
    /** Notification type of a capture state push. */
    private static final int TYPE_CAPTURE_STATUS = 1200;
    private static long lastRequestId;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Token of everything posted for the camera session, dropped by close(). */
    private final Object session = new Object();
    private InfoUpdateListener infoUpdateListener;
    private ICameraConnectionListener connectionListener;
    private IReconnectCallback reconnectCallback;
    private IBleScanListener scanListener;
    private final List<BleDevice> scanResults = new ArrayList<>();
    private boolean wakingUp;
    private IBleConnectListener bleConnectListener;
    private CameraDevice device;
    private ICameraLiveStateListener liveListener;
    private boolean recording;
    private String liveUrl;

    public void setInfoUpdateListener(InfoUpdateListener listener) {
        infoUpdateListener = listener;
    }

    public void setCameraConnectionListener(ICameraConnectionListener listener) {
        connectionListener = listener;
    }

    public void setReconnectCallback(IReconnectCallback callback) {
        reconnectCallback = callback;
    }

    // ---------------------------------------------------------------- BLE scan and wake-up

    public void startBleScan(IBleScanListener listener) {
        handler.post(() -> {
            if (scanListener != null) {
                listener.onScanStarted(ScanCallback.SCAN_FAILED_ALREADY_STARTED);
                return;
            }
            scanListener = listener;
            scanResults.clear();
            listener.onScanStarted(0);
            for (CameraDevice camera : CameraDevice.IN_RANGE) {
                if (!camera.asleep) {
                    scanResults.add(camera.bleDevice);
                    listener.onScanning(camera.bleDevice);
                }
            }
            handler.postDelayed(finishScan, SCAN_TIMEOUT);
        });
    }

    public void stopBleScan() {
        handler.removeCallbacks(finishScan);
        handler.post(finishScan);
    }

    private final Runnable finishScan = () -> {
        IBleScanListener listener = scanListener;
        if (listener != null) {
            scanListener = null;
            listener.onScanFinished(new ArrayList<>(scanResults));
        }
    };

    /** Advertises a wake-up for the camera whose Wi-Fi is named ssid: a sleeping one wakes. */
    public void startWakeUpBle(String ssid, byte operation, BleWakeupCallback callback) {
        handler.post(() -> {
            if (wakingUp) {
                callback.wakeupError(AdvertiseCallback.ADVERTISE_FAILED_ALREADY_STARTED);
                return;
            }
            wakingUp = true;
            CLogUtils.i(TAG, "wake-up advertising for " + ssid + ", operation " + operation);
            for (CameraDevice camera : CameraDevice.IN_RANGE) {
                if (ssid != null && ssid.equals(camera.options.get("wifi_ssid"))) {
                    camera.asleep = false;
                }
            }
            callback.wakeupSuccess(new AdvertiseSettings.Builder().build());
        });
    }

    public void stopWakeUpBle() {
        wakingUp = false;
    }

    // ---------------------------------------------------------------- BLE link

    public void connectBle(BleDevice bleDevice, IBleConnectListener listener) {
        bleConnectListener = listener;
        handler.post(() -> {
            listener.onStartConnect();
            CameraDevice camera = CameraDevice.awake(bleDevice.getMac());
            if (camera == null) {
                listener.onConnectFail(bleDevice, new BleException(100, "Timeout Exception Occurred!"));
            } else if (camera.connectError != 0) {
                listener.onConnectFail(bleDevice, new BleException(camera.connectError, "connection refused"));
            } else if (camera.rejectsBond) {
                listener.onBondReject(bleDevice);
            } else {
                CLogUtils.i(TAG, "connected to " + bleDevice);
                device = camera;
                camera.connectedTo = this;
                BleManager.getInstance().connected.add(bleDevice.getMac());
                listener.onConnectSuccess(bleDevice, null, 0);
            }
        });
    }

    public void disConnectBle() {
        dropLink(true, 0);
    }

    /** Ends the camera session: answers not yet delivered are dropped. */
    public void close() {
        handler.removeCallbacksAndMessages(session);
    }

    void onLinkDropped() {
        // 8: the link's supervision timeout, as Android's GATT reports it
        dropLink(false, 8);
    }

    void onSessionDropped(int errorCode) {
        handler.post(() -> {
            if (reconnectCallback != null && reconnectCallback.needReconnectSocket()) {
                reconnectCallback.onReconnectSocketSuccess();
            } else if (connectionListener != null) {
                connectionListener.onCameraError(errorCode);
            }
        });
    }

    private void dropLink(boolean active, int status) {
        CameraDevice camera = device;
        IBleConnectListener listener = bleConnectListener;
        if (camera == null) {
            return;
        }
        device = null;
        camera.connectedTo = null;
        BleManager.getInstance().connected.remove(camera.bleDevice.getMac());
        if (listener != null) {
            handler.post(() -> listener.onDisConnected(active, camera.bleDevice, null, status));
        }
    }

    // ---------------------------------------------------------------- camera requests

    /** Reads the camera's values of the given option keys. */
    public long getOptionsSync(List<String> keys, RequestOptions requestOptions) {
        long requestId = ++lastRequestId;
        CameraDevice camera = device;
        if (camera != null && !camera.silent) {
            Map<String, Object> values = new HashMap<>();
            for (String key : keys) {
                if (camera.options.containsKey(key)) {
                    values.put(key, camera.options.get(key));
                }
            }
            AsyncReqResult result = camera.answerError == 0 ? new Options(values) : new AsyncReqResult();
            result.requestID = requestId;
            answer(TYPE_OPTIONS, camera.answerError, result);
        }
        return requestId;
    }

    private void answer(int type, int error, Object payload) {
        handler.postDelayed(() -> {
            if (infoUpdateListener != null) {
                infoUpdateListener.onCameraInfoNotify(type, error, payload);
            }
        }, session, 0);
    }

    /**
     * A request to the connected camera: unless it is silent, it answers later with its error
     * code, or with what work makes of it (which also changes it) when it has none.
     */
    private long request(java.util.function.Function<CameraDevice, AsyncReqResult> work) {
        long requestId = ++lastRequestId;
        CameraDevice camera = device;
        if (camera != null && !camera.silent) {
            AsyncReqResult result = camera.answerError == 0 ? work.apply(camera) : new AsyncReqResult();
            result.requestID = requestId;
            answer(TYPE_OPTIONS, camera.answerError, result);
        }
        return requestId;
    }

    /** The photography options of a function mode: the camera sends them all, the SDK takes the keys it asked for. */
    public long getPhotoOptionsAsync(int funcMode, List<String> keys, RequestOptions requestOptions) {
        return request(camera -> new PhotoOptions(new HashMap<>(camera.photoOptions.computeIfAbsent(funcMode, m -> new HashMap<>()))));
    }

    public long setPhotoOptionsAsync(int funcMode, PhotoOptions options) {
        return request(camera -> {
            camera.photoOptions.computeIfAbsent(funcMode, m -> new HashMap<>()).putAll(options.values);
            return new AsyncReqResult();
        });
    }

    public long getMultiPhotoOptions(int sensorId, int sensorMode, List<String> keys) {
        return request(camera -> new MultiPhotoOptions(new HashMap<>(camera.singleSensorOptions.computeIfAbsent(sensorId, m -> new HashMap<>()))));
    }

    public long setMultiPhotoOptions(int sensorId, MultiPhotoOptions options) {
        return request(camera -> {
            camera.singleSensorOptions.computeIfAbsent(sensorId, m -> new HashMap<>()).putAll(options.values);
            return new AsyncReqResult();
        });
    }

    public long getTimelapseOptions(int mode) {
        return request(camera -> {
            TimelapseOptionsInfo info = camera.timelapseOptions.get(mode);
            return info == null ? new TimelapseOptionsInfo(mode, 0, 0) : new TimelapseOptionsInfo(mode, info.lapseTimeMs, info.durationS);
        });
    }

    public long setTimelapseOptions(TimelapseOptionsInfo info) {
        return request(camera -> {
            camera.timelapseOptions.put(info.mode, new TimelapseOptionsInfo(info.mode, info.lapseTimeMs, info.durationS));
            return new AsyncReqResult();
        });
    }

    public long getMultiVideoMode() {
        return request(camera -> {
            MultiVideoModeResp resp = new MultiVideoModeResp();
            resp.mode = camera.sensorMode;
            return resp;
        });
    }

    public long setMultiVideoMode(int mode) {
        return request(camera -> {
            camera.sensorMode = mode;
            return new AsyncReqResult();
        });
    }

    /** Empties the card. */
    public long formatStorage() {
        return request(camera -> {
            camera.files.clear();
            camera.options.put("storage_state-free_space", camera.options.get("storage_state-total_space"));
            return new AsyncReqResult();
        });
    }

    public long getFileList(int type, int start, int count) {
        return request(camera -> {
            FileListResp resp = new FileListResp();
            resp.uris = new ArrayList<>(camera.files.subList(Math.min(start, camera.files.size()), Math.min(start + count, camera.files.size())));
            resp.total = camera.files.size();
            return resp;
        });
    }

    public long getCameraFile(int type) {
        return request(camera -> {
            CameraFileInfo file = camera.cameraFiles.get(type);
            return file == null ? new CameraFileInfo(null, 0) : new CameraFileInfo(file.uri, file.version);
        });
    }

    public String getCameraHost() {
        return device != null ? device.httpHost : "";
    }

    public int getCameraPort() {
        return device != null ? device.httpPort : 0;
    }

    // ---------------------------------------------------------------- capture

    private void pushCaptureStatus(CameraCaptureStatus status) {
        answer(TYPE_CAPTURE_STATUS, status.errorCode, status);
    }

    /** Takes a shot: the camera reports starting and working, then stops by itself with its file. */
    public void capture(int captureCode, int captureMode, byte[] params) {
        startCapture(captureCode, captureMode);
        stopCapture(captureCode, params);
    }

    /** Starts a record; it pre-records first when pre-record is on. */
    public void startCapture(int captureCode, int captureMode) {
        CameraDevice camera = device;
        if (camera == null) {
            return;
        }
        camera.captureCode = captureCode;
        camera.captureMode = captureMode;
        recording = true;
        pushCaptureStatus(new CameraCaptureStatus(1, 0, captureCode));
        pushCaptureStatus(new CameraCaptureStatus(2, camera.preRecord ? 1 : 0, captureCode));
    }

    /** Stops a record: the camera reports stopping, then idle with the file it wrote. */
    public void stopCapture(int captureCode, byte[] params) {
        CameraDevice camera = device;
        if (camera == null) {
            return;
        }
        recording = false;
        pushCaptureStatus(new CameraCaptureStatus(3, 0, captureCode));
        String file = "/DCIM/Camera01/" + (captureCode == 4 ? "IMG_" : "VID_") + (camera.files.size() + 1) + (captureCode == 4 ? ".insp" : ".insv");
        camera.files.add(file);
        CameraCaptureStatus idle = new CameraCaptureStatus(0, 0, captureCode);
        idle.fileUris = new String[]{file};
        pushCaptureStatus(idle);
    }

    /** Turns pre-recording on or off; a record that is pre-recording goes on as a plain record. */
    public void setPreRecord(CtrlPreRecord ctrlPreRecord) {
        CameraDevice camera = device;
        if (camera != null) {
            if (camera.preRecord && !ctrlPreRecord.enable && recording) {
                pushCaptureStatus(new CameraCaptureStatus(2, 0, camera.captureCode));
            }
            camera.preRecord = ctrlPreRecord.enable;
        }
    }

    // ---------------------------------------------------------------- preview and live

    /** Opens the preview stream at the given size; the stream reports its resolution once open. */
    public long openPreviewStream(int width, int height, int fps, ICameraPreviewListener listener) {
        long requestId = request(camera -> new AsyncReqResult());
        handler.postDelayed(() -> listener.onResolutionUpdate(width, height, fps), session, 0);
        return requestId;
    }

    public void closePreviewStream() {
    }

    /** Pushes the camera's stream to url until stopLive. */
    public void startLive(String url, int bitrate, int fps, boolean audio, boolean softEncode,
                          ICameraLiveStateListener liveStateListener, InfoUpdateListener infoListener) {
        liveListener = liveStateListener;
        liveUrl = url;
        handler.postDelayed(() -> infoListener.onLivePushStarted(url), session, 0);
    }

    public void stopLive() {
        ICameraLiveStateListener listener = liveListener;
        liveListener = null;
        if (listener != null) {
            handler.postDelayed(() -> listener.onRecordComplete(null, liveUrl), session, 0);
        }
    }

    // ---------------------------------------------------------------- gimbal (Flow) requests

    /** The stand-in gimbal takes each request and gives it an id; it sends no answer. */
    private long gimbalRequest(String name) {
        CLogUtils.i(TAG, "gimbal request " + name);
        return ++lastRequestId;
    }

    public long SetFmgSettingSwitchModeWay(FmgModel.PtzSwitchModeWay modeWay) {
        return gimbalRequest("SetFmgSettingSwitchModeWay");
    }

    public long backCenter() {
        return gimbalRequest("backCenter");
    }

    public long cancelFmgAITrackUpgrade() {
        return gimbalRequest("cancelFmgAITrackUpgrade");
    }

    public long cancelFmgUpgrade() {
        return gimbalRequest("cancelFmgUpgrade");
    }

    public long clearFmgAnalyticsData() {
        return gimbalRequest("clearFmgAnalyticsData");
    }

    public long compositionFmgTargetFollow() {
        return gimbalRequest("compositionFmgTargetFollow");
    }

    public long disableFmgHandDrag(ArrayList<FmgModel.PtzHandDrag> recTypes) {
        return gimbalRequest("disableFmgHandDrag");
    }

    public long enableFmgHandDrag(ArrayList<FmgModel.PtzHandDrag> recTypes) {
        return gimbalRequest("enableFmgHandDrag");
    }

    public long exitFmgTargetFollow() {
        return gimbalRequest("exitFmgTargetFollow");
    }

    public long fmgVibration() {
        return gimbalRequest("fmgVibration");
    }

    public long getAiTrackerDeviceInfo() {
        return gimbalRequest("getAiTrackerDeviceInfo");
    }

    public long getAiTrackerSettings() {
        return gimbalRequest("getAiTrackerSettings");
    }

    public long getFmgActiveTime() {
        return gimbalRequest("getFmgActiveTime");
    }

    public long getFmgAllSettings() {
        return gimbalRequest("getFmgAllSettings");
    }

    public long getFmgAnalyticsData() {
        return gimbalRequest("getFmgAnalyticsData");
    }

    public long getFmgDeviceInfo() {
        return gimbalRequest("getFmgDeviceInfo");
    }

    public long getFmgRunControl(FmgModel.PtzGrfState state) {
        return gimbalRequest("getFmgRunControl");
    }

    public long getFmgTrackSensitivityMode() {
        return gimbalRequest("getFmgTrackSensitivityMode");
    }

    public long getFmgUUID() {
        return gimbalRequest("getFmgUUID");
    }

    public long getFmgVerticalTrimDegree() {
        return gimbalRequest("getFmgVerticalTrimDegree");
    }

    public long initFmgRecMode(FmgModel.PtzRecMode mode) {
        return gimbalRequest("initFmgRecMode");
    }

    public long lostFmgTargetFollow() {
        return gimbalRequest("lostFmgTargetFollow");
    }

    public long ptzBasketballA2G(FmgModel.PtzBaksetballMode mode, FmgModel.PtzBaksetballState state, FmgModel.PtzBaksetballTransition transition) {
        return gimbalRequest("ptzBasketballA2G");
    }

    public long ptzBasketballInitNoBask() {
        return gimbalRequest("ptzBasketballInitNoBask");
    }

    public long resetFmgDefaultSettings() {
        return gimbalRequest("resetFmgDefaultSettings");
    }

    public long setAiTrackerAutoStandbyTime(FmgModel.PtzAiTrackerAutoStandbyTime autoStandbyTime) {
        return gimbalRequest("setAiTrackerAutoStandbyTime");
    }

    public long setAiTrackerOnePlamShoot(FmgModel.PtzAiTrackerOnePlamShoot onePlamShoot) {
        return gimbalRequest("setAiTrackerOnePlamShoot");
    }

    public long setAiTrackerStandbyMode(FmgModel.PtzAiTrackerStandbyMode standbyMode) {
        return gimbalRequest("setAiTrackerStandbyMode");
    }

    public long setDwSrcEventState(boolean enable) {
        return gimbalRequest("setDwSrcEventState");
    }

    public long setFmgAction(short action) {
        return gimbalRequest("setFmgAction");
    }

    public long setFmgActiveTime(long targetActiveTime) {
        return gimbalRequest("setFmgActiveTime");
    }

    public long setFmgAngleSeq(List<FmgSetAngleSeqBean> angleSeq) {
        return gimbalRequest("setFmgAngleSeq");
    }

    public long setFmgAppStatus(short appStatus, short mobileStatus) {
        return gimbalRequest("setFmgAppStatus");
    }

    public long setFmgButtonDisable(FmgButtonAbleParams buttonAbleParams) {
        return gimbalRequest("setFmgButtonDisable");
    }

    public long setFmgButtonEnable(FmgButtonAbleParams buttonAbleParams) {
        return gimbalRequest("setFmgButtonEnable");
    }

    public long setFmgCameraFacing(short facing) {
        return gimbalRequest("setFmgCameraFacing");
    }

    public long setFmgPano(FmgModel.PtzPanoMode mode) {
        return gimbalRequest("setFmgPano");
    }

    public long setFmgRoll360Action(FmgModel.PtzRoll360Action action) {
        return gimbalRequest("setFmgRoll360Action");
    }

    public long setFmgRunControl(FmgModel.PtzGrfState state, float yaw, float pitch, float roll) {
        return gimbalRequest("setFmgRunControl");
    }

    public long setFmgSettingFollowSpeed(FmgModel.PtzFollowSpeed followSpeed) {
        return gimbalRequest("setFmgSettingFollowSpeed");
    }

    public long setFmgSettingHvMode(FmgModel.PtzHvMode hvMode) {
        return gimbalRequest("setFmgSettingHvMode");
    }

    public long setFmgSettingMotorStrength(FmgModel.PtzMotorStrength motorStrength) {
        return gimbalRequest("setFmgSettingMotorStrength");
    }

    public long setFmgSettingPitchLed(FmgModel.PtzPitchLed pitchLed) {
        return gimbalRequest("setFmgSettingPitchLed");
    }

    public long setFmgSettingQuickStart(FmgModel.PtzQuickStart quickStart) {
        return gimbalRequest("setFmgSettingQuickStart");
    }

    public long setFmgSettingRcHorizontalDir(FmgModel.PtzRcHorizontalDir horizontalDir) {
        return gimbalRequest("setFmgSettingRcHorizontalDir");
    }

    public long setFmgSettingRcSpeed(FmgModel.PtzRcSpeed rcSpeed) {
        return gimbalRequest("setFmgSettingRcSpeed");
    }

    public long setFmgSettingRcVerticalDir(FmgModel.PtzRcVerticalDir verticalDir) {
        return gimbalRequest("setFmgSettingRcVerticalDir");
    }

    public long setFmgSettingRoll360(FmgModel.PtzRoll360 roll360) {
        return gimbalRequest("setFmgSettingRoll360");
    }

    public long setFmgSettingSoundEnable(FmgModel.PtzSoundMode soundMode) {
        return gimbalRequest("setFmgSettingSoundEnable");
    }

    public long setFmgSettingZoomSpeed(FmgModel.PtzZoomSpeed zoomSpeedNumber) {
        return gimbalRequest("setFmgSettingZoomSpeed");
    }

    public long setFmgSettingsMode(FmgModel.PtzMode mode) {
        return gimbalRequest("setFmgSettingsMode");
    }

    public long setFmgTimeElapse(FmgModel.PtzTemMode mode, FmgModel.PtzTemState state, int degreePerSecond) {
        return gimbalRequest("setFmgTimeElapse");
    }

    public long setFmgTrackSensitivityMode(FmgModel.PtzTrackSensitivityMode mode) {
        return gimbalRequest("setFmgTrackSensitivityMode");
    }

    public long setFmgVerticalTrimDegree(float degree) {
        return gimbalRequest("setFmgVerticalTrimDegree");
    }

    public long setFmgVirtualRc(short x, short y) {
        return gimbalRequest("setFmgVirtualRc");
    }

    public long setFmgZoomScale(short scale) {
        return gimbalRequest("setFmgZoomScale");
    }

    public long setPanoIndex(short value, FmgModel.PtzPanoIndexFrame index) {
        return gimbalRequest("setPanoIndex");
    }

    public long setSettingLedBrightness(int brightness) {
        return gimbalRequest("setSettingLedBrightness");
    }

    public long speculateFmgTargetFollow(FmgTargetFollowParams params) {
        return gimbalRequest("speculateFmgTargetFollow");
    }

    public long startFmgAITrackUpgrade(AITrackUpgradeConfig config) {
        return gimbalRequest("startFmgAITrackUpgrade");
    }

    public long startFmgCalibrate() {
        return gimbalRequest("startFmgCalibrate");
    }

    public long startFmgHeartBeat() {
        return gimbalRequest("startFmgHeartBeat");
    }

    public long startFmgRecMode(FmgModel.PtzRecMode mode) {
        return gimbalRequest("startFmgRecMode");
    }

    public long startFmgUpgrade(byte[] buffer, boolean forceUpdate, int sleepInterval, boolean updateGimble) {
        return gimbalRequest("startFmgUpgrade");
    }

    public long startOrUpdateFmgTargetFollow(FmgTargetFollowParams params) {
        return gimbalRequest("startOrUpdateFmgTargetFollow");
    }

    public long stopFmgHeartBeat() {
        return gimbalRequest("stopFmgHeartBeat");
    }

    public long stopFmgRecMode(FmgModel.PtzRecMode mode) {
        return gimbalRequest("stopFmgRecMode");
    }

    public long updateFmgAppImuAngle(FmgAngleBean angle) {
        return gimbalRequest("updateFmgAppImuAngle");
    }

    public long updateFmgAppImuInfo(float[] imuInfo) {
        return gimbalRequest("updateFmgAppImuInfo");
    }

    public long updateHbRecMode(FmgModel.PtzRecMode mode) {
        return gimbalRequest("updateHbRecMode");
    }
}
