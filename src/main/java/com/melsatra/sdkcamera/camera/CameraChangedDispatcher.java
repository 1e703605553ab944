/*
 * Receives camera events from the base camera layer and relays the ones this SDK exposes to every
 * registered ICameraChangedCallback. Each relay is posted through the InstaCameraManager's handler
 * rather than called on the delivering thread. Status changes are filtered by the cameraReady flag
 * and passed to the manager through notifyCameraStatus. They then come back through
 * CameraStatusCallback into notifyStatusChanged and dispatchStatusChanged, which update the
 * manager's capture mode and config and replay stored state before reporting the status. Status
 * changes also start or stop the manager's BatteryPoller, SD card changes are deduplicated against
 * the last value kept in the manager, and many events have empty handlers and are dropped.
 */
package com.melsatra.sdkcamera.camera;

import com.melsatra.insta360.basecamera.CameraModule;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.IBaseCameraChangedCallback;
import com.melsatra.onecamera.cameranotification.IntervalRecInfo;
import com.melsatra.onecamera.cameranotification.NotifyDarkEisStatus;
import com.melsatra.onecamera.cameranotification.NotifyDeleteFileOperation;
import com.melsatra.onecamera.cameranotification.NotifyDetectFace;
import com.melsatra.onecamera.cameranotification.QuickReaderStatus;
import com.melsatra.onecamera.cameranotification.UpgradeState;
import com.melsatra.onecamera.cameraresponse.RenderVlpActionResp;
import com.melsatra.sdkcamera.camera.callback.ICameraChangedCallback;
import com.melsatra.sdkcamera.camera.model.TemperatureLevel;

import io.reactivex.disposables.Disposable;

import app.battery.BatteryPoller;
import app.camera.factory.CaptureConfigFactory;

public final class CameraChangedDispatcher implements IBaseCameraChangedCallback {

    public final InstaCameraManager manager;
    /** Whether the camera was ready after its last status change. */
    private boolean cameraReady;

    public CameraChangedDispatcher(InstaCameraManager instaCameraManager) {
        this.manager = instaCameraManager;
    }

    @Override
    public void onCamWifiStart() {
    }

    @Override
    public void onCameraStatusChanged(BaseCamera camera, BaseCamera.CameraStatus status, int errorCode, String errorMsg) {
        //先更新manager中的状态，然后通知api监听的状态
        boolean isOpenCamera = status == BaseCamera.CameraStatus.READY;
        // The camera already holds the incoming status. Listeners are notified only when its
        // readiness differs from that after the last change. A change between two non-READY
        // states, such as IDLE to ERROR, sends no status notification.
        boolean oldReady = camera.getCameraStatus() == BaseCamera.CameraStatus.READY;
        // cameraReady starts false, so the first READY always notifies, while a first non-READY
        // status sends nothing.
        if (isOpenCamera != cameraReady) {
            cameraReady = isOpenCamera;
            // CameraStatusCallback calls notifyStatusChanged on success, failure and connect error
            // alike, so listeners hear of the change whichever way the manager's operation ends.
            InstaCameraManager.notifyCameraStatus(this.manager, camera, new CameraStatusCallback(this, camera, oldReady));
        }
        // This check sits outside the readiness filter, so every status change that leaves the
        // camera in ERROR posts onCameraConnectError with the given code, even when the previous
        // status was already ERROR.
        if (camera.getCameraStatus() == BaseCamera.CameraStatus.ERROR) {
            for (ICameraChangedCallback callback : InstaCameraManager.getCallbacks(this.manager)) {
                InstaCameraManager.getHandler(this.manager).post(() -> callback.onCameraConnectError(errorCode));
            }
        }
        // Each READY status calls startPolling again; only IDLE stops polling below, so an ERROR
        // status leaves polling as it was.
        if (camera.getCameraStatus() == BaseCamera.CameraStatus.READY) {
            InstaCameraManager.getBatteryPoller(this.manager).startPolling();
        } else if (camera.getCameraStatus() == BaseCamera.CameraStatus.IDLE) {
            BatteryPoller batteryPoller = InstaCameraManager.getBatteryPoller(this.manager);
            Disposable disposable = batteryPoller.subscription;
            // The subscription and callback are cleared only while the subscription is live; a
            // non-null but already disposed subscription is left in place.
            if (disposable != null && !disposable.isDisposed()) {
                batteryPoller.subscription.dispose();
                batteryPoller.subscription = null;
                batteryPoller.callback = null;
            }
            InstaCameraManager.getLogger().d("baseCamera idle cameraType: " + camera.getCameraType());
        }
    }

