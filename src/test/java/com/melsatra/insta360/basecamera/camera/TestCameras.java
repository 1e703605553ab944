/*
 * Builds a CameraDevice for a Wi-Fi prefix and serial, then makes it the manager's current camera
 * by connecting it through CameraManager's BLE delegate and running Robolectric's main looper.
 * open replaces the shared IN_RANGE list and the configuration of the CameraManager singleton, so
 * only one device is open at a time. close disconnects through the same delegate and runs the
 * looper again, so it belongs after each open.
 */
package com.melsatra.insta360.basecamera.camera;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melsatra.camera.CameraDevice;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens a stand-in camera or gimbal through the manager's BLE delegate, as the app's configuration
 * lets it (no forbidden types, no checks, no authorization), and waits a second: a camera is ready
 * by then, and a gimbal has sent its first status.
 */
public final class TestCameras {

    public static CameraDevice device(CameraWifiPrefix prefix, String serial) {
        // The device name joins the prefix's text with the serial, and the serial is also stored
        // on its own under serial_number.
        CameraDevice device = new CameraDevice(prefix.prefix + serial, "00:11:22:33:44:77");
        device.options.put("camera_type", prefix.getCameraType());
        device.options.put("serial_number", serial);
        // This firmware is only a default; a caller can overwrite the option before open.
        device.options.put("firmwarerevision", "1.0.0.1");
        return device;
    }

    public static BaseCamera open(CameraDevice device) {
        // Clearing first leaves this device as the only one in range, so a device from an earlier
        // test cannot also be found.
        CameraDevice.IN_RANGE.clear();
        CameraDevice.IN_RANGE.add(device);
        CameraManager manager = CameraManager.getInstance();
        // The proxy answers every IConfiguration call by return type: List methods get a new empty
        // ArrayList, boolean methods get true for onOpenCamera and false for any other name, and
        // all other methods get null.
        manager.setConfiguration((CameraManager.IConfiguration) Proxy.newProxyInstance(TestCameras.class.getClassLoader(),
                new Class[]{CameraManager.IConfiguration.class}, (proxy, method, args) ->
                        method.getReturnType() == List.class ? new ArrayList<>()
                                : method.getReturnType() == boolean.class ? (Object) method.getName().equals("onOpenCamera") : null));
        // Only starts the connection; the steps that follow run as tasks posted to the main
        // looper.
        manager.bleConnectDelegate.connectBle(device.bleDevice);
        // idleFor runs the tasks due now and those delayed by up to one second, in time order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Reads back whatever camera the manager holds as current once the looper has run.
        return CameraManager.getCurrentCamera(manager);
    }

    public static void close() {
        CameraManager.getInstance().bleConnectDelegate.disconnect();
        // Runs the tasks the disconnect posted, so none of them are still pending when the next
        // test opens a camera.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
