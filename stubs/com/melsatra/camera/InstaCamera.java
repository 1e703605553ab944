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
import com.melsatra.fmg.response.FmgBackCenterResp;
import com.melsatra.fmg.response.FmgGetActiveTimeResp;
import com.melsatra.fmg.response.FmgGetAiTrackerDeviceInfoResp;
import com.melsatra.fmg.response.FmgGetAiTrackerSettingsResp;
import com.melsatra.fmg.response.FmgGetDeviceInfoResp;
import com.melsatra.fmg.response.FmgGetRunControlResp;
import com.melsatra.fmg.response.FmgGetSettingsResp;
import com.melsatra.fmg.response.FmgGetUUIDResp;
import com.melsatra.fmg.response.FmgGetVerticalTrimDegreeResp;
import com.melsatra.fmg.response.FmgSetAiTrackerSettingsResp;
import com.melsatra.fmg.response.FmgSetRunControlResp;
import com.melsatra.fmg.response.FmgSetSettingsResp;
import com.melsatra.fmg.response.FmgSetVerticalTrimDegreeResp;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Stand-in for the camera driver (the maker's device library, a device): one handle per camera
 * the SDK opens. It scans for, wakes, connects to and talks with the stand-in cameras of
 * CameraDevice.IN_RANGE, and answers each request with what that camera holds. Requests return an
 * id at once; answers and events come later on the main looper, as the driver's do, answers
 * through the InfoUpdateListener with the request id in the payload. A gimbal (a CameraDevice with
 * a Gimbal) answers from what it holds too, and sends its status every second.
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
                if (camera.gimbal != null) {
                    handler.removeCallbacks(pushGimbalStatus);
                    handler.postDelayed(pushGimbalStatus, session, GIMBAL_STATUS_PERIOD);
                }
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
        return request(camera -> {
            Map<String, Object> values = new HashMap<>();
            for (String key : keys) {
                if (camera.options.containsKey(key)) {
                    values.put(key, camera.options.get(key));
                }
            }
            return new Options(values);
        });
    }

    private void answer(int type, int error, Object payload) {
        handler.postDelayed(() -> {
            if (infoUpdateListener != null) {
                infoUpdateListener.onCameraInfoNotify(type, error, payload);
            }
        }, session, 0);
    }

    // ---------------------------------------------------------------- the camera's HTTP server

    public String getHttpHost() {
        CameraDevice camera = device;
        return camera != null ? camera.httpHost : null;
    }

    public int getHttpPort() {
        CameraDevice camera = device;
        return camera != null ? camera.httpPort : 0;
    }

    public String getFirmwareUploadPath() {
        CameraDevice camera = device;
        return camera != null ? camera.firmwareUploadPath : "";
    }

    /**
     * A request to the connected camera: unless it is silent, it answers later with its error
     * code, or with what work makes of it (which also changes it) when it has none.
     */
    private long request(Function<CameraDevice, AsyncReqResult> work) {
        long requestId = ++lastRequestId;
        CameraDevice camera = device;
        if (camera != null && !camera.silent) {
            AsyncReqResult result = camera.answerError == 0 ? work.apply(camera) : new AsyncReqResult();
            result.requestID = requestId;
            answer(TYPE_OPTIONS, camera.answerError, result);
        }
        return requestId;
    }

    /** Writes the camera's options. */
    public long setOptions(Options options) {
        return request(camera -> {
            camera.options.putAll(options.values);
            return new AsyncReqResult();
        });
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

    // ---------------------------------------------------------------- capture

    private void pushCaptureStatus(CameraCaptureStatus status) {
        status.captureCount = device.captureCount;
        answer(TYPE_CAPTURE_STATUS, status.errorCode, status);
    }

    /** The running capture took a frame: the camera tells its frame count. */
    void onFrameTaken() {
        device.captureCount++;
        pushCaptureStatus(new CameraCaptureStatus(2, device.preRecord ? 1 : 0, device.captureCode));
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
        camera.captureCount = 0;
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

    /** How often a gimbal sends its status. */
    private static final long GIMBAL_STATUS_PERIOD = 1000L;

    private final Runnable pushGimbalStatus = new Runnable() {
        @Override
        public void run() {
            CameraDevice camera = device;
            if (camera == null || camera.gimbal == null) {
                return;
            }
            if (!camera.silent) {
                answer(2000, 0, copy(camera.gimbal.status));
            }
            handler.postDelayed(this, session, GIMBAL_STATUS_PERIOD);
        }
    };

    void onGimbalEvent(int type, Object payload) {
        if (device != null && !device.silent) {
            answer(type, 0, payload);
        }
    }

    /**
     * A gimbal request gets an id. A linked gimbal that is not silent makes the change asked (unless
     * it answers every request with an error) and, for a request it answers, sends the reply of
     * that type with the id. Requests it does not answer (answerType 0) only get their id.
     */
    private long gimbalRequest(String name, int answerType, Consumer<Gimbal> change, Function<CameraDevice, Object> reply) {
        long requestId = ++lastRequestId;
        CLogUtils.i(TAG, "gimbal request " + name);
        CameraDevice camera = device;
        if (camera == null || camera.gimbal == null || camera.silent) {
            return requestId;
        }
        if (camera.answerError == 0 && change != null) {
            change.accept(camera.gimbal);
        }
        if (answerType != 0) {
            Object payload = reply.apply(camera);
            try {
                // every answer type carries the id in its public requestID field
                payload.getClass().getField("requestID").setLong(payload, requestId);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            answer(answerType, camera.answerError, payload);
        }
        return requestId;
    }

    private long gimbalRequest(String name) {
        return gimbalRequest(name, 0, null, null);
    }

    /** A setting written, answered with 1007. */
    private long gimbalSetting(String name, Consumer<Gimbal> change) {
        return gimbalRequest(name, 1007, change, camera -> new FmgSetSettingsResp());
    }

    /** A copy of a data object's public fields, so that what the SDK caches is not the gimbal's own. */
    @SuppressWarnings("unchecked")
    private static <T> T copy(T source) {
        try {
            T copy = (T) source.getClass().getConstructor().newInstance();
            for (Field field : source.getClass().getFields()) {
                field.set(copy, field.get(source));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public long SetFmgSettingSwitchModeWay(FmgModel.PtzSwitchModeWay modeWay) {
        return gimbalSetting("SetFmgSettingSwitchModeWay", gimbal -> gimbal.settings.ptzSwitchModeWay = modeWay);
    }

    public long backCenter() {
        return gimbalRequest("backCenter", 1042, gimbal -> Arrays.fill(gimbal.angle, 0f), camera -> new FmgBackCenterResp());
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
        return gimbalRequest("exitFmgTargetFollow", 0, gimbal -> gimbal.followTarget = null, null);
    }

    public long fmgVibration() {
        return gimbalRequest("fmgVibration");
    }

    public long getAiTrackerDeviceInfo() {
        return gimbalRequest("getAiTrackerDeviceInfo", 1041, null, camera -> {
            FmgGetAiTrackerDeviceInfoResp resp = new FmgGetAiTrackerDeviceInfoResp();
            resp.sn = camera.gimbal.aiTrackerSerial;
            resp.type = camera.gimbal.aiTrackerType;
            resp.kernelVersion = camera.gimbal.aiTrackerKernelVersion;
            resp.modelVersionList = camera.gimbal.aiTrackerModelVersions;
            return resp;
        });
    }

    public long getAiTrackerSettings() {
        return gimbalRequest("getAiTrackerSettings", 1043, null, camera -> {
            FmgGetAiTrackerSettingsResp resp = new FmgGetAiTrackerSettingsResp();
            resp.aiTrackerSettingsParams = copy(camera.gimbal.aiTrackerSettings);
            return resp;
        });
    }

    public long getFmgActiveTime() {
        // never activated
        return gimbalRequest("getFmgActiveTime", 1005, null, camera -> new FmgGetActiveTimeResp());
    }

    public long getFmgAllSettings() {
        return gimbalRequest("getFmgAllSettings", 1006, null, camera -> {
            FmgGetSettingsResp resp = new FmgGetSettingsResp();
            resp.settingsParams = copy(camera.gimbal.settings);
            return resp;
        });
    }

    public long getFmgAnalyticsData() {
        return gimbalRequest("getFmgAnalyticsData");
    }

    public long getFmgDeviceInfo() {
        return gimbalRequest("getFmgDeviceInfo", 1003, null, camera -> {
            FmgGetDeviceInfoResp resp = new FmgGetDeviceInfoResp();
            resp.cameraType = (String) camera.options.get("camera_type");
            resp.serial = (String) camera.options.get("serial_number");
            resp.fwVersion = (String) camera.options.get("firmwarerevision");
            return resp;
        });
    }

    public long getFmgRunControl(FmgModel.PtzGrfState state) {
        return gimbalRequest("getFmgRunControl", 1018, null, camera -> {
            float[] values = state == FmgModel.PtzGrfState.GRF_ANGLE ? camera.gimbal.angle : camera.gimbal.speed;
            FmgGetRunControlResp resp = new FmgGetRunControlResp();
            resp.yaw = values[0];
            resp.pitch = values[1];
            resp.roll = values[2];
            return resp;
        });
    }

    public long getFmgTrackSensitivityMode() {
        return gimbalRequest("getFmgTrackSensitivityMode");
    }

    public long getFmgUUID() {
        return gimbalRequest("getFmgUUID", 1028, null, camera -> {
            FmgGetUUIDResp resp = new FmgGetUUIDResp();
            resp.uuid = camera.gimbal.uuid;
            return resp;
        });
    }

    public long getFmgVerticalTrimDegree() {
        return gimbalRequest("getFmgVerticalTrimDegree", 1008, null, camera -> {
            FmgGetVerticalTrimDegreeResp resp = new FmgGetVerticalTrimDegreeResp();
            resp.degree = camera.gimbal.verticalTrimDegree;
            return resp;
        });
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
        return gimbalRequest("setAiTrackerAutoStandbyTime", 1044, gimbal -> gimbal.aiTrackerSettings.autoStandbyTime = autoStandbyTime,
                camera -> new FmgSetAiTrackerSettingsResp());
    }

    public long setAiTrackerOnePlamShoot(FmgModel.PtzAiTrackerOnePlamShoot onePlamShoot) {
        return gimbalRequest("setAiTrackerOnePlamShoot", 1044, gimbal -> gimbal.aiTrackerSettings.onePlamShoot = onePlamShoot,
                camera -> new FmgSetAiTrackerSettingsResp());
    }

    public long setAiTrackerStandbyMode(FmgModel.PtzAiTrackerStandbyMode standbyMode) {
        return gimbalRequest("setAiTrackerStandbyMode", 1044, gimbal -> gimbal.aiTrackerSettings.standbyMode = standbyMode,
                camera -> new FmgSetAiTrackerSettingsResp());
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
        long requestId = gimbalRequest("setFmgRunControl", 1017, gimbal -> {
            gimbal.runState = state;
            float[] values = state == FmgModel.PtzGrfState.GRF_ANGLE ? gimbal.angle : gimbal.speed;
            values[0] = yaw;
            values[1] = pitch;
            values[2] = roll;
        }, camera -> new FmgSetRunControlResp());
        CameraDevice camera = device;
        if (state == FmgModel.PtzGrfState.GRF_ANGLE && camera != null && camera.gimbal != null && !camera.silent && camera.answerError == 0) {
            // it has turned to the angle: a state other than those the SDK tells apart
            answer(2010, 0, null);
        }
        return requestId;
    }

    public long setFmgSettingFollowSpeed(FmgModel.PtzFollowSpeed followSpeed) {
        return gimbalSetting("setFmgSettingFollowSpeed", gimbal -> gimbal.settings.ptzFollowSpeed = followSpeed);
    }

    public long setFmgSettingHvMode(FmgModel.PtzHvMode hvMode) {
        return gimbalSetting("setFmgSettingHvMode", gimbal -> gimbal.settings.ptzHvMode = gimbal.status.hvMode = hvMode);
    }

    public long setFmgSettingMotorStrength(FmgModel.PtzMotorStrength motorStrength) {
        return gimbalSetting("setFmgSettingMotorStrength", gimbal -> gimbal.settings.ptzMotorStrength = motorStrength);
    }

    public long setFmgSettingPitchLed(FmgModel.PtzPitchLed pitchLed) {
        return gimbalSetting("setFmgSettingPitchLed", gimbal -> gimbal.settings.ptzPitchLed = pitchLed);
    }

    public long setFmgSettingQuickStart(FmgModel.PtzQuickStart quickStart) {
        return gimbalSetting("setFmgSettingQuickStart", gimbal -> gimbal.settings.ptzQuickStart = quickStart);
    }

    public long setFmgSettingRcHorizontalDir(FmgModel.PtzRcHorizontalDir horizontalDir) {
        return gimbalSetting("setFmgSettingRcHorizontalDir", gimbal -> gimbal.settings.ptzRcHorizontalDir = horizontalDir);
    }

    public long setFmgSettingRcSpeed(FmgModel.PtzRcSpeed rcSpeed) {
        return gimbalSetting("setFmgSettingRcSpeed", gimbal -> gimbal.settings.ptzRcSpeed = rcSpeed);
    }

    public long setFmgSettingRcVerticalDir(FmgModel.PtzRcVerticalDir verticalDir) {
        return gimbalSetting("setFmgSettingRcVerticalDir", gimbal -> gimbal.settings.ptzRcVerticalDir = verticalDir);
    }

    public long setFmgSettingRoll360(FmgModel.PtzRoll360 roll360) {
        return gimbalSetting("setFmgSettingRoll360", gimbal -> gimbal.settings.ptzRoll360 = roll360);
    }

    public long setFmgSettingSoundEnable(FmgModel.PtzSoundMode soundMode) {
        return gimbalSetting("setFmgSettingSoundEnable", gimbal -> gimbal.settings.ptzSoundEnable = soundMode);
    }

    public long setFmgSettingZoomSpeed(FmgModel.PtzZoomSpeed zoomSpeedNumber) {
        return gimbalSetting("setFmgSettingZoomSpeed", gimbal -> gimbal.settings.ptzZoomSpeed = zoomSpeedNumber);
    }

    public long setFmgSettingsMode(FmgModel.PtzMode mode) {
        return gimbalSetting("setFmgSettingsMode", gimbal -> gimbal.settings.ptzMode = gimbal.status.ptzMode = mode);
    }

    public long setFmgTimeElapse(FmgModel.PtzTemMode mode, FmgModel.PtzTemState state, int degreePerSecond) {
        return gimbalRequest("setFmgTimeElapse");
    }

    public long setFmgTrackSensitivityMode(FmgModel.PtzTrackSensitivityMode mode) {
        return gimbalRequest("setFmgTrackSensitivityMode");
    }

    public long setFmgVerticalTrimDegree(float degree) {
        return gimbalRequest("setFmgVerticalTrimDegree", 1009, gimbal -> gimbal.verticalTrimDegree = degree,
                camera -> new FmgSetVerticalTrimDegreeResp());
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
        return gimbalSetting("setSettingLedBrightness", gimbal -> gimbal.settings.ptzLedBrightness = brightness);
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
        return gimbalRequest("startOrUpdateFmgTargetFollow", 0, gimbal -> gimbal.followTarget = params, null);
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