    @Override
    public void onCameraSDCardStateChanged(BaseCamera camera) {
        // A card state of 0 counts as enabled; every other state counts as disabled.
        boolean enabled = camera.getStorageCardState() == 0;
        Boolean lastEnabled = InstaCameraManager.getLastSdCardEnabled(this.manager);
        // A null last value means no state has been seen yet, so the first call always notifies;
        // later calls notify only when the enabled flag flips.
        if (lastEnabled == null || lastEnabled != enabled) {
            for (ICameraChangedCallback callback : InstaCameraManager.getCallbacks(this.manager)) {
                InstaCameraManager.getHandler(this.manager).post(() -> callback.onCameraSDCardStateChanged(enabled));
            }
        }
        // Stored on every call, including when nothing changed, so the next comparison uses this
        // value.
        InstaCameraManager.setLastSdCardEnabled(this.manager, enabled);
    }

    @Override
    public void onCameraCaptureStatusChanged(BaseCamera camera, BaseCamera.CaptureType captureType) {
    }

    @Override
    public void onCameraSyncStatusChanged(BaseCamera camera, BaseCamera.CameraSyncStatus status, int errorCode) {
        // Runs on every sync status change, whatever the status or error code, resending the app
        // id read from the application context; the result code is only logged.
        camera.setAppId(this.manager.getAppId(CameraModule.getApplicationContext()), resultCode -> {
            InstaCameraManager.getLogger().d("set app id result " + resultCode);
        });
    }

    @Override
    public void onCameraAuthorizationStateChanged(BaseCamera camera, int module, boolean isAuthorized) {
    }

    @Override
    public void onCameraStorageChanged(BaseCamera camera, long freeSpace, long totalSpace) {
        // The freeSpace and totalSpace arguments are not used: the posted task reads the camera's
        // storage values when it runs, which may differ from those at the time of the event.
        for (ICameraChangedCallback callback : InstaCameraManager.getCallbacks(this.manager)) {
            InstaCameraManager.getHandler(this.manager)
                    .post(() -> callback.onCameraStorageChanged(camera.getStorageFreeSpace(), camera.getStorageTotalSpace()));
        }
    }

    @Override
    public void onCameraQuickReaderStatusChanged(BaseCamera camera, QuickReaderStatus status) {
    }

    @Override
    public void onIntervalRecInfoNotify(BaseCamera camera, IntervalRecInfo info) {
    }

    @Override
    public void onCameraFavoriteStatusChanged(BaseCamera camera) {
    }

    @Override
    public void onCameraDetectFaceChanged(BaseCamera camera, NotifyDetectFace notifyDetectFace) {
    }

    @Override
    public void onCameraExposureUpdate(BaseCamera camera, int exposure) {

    }

    @Override
    public void onCameraBatteryUpdate(BaseCamera camera) {
        // Battery level and charging state are likewise read from the camera when the posted task
        // runs, not when the event arrives.
        for (ICameraChangedCallback callback : InstaCameraManager.getCallbacks(this.manager)) {
            InstaCameraManager.getHandler(this.manager)
                    .post(() -> callback.onCameraBatteryUpdate(camera.getBatteryLevel(), camera.isCharging()));
        }
    }

    @Override
    public void onCameraBatteryLow(BaseCamera camera) {
        for (ICameraChangedCallback callback : InstaCameraManager.getCallbacks(this.manager)) {
            // Only the notification itself is forwarded; no battery level is passed.
            InstaCameraManager.getHandler(this.manager).post(callback::onCameraBatteryLow);
        }
    }

    @Override
    public void onCameraLiveviewBeginRotate(BaseCamera camera) {
    }

    @Override
    public void onFmgModeChanged(BaseCamera camera) {
    }

    @Override
    public void onFmgPayloadChanged(BaseCamera camera) {
    }

    @Override
    public void onFmgStallChanged(BaseCamera camera) {
    }

    @Override
    public void onFmgLimitYawChanged(BaseCamera camera) {
    }

    @Override
    public void onFmgLimitPitchChanged(BaseCamera camera) {
    }

    @Override
    public void onFmgSleepChanged(BaseCamera camera) {
    }

    @Override
    public void onFmgAiOnlineChanged(BaseCamera camera) {
    }

    @Override
    public void onFmgImbalanceChanged(BaseCamera camera) {
    }

    @Override
    public void onFmgLowTemperatureChanged(BaseCamera camera) {
    }

