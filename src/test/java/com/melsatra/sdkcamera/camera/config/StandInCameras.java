package com.melsatra.sdkcamera.camera.config;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melsatra.camera.CameraDevice;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraManager;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.insta360.basecamera.camera.CameraWifiPrefix;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Opens a stand-in camera of a type and firmware over BLE, as the app does, and fetches all its
 * options, so that the capability configs read what the camera holds.
 */
final class StandInCameras {

    static CameraDevice device;

    static BaseCamera connect(CameraType type, String firmware, Consumer<CameraDevice> setup) {
        device = new CameraDevice(CameraWifiPrefix.getCameraWifiPrefixByCameraType(type.type).prefix + "CFG001", "00:11:22:33:44:99");
        device.options.put("camera_type", type.type);
        device.options.put("serial_number", "CFG001" + type);
        device.options.put("firmwarerevision", firmware);
        device.options.put("media_offset", "");
        device.sensorMode = 1;
        setup.accept(device);
        CameraDevice.IN_RANGE.clear();
        CameraDevice.IN_RANGE.add(device);
        CameraManager manager = CameraManager.getInstance();
        manager.setConfiguration((CameraManager.IConfiguration) Proxy.newProxyInstance(StandInCameras.class.getClassLoader(),
                new Class[]{CameraManager.IConfiguration.class}, (proxy, method, args) -> method.getReturnType() == List.class
                        ? new ArrayList<>() : method.getReturnType() == boolean.class ? method.getName().equals("onOpenCamera") : null));
        manager.bleConnectDelegate.connectBle(device.bleDevice);
        idle();
        BaseCamera camera = manager.getPrimaryActiveCamera(true);
        camera.fetchAllOptions(null);
        idle();
        return camera;
    }

    static void disconnect() {
        CameraManager.getInstance().bleConnectDelegate.disconnect();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
