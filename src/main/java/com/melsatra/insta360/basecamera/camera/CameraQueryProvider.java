package com.melsatra.insta360.basecamera.camera;

import com.clj.fastble.data.BleDevice;

import java.util.List;

/**
 * What a camera asks of its manager's configuration: the supported and forbidden cameras, the
 * checks to run, the authorization gate, the network state, and the controller to use for a
 * device.
 */
public interface CameraQueryProvider {

    boolean needCheckAuthorization(CameraType cameraType);

    boolean isAuthorized(String cameraId);

    List getSupportCameras();

    List getCheckActivationList(String key);

    boolean isForbiddenCamera(String cameraType);

    boolean isVpnEstablishedByOtherApp();

    boolean hasBindWifiNetwork();

    ICameraController createController(BleDevice bleDevice);

}