    @Override
    public void onFmgHvModeChanged(BaseCamera camera) {
    }

    @Override
    public void onFmgRolloverModeUpdate(BaseCamera baseCamera, boolean enable) {
    }

    @Override
    public void onCameraPreviewStreamParamsChanged(BaseCamera baseCamera, boolean isFromLiveStream) {
        for (ICameraChangedCallback callback : InstaCameraManager.getCallbacks(this.manager)) {
            // Only the live-stream flag is passed on; the camera itself is not.
            InstaCameraManager.getHandler(this.manager).post(() -> callback.onCameraPreviewStreamParamsChanged(isFromLiveStream));
        }
    }

    @Override
    public void onCameraDarkEisStatusChanged(BaseCamera camera, NotifyDarkEisStatus notifyDarkEisStatus) {
    }

    @Override
    public void onDeleteFileResult(BaseCamera camera, NotifyDeleteFileOperation notifyDeleteFileOperation) {
    }

    @Override
    public void onNeedDownloadFile(BaseCamera camera) {
    }

    @Override
    public void onCameraUserTakeover(BaseCamera camera) {
    }

    @Override
    public void onGimbalActionStateChanged(RenderVlpActionResp retvlpActResp) {
    }

    @Override
    public void onCloudUploadInterrupt(int interruptReason) {
    }

    @Override
    public void onCameraChargeBoxVersionChanged(BaseCamera camera) {

    }

    @Override
    public void readyToCaptureWhileRecording(BaseCamera camera) {

    }

    @Override
    public void onCameraCheckStart(BaseCamera camera, String reason) {

    }

    @Override
    public void onCameraChargeBoxConnectedStateUpdate(BaseCamera baseCamera) {
    }

    @Override
    public void onCameraUpgradeStateChanged(BaseCamera camera, UpgradeState upgradeState) {

    }

    @Override
    public void onCameraTemperatureChanged(BaseCamera camera, int value) {
        for (ICameraChangedCallback callback : InstaCameraManager.getCallbacks(this.manager)) {
            // The raw value is mapped to a TemperatureLevel inside the posted task, once for each
            // callback.
            InstaCameraManager.getHandler(this.manager).post(() -> callback.onCameraTemperatureChanged(TemperatureLevel.nativeValueOf(value)));
        }
    }

    /**
     * Posts one dispatchStatusChanged task per registered callback, so the capture mode and config
     * below are set once for each callback; with no callbacks nothing is posted and the manager's
     * capture mode and config stay as they were.
     */
    public void notifyStatusChanged(BaseCamera camera, boolean oldReady) {
        for (ICameraChangedCallback callback : InstaCameraManager.getCallbacks(this.manager)) {
            InstaCameraManager.getHandler(this.manager).post(() -> dispatchStatusChanged(oldReady, camera, callback));
        }
    }

    public void dispatchStatusChanged(boolean oldReady, BaseCamera camera, ICameraChangedCallback callback) {
        // When oldReady holds, the manager's capture mode and a config built from the camera are
        // stored, then the SD card, storage and battery values held by the manager are replayed to
        // this callback before onCameraStatusChanged, so it has current state when told of the
        // change.
        if (oldReady) {
            InstaCameraManager.setCaptureMode(this.manager, this.manager.getCurrentCaptureMode());
            InstaCameraManager.setCaptureConfig(this.manager, CaptureConfigFactory.createCaptureConfig(camera));
            callback.onCameraSDCardStateChanged(this.manager.isSdCardEnabled());
            callback.onCameraStorageChanged(this.manager.getCameraStorageFreeSpace(), this.manager.getCameraStorageTotalSpace());
            callback.onCameraBatteryUpdate(this.manager.getCameraCurrentBatteryLevel(), this.manager.isCameraCharging());
        } else {
            // Otherwise both are cleared to null.
            InstaCameraManager.setCaptureMode(this.manager, null);
            InstaCameraManager.setCaptureConfig(this.manager, null);
        }
        // USB -> 1, WIFI -> 2, BLE -> 3
        int connectType = 1;
        switch (camera.getConnectType()) {
            case USB:
                break;
            case WIFI:
                connectType = 2;
                break;
            case BLE:
                connectType = 3;
                break;
            default:
                // Any connect type other than the three listed throws inside the handler task
                // instead of reporting a status.
                throw new IncompatibleClassChangeError();
        }
        callback.onCameraStatusChanged(oldReady, connectType);
    }
}
