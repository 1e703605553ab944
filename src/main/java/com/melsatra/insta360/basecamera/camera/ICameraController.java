/*
 * Declares the contract between camera-facing app code and a per-camera controller. A small core
 * of abstract methods covers lifecycle, the link to BaseCamera and InstaCamera, sync status,
 * freezing, incoming notifications and a few fetches, and every other operation has a default
 * body. Those defaults either return a neutral value (false, -1, 0, null, an empty string or a
 * fresh object) or, when handed a callback, call it at once on the caller's thread with a fixed
 * code and without contacting any camera; some defaults never call their callback at all. An
 * interface holds no instance state, so all status, options and listeners live in the implementing
 * classes. The nested interfaces are the callbacks and listeners these methods take, and most of
 * them extend the empty IBaseOperationCallback marker.
 */
package com.melsatra.insta360.basecamera.camera;

import android.os.Handler;

import com.melsatra.camera.InstaCamera;
import com.melsatra.camera.RequestOptions;
import com.melsatra.camera.listener.ICameraLiveStateListener;
import com.melsatra.camera.stream.PreviewImageNotify;
import com.melsatra.camera.stream.StreamGimbalData;
import com.melsatra.camera.wifiproxy.IWifiProxyData;
import com.melsatra.fmg.fmgparser.ptz.msg.resp.PtzBasketballG2ARespMsg;
import com.melsatra.fmg.response.FmgGetAiTrackerDeviceInfoResp;
import com.melsatra.fmg.response.FmgGetRunControlResp;
import com.melsatra.fmg.response.model.FmgAiTrackerSettingsParams;
import com.melsatra.fmg.response.model.FmgAnalyticsParams;
import com.melsatra.fmg.response.model.FmgAngleBean;
import com.melsatra.fmg.response.model.FmgButtonAbleParams;
import com.melsatra.fmg.response.model.FmgModel;
import com.melsatra.fmg.response.model.FmgSetAngleSeqBean;
import com.melsatra.fmg.response.model.FmgSettingsParams;
import com.melsatra.fmg.response.model.FmgTargetFollowParams;
import com.melsatra.fmg.upgrade.AITrackUpgradeConfig;
import com.melsatra.insta360.basecamera.camera.check.ICameraCheck;
import com.melsatra.insta360.basecamera.camera.setting.StreamResolution;
import com.melsatra.insta360.basecamera.camera.setting.TimelapseParams;
import com.melsatra.insta360.basecamera.camera.setting.VideoResolution;
import com.melsatra.onecamera.InfoUpdateListener;
import com.melsatra.onecamera.MultiPhotoOptions;
import com.melsatra.onecamera.Options;
import com.melsatra.onecamera.PhotoOptions;
import com.melsatra.onecamera.cameranotification.BTPeripheral;
import com.melsatra.onecamera.cameranotification.DashCamInfo;
import com.melsatra.onecamera.cameranotification.IntervalRecInfo;
import com.melsatra.onecamera.cameranotification.NotifyCameraSubMode;
import com.melsatra.onecamera.cameranotification.NotifyDarkEisStatus;
import com.melsatra.onecamera.cameranotification.NotifyDetectFace;
import com.melsatra.onecamera.cameranotification.NotifyWifiConnectResult;
import com.melsatra.onecamera.cameranotification.QuickReaderStatus;
import com.melsatra.onecamera.cameranotification.WifiScanInfo;
import com.melsatra.onecamera.camerarequest.ButtonFollowOptions;
import com.melsatra.onecamera.camerarequest.CtrlPreRecord;
import com.melsatra.onecamera.camerarequest.DownLoadInfo;
import com.melsatra.onecamera.camerarequest.DownloadListResultSync;
import com.melsatra.onecamera.camerarequest.SetFavoriteList;
import com.melsatra.onecamera.camerarequest.TimelapseOptionsInfo;
import com.melsatra.onecamera.camerarequest.WifiConnectionInfo;
import com.melsatra.onecamera.camerarequest.WifiInfo;
import com.melsatra.onecamera.camerarequest.WindowCropInfo;
import com.melsatra.onecamera.cameraresponse.CameraCaptureStatus;
import com.melsatra.onecamera.cameraresponse.CloudStorageBindParams;
import com.melsatra.onecamera.cameraresponse.CloudStorageUploadParams;
import com.melsatra.onecamera.cameraresponse.EditInfo;
import com.melsatra.onecamera.cameraresponse.FileInfo;
import com.melsatra.onecamera.cameraresponse.GetCloudStorageBindStatusResp;
import com.melsatra.onecamera.cameraresponse.GetCloudStorageUploadStatusResp;
import com.melsatra.onecamera.cameraresponse.GetConnectWifiListResp;
import com.melsatra.onecamera.cameraresponse.RenderVlpActionResp;
import com.melsatra.onecamera.cameraresponse.RenderVlpEuler;
import com.melsatra.onecamera.cameraresponse.RenderVlpQuat;
import com.melsatra.onecamera.cameraresponse.RenderVlpRes;
import com.melsatra.onecamera.cameraresponse.ResolutionLimit;
import com.melsatra.onecamera.cameraresponse.SetCloudStorageUploadStatusResp;
import com.melsatra.onecamera.cameraresponse.SetNetworkConfigEnableParams;
import com.melsatra.onecamera.cameraresponse.SetNetworkConfigEnableResp;
import com.melsatra.onecamera.render.RenderMode;
import com.melsatra.onestream.Gyro.OneGyroField;
import com.melsatra.onestream.ImageData;
import com.melsatra.onestream.pipeline.ICameraPreviewPipeline;

import camera.info.CameraVersionInfo;
import camera.info.SensorRotate;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Only the methods without a default body must be written by an implementation: the lifecycle,
 * sync, freeze and notification group at the top, plus fetchWifiInfo, fetchCameraType and
 * isCaptureByUser further down. Everything else can be left alone, and the controller then behaves
 * as a camera that lacks that feature.
 */
public interface ICameraController {

    /**
     * 初始化
     */
    void init();

    /**
     * Abstract, so each implementation supplies its own teardown. No default method in this
     * interface calls it, so releasing resources depends entirely on the caller invoking it.
     */
    void destroy();

    /**
     * Abstract, and no default here reads it, so what counts as a valid length is fixed only by
     * each implementation.
     */
    int getVersionValidLength();

    /* ******************************************************** *
     *                Set/Get Base Camera                       *
     * ******************************************************** */

    /**
     * 关联 BaseCamera
     * @param baseCamera {@link BaseCamera}
     */
    void setBaseCamera(BaseCamera baseCamera);

    /**
     * Because an interface cannot hold fields, the callback registered here must be stored by the
     * implementation. None of the defaults below notify it.
     */
    void setBaseCameraChangedCallback(IBaseCameraChangedCallback baseCameraChangedCallback);

    /**
     * Abstract; the defaults in this interface never use the camera object handed in here, so
     * anything that reaches the device goes through overridden methods.
     */
    void setInstaCamera(InstaCamera instaCamera);


    /* ******************************************************** *
     *                      Sync Status                         *
     * ******************************************************** */

    void startSync();

    /**
     * The listener receives both the previous and the new status, so a receiver can react to a
     * specific transition rather than only to the current value. The extraCode and extraMsg values
     * carry details that the implementation defines.
     */
    interface ISyncStatusChangedListener {
        void onSyncStatusChanged(BaseCamera.CameraSyncStatus oldSyncStatus, BaseCamera.CameraSyncStatus newSyncStatus, int extraCode, String extraMsg);
    }
    /**
     * Abstract, so whether this replaces an earlier listener or adds to a set is decided by each
     * implementation.
     */
    void setSyncStatusChangeListener(ISyncStatusChangedListener listener);

    // 变更同步状态
    void changeCameraSyncStatus(BaseCamera.CameraSyncStatus status);

    /**
     * Together with getLastCameraSyncStatus, this gives callers the same old/new pair that
     * ISyncStatusChangedListener delivers, for code that polls rather than listens.
     */
    BaseCamera.CameraSyncStatus getCurCameraSyncStatus();

    BaseCamera.CameraSyncStatus getLastCameraSyncStatus();

    /**
     * 当前是否允许相机指令操作
     * @return boolean
     */
    boolean isReady();

    /**
     * isFrozen, freeze and unfreeze are all abstract, so the frozen flag is state each
     * implementation keeps. Nothing in this interface ties it to isReady; any link between the two
     * lives in the implementation.
     */
    boolean isFrozen();

    void freeze();

    void unfreeze();

    // 收到相机通知回调
    void onCameraInfoNotify(int action, int cbId, Object msg);

    // 是否仅支持蓝牙连接
    boolean onlySupportBleConnect();


    /* ******************************************************** *
     *                    Developer Config                      *
     * ******************************************************** */

    default void setDeveloperConfigProvider(DeveloperConfig.DeveloperConfigProvider developerConfigProvider) {}

    /**
     * The empty default means a controller that does not override this silently ignores the flag.
     */
    default void setSupportBleErrorSkip(boolean supportBleErrorSkip) {}


    /* ******************************************************** *
     *                         Other                            *
     * ******************************************************** */

    default void resetCameraWifi(int resetType, IResetCameraWifiCallback callback) {
        // The default reports result code 0 immediately, on the calling thread, without resetting
        // anything. resetType is never read. The null check lets a caller pass no callback.
        if (callback != null) {
            callback.onResetCameraWifiResult(0);
        }
    }
    /**
     * Extends the empty IBaseOperationCallback marker, as most callbacks below do, so they can all
     * be held through one common supertype.
     */
    interface IResetCameraWifiCallback extends IBaseOperationCallback {
        void onResetCameraWifiResult(int resultCode);
    }

    /**
     * Follows the same pattern as resetCameraWifi: without an override, wifiType is ignored and
     * the callback receives 0 synchronously, before this method returns.
     */
    default void openCameraWifi(int wifiType, IOpenCameraWifiCallback callback) {
        if (callback != null) {
            callback.onOpenCameraWifiResult(0);
        }
    }

    /**
     * Also synchronous: a caller that waits for this callback on the same thread gets it before
     * the call returns, so any state it needs must be set up before calling.
     */
    default void closeCameraWifi(ICloseCameraWifiCallback callback) {
        if (callback != null) {
            callback.onCloseCameraWifiResult(0);
        }
    }

    /**
     * Together with getPort below, a controller that does not override these yields an empty host
     * and port 0. Code that builds an address from them gets no usable endpoint.
     */
    default String getCameraHost() { return ""; }

    default int getPort() { return 0; }

    default void setConnectType(BaseCamera.ConnectType connectType) {}

    /**
     * 打开相机预览流
     */
    default void openPreviewStream(StreamResolution firstStreamResolution,
                                   StreamResolution secondStreamResolution,
                                   int previewNum,
                                   RenderMode renderMode,
                                   boolean enableH264HardDecode,
                                   int softCodecExtraPreCacheNum,
                                   boolean enableAutoCrop,
                                   String iframeCachePath,
                                   boolean hideBottomBar) {}

    /**
     * Empty by default, as is openPreviewStream, so without an override no preview stream is ever
     * opened or closed and getPreviewStats stays IDLE.
     */
    default void closePreviewStream() {}

    /**
     * Takes the same arguments as openPreviewStream in the same order, with enableAutoClose
     * inserted just before hideBottomBar. Since several booleans are adjacent, misplacing one
     * compiles without error.
     */
    default void reopenPreviewStream(StreamResolution firstStreamResolution,
                                     StreamResolution secondStreamResolution,
                                     int previewNum,
                                     RenderMode renderMode,
                                     boolean enableH264HardDecode,
                                     int softCodecExtraPreCacheNum,
                                     boolean enableAutoCrop,
                                     String iframeCachePath,
                                     boolean enableAutoClose,
                                     boolean hideBottomBar) {}

    /**
     * With only the defaults, this setter stores nothing, and isH265StreamEncode below keeps
     * returning false whatever is passed here.
     */
    default void setStreamEncode(boolean streamEncode) {}

    /**
     * Empty default; no frame is requested unless an implementation sends the request.
     */
    default void requestStreamIframe() {}

