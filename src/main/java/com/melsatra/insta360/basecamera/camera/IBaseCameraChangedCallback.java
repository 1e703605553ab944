/*
 * Listener contract for changes on a BaseCamera: connection and authorization status, capture and
 * recording, storage and SD card, battery, temperature, preview parameters, files, upgrades, sync
 * and the Fmg group. Most methods receive the camera the change belongs to. A few, such as
 * onGimbalActionStateChanged, onCloudUploadInterrupt and onCamWifiStart, do not, so an implementer
 * must know the camera from elsewhere for those.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.onecamera.cameranotification.IntervalRecInfo;
import com.melsatra.onecamera.cameranotification.NotifyDarkEisStatus;
import com.melsatra.onecamera.cameranotification.NotifyDeleteFileOperation;
import com.melsatra.onecamera.cameranotification.NotifyDetectFace;
import com.melsatra.onecamera.cameranotification.QuickReaderStatus;
import com.melsatra.onecamera.cameranotification.UpgradeState;
import com.melsatra.onecamera.cameraresponse.RenderVlpActionResp;

public interface IBaseCameraChangedCallback {

    void onCameraAuthorizationStateChanged(BaseCamera camera, int state, boolean isAlreadyAuthorized);

    /**
     * newStatus arrives with an errorCode and errorMessage, so ERROR transitions can be told apart
     * by code.
     */
    void onCameraStatusChanged(BaseCamera camera, BaseCamera.CameraStatus newStatus, int errorCode, String errorMessage);

    void onCameraCaptureStatusChanged(BaseCamera camera, BaseCamera.CaptureType captureStatus);

    void readyToCaptureWhileRecording(BaseCamera camera);

    void onCameraFavoriteStatusChanged(BaseCamera camera);

    void onCameraSDCardStateChanged(BaseCamera camera);

    void onCameraPreviewStreamParamsChanged(BaseCamera camera, boolean shouldRestartPreview);

    void onCameraQuickReaderStatusChanged(BaseCamera camera, QuickReaderStatus quickReaderStatus);

    void onCameraExposureUpdate(BaseCamera camera, int exposureTime);

    void onCameraBatteryLow(BaseCamera camera);

    void onCameraBatteryUpdate(BaseCamera camera);

    void onCameraLiveviewBeginRotate(BaseCamera camera);

    void onCameraDetectFaceChanged(BaseCamera camera, NotifyDetectFace notifyDetectFace);

    void onCameraTemperatureChanged(BaseCamera camera, int temperatureLevel);

    void onDeleteFileResult(BaseCamera camera, NotifyDeleteFileOperation operation);

    void onCameraDarkEisStatusChanged(BaseCamera camera, NotifyDarkEisStatus darkEisStatus);

    void onNeedDownloadFile(BaseCamera camera);

    /**
     * Storage is reported as two raw long values, used and total, with no unit fixed by this
     * interface.
     */
    void onCameraStorageChanged(BaseCamera camera, long usedSpace, long totalSpace);

    void onIntervalRecInfoNotify(BaseCamera camera, IntervalRecInfo intervalRecInfo);

    void onCameraUserTakeover(BaseCamera camera);

    void onFmgModeChanged(BaseCamera camera);

    /**
     * Unlike the other Fmg notifications, which pass only the camera, this one carries the new
     * rollover flag.
     */
    void onFmgRolloverModeUpdate(BaseCamera camera, boolean rolloverMode);

    void onFmgHvModeChanged(BaseCamera camera);

    void onFmgAiOnlineChanged(BaseCamera camera);

    void onFmgImbalanceChanged(BaseCamera camera);

    void onFmgStallChanged(BaseCamera camera);

    void onFmgPayloadChanged(BaseCamera camera);

    void onFmgLowTemperatureChanged(BaseCamera camera);

    void onFmgLimitPitchChanged(BaseCamera camera);

    void onFmgLimitYawChanged(BaseCamera camera);

    void onFmgSleepChanged(BaseCamera camera);

    void onGimbalActionStateChanged(RenderVlpActionResp renderVlpActionResp);

    void onCameraCheckStart(BaseCamera camera, String subModeForLog);

    void onCameraUpgradeStateChanged(BaseCamera camera, UpgradeState upgradeState);

    /**
     * Has no camera parameter; storageChangedFlag is an int whose values this interface does not
     * define.
     */
    void onCloudUploadInterrupt(int storageChangedFlag);

    void onCameraSyncStatusChanged(BaseCamera camera, BaseCamera.CameraSyncStatus status, int errorCode);

    void onCamWifiStart();

    /**
     * The charge-box methods name their parameter mConnectedCamera but take a BaseCamera like the
     * rest.
     */
    void onCameraChargeBoxConnectedStateUpdate(BaseCamera mConnectedCamera);

    void onCameraChargeBoxVersionChanged(BaseCamera mConnectedCamera);
}
