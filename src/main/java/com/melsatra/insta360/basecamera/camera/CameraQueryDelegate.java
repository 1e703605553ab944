/*
 * Answers camera-support, activation, authorization and network queries by forwarding each one to
 * the CameraManager's delegate. It also builds the controller for a newly found BLE device. The
 * ConnectType fixed at construction is passed only to the activation-list lookup. createController
 * picks the Flow controller or the base controller from the device name and hooks the result to
 * the manager's changed callback.
 */
package com.melsatra.insta360.basecamera.camera;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public final class CameraQueryDelegate implements CameraQueryProvider {
    public final CameraManager cameraManager;
    /**
     * Connection type this instance was created for; it is used only by getCheckActivationList.
     */
    public final BaseCamera.ConnectType connectType;

    public CameraQueryDelegate(CameraManager cameraManager,
                                BaseCamera.ConnectType connectType) {
        this.cameraManager = cameraManager;
        this.connectType = connectType;
    }

    @Override
    public List getSupportCameras() {
        return CameraManager.getDelegate(this.cameraManager).getSupportCamera();
    }

    @Override
    public List getCheckActivationList(String key) {
        return CameraManager.getDelegate(this.cameraManager)
                .getCameraCheckActivationList(key, this.connectType);
    }

    @Override
    public boolean isForbiddenCamera(String str) {
        // The string is first mapped to a CameraType with CameraType.getForType and then checked
        // against the delegate's forbidden list.
        return CameraManager.getDelegate(this.cameraManager).getForbidActiveCamera()
                .contains(CameraType.getForType(str));
    }

    @Override
    public boolean isVpnEstablishedByOtherApp() {
        return CameraManager.getDelegate(this.cameraManager).isVpnEstablishedByOtherApp();
    }

    @Override
    public boolean hasBindWifiNetwork() {
        return CameraManager.getDelegate(this.cameraManager).hasBindWifiNetwork();
    }

    @Override
    public boolean isAuthorized(String wifiType) {
        return CameraManager.getDelegate(this.cameraManager).isAuthorized(wifiType);
    }

    @Override
    public boolean needCheckAuthorization(CameraType cameraType) {
        return CameraManager.getDelegate(this.cameraManager)
                .needCheckAuthorization(cameraType);
    }

    @Override
    public ICameraController createController(BleDevice bleDevice) {
        // The device name is mapped to a wifi prefix, then to a camera type string, then to a
        // CameraType, and that type's isFlow() picks the controller class.
        ICameraController controller;
        // A null device, or a device without a name, falls through to BaseCameraController.
        String deviceName = bleDevice != null ? bleDevice.getName() : null;
        // Flow gimbals get their own controller
        if (deviceName != null
                && CameraType.getForType(CameraWifiPrefix
                .getCameraWifiPrefixByName(deviceName).getCameraType()).isFlow()) {
            controller = new FlowCameraController();
        } else {
            controller = new BaseCameraController();
        }
        // Both controller kinds are given the manager's changed callback as it stands when the
        // controller is created.
        controller.setBaseCameraChangedCallback(
                CameraManager.getChangedCallback(this.cameraManager));
        return controller;
    }
}