    // 是否是 H265 编码
    default boolean isH265StreamEncode() { return false; }

    /**
     * This and the other stream queries default to false or IDLE, so a controller without
     * streaming reads as never streaming.
     */
    default boolean isStreamProcessing() { return false; }

    /**
     * Unlike the enum getters below, which default to IDLE, this returns null by default, so
     * callers must check before dereferencing.
     */
    default RenderMode getRenderMode() { return null; }

    default void setCaptureStatusChangeListener(ICaptureStatusChangedListener captureStatusChangedListener) {}

    /**
     * The three capture getters default to IDLE, and getCaptureTime and getCaptureCount default to
     * 0, so a controller without capture support reports a consistent idle state.
     */
    default BaseCamera.CaptureType getCaptureType() { return BaseCamera.CaptureType.IDLE; }

    default BaseCamera.CaptureStatus getCaptureStatus() { return BaseCamera.CaptureStatus.IDLE; }

    default BaseCamera.CaptureSubStatus getCaptureSubStatus() { return BaseCamera.CaptureSubStatus.IDLE; }

    default long getCaptureTime() { return 0L; }

    default int getCaptureCount() { return 0; }

    /**
     * Empty default: the listener is not stored, so onPreviewStatusChanged and the optional stream
     * callbacks are never delivered unless overridden.
     */
    default void setPreviewStatusChangedListener(IPreviewStatusChangedListener previewStatusChangedListener) {}

    default BaseCamera.PreviewStatus getPreviewStats() { return BaseCamera.PreviewStatus.IDLE; }

    /**
     * Pairs the notify object with the Handler it is meant to run on; the default stores neither.
     */
    default void setPreviewImageNotify(PreviewImageNotify previewImageNotify, Handler previewImageNotifyHandler) {}

    default void setPipeline(ICameraPreviewPipeline pipeline) {}

    /**
     * The default drops the list, and startCameraCheck and continueCameraCheck below are empty, so
     * without overrides no activation check ever runs.
     */
    default void setCheckActivationList(List<ICameraCheck> checkActivationList) {}

    default void startCameraCheck() {}

    default void continueCameraCheck() {}

    /**
     * Empty default; the INeedCheckAuthorization decision passed in is never consulted.
     */
    default void setNeedCheckAuthorization(INeedCheckAuthorization needCheckAuthorization) {}

    /**
     * 设置应用 ID
     */
    default void setAppId(String appId, INormalResultOperationCallback operationCallback) {}

    /**
     * 设置手机信息
     */
    default void setPhoneInfo(String phoneInfo, String brand, String subbrand, ISetPhoneInfoCallback setPhoneInfoCallback) {}

    /**
     * 设置是否显示云端 Tab
     */
    default void setShowCloudTab(boolean isShowCloudTab, ISetShowCloudTabsCallback setShowCloudTabsCallback) {}

    /**
     * 配置网络
     */
    default void setNetworkConfigEnable(SetNetworkConfigEnableParams params, ISetNetWorkConfigEnableCallback setNetWorkConfigEnableCallback) {}

    /**
     * 获取云绑定状态
     */
    default void getCloudBindStatus(IGetCloudBindStatusCallback getCloudBindStatusCallback) {}

    /**
     * 设置云绑定状态
     */
    default void setCloudBindStatus(CloudStorageBindParams params, ISetCloudBindStatusCallback setCloudBindStatusCallback) {}

    /**
     * 获取云上传参数
     */
    default void getCloudUploadParams(IGetCloudUploadStatusCallback getCloudUploadStatusCallback) {}

    /**
     * 设置云上传参数
     */
    default void setCloudUploadParams(CloudStorageUploadParams uploadParams, ISetCloudUploadParamsCallback setCloudUploadParamsCallback) {}

    /**
     * Defaults to false. With only the defaults, no cloud call ever runs, because every cloud
     * setter and getter above has an empty body that never calls its callback.
     */
    default boolean getCloudIsBusyStatus() { return false; }

    /**
     * 获取相机连接过的 WIFI 列表
     */
    default void getWifiConnectList(IGetWifiConnectListCallback getWifiConnectListCallback) {}

    /**
     * 设置相机要连接的 WIFI
     */
    default void setWifiConnectionInfo(WifiConnectionInfo connectionInfo, IWifiConnectCallback wifiConnectCallback) {}

    /**
     * 获取相机 WIFI 工作状态
     */
    default void getWifiMode(IGetWifiModeCallback getWifiModeCallback) {}

    /**
     * 设置相机 WIFI 模式
     */
    default void setWifiMode(int mode, ISetWifiModeCallback setWifiModeCallback) {}

    /**
     * 设置 WIFI 模式是否繁忙
     */
    default boolean isSetWifiModeBusy() {return false;}
    /**
     * 设置授权 ID
     */
    default void setAuthorizationID(String authorizationID) {}

    /**
     * 设置可用 WIFI
     */
    default void setAvailableWifi(WifiConnectionInfo connectionInfo, ISetAvailableWifiCallback setAvailableWifiCallback) {}
    /**
     * Unlike openCameraWifi or closeCameraWifi, this default never calls the IWifiScanCallback. A
     * caller that waits for onScan without a timeout would wait forever on a controller that lacks
     * the override.
     */
    default void getWifiScanList(int page, int pageCount, IWifiScanCallback wifiScanCallback) {}


    /**
     * Empty default: IDeleteHistoryWifiCallback is never invoked, and the ssid is not checked.
     */
    default void deleteHistoryWifi(String ssid, IDeleteHistoryWifiCallback deleteHistoryWifiCallback) {}

    default void writeWiFiProxyData(IWifiProxyData wifiProxyData) {}

    default void setQuickReaderMovingFlag(boolean movingFlag) {}

    /**
     * Returns a boxed Boolean whose default is null. Auto-unboxing it into a boolean without a
     * null check throws NullPointerException.
     */
    default Boolean getQuickReaderMovingFlag() { return null; }

    default void getQuickReaderStatus(IGetQuickReaderStatusCallback getQuickReaderStatusCallback) {}

    default void getDarkEisStatus(IGetDarkEisStatusCallback getDarkEisStatusCallback) {}

    /**
     * panoIndex is a short, so int values must be cast by the caller. The callback has three
     * separate paths (result, completion, unsupported angle), and the default calls none of them.
     */
    default void setFmgPanoIndex(short panoIndex, FmgModel.PtzPanoIndexFrame panoIndexFrame, IFmgSetPanoIndexCallback callback) {}

    /**
     * The default never calls IFmgSetFmgAngleSeqCallback, so neither onProcess nor onComplete ever
     * fires without an override.
     */
    default void setFmgAngleSeq(List<FmgSetAngleSeqBean> list, IFmgSetFmgAngleSeqCallback callback) {}

    default void setFmgAction(short action) {}

    default void stopFmgRoll360Action() {}

    /**
     * prioritySensorIds and num are separate arguments, so num is not derived from the array
     * length.
     */
    default void startHDRPanoCapture(int type, int[] prioritySensorIds, int num, byte[] params) {}

    default void setMediaOffset(String offset) {}

    default void setInternalSplicingEnable(boolean enable) {}

    default boolean getInternalSplicingEnable() { return false; }

    /**
     * 当前相机是否已启动 AI Tracker
     */
    default boolean isAiOnline() { return false; }

    /**
     * Raw GPS bytes are passed through as-is; the default discards them.
     */
    default void setGpsData(byte[] gpsData) {}

    /**
     * Angles are passed as three separate floats in Y, P, R order. Swapping them compiles cleanly
     * because all three have the same type.
     */
    default void setFmgAngle(float angleY, float angleP, float angleR, IFmgSetAngleCallback callback) {}

    default void setFmgSpeed(float x, float y, float z, IFmgSetSpeedCallback callback) {}

    /**
     * Neither getFmgSpeed nor getFmgAngle below calls its callback by default, so no
     * FmgGetRunControlResp is ever delivered without an override.
     */
    default void getFmgSpeed(IFmgGetSpeedCallback callback) {}

    default void getFmgAngle(IFmgGetAngleCallback callback) {}

    default void setBasketballFmgStatusListener(BasketballFmgStatusCallback callback) {}

    default void initFmgRecMode(FmgModel.PtzRecMode recMode) {}

    default void setQuickCaptureEnable(boolean enable) {}

    default void setMeteringEnableGlobal(boolean meteringEnableGlobal) {}

    /**
     * Like the other global option getters nearby, this defaults to false whatever was passed to
     * the matching setter, because an empty setter has nowhere to store the value.
     */
    default boolean getMeteringEnableGlobal() { return false; }

    default void setDarkEisEnableGlobal(boolean darkEisEnableGlobal) {}

    default boolean getDarkEisEnableGlobal() { return false; }

    default void setIntervalRecInfo(IntervalRecInfo model) {}

    default boolean getQuickCaptureEnable() { return false; }

    default boolean getTimeWatermarkSwitch() { return false; }

    default void setTimeWatermarkSwitch(boolean timeWatermarkSwitch) {}

    default void setPanoFileSave(boolean panoFileSave) {}

    /**
     * Defaults to -1 for every sensorId, and setPanoExposureMode below stores nothing, so the
     * value read back never changes without an override.
     */
    default int getPanoExposureMode(int sensorId) { return -1; }

    default void setPanoExposureMode(int sensorId, int exposureMode) {}

    default boolean getPanoFileSave() { return false; }

    /**
     * Default never calls ISetOptionsCallback; compare setWifiChannelCountry, whose default
     * reports 0.
     */
    default void setSubPhotoMode(int subPhotoMode, ISetOptionsCallback callback) {}

    /**
     * Returns -1 rather than 0 by default; callers that index with the mode must treat -1
     * separately.
     */
    default int getSubVideoMode() { return -1; }

    default void setSubVideoMode(int subVideoMode, ISetOptionsCallback callback) {}

    /**
     * Null by default, like most FmgModel getters in this interface, so callers must check before
     * using it.
     */
    default FmgModel.PtzPitchLed getPitchLed() { return null; }

    default void setPitchLed(FmgModel.PtzPitchLed pitchLed) {}

    default void setPreRecord(CtrlPreRecord ctrlPreRecord) {}

    default boolean isCameraPreRecording() { return false; }

    /**
     * Null by default; no face-detect notification is kept unless an implementation stores one.
     */
    default NotifyDetectFace getNotifyDetectFace() { return null; }

    default void setFmgDwSrcEventState(boolean enable) {}

    default FmgModel.PtzSwitchModeWay getFmgSwitchModeWay() { return null; }

    default void setDashCamLoopSize(long size) {}

    default void setAdoptionSystem(int adoptionSystem) {}

    default void updateDownloadInfo(DownLoadInfo downLoadInfo) {}

    default void notifyGetDownloadFileListResult(DownloadListResultSync downloadListResultSync, INormalResultOperationCallback callback) {}

    /**
     * The burst and cache getters default to 0 for every sensor, but getAEBCaptureNum below
     * defaults to -1. Code must not assume one sentinel across all of these getters.
     */
    default boolean getCacheCaptureEnable(int sensorId) { return false; }

    default void setCacheCaptureEnable(int sensorId, boolean cacheCaptureEnable) {}

    default int getBurstCacheNum(int sensorId) { return 0; }

    default void setBurstCacheNum(int sensorId, int burstCacheNum) {}

    default int getBurstCaptureNum(int sensorId) { return 0; }

    default void setBurstCaptureNum(int sensorId, int burstCaptureNum) {}

    default int getBurstCaptureTime(int sensorId) { return 0; }

    default void setBurstCaptureTime(int sensorId, int burstCaptureTime) {}

    default int getAEBCaptureNum(int sensorId) { return -1; }

    default void setAEBCaptureNum(int sensorId, int AEBCaptureNum) {}

    /**
     * Default never calls IFmgBackCenterCallback.onResult.
     */
    default void backCenter(IFmgBackCenterCallback iFmgBackCenterCallback) {}

    /**
     * Radians are passed left/right first, then up/down; the default ignores both.
     */
    default void setRenderCenterPoint(int sensorId, float leftRightRadian, float upDownRadian) {}

    /**
     * Returns a new ButtonFollowOptions on each call rather than null, so callers need no null
     * check. Changes made to the returned object are not kept, since nothing stores it.
     */
    default ButtonFollowOptions getButtonFollowOptions() { return new ButtonFollowOptions(); }

    /**
     * Default ignores the options and never calls the callback, so getButtonFollowOptions keeps
     * returning fresh objects.
     */
    default void setButtonFollowOptions(ButtonFollowOptions buttonFollowOptions, ISetOptionsCallback callback) {}

    /**
     * Abstract: every implementation must answer this itself. The callback receives the result
     * code, the info string and the channel together.
     */
    void fetchWifiInfo(IFetchCameraWifiInfoCallback fetchCameraWifiInfoCallback);

    /**
     * Reports -9999 with null PhotoOptions. This differs from fetchPhotoOptions below, whose
     * default reports 0, so callers must handle both a nonzero code and a null options object.
     */
    default void syncPhotoOptions(int cameraSensorMode, List<String> requestOptions, IGetPhotoOptionsCallback getPhotoOptionsCallback) {
        if (getPhotoOptionsCallback != null) {
            getPhotoOptionsCallback.onGetPhotoOptionsResult(-9999, null);
        }
    }

    default void setAuthorizationChecker(IAuthorizationChecker authorizationChecker) {}

    /**
     * Reports 0 without reading requestOptions, so a null or empty list is accepted by the
     * default.
     */
    default void fetchOptions(List<String> requestOptions, IFetchOptionsListener callback) {
        if (callback != null) {
            callback.onFetchOptionsResult(0);
        }
    }

    /**
     * Same as fetchOptions; cameraSensorMode and requestOptions are both ignored, and 0 is
     * reported synchronously.
     */
    default void fetchPhotoOptions(int cameraSensorMode, List<String> requestOptions, IFetchOptionsListener callback) {
        if (callback != null) {
            callback.onFetchOptionsResult(0);
        }
    }

    /**
     * Reports 0 at once. Because no options are actually loaded, getters that are read afterwards
     * still return their own defaults.
     */
    default void fetchAllOptions(IFetchOptionsListener callback) {
        if (callback != null) {
            callback.onFetchOptionsResult(0);
        }
    }

    /**
     * Like syncPhotoOptions, this reports -9999 with a null TimelapseOptionsInfo, which the
     * callback must handle.
     */
    default void syncTimelapseOptions(int cameraSensorMode, IGetTimelapseOptionsCallback getTimelapseOptionsCallback) {
        if (getTimelapseOptionsCallback != null) {
            getTimelapseOptionsCallback.onGetTimelapseOptionsResult(-9999, null);
        }
    }

    /**
     * Returns a new TimelapseParams on each call whatever timelapseMode is, so edits to it are not
     * stored; setTimelapseParams below also stores nothing by default.
     */
    default TimelapseParams getTimelapseParams(int timelapseMode) { return new TimelapseParams(); }

    default void setTimelapseParams(int timelapseMode, TimelapseParams timelapseParams) {}

    /**
     * Default never calls onSaveOptions, so no Options object is delivered.
     */
    default void saveOptions(ISaveOptionsCallback saveOptionsCallback) {}

    /**
     * shutter is a double while iso and mode are ints; reset is passed along with the values
     * rather than through a separate call.
     */
    default void setExposureOptions(int sensorId, int mode, int iso, double shutter, boolean reset) {}

    /**
     * A synchronous getter defaulting to an empty string, separate from the abstract
     * fetchCameraType that reports through a callback.
     */
    default String getCameraType() { return ""; }

    default int getAccelerateFrequency(int sensorId) { return 0; }

    default void setAccelerateFrequency(int sensorId, int Frequency) {}

    default void setCameraLiveListener(ICameraLiveStateListener cameraLiveStateListener, InfoUpdateListener infoUpdateListener) {}

    /**
     * Takes many positional numeric arguments (three bitrates, a frame rate, a key-frame interval
     * and a long bit depth). Reordering them compiles without error and only shows up at run time.
     */
    default void startLive(int rtmpBitrate, int hdmiBitrate, int rtspBitrate, int frameRate, String rtmpUrl, int keyFrameInterval, long bitDepth, boolean isFlatOpen, boolean audioEnable) {}

    default void stopLive() {}

    /**
     * The stream resolution getters here default to null, while getVideoResolution below returns a
     * non-null object. The two need different checks.
     */
    default StreamResolution getSecondStreamResolution() { return null; }

    default StreamResolution getCurFirstStreamResolution() { return null; }

    default StreamResolution getCurSecondStreamResolution() { return null; }

    default VideoResolution getCurRealCameraStreamResolution() { return null; }

    default String getUUID() { return ""; }

    /**
     * Bias values are passed as six strings, three per group, in X, Y, Z order. The default never
     * calls setOptionsCallback.
     */
    default void setGyroBias(boolean writeFlash, String confidenceGyroBiasX, String confidenceGyroBiasY, String confidenceGyroBiasZ, String simplifiedGyroBiasX, String simplifiedGyroBiasY, String simplifiedGyroBiasZ, ISetOptionsCallback setOptionsCallback) {}

    default void setExpectOutputType(int type) {}

    default int getExpectOutputType() { return -1; }

    /**
     * The default reports the fixed code 4417 rather than 0, the same code the file-list and
     * file-extra defaults below report.
     */
    default void setLogFileTransferState(int type, int logFileTransferState, ISetFileTransferStateCallback setFileTransferStateCallback) {
        if (setFileTransferStateCallback != null) {
            setFileTransferStateCallback.onSetFileTransferStateResult(4417);
        }
    }

    default void setPureVideoEnhanceSwitch(int sensorId, boolean pureVideoEnhanceSwitch) {}

    default boolean getPureVideoEnhanceSwitch(int sensorId) { return false;}

    /**
     * Null by default, as the capture listener's key-time-point field starts out without an
     * override.
     */
    default String getCaptureKeyTimePointDetail() { return null; }

    default FmgModel.PtzQuickStart getQuickStartEnable() { return null; }

    default void setQuickStartEnable(FmgModel.PtzQuickStart quickStartEnable) {}

    default boolean isLooperRecording() { return false; }

    /**
     * None of the setRenderVlp setters call their ISetPhotoOptionsCallback by default, so a caller
     * that waits for onSetPhotoOptionsResult gets no answer without an override.
     */
    default void setRenderVlpZoom(int sensorId, int zoom, ISetPhotoOptionsCallback setPhotoOptionsCallback) {}

    default void setRenderVlpEuler(int sensorId, RenderVlpEuler renderVlpEuler, ISetPhotoOptionsCallback setPhotoOptionsCallback) {}

    default void setRenderVlpQuat(int sensorId, RenderVlpQuat renderVlpQuat, ISetPhotoOptionsCallback setPhotoOptionsCallback) {}

    default void setRenderVlpAction(int sensorId, int renderVlpAction, ISetPhotoOptionsCallback setPhotoOptionsCallback) {}

    default void setRenderVlpRes(int sensorId, RenderVlpRes renderVlpRes, ISetPhotoOptionsCallback setPhotoOptionsCallback) {}

    default void setGammaMode(int sensorId, int gammaMode) {}

    /**
     * Object-typed render getters default to null, and int-typed ones to -1, for any sensorId.
     */
    default RenderVlpActionResp getRenderVlpAction(int sensorId) { return null; }

    default RenderVlpEuler getRenderVlpEuler(int sensorId) { return null; }

    default RenderVlpRes getRenderVlpRes(int sensorId) { return null; }

    default int getRenderVlpZoom(int sensorId) { return -1; }

    default int getRenderVlpSelectFov(int sensorId) { return -1; }

    default int getRenderVlpFixedFov(int sensorId) { return -1; }

    default void setRenderVlpSelectFov(int sensorId, int selectFov, ISetPhotoOptionsCallback setPhotoOptionsCallback) {}

    /**
     * The Fmg state queries default to false, so a controller without a gimbal reads as not
     * attached, not sleeping and not in sport mode.
     */
    default boolean isFmgPayload() { return false; }

    // 休眠状态
    default boolean isFmgSleep() { return false; }

    default boolean isFmgSportMode() { return false; }

    /**
     * Defaults to -1 for any sensor, and setRawType stores nothing, so values written are not read
     * back without an override.
     */
    default int getRawType(int sensorId) { return -1; }


    default void setRawType(int sensorId, int rawType) {}

    default String getVR180SenorSerial() { return ""; }

    /**
     * The default reports -9999 through onResult only and never calls onProgress. fileBuf and all
     * flags are ignored.
     */
    default void startFmgUpgrade(byte[] fileBuf, boolean configReset, int target, boolean bootReset, IFmgUpgradeListener fmgUpgradeListener) {
        if (fmgUpgradeListener != null) {
            fmgUpgradeListener.onResult(-9999);
        }
    }

    default void cancelFmgUpgrade() {}

    default void clearFmgAnalyticsData() {}

    default void clearFmgRc() {}

    /**
     * Reports -9999 with null FmgAnalyticsParams, so the receiver must check for null before
     * reading fields.
     */
    default void getFmgAnalyticsData(IFmgGetAnalyticsDataCallback fmgGetAnalyticsDataCallback) {
        if (fmgGetAnalyticsDataCallback != null) {
            fmgGetAnalyticsDataCallback.onGetAnalyticsDataResult(-9999, null);
        }
    }

    default void setFmgLedBrightness(int ledBrightness) {}

    default int getFmgLedBrightness() { return 0; }

    /**
     * The heartbeat start and stop are both empty by default, so calling them in either order has
     * no effect.
     */
    default void startFmgHeartBeat() { }

    default void stopFmgHeartBeat() { }

    /**
     * Both ints are ignored by default; the second parameter's name is used as written.
     */
    default void setFmgAppStatus(int appStatus, int cameraProtocal) {}

    default boolean checkGyroBiasCorrected() { return false; }

    /**
     * Reports -9999 with a null sensitivity mode through onGetTrackSensitivityModeCallback.
     */
    default void getFmgTrackSensitivityMode(IFmgGetTrackSensitivityModeCallback fmgGetTrackSensitivityModeCallback) {
        if (fmgGetTrackSensitivityModeCallback != null) {
            fmgGetTrackSensitivityModeCallback.onGetTrackSensitivityModeCallback(-9999, null);
        }
    }

    /**
     * Reports -9999 whatever sensitivityMode is, including null.
     */
    default void setFmgTrackSensitivityMode(FmgModel.PtzTrackSensitivityMode sensitivityMode, IFmgSetTrackSensitivityModeCallback fmgSetTrackSensitivityModeCallback) {
        if (fmgSetTrackSensitivityModeCallback != null) {
            fmgSetTrackSensitivityModeCallback.onSetTrackSensitivityModeCallback(-9999);
        }
    }

    /**
     * Unlike the track-sensitivity pair above, this default never calls its callback.
     */
    default void resetFmgDefaultSettings(IFmgSetResetDefaultCallback fmgSetResetDefaultCallback) {}

    default FmgModel.PtzRoll360 getRoll360() { return null; }

    default void setRoll360(FmgModel.PtzRoll360 roll360) {}

    default void scanBleRemoteController() {}

    default String getBleRemoteVersion() { return null; }

    default void setBleRemoteVersion(String remoteVersion) {}

    default void connectBleRemoteControl(BTPeripheral btPeripheral) {}

    default void disconnectBle(BTPeripheral btPeripheral) {}

    default void setBleRemoteControllerListener(IBleRemoteControllerListener bleRemoteControllerListener) {}

    /**
     * Mirrors startFmgUpgrade: onResult(-9999) is called once, onProgress never is, and config is
     * not read.
     */
    default void startFmgAITrackUpgrade(AITrackUpgradeConfig config, IFmgAiTrackerUpgradeListener fmgAiTrackerUpgradeListener) {
        if (fmgAiTrackerUpgradeListener != null) {
            fmgAiTrackerUpgradeListener.onResult(-9999);
        }
    }

    default void cancelFmgAiTrackerUpgrade() {}

    default void updateAiTrackerSettings() {}

    default FmgModel.PtzAiTrackerStandbyMode getAiTrackerStandbyMode() { return null; }

    /**
     * The three AI-tracker setters default to empty bodies that call neither onSuccess nor
     * onError, and the matching getters keep returning null.
     */
    default void setAiTrackerStandbyMode(FmgModel.PtzAiTrackerStandbyMode aiTrackerStandbyMode, IFmgSetAiTrackerSettingsCallback fmgSetAiTrackerSettingsCallback) {}

    default FmgModel.PtzAiTrackerAutoStandbyTime getAiTrackerAutoStandbyTime() { return null; }

    default void setAiTrackerAutoStandbyTime(FmgModel.PtzAiTrackerAutoStandbyTime aiTrackerAutoStandbyTime, IFmgSetAiTrackerSettingsCallback fmgSetAiTrackerSettingsCallback) {}

    default FmgModel.PtzAiTrackerOnePlamShoot getAiTrackerOnePlamShoot() { return null; }

    default void setAiTrackerOnePlamShoot(FmgModel.PtzAiTrackerOnePlamShoot aiTrackerOnePlamShoot, IFmgSetAiTrackerSettingsCallback fmgSetAiTrackerSettingsCallback) {}

    default void updateAiTrackerDeviceInfo() {}

    default String getAiTrackerDeviceType() { return null; }

    default String getAiTrackerDeviceKernelVersion() { return null; }

    default String getAiTrackerDeviceSn() { return null; }

    /**
     * Returns null rather than an empty list, so iterating the result without a check throws
     * NullPointerException.
     */
    default List<Integer> getAiTrackerDeviceModelVersionList() { return null; }

    default void basketballInitNoBask() {}

    default void setBasketballMode(FmgModel.PtzBaksetballMode basketballMode, FmgModel.PtzBaksetballState basketballState, FmgModel.PtzBaksetballTransition basketballTransition) {}

    default void trackReset(int resetType) {}

    default void startFmgRecMode(FmgModel.PtzRecMode fmgRecMode) {}

    default void updateHbRecMode(FmgModel.PtzRecMode fmgRecMode) {}

    default void stopFmgRecMode(FmgModel.PtzRecMode fmgRecMode) {}

    /**
     * Each button-mode getter, for both normal and shutdown buttons, defaults to -1, and each
     * setter ignores its value.
     */
    default int getBtnClickMode() { return -1; }

    default void setBtnClickMode(int btnClick) {}

    default int getBtnDoubleClickMode() { return -1; }

    default void setBtnDoubleClickMode(int btnDoubleClick) {}

    default int getBtnTripleClickMode() { return -1; }

    default void setBtnTripleClickMode(int btnTripleClick) {}

    default int getBtnLongPressMode() { return -1; }

    default void setBtnLongPressMode(int btnLongPress) {}

    default int getBtnShutdownClickMode() { return -1; }

    default void setBtnShutdownClickMode(int btnShutdownClick) {}

    default int getBtnShutdownDoubleClickMode() { return -1; }

    default void setBtnShutdownDoubleClickMode(int btnShutdownDoubleClick) {}

    default int getBtnShutdownTripleClickMode() { return -1; }

    default void setBtnShutdownTripleClickMode(int btnShutdownTripleClick) {}

    default int getBtnShutdownLongPressMode() { return -1; }

    default void setBtnShutdownLongPressMode(int btnShutdownLongPress) {}

    default void setFmgZoomSpeed(FmgModel.PtzZoomSpeed fmgZoomSpeed) {}

    default void setFmgFollowSpeed(FmgModel.PtzFollowSpeed fmgFollowSpeed) {}

    default void setFmgHorizontalDir(FmgModel.PtzRcHorizontalDir fmgRcHorizontalDir) {}

    default void setFmgVerticalDir(FmgModel.PtzRcVerticalDir fmgRcVerticalDir) {}

    default void setFmgRcSpeed(FmgModel.PtzRcSpeed fmgRcSpeed) {}

    default FmgModel.PtzRcHorizontalDir getFmgHorizontalDir() { return null; }

    default FmgModel.PtzRcVerticalDir getFmgVerticalDir() { return null; }

    default FmgModel.PtzRcSpeed getFmgRcSpeed() { return null; }

    default FmgModel.PtzZoomSpeed getFmgZoomSpeed() { return null; }

    default FmgModel.PtzFollowSpeed getFmgFollowSpeed() { return null; }

    default FmgModel.PtzHvMode getFmgHvMode() { return null; }

    default void setFmgHvMode(FmgModel.PtzHvMode fmgHvMode) {}

    default FmgModel.PtzSoundMode getFmgSoundEnable() { return null; }

    default void setFmgSoundEnable(FmgModel.PtzSoundMode fmgSoundMode) {}

    /**
     * Defaults to -1, unlike getBatteryLevel, which defaults to 0.
     */
    default int getBatteryType() {return -1; }

    /**
     * Default never calls onSetIdleCallback.
     */
    default void setFmgIdle(IFmgSetIdleCallback fmgSetIdleCallback) {}

    /**
     * timeLong is an int passed with the two mode enums; the callback is not called by default.
     */
    default void setFmgTimeElapse(FmgModel.PtzTemMode temMode, FmgModel.PtzTemState timelapseState, int timeLong, IFmgSetTimeElapseCallback fmgSetTimeElapseCallback) {}

    default FmgModel.PtzMode getFmgMode() { return null; }

    default void setFmgMode(FmgModel.PtzMode ptzMode) {}

    default void updateFmgPhoneImuAngle(FmgAngleBean angleBean) {}

    default void updateFmgPhoneImu(float[] imuArray) {}

    default void deleteLogFile(int type) {}

    /**
     * The float literal 1.0f widens exactly to the double 1.0, so the default scale reads as no
     * zoom instead of a -1 sentinel.
     */
    default double getZoomScale(int sensorId) { return 1.0f; }

    default void setZoomScale(int sensorId, double zoomScale) {}

    default void setSportModeEnable(int sensorId, boolean enable) {}

    default boolean getSportModeEnable(int sensorId) { return false; }

    default void setMotorStrength(FmgModel.PtzMotorStrength motorStrength) {}

    default FmgModel.PtzMotorStrength getMotorStrength() { return null; }

    default void setHdrStatus(int sensorId, boolean hdrStatus) {}

    default void setSharpness(int sensorId, int sharpness) {}

    default int getSharpness(int sensorId) { return -1; }

    // 暗光EIS
    default void setDarkEisEnable(int sensorId, boolean enable) {}

    default boolean getDarkEisEnable(int sensorId) { return false; }

    default void setILogSwitchStatus(int sensorId, boolean isILogOpen) {}

    default boolean getILogSwitchStatus(int sensorId) { return false; }

    // 去畸变校正
    default void setFovDistortionCorrection(int sensorId, int correction) {}

    default int getFovDistortionCorrection(int sensorId) {return -1; }

    default void setFocalLengthValue(int sensorId, double focalLengthValue) {}

    /**
     * -1.0f widens exactly to -1.0 as a double, so a comparison against -1.0 matches the default.
     */
    default double getFocalLengthValue(int sensorId) { return -1.0f; }

    // FlowState
    default void setFlowstateVideoEnable(int sensorId, boolean enable) {}

    default boolean getFlowstateVideoEnable(int sensorId) { return false; }

    default void setFlowstateEnable(int sensorId, boolean enable) {}

    default boolean getFlowstateEnable(int sensorId) { return false; }

    /**
     * Despite its name, the enable flag here is an int, and getFlowstateHorizonEnable returns -1
     * by default, not 0 or 1.
     */
    default void setFlowstateHorizonEnable(int sensorId, int enable) {}

    default int getFlowstateHorizonEnable(int sensorId) { return -1; }

    default void setFlowStateLevelByCv5(int sensorId, int level) {}

    default int getFlowStateLevelByCv5(int sensorId) { return -1; }


    default void setMainVideoEncodeType(int encodeType) {}

    default int getMainVideoEncodeType() { return -1; }

    default int getVideoResolutionId(int sensorId) { return -1; }

    default void setVideoEncodeType(int encodeType) {}

    default int getVideoEncodeType() { return -1; }

    default int getAudioCodec() { return -1; }

    default int getVideoBitrate() { return -1; }

    /**
     * An overload of getVideoBitrate() that takes a codec; both default to -1, whatever the codec.
     */
    default int getVideoBitrate(int codec) { return -1; }

    default boolean getUnDamageZoomEnable(int sensorId) { return false; }

    /**
     * onlyVideoZoom is a separate flag from unDamageZoomEnable; the default ignores both.
     */
    default void setUnDamageZoomEnable(int sensorId, boolean unDamageZoomEnable, boolean onlyVideoZoom) {}

    default int getPhotoHdrType(int sensorId) { return 0; }

    default void setPhotoHdrType(int sensorId, int photoHdrType) {}

    default long getPreRecordMaxTime() { return 0; }

    default void syncAccurateTime(ISyncAccurateTimeCallback accurateTimeCallback) {}

    default String getCameraBleVersion() { return ""; }

    /**
     * Returns a new empty ArrayList on each call, so callers can iterate without a null check, but
     * items they add are not kept.
     */
    default List<ResolutionLimit> getResRecLimit(int sensorId) { return new ArrayList<>(); }

    default void setResRecLimit(int sensorId, List<ResolutionLimit> resRecLimit) {}

    default int getMaxRecordTime(int sensorId) { return 0; }

    default void setMaxRecordTime(int sensorId, int maxRecordTime) {}

    default int getRecordDurationS(int sensorId) { return 0; }

    default void setRecordDurationS(int sensorId, int recordDurationS) {}

    /**
     * -1 by default, while getMaxRecordTime and getRecordDurationS default to 0; comparisons
     * against remaining time must allow for the negative value.
     */
    default int getRemainingTime(int sensorId) { return -1; }

    default int getPreviewNum() { return -1; }

    default String getSerial() { return ""; }

    default void setSerial(String serial) {}

    /**
     * Built from getSerial, so an override of getSerial changes the name with no other code
     * needed. A serial that is null would throw NullPointerException at length().
     */
    default String getCameraName() {
        String serial = getSerial();
        // Math.max keeps the start index from going negative. For a ten-character serial the start
        // is 4, so the last six characters are returned; for a four-character serial, max(0, -2)
        // is 0, so the whole serial is returned.
        return serial.substring(Math.max(0, serial.length() - 6)); // 获取序列号后6位
    }

    /**
     * Defaults to false, yet setCameraSensorMode below still reports 0 by default, so a 0 result
     * does not by itself show that a mode switch happened.
     */
    default boolean supportSwitchCameraSensorMode() { return false; }

    /**
     * 切换模式
     */
    default void setCameraSensorMode(int cameraSensorMode, ISetCameraSensorModeCallback callback) {
        if (callback != null) {
            callback.onSetCameraSensorModeResult(0);
        }
    }

    /**
     * Reports code 0 with sensor mode -1, matching the -1 default of getCameraSensorMode.
     */
    default void syncCameraSensorMode(IGetCameraSensorModeCallback callback) {
        if (callback != null) {
            callback.onGetCameraSensorModeResult(0, -1);
        }
    }

    /**
     * 获取相机当前的模式
     */
    default int getCameraSensorMode() { return -1; }

    /**
     * 判断当前相机是否支持上传文件
     */
    default boolean supportUploadFileToCamera() { return false; }

    default boolean isDashCamRecording() { return false; }

    default DashCamInfo getDashCamInfo() { return null; }

    /**
     * Returns a new VideoResolution(0, 0, 0) on each call, never null, unlike the stream
     * resolution getters above.
     */
    default VideoResolution getVideoResolution() { return new VideoResolution(0, 0, 0);}

    /**
     * Default never calls setOptionsCallback.
     */
    default void setVideoResolution(VideoResolution videoResolution, ISetOptionsCallback setOptionsCallback) {}

    /**
     * 判断当前相机是否处于单镜头模式
     */
    default boolean isCameraSingleSensorMode() { return false; }

    /**
     * 设置某模式下的分辨率
     */
    default void setCameraSingleSensorDimensionType(int sensorId, int dimensionType, int streamDimensionWidth, ISetCameraSingleSensorOptionsCallback setCameraSingleSensorOptionsCallback) {
        // Reports 0 without reading sensorId, dimensionType or streamDimensionWidth.
        if (setCameraSingleSensorOptionsCallback != null) {
            setCameraSingleSensorOptionsCallback.onSetCameraSingleSensorOptionsResult(0);
        }
    }

    default int getCameraSingleSensorVisionType(int sensorId) { return -1; }

    /**
     * The third int is named ignore and is not read by the default.
     */
    default void setCameraSingleSensorVisionType(int sensorId, int visionType, int ignore) {}

    default boolean getCameraSingleSensorFlowstateEnable(int sensorId) { return false; }

    /**
     * Like setCameraSingleSensorDimensionType, this reports 0 synchronously and stores nothing, so
     * getCameraSingleSensorFlowstateEnable still returns false.
     */
    default void setCameraSingleSensorFlowstate(int sensorId, int type, boolean enable, ISetCameraSingleSensorOptionsCallback setCameraSingleSensorOptionsCallback) {
        if (setCameraSingleSensorOptionsCallback != null) {
            setCameraSingleSensorOptionsCallback.onSetCameraSingleSensorOptionsResult(0);
        }
    }

    default int getCameraSingleSensorDimensionType(int sensorId) {return -1;}

    /**
     * Unlike the two single-sensor setters above, this default never calls its callback.
     */
    default void setCameraSingleSensorResolution(int sensorId, int resolution, int ignore, ISetCameraSingleSensorOptionsCallback setCameraSingleSensorOptionsCallback) {}

    default int getCameraSingleSensorResolutionId(int sensorId) { return -1; }

    /**
     * Reports 0 with a new MultiPhotoOptions, non-null, whereas syncPhotoOptions reports -9999
     * with null; the two callbacks need different handling.
     */
    default void syncSingleSensorOptions(int sensorId, int cameraSensorMode, List<String> requestOptions, IGetCameraSingleSensorOptionsCallback getCameraSingleSensorOptionsCallback) {
        if (getCameraSingleSensorOptionsCallback != null) {
            getCameraSingleSensorOptionsCallback.onGetCameraSingleSensorOptionsResult(0, new MultiPhotoOptions());
        }
    }

    /**
     * Reports 4417 at once, the same code the file defaults use.
     */
    default void setCameraWifiSeizable(int cameraWifiSeizable, ISetCameraWifiSeizableCallback setCameraWifiSeizableCallback) {
        if (setCameraWifiSeizableCallback != null) {
            setCameraWifiSeizableCallback.onSetCameraWifiSeizableResult(4417);
        }
    }

    default void setAccessCameraFileState(int accessCameraFileState) {}

    default String getFirmwareUploadPath() { return ""; }

    default String getCameraFileUploadPath() { return ""; }

    /**
     * 透传上传
     */
    default void uploadScriptCmd(byte[] scriptBytes, IFactoryScriptOperationCallback factoryScriptOperationCallback) {}


    /**
     * 上传 Json
     */
    default void uploadScriptJson(byte[] scriptBytes, IFactoryScriptOperationCallback factoryScriptOperationCallback) {}

    /**
     * 执行工厂脚本
     */
    default void runScript(IFactoryScriptOperationCallback factoryScriptOperationCallback) {}


    /**
     * 刷新工厂脚本
     */
    default void refreshScript(IFactoryScriptOperationCallback factoryScriptOperationCallback) {}

    default void notifyOTAError(INotifyOTAErrorCallback notifyOTAErrorCallback) {}

    default String getCameraFwVersion() { return ""; }

    default IntervalRecInfo getIntervalRecInfo() { return null; }

    /**
     * Default ignores activeTime and never calls setOptionsCallback; getActiveTime keeps returning
     * -1.
     */
    default void setActiveTime(long activeTime, ISetOptionsCallback setOptionsCallback) {}

    default long getActiveTime() { return -1; }

    default String getFirmwareRevision() { return ""; }

    /**
     * Reports 0 but stores nothing, so getWifiChannelCountry below still returns an empty string
     * after a call.
     */
    default void setWifiChannelCountry(String wifiCountry, ISetOptionsCallback setOptionsCallback) {
        if (setOptionsCallback != null) {
            setOptionsCallback.onSetOptionsResult(0);
        }
    }

    default String getWifiChannelCountry() { return ""; }

    /**
     * callbackOptions is not read by the default; 0 is reported at once.
     */
    default void setCameraLanguage(int cameraLanguage, ISetOptionsCallback setOptionsCallback, RequestOptions callbackOptions) {
        if (setOptionsCallback != null) {
            setOptionsCallback.onSetOptionsResult(0);
        }
    }

    /**
     * Reports 0 at once whatever standByMode is.
     */
    default void setStandByMode(int standByMode, ISetStandByModeCallback setStandByModeCallback) {
        if (setStandByModeCallback != null) {
            setStandByModeCallback.onSetStandByModeResult(0);
        }
    }

    /**
     * Default never calls the callback.
     */
    default void setShutdown(INormalResultOperationCallback callback) {}

    default int getCameraPosture() { return -1; }

    /**
     * The only boolean query in this interface whose default is true; all the others default to
     * false.
     */
    default boolean isCameraPositiveDirection() { return true; }

    default int getCameraPostureWhenCaptureStart() { return -1; }

    /**
     * Defaults to 0, while getBatteryType above defaults to -1.
     */
    default int getBatteryLevel() { return 0; }

    default int getStorageCardLocation() { return -1; }

    /**
     * Both space getters default to -1, so a ratio computed from the defaults, free divided by
     * total, gives -1 / -1 = 1, which looks like a full free card.
     */
    default long getStorageTotalSpace() { return -1; }
    default long getStorageFreeSpace() { return -1; }

    default int getStorageCardState() { return -1; }

    /**
     * Reports 0 at once without formatting anything, and the storage getters still return their -1
     * defaults afterwards.
     */
    default void formatStorage(IFormatStorageCallback callback) {
        if (callback != null) {
            callback.onFormatStorageResult(0);
        }
    }

    /**
     * Default never calls onResult.
     */
    default void stopUsbCardBackup(INormalBaseOperationCallback callback) {}

    default boolean hasCrash() { return false; }

    default int getBleRemoteType() { return -1; }

    default int getCameraWifiChannel() { return 0; }

    default String getCameraWifiChannelList() { return ""; }

    default int getCameraLanguage() { return -1; }

    /**
     * Default ignores wifiPwd and never calls setOptionsCallback, so getWifiInfo keeps returning
     * its default object.
     */
    default void setWifiPwd(String wifiPwd, ISetOptionsCallback setOptionsCallback) {}

    default boolean isCharging() { return false; }

    // 获取相机 WIFI 信息
    default WifiInfo getWifiInfo() {
        // A new WifiInfo is built on each call, with ssid and pwd set to empty strings, so the
        // caller always gets a non-null object and edits to it are not kept.
        WifiInfo wifiInfo = new WifiInfo();
        wifiInfo.setSsid("");
        wifiInfo.setPwd("");
        return wifiInfo;
    }

    default int getChargeBoxBatteryLevel() { return 0; }

    default boolean isChargeBoxCharging() { return false; }

    default boolean isChargeBoxConnected() { return false; }

    default int getChargeBoxUsbConnectedState() { return 0; }

    /**
     * Like getCameraPostureWhenCaptureStart, this reads state captured when recording began, which
     * the default does not track; it always returns false.
     */
    default boolean isChargeBoxConnectedWhenCaptureStart() { return false; }

    default String getChargeBoxBleVersion() { return ""; }

    default String getChargeBoxFwVersion() { return ""; }

    /**
     * Default stores nothing; getBtWakeupSwState keeps returning 0.
     */
    default void setBtWakeupSwState(int btWakeupSwState) {}

    default int getBtWakeupSwState() { return 0; }


    /**
     * 校准陀螺仪
     */
    default void calibrateGyro(ICalibrateGyroCallback callback) {
        // Reports 0 through onCalibrateGyroResult and never calls onCalibrateGyroProgressChanged,
        // so a progress display would never advance.
        if (callback != null) {
            callback.onCalibrateGyroResult(0);
        }
    }

    /**
     * Reports 0 without reading sensorIds, so a null or empty array is accepted by the default.
     */
    default void fetchCameraSingleSensorOptions(int[] sensorIds, List<String> requestOptionsDimensionType, IFetchOptionsListener listener) {
        if (listener != null) {
            listener.onFetchOptionsResult(0);
        }
    }

    default boolean isCameraPowerPanoMode() { return false; }

    /**
     * Abstract: each implementation must report the type through IFetchCameraTypeCallback, while
     * the synchronous getCameraType has an empty-string default.
     */
    void fetchCameraType(IFetchCameraTypeCallback cameraTypeCallback);

    default void fetchBatteryState() {}

    default void fetchStorageState() {}

    default void lostFmgTargetFollow() {}

    default void exitFmgTargetFollow() {}

    default void compositionFmgTargetFollow() {}

    /**
     * The speculate and start-or-update calls both take FmgTargetFollowParams; the lost, exit and
     * composition calls above take none. All are empty by default.
     */
    default void speculateFmgTargetFollow(FmgTargetFollowParams fmgTargetFollowParams) {}

    default void startOrUpdateFmgTargetFollow(FmgTargetFollowParams fmgTargetFollowParams) {}

    /**
     * Takes a concrete ArrayList, so a plain List must be copied into one before calling.
     */
    default void disableFmgHandDrag(ArrayList<FmgModel.PtzHandDrag> dir) {}

    default void enableFmgHandDrag(ArrayList<FmgModel.PtzHandDrag> dir) {}

    default void fmgVibration() {}

    /**
     * Default calls neither onSetRoll360ActionCallback nor onComplete.
     */
    default void setFmgRoll360Action(FmgModel.PtzRoll360Action action, IFmgSetRoll360ActionCallback callback) {}

    default void setFmgPano(FmgModel.PtzPanoMode panoMode) {}

    default void setFmgCameraFacing(boolean facing) {}

    default boolean isFmgStalled() { return false; }

    default boolean isFmgRollMode() { return false; }

    default boolean isFmgLimitedPitch() { return false; }

    default boolean isFmgLimitedYaw() { return false; }

    default boolean isFmgImbalance() { return false; }

    default long getMediaTime() { return 0; }

    /**
     * Abstract, so each implementation decides how a capture started by the user is told apart
     * from other captures.
     */
    boolean isCaptureByUser();

    default void forcePutPreviewImage(ImageData[] images) {}

    /**
     * Defaults to 0 and returns a double, unlike getMediaTime, which returns a long.
     */
    default double getGyroTimeStamp() { return 0; }

    default boolean isSelfie() { return false; }

    default void setFmgVirtualRc(int fmgBandRate, int value) {}

    default void setOriginalOffset(String originalOffset) {}

    default String getOriginalOffset() { return null; }

    default String getMediaOffset() { return null; }

    default int getOffsetState() { return -1; }

    /**
     * Six positional strings in order: original V2, original V3, media V2, media V3, package V2,
     * package V3. Swapping any two compiles without error.
     */
    default void setAllOffset(String originalOffsetV2, String originalOffsetV3,
                              String mediaOffsetV2, String mediaOffsetV3,
                              String packageOffsetV2, String packageOffsetV3) {}

    /**
     * The V2 and V3 getters default to null, while the un-versioned getOriginalOffset and
     * getMediaOffset also default to null, so every offset read needs a null check.
     */
    default String getOriginalOffsetV2() { return null; }

    default String getOriginalOffsetV3() { return null; }

    default boolean isIntervalShooting() { return false; }

    default String getMediaOffsetV2() { return null; }

    default String getMediaOffsetV3() { return null; }

    default boolean isStarLapseShooting() { return false; }

    /**
     * Interval shooting and star-lapse take their params on start and none on stop. Most record
     * pairs below do the reverse, taking params only on stop.
     */
    default void startIntervalShooting(byte[] params) {}

    default void stopIntervalShooting() {}

    default void startStarLapseShooting(byte[] params) {}

    default void stopStarLapseShooting() {}

    default void startLooperRecording() {}

    /**
     * Looper recording follows the stop-takes-params pattern: start takes nothing and stop takes
     * the bytes.
     */
    default void stopLooperRecording(byte[] params) {}

    /**
     * captureFlag is passed alongside type and params; the default ignores all three.
     */
    default void startNormalCapture(int type, byte[] params, int captureFlag) {}

    default void startNormalPanoCapture(int type, int num, byte[] params) {}

    default void startHDRCapture(int[] prioritySensorIds, int num, byte[] params) {}

    default void startNightScene(int type, byte[] params) {}

    default void startBurstCapture(int type, byte[] params) {}

    /**
     * The default never calls ICaptureWhileRecordingFinishListener.onFinish, so a caller that
     * waits on it gets no signal.
     */
    default void startCaptureWhileRecording(int type, byte[] params, ICaptureWhileRecordingFinishListener listener) {}

    default void startNormalRecord() {}

    default void stopNormalRecord(byte[] params) {}

    default void startHDRRecord() {}

    default void stopHDRRecord(byte[] params) {}

    default void startTimelapse() {}

    default void stopTimelapse(byte[] params) {}

    default void startStaticTimelapse() {}

    default void stopStaticTimelapse(byte[] params) {}

    /**
     * Only stopTimeShift sits with the other stop methods; its start method, startTimeShift, is
     * declared further down.
     */
    default void stopTimeShift(byte[] params) {}

    default void startBulletTime() {}

    default void stopBulletTime(byte[] params) {}

    default void startSelfieRecord() {}

    default void stopSelfieRecord(byte[] params) {}

    default void startSlowMotionRecord() {}

    default void stopSlowMotionRecord(byte[] params) {}

    default void startMovieRecord() {}

    default void stopMovieRecord(byte[] params) {}

    default void startGimbalRecord() {}

    default void stopGimbalRecord(byte[] params) {}

    default void startSuperRecord() {}

    default void stopSuperRecord(byte[] params) {}

    default void startPureRecord() {}

    default void stopPureRecord(byte[] params) {}

    default void startDashCamRecord() {}

    default void stopDashCamRecord(byte[] params) {}

    /**
     * Interval record takes its params on start and none on stop, like interval shooting.
     */
    default void startIntervalRecord(byte[] params) {}

    default void stopIntervalRecord() {}

    default void pauseRecord() {}

    default void resetRecord() {}

    /**
     * Takes an epoch time with a TimeZone object; the default applies neither.
     */
    default void setLocalTime(long time, TimeZone timeZone) {}

    default void setExposureEV(int sensorId, int exposureValue) {}

    default int getExposureEV(int sensorId) { return -1; }

    default void setISOTopLimit(int sensorId, int isoLimit) {}

    default int getISOTopLimit(int sensorId) { return -1; }

    /**
     * The AEB flag selects between two ISO readings in implementations; the default returns 0 for
     * both.
     */
    default int getISO(int sensorId, boolean AEB) { return 0; }

    default void setFovType(int sensorId, int fovType, ISetPhotoOptionsCallback setPhotoOptionsCallback) {}

    default int getFovType(int sensorId) { return -1; }

    default int getSensorType() { return -1; }

    default void setFocusSensor(int sensorId) {}

    default int getFocusSensor() { return -1; }

    /**
     * The busy, working and temperature flags all default to false, so a controller without status
     * tracking never blocks an action on these grounds.
     */
    default boolean isCameraBusy() { return false; }

    default boolean isCameraWorking() { return false; }

    default boolean isHighTemperature() { return false; }

    default boolean isLowTemperature() { return false; }

    /**
     * Every isXxxRecording and isXxxCapturing query here defaults to false, so a check that any
     * capture is running sees none.
     */
    default boolean isTimelapseRecording() { return false; }

    default boolean isHDRRecording() { return false; }

    default boolean isNormalRecording() { return false; }

    default boolean isSlowMotionRecording() { return false; }

    default boolean isSelfieRecording() { return false; }

    default boolean isMovieRecording() { return false; }

    default boolean isGimbalRecording() { return false; }

    default boolean isBulletTimeRecording() { return false; }

    default boolean isStaticTimelapseRecording() { return false; }

    default boolean isTimeShiftRecording() { return false; }

    default boolean isSuperRecording() { return false; }

    default boolean isPureRecording() { return false; }

    default boolean isIntervalRecording() { return false; }

    default boolean isNormalCapturing() { return false; }

    default boolean isNormalPanoCapturing() { return false; }

    default boolean isHDRPanoCapturing() { return false; }

    default boolean isNightSceneCapturing() { return false; }

    default boolean isBurstCapturing() { return false; }

    default boolean isMute() { return false; }

    default String getVR360Senor0Serial() { return ""; }

    default String getVR360Senor1Serial() { return ""; }

    default boolean getHdrStatus(int sensorId) { return false; }

    default boolean isHDRCapturing() { return false; }

    /**
     * Pairs with stopTimeShift above; both are empty by default.
     */
    default void startTimeShift() {}

    default void initOptionsSet(Options options) {}

    /**
     * With only the defaults, beginOptionsTransaction does nothing and commitOptionsTransaction
     * reports -9999 synchronously, whether or not begin was called first.
     */
    default void beginOptionsTransaction() {}

    default void commitOptionsTransaction(INormalResultCallback callback) {
        if (callback != null) {
            callback.onResult(-9999);
        }
    }

    /**
     * The three file-list defaults report 4417 with a null list and a total of 0, so receivers
     * must null-check the list before iterating.
     */
    default void getFileList(int type, int start, int count, IGetFileListCallback getFileListCallback) {
        if (getFileListCallback != null) {
            getFileListCallback.onGetFileListResult(4417, null, 0);
        }
    }

    default void getFileListIncludeRecording(int type, int start, int count, IGetFileListCallback getFileListCallback) {
        if (getFileListCallback != null) {
            getFileListCallback.onGetFileListResult(4417, null, 0);
        }
    }

    /**
     * Takes no type argument, unlike getFileList, but returns the same default result.
     */
    default void getDownloadFileList(int start, int count, IGetFileListCallback getFileListCallback) {
        if (getFileListCallback != null) {
            getFileListCallback.onGetFileListResult(4417, null, 0);
        }
    }

    /**
     * Reports 4417 with a null FileInfo list.
     */
    default void getFileInfoList(IGetFileInfoListCallback getFileInfoListCallback) {
        if (getFileInfoListCallback != null) {
            getFileInfoListCallback.onGetFileInfoListResult(4417, null);
        }
    }

    default void getEditInfoList(IGetEditInfoListCallback getEditInfoListCallback) {
        if (getEditInfoListCallback != null) {
            getEditInfoListCallback.onGetEditInfoListResult(4417, null);
        }
    }

    /**
     * The callback comes before the URI list here, the reverse of most methods in this interface;
     * the default reports 4417 and ignores the list.
     */
    default void deleteFileList(IDeleteFileCallback deleteFileCallback, List<String> fileUriList) {
        if (deleteFileCallback != null) {
            deleteFileCallback.onDeleteFileResult(4417);
        }
    }

    /**
     * Reports 4417 with a null URI and type 0, not the type that was requested.
     */
    default void getCameraFile(int type, IGetCameraFileCallback callback) {
        if (callback != null) {
            callback.onGetCameraFileResult(4417, null, 0);
        }
    }

    /**
     * Each getFile... method below reports 4417 and null bytes through IGetFileExtraCallback, so a
     * shared receiver cannot tell which request the answer belongs to from the arguments alone.
     */
    default void getFileExtraHighlight(String cameraFilePath, IGetFileExtraCallback getFileExtraCallback) {
        if (getFileExtraCallback != null) {
            getFileExtraCallback.onGetFileExtraResult(4417, null);
        }
    }
    default void getFileExposureTimeData(String cameraFilePath, IGetFileExtraCallback getFileExtraCallback) {
        if (getFileExtraCallback != null) {
            getFileExtraCallback.onGetFileExtraResult(4417, null);
        }
    }

    default void getFileGps(String cameraFilePath, IGetFileExtraCallback getFileExtraCallback) {
        if (getFileExtraCallback != null) {
            getFileExtraCallback.onGetFileExtraResult(4417, null);
        }
    }

    default void getFileTimelapseTimestamp(String cameraFilePath, IGetFileExtraCallback getFileExtraCallback) {
        if (getFileExtraCallback != null) {
            getFileExtraCallback.onGetFileExtraResult(4417, null);
        }
    }

    default void getFileExtraAPEI(String cameraFilePath, IGetFileExtraCallback getFileExtraCallback) {
        if (getFileExtraCallback != null) {
            getFileExtraCallback.onGetFileExtraResult(4417, null);
        }
    }

    default void getFileExtraAutoEditor(String cameraFilePath, IGetFileExtraCallback getFileExtraCallback) {
        if (getFileExtraCallback != null) {
            getFileExtraCallback.onGetFileExtraResult(4417, null);
        }
    }

    default void getFileExtraMetaData(String cameraFilePath, IGetFileExtraCallback getFileExtraCallback) {
        if (getFileExtraCallback != null) {
            getFileExtraCallback.onGetFileExtraResult(4417, null);
        }
    }

    /**
     * startTime and endTime bound the requested gyro span; the default ignores both.
     */
    default void getFileGyroData(String cameraFilePath, long startTime, long endTime, IGetFileExtraCallback getFileExtraCallback) {
        if (getFileExtraCallback != null) {
            getFileExtraCallback.onGetFileExtraResult(4417, null);
        }
    }

    default void getFileThumbnail(String cameraFilePath, IGetFileExtraCallback getFileExtraCallback) {
        if (getFileExtraCallback != null) {
            getFileExtraCallback.onGetFileExtraResult(4417, null);
        }
    }

    default void getFileThumbnailExt(String cameraFilePath, IGetFileExtraCallback getFileExtraCallback) {
        if (getFileExtraCallback != null) {
            getFileExtraCallback.onGetFileExtraResult(4417, null);
        }
    }

    /**
     * Reports 4417 without writing metaData.
     */
    default void setFileExtraMetaData(String cameraFilePath, byte[] metaData, ISetFileExtraCallback setFileExtraCallback) {
        if (setFileExtraCallback != null) {
            setFileExtraCallback.onSetFileExtraResult(4417);
        }
    }

    default void setWhiteBalanceId(int sensorId, int whiteBalanceId) {}

    default void setPhotoSize(int sensorId, int photoSize) {}

    default int getPhotoSize(int sensorId) { return -1; }

    default void setPhotoSelfTimer(int sensorId, int photoSelfTimer) {}

    /**
     * Defaults to 0, unlike most per-sensor int getters here, which default to -1.
     */
    default int getPhotoSelfTimer(int sensorId) { return 0; }

    default void setSelfPortaitSwitch(int sensorId, boolean selfPortaitSwitch) {}

    default boolean getSelfPortaitSwitch(int sensorId) { return false; }

    default int getSubPhotoMode() { return -1; }

    default int getGammaMode(int sensorId) { return -1; }

    default void setFreeFrameGridEnable(boolean freeFrameGridEnable) {}

    default boolean getFreeFrameGridEnable() { return false; }

    default void setAssistiveGridEnable(boolean assistiveGridEnable) {}

    default boolean getAssistiveGridEnable() { return false; }

    default void setFlicker(int sensorId, int flicker) {}

    default void setImageFlicker(int imageFlicker) {}

    default int getImageFlicker() { return -1; }

    default void setMute(boolean isMute) {}

    /**
     * Defaults to false, so a check before starting a record fails on a controller without an
     * override.
     */
    default boolean canRecord() { return false; }

    default int getStarLapseExportType(int sensorId) { return -1; }

    default void setStarLapseExportType(int sensorId, int starLapseExportType) {}

    /**
     * Both crop-info getters default to null.
     */
    default WindowCropInfo getWindowCropInfo() { return null; }

    default WindowCropInfo getHalfWindowCropInfo() { return null; }

    default int getWhiteBalanceValue(int sensorId) { return -1; }

    default void setPhotoResolutionId(int sensorId, int photoResolutionId, ISetPhotoOptionsCallback setPhotoOptionsCallback) {}

    default int getPhotoResolutionId(int sensorId) { return -1; }

    default void setFmgSwitchModeWay(FmgModel.PtzSwitchModeWay switchModeWay) {}

    default boolean getMeteringEnable(int sensorId) { return false; }

    default void setMeteringEnable(int sensorId, boolean meteringEnable) {}

    /**
     * Like getISO and getShutter, this takes a second flag choosing which reading to return; the
     * default ignores it and returns -1.
     */
    default int getExposureMode(int sensorId, boolean AEB) { return -1; }

    default void setVideoResolutionId(int sensorId, int videoResolutionId, ISetPhotoOptionsCallback setPhotoOptionsCallback) {}

    default int getOffsetDetectedType() { return -1; }

    default int getHeatShellType() { return -1; }

    default void setWhiteBalanceValue(int sensorId, int whiteBalanceValue) {}

    default boolean getILogColorRecoverySwitch(int sensorId) { return false; }

    default void setILogColorRecoverySwitch(int sensorId, boolean iLogColorRecoverySwitch) {}

    default int getWhiteBalanceId(int sensorId) { return -1; }

    default int getFlowStateLevel(int sensorId) { return -1; }

    default int getFlicker(int sensorId) { return -1; }

    default int getVideoSelfieMode(int sensorId) { return -1; }

    default float getFmgVerticalTrimDegree() { return 0; }

    default void setFmgVerticalTrimDegree(float fmgVerticalTrimDegree) {}

    default int getSportModeLevel(int sensorId) { return -1; }

    default void setSportModeLevel(int sensorId, int sportModeLevel) {}

    default void setFlowStateLevel(int sensorId, int flowStateLevel) {}

    default boolean isCameraRecordOnPause() { return false; }

    /**
     * Returns 0 by default, not -1, so a zero shutter value can mean no value.
     */
    default double getShutter(int sensorId, boolean meteringEnable) { return 0; }

    default void setVideoSelfieMode(int sensorId, int videoSelfieMode, ISetPhotoOptionsCallback setPhotoOptionsCallback) {}

    /**
     * Returns a zero-length array rather than null, so callers can iterate without a check.
     */
    default String[] getSensorSerials() { return new String[0]; }

    /**
     * Looks up gimbal data by the frame's timestamp; the default returns null for every timestamp.
     */
    default StreamGimbalData getStreamGimbalData(long frameTimeStamp) { return null; }

    default void startReconfirmAuthorization() {}

    default void cancelReconfirmAuthorization() {}

    default void startFpvRecord() {}

    default void stopFpvRecord(byte[] params) {}

    default boolean isFpvRecording() { return false; }

    /**
     * The default calls onRequestError and never onRequestAuthorizationResult, so no cookie is
     * ever issued without an override.
     */
    default void requestAuthorization(int authorizationDuration, IRequestAuthorizationCallback callback) {
        if (callback != null) {
            callback.onRequestError();
        }
    }

    /**
     * Calls onAuthorizationCanceled whatever cookie is passed, including one that was never
     * issued.
     */
    default void cancelRequestAuthorization(int cookie, ICancelAuthorizationCallback callback) {
        if (callback != null) {
            callback.onAuthorizationCanceled();
        }
    }

    /**
     * Same immediate onAuthorizationCanceled as above, with no cookie needed.
     */
    default void cancelAuthorization(ICancelAuthorizationCallback callback) {
        if (callback != null) {
            callback.onAuthorizationCanceled();
        }
    }

    /**
     * Returns SensorRotate.NORMAL rather than null, so callers need no null check.
     */
    default SensorRotate getSensorRotate() { return SensorRotate.NORMAL; }

    default void setFmgZoomScale(short scale) {}

    /**
     * Reports 4417 without sending the list.
     */
    default void setFavoriteList(SetFavoriteList setFavoriteList, ISetFavoriteListCallback favoriteListCallback) {
        if (favoriteListCallback != null) {
            favoriteListCallback.onSetFavoriteListResult(4417);
        }
    }

    default String getFWVersion() { return ""; }

    /**
     * Reports 4417 with a null URI and type 0, the same as getCameraFile.
     */
    default void packLogFile(int type, IGetCameraFileCallback callback) {
        if (callback != null) {
            callback.onGetCameraFileResult(4417, null, 0);
        }
    }

    /**
     * Both button enable and disable defaults are empty and never call their callback.
     */
    default void setFmgButtonEnabled(FmgButtonAbleParams fmgButtonAbleParams, INormalResultOperationCallback callback) {}

    default void setFmgButtonDisabled(FmgButtonAbleParams fmgButtonAbleParams, INormalResultOperationCallback callback) {}

    default void setKeyTimePoint(long time, int highlightType, String detail) {}

    /**
     * Add and remove are both empty by default, so a registered IFmgButtonClickListener never
     * receives events.
     */
    default void addFmgButtonClickListener(IFmgButtonClickListener buttonClickListener) {}

    default void removeFmgButtonClickListener(IFmgButtonClickListener buttonClickListener) {}

    /**
     * Implemented by callers of setStandByMode; its default reports 0 through it synchronously.
     */
    interface ISetStandByModeCallback extends  IBaseOperationCallback  {
        void onSetStandByModeResult(int resultCode);
    }

    /**
     * Does not extend IBaseOperationCallback, unlike INormalResultOperationCallback at the end,
     * which has the same single method. The two types cannot be used in place of each other.
     */
    interface INormalResultCallback {
        void onResult(int resultCode);
    }

    interface ISetOptionsCallback extends IBaseOperationCallback {
        void onSetOptionsResult(int resultCode);
    }

    /**
     * Carries a progress callback and a final result callback; the default calibrateGyro only ever
     * calls the second.
     */
    interface ICalibrateGyroCallback extends IBaseOperationCallback {
        void onCalibrateGyroProgressChanged(int progress);

        void onCalibrateGyroResult(int resultCode);
    }


    /**
     * sensorMode is reported next to the result code; the default passes -1.
     */
    interface IGetCameraSensorModeCallback extends IBaseOperationCallback {
        void onGetCameraSensorModeResult(int resultCode, int sensorMode);
    }

    interface ISetCameraSensorModeCallback extends IBaseOperationCallback {
        void onSetCameraSensorModeResult(int resultCode);
    }

    /**
     * Declared here, but no method in this interface takes this callback type.
     */
    interface IFmgGetDeviceInfoCallback extends IBaseOperationCallback {
        void onGetDeviceInfoResult(int resultCode, CameraVersionInfo deviceInfo);
    }

    /**
     * Every method is abstract, so an implementation must supply all of them, even for buttons it
     * does not use. The two raw-value methods take ints instead of a PtzButtonEvent.
     */
    interface IFmgButtonClickListener {
        void onPowerBtnEvent(FmgModel.PtzButtonEvent buttonEvent);

        void onShutterButtonEvent(FmgModel.PtzButtonEvent buttonEvent);

        void onModeButtonEvent(FmgModel.PtzButtonEvent buttonEvent);

        void onTouchPanelEvent(FmgModel.PtzButtonEvent buttonEvent);

        void onHoldButtonEvent(FmgModel.PtzButtonEvent buttonEvent);

        void onMiddleButtonEvent(FmgModel.PtzButtonEvent buttonEvent);

        void onDialWheelEvent(FmgModel.PtzButtonEvent buttonEvent);

        void onDialWheelSrcValueEvent(int value);

        void onjoyStickSrcValueEvent(int valueX, int valueY);
    }

    /**
     * The default syncSingleSensorOptions delivers a non-null MultiPhotoOptions through this.
     */
    interface IGetCameraSingleSensorOptionsCallback extends IBaseOperationCallback {
        void onGetCameraSingleSensorOptionsResult(int resultCode, MultiPhotoOptions multiPhotoOptions);
    }

    interface ISetCameraSingleSensorOptionsCallback extends IBaseOperationCallback {
        void onSetCameraSingleSensorOptionsResult(int resultCode);
    }

    /**
     * The default syncPhotoOptions passes null PhotoOptions here.
     */
    interface IGetPhotoOptionsCallback extends IBaseOperationCallback {
        void onGetPhotoOptionsResult(int resultCode, PhotoOptions photoOptions);
    }

    interface IGetTimelapseOptionsCallback extends IBaseOperationCallback {
        void onGetTimelapseOptionsResult(int resultCode, TimelapseOptionsInfo timelapseOptionsInfo);
    }

    /**
     * Does not extend IBaseOperationCallback, so it cannot be held as one like most callbacks.
     */
    interface IFetchOptionsListener {
        void onFetchOptionsResult(int resultCode);
    }

    interface IFormatStorageCallback extends IBaseOperationCallback {
        void onFormatStorageResult(int resultCode);
    }

    /**
     * The type argument is passed back with the URI; the defaults send 0.
     */
    interface IGetCameraFileCallback extends IBaseOperationCallback {
        void onGetCameraFileResult(int resultCode, String fileUri, int type);
    }

    interface ISetFileTransferStateCallback extends IBaseOperationCallback {
        void onSetFileTransferStateResult(int resultCode);
    }

    /**
     * totalCount is separate from the list size, so a caller paging with start and count can learn
     * the full count; the defaults send 0 with a null list.
     */
    interface IGetFileListCallback extends IBaseOperationCallback {
        void onGetFileListResult(int resultCode, List<String> fileUriList, int totalCount);
    }

    interface IGetFileInfoListCallback extends IBaseOperationCallback {
        void onGetFileInfoListResult(int resultCode, List<FileInfo> fileUriList);
    }

    interface IGetEditInfoListCallback extends IBaseOperationCallback {
        void onGetEditInfoListResult(int resultCode, List<EditInfo> editInfoList);
    }

    interface ISetFavoriteListCallback extends IBaseOperationCallback {
        void onSetFavoriteListResult(int resultCode);
    }

    interface IDeleteFileCallback extends IBaseOperationCallback {
        void onDeleteFileResult(int resultCode);
    }

    /**
     * Shared by every getFile... method, so the data's format depends on which request was made.
     */
    interface IGetFileExtraCallback extends IBaseOperationCallback {
        void onGetFileExtraResult(int resultCode, byte[] data);
    }

    interface ISetFileExtraCallback extends IBaseOperationCallback {
        void onSetFileExtraResult(int resultCode);
    }

    interface ICancelAuthorizationCallback extends IBaseOperationCallback {
        void onAuthorizationCanceled();
    }

    /**
     * Has two separate outcomes; the default requestAuthorization only ever calls onRequestError.
     */
    interface IRequestAuthorizationCallback extends IBaseOperationCallback {
        void onRequestAuthorizationResult(int cookie);

        void onRequestError();
    }

    /**
     * Declares no methods and serves only as a common supertype for the operation callbacks.
     */
    interface IBaseOperationCallback {

    }

    interface IOpenCameraWifiCallback extends IBaseOperationCallback {
        void onOpenCameraWifiResult(int resultCode);
    }

    interface ICloseCameraWifiCallback extends IBaseOperationCallback {
        void onCloseCameraWifiResult(int resultCode);
    }

    interface ISetCameraWifiSeizableCallback extends IBaseOperationCallback {
        void onSetCameraWifiSeizableResult(int resultCode);
    }

    /**
     * Has the same shape as IFmgAiTrackerUpgradeListener but is a separate type, so one listener
     * object needs both interfaces to serve both upgrades.
     */
    interface IFmgUpgradeListener extends IBaseOperationCallback {

        void onProgress(int progress);

        void onResult(int resultCode);
    }

    interface IFmgAiTrackerUpgradeListener extends IBaseOperationCallback {
        void onProgress(int progress);

        void onResult(int resultCode);
    }

    interface IFmgGetTrackSensitivityModeCallback extends IBaseOperationCallback {
        void onGetTrackSensitivityModeCallback(int resultCode, FmgModel.PtzTrackSensitivityMode sensitivityMode);
    }

    interface IFmgSetTrackSensitivityModeCallback extends IBaseOperationCallback {
        void onSetTrackSensitivityModeCallback(int resultCode);
    }

    interface IFmgGetAnalyticsDataCallback extends IBaseOperationCallback {
        void onGetAnalyticsDataResult(int resultCode, FmgAnalyticsParams fmgAnalyticsParams);
    }


    interface IFmgBackCenterCallback extends IBaseOperationCallback {
        void onResult(int result);
    }

    interface IFmgGetAiTrackerSettingsCallback extends IBaseOperationCallback {
        void onGetAiTrackerSettingsCallback(int result, FmgAiTrackerSettingsParams settings);
    }

    /**
     * Reports success and failure through separate methods instead of one result code.
     */
    interface IFmgSetAiTrackerSettingsCallback extends IBaseOperationCallback {
        void onSuccess();

        void onError(int result);
    }

    interface IFmgGetAiTrackerDeviceInfoCallback extends IBaseOperationCallback {
        void onResult(FmgGetAiTrackerDeviceInfoResp resp);
    }

    interface ISyncAccurateTimeCallback extends IBaseOperationCallback {
        void onResult(int result);
    }

    /**
     * Does not extend IBaseOperationCallback; it receives a parsed response message rather than a
     * code.
     */
    interface BasketballFmgStatusCallback {
        void onFmgResult(PtzBasketballG2ARespMsg ptzBasketballG2ARespMsg);
    }

    interface IFmgSetIdleCallback extends IBaseOperationCallback {
        void onSetIdleCallback(int result);
    }

    interface IFmgSetTimeElapseCallback extends IBaseOperationCallback {
        void onSetTimeElapseCallback(int result);
    }

    interface IFmgSetPanoCallback extends IBaseOperationCallback {
        void onSetPanoCallback(int result);
    }

    /**
     * Result and completion are separate calls, so a receiver may get the result before the motion
     * finishes.
     */
    interface IFmgSetRoll360ActionCallback extends IBaseOperationCallback {
        void onSetRoll360ActionCallback(int result);

        void onComplete();
    }

    interface IFmgSetResetDefaultCallback extends IBaseOperationCallback {
        void onSetResetDefaultCallback(int result);
    }

    /**
     * onProcess reports an index while the angle sequence advances, and onComplete follows the
     * last step.
     */
    interface IFmgSetFmgAngleSeqCallback extends IBaseOperationCallback {
        void onSetFmgAngleSeqCallback(int result);

        void onProcess(int index);

        void onComplete();
    }

    /**
     * Adds onAngleNoSupportCallback next to the result and completion calls.
     */
    interface IFmgSetPanoIndexCallback extends IBaseOperationCallback {
        void onSetPanoIndexCallback(int result);

        void onComplete();

        void onAngleNoSupportCallback();
    }

    interface IFmgSetAngleCallback extends IBaseOperationCallback {
        void onSetAngleCallback(int result);

        void onComplete();
    }

    interface IFmgSetSpeedCallback extends IBaseOperationCallback {
        void onSetSpeedCallback(int result);
    }

    interface IFmgGetSpeedCallback extends IBaseOperationCallback {
        void onGetSpeedCallback(int result, FmgGetRunControlResp resp);
    }

    interface IFmgGetAngleCallback extends IBaseOperationCallback {
        void onGetAngleCallback(int result, FmgGetRunControlResp resp);
    }

    /**
     * Declared here, but setFmgZoomScale takes no callback, so nothing in this interface uses this
     * type.
     */
    interface IFmgSetZoomScaleCallback extends IBaseOperationCallback {
        void onSetZoomScaleCallback(int result);
    }

    interface IFmgSetVerticalTrimDegreeCallback extends IBaseOperationCallback {
        void onSetVerticalTrimDegreeCallback(int result);
    }

    interface IFmgGetVerticalTrimDegreeCallback extends IBaseOperationCallback {
        void onGetVerticalTrimDegreeCallback(int result, float degree);
    }

    interface IFmgSetSettingsCallback extends IBaseOperationCallback {
        void onSetSettingsCallback(int result);
    }

    interface IFmgGetSettingsCallback extends IBaseOperationCallback {
        void onGetSettingsCallback(int result, FmgSettingsParams settings);
    }

    interface IFmgGetUUIDCallback extends IBaseOperationCallback {
        void onGetUUIDResult(int resultCode, String uuid);
    }

    interface IFmgSetActiveTimeCallback extends IBaseOperationCallback {
        void onSetActiveTimeResult(int resultCode);
    }

    interface IFmgGetActiveTimeCallback extends IBaseOperationCallback {
        void onGetActiveTimeResult(int resultCode, long activeTime);
    }

    /**
     * Scan results arrive as an array of peripherals, and connect and disconnect each name the
     * device they refer to.
     */
    interface IBleRemoteControllerListener {
        void onScanResult(int resultCode, BTPeripheral[] btPeripherals);

        void onConnect(int resultCode, BTPeripheral btPeripheral);

        void onDisconnect(int resultCode, BTPeripheral btPeripheral);

        void onRemoteVersionUpdate(String version);
    }

    interface IWifiConnectCallback extends IBaseOperationCallback {
        void onConnectComplete(NotifyWifiConnectResult notifyWifiConnectResult);
    }

    interface IWifiScanCallback extends IBaseOperationCallback {
        void onScan(List<WifiScanInfo> wifiScanList);
    }

    interface ISetAvailableWifiCallback extends IBaseOperationCallback {
        void onResult(int resultCode);
    }

    /**
     * Not used by setWifiConnectionInfo, which takes IWifiConnectCallback instead.
     */
    interface ISetWifiConnectInfoCallback extends IBaseOperationCallback {
        void onResult(int resultCode, NotifyWifiConnectResult notifyWifiConnectResult);
    }

    interface IGetWifiModeCallback extends IBaseOperationCallback {
        void onResult(int resultCode, int wifiMode);
    }

    interface ISetWifiModeCallback extends IBaseOperationCallback {
        void onResult(int resultCode);
    }

    interface ISetCloudUploadParamsCallback extends IBaseOperationCallback {
        void onResult(int resultCode, SetCloudStorageUploadStatusResp resp);
    }

    interface IGetWifiConnectListCallback extends IBaseOperationCallback {
        void onResult(int resultCode, GetConnectWifiListResp resp);
    }

    /**
     * Reports a cmd int alongside the result code.
     */
    interface IDeleteHistoryWifiCallback extends IBaseOperationCallback {
        void onResult(int resultCode, int cmd);
    }

    interface IGetCloudUploadStatusCallback extends IBaseOperationCallback {
        void onResult(int resultCode, GetCloudStorageUploadStatusResp resp);
    }

    interface ISetCloudBindStatusCallback extends IBaseOperationCallback {
        void onResult(int resultCode);
    }

    interface ISetShowCloudTabsCallback extends IBaseOperationCallback {
        void onResult(int resultCode);
    }

    interface ISetPhoneInfoCallback extends IBaseOperationCallback {
        void onResult(int resultCode);
    }

    interface ISetNetWorkConfigEnableCallback extends IBaseOperationCallback {
        void onResult(int resultCode, SetNetworkConfigEnableResp resp);
    }

    interface IGetCloudBindStatusCallback extends IBaseOperationCallback {
        void onResult(int resultCode, GetCloudStorageBindStatusResp resp);
    }

    interface IFetchCameraTypeCallback extends IBaseOperationCallback {
        void onFetchResult(int resultCode, String cameraType);
    }

    interface IFetchCameraWifiInfoCallback extends IBaseOperationCallback {
        void onFetchResult(int resultCode, String wifiInfo, int wifiChannel);
    }

    /**
     * Receives an Options object with no result code, so failure cannot be told apart from success
     * by the arguments alone.
     */
    interface ISaveOptionsCallback extends IBaseOperationCallback {
        void onSaveOptions(Options options);
    }

    interface IGetCameraStatusCallback extends IBaseOperationCallback {
        void onGetCameraStatusResult(int resultCode, CameraCaptureStatus captureStatus);
    }

    interface IGetOptionsCallback extends IBaseOperationCallback {
        void onGetOptionsResult(int resultCode, Options options);
    }

    interface ISetPhotoOptionsCallback extends IBaseOperationCallback {
        void onSetPhotoOptionsResult(int resultCode);
    }

    interface ISetTimelapseOptionsCallback extends IBaseOperationCallback {
        void onSetTimelapseOptionsResult(int resultCode);
    }

    interface INotifyOTAErrorCallback extends IBaseOperationCallback {
        void onNotifyOTAErrorResult(int resultCode);
    }

    interface IFactoryScriptOperationCallback extends IBaseOperationCallback {
        void onScriptResult(int resultCode);
    }

    interface INormalCallback {
        void onCallback();
    }

    /**
     * A synchronous check keyed by serial; it returns its answer directly instead of through a
     * callback.
     */
    interface IAuthorizationChecker {
        boolean isAuthorized(String serial);
    }

    interface ICheckAuthorizationCallback extends IBaseOperationCallback {
        void onCheckAuthorizationResult(int resultCode, int cookie);
    }

    /**
     * Decides per CameraType whether authorization must be checked, and returns its answer
     * synchronously.
     */
    interface INeedCheckAuthorization {
        boolean needCheckAuthorization(CameraType cameraType);
    }

    interface ICaptureWhileRecordingFinishListener {
        void onFinish();
    }

    /**
     * extraCode and extraNum are boxed Integer and Long and may be null, so unboxing them without
     * a check throws NullPointerException.
     */
    interface ICaptureStatusChangedListener {
        void onCaptureStatusChanged(BaseCamera.CaptureType captureType, BaseCamera.CaptureStatus captureStatus, String[] dictList, Integer extraCode, Long extraNum);

        void onCaptureSubStatusChanged(BaseCamera.CaptureSubStatus captureSubStatus, Integer extraCode);

        void onCaptureTimeChanged(long captureTime);

        void onCaptureKeyTimePointDetailChanged(String captureKeyTimePointDetail);

        void onCaptureCountChanged(int count);

        void onCameraSubModeChanged(NotifyCameraSubMode cameraSubMode);
    }

    /**
     * Only onPreviewStatusChanged is abstract; the other four methods have empty defaults, so
     * receivers override only the data they want.
     */
    interface IPreviewStatusChangedListener {
        void onPreviewStatusChanged(BaseCamera.PreviewStatus previewStatus, int previewType);
        /**
         * Receives the gyro samples as a list of OneGyroField; the empty default drops them.
         */
        default void onGyroData(List<OneGyroField> gyroFields) {}
        // 视频数据回调
        default void onVideoData(byte[] buffer, int timestamp, int isKeyFrame, long size) {}
        /**
         * dataWidth is passed separately from width, so the buffer's row width can differ from the
         * image width.
         */
        default void onResolutionUpdate(int width, int height, int dataWidth) {}
        // Camera 透传曝光数据
        default void onExposureData(double exposureTime, long flag) {}
    }

    /**
     * Has the same shape as INormalResultOperationCallback below, but the two are distinct types
     * and are not interchangeable.
     */
    interface INormalBaseOperationCallback extends IBaseOperationCallback {
        void onResult(int resultCode);
    }

    /**
     * The QuickReaderStatus argument comes with the result code; the default getQuickReaderStatus
     * never calls this.
     */
    interface IGetQuickReaderStatusCallback extends IBaseOperationCallback {
        void onGetQuickReaderStatusResult(int resultCode, QuickReaderStatus quickReaderStatus);
    }

    /**
     * Receives the nested DarkEisStatus type, not the NotifyDarkEisStatus wrapper itself.
     */
    interface IGetDarkEisStatusCallback extends IBaseOperationCallback {
        void onGetDarkEisStatusResult(int resultCode, NotifyDarkEisStatus.DarkEisStatus darkEisStatus);
    }

    /**
     * Used by setAppId, notifyGetDownloadFileListResult, setShutdown and the Fmg button setters,
     * none of whose defaults call it.
     */
    interface INormalResultOperationCallback extends IBaseOperationCallback {
        void onResult(int resultCode);
    }
}
