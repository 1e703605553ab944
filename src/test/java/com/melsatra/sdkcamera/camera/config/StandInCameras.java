/*
 * Connects a camera of a given type and firmware by building a device through TestCameras, setting
 * defaults, letting the caller's setup change them, and then opening it. Once open, all options
 * are fetched and the main looper is run, so the configs read the replies. The device is kept in a
 * static field, so a test can change its answers after connecting, and disconnect and idle wrap
 * the shared looper and manager.
 */
package com.melsatra.sdkcamera.camera.config;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melsatra.camera.CameraDevice;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.insta360.basecamera.camera.CameraWifiPrefix;
import com.melsatra.insta360.basecamera.camera.TestCameras;

import java.util.function.Consumer;

/**
 * Opens a stand-in camera of a type and firmware over BLE, as the app does (TestCameras), and
 * fetches all its options, so that the capability configs read what the camera holds.
 */
final class StandInCameras {

    /**
     * The last device connected; tests change its answerError and cameraFiles after connecting,
     * and the change affects the requests that follow.
     */
    static CameraDevice device;

    static BaseCamera connect(CameraType type, String firmware, Consumer<CameraDevice> setup) {
        // The serial joins "CFG001" with the type, so each type gets its own serial and therefore
        // its own params cache folder.
        device = TestCameras.device(CameraWifiPrefix.getCameraWifiPrefixByCameraType(type.type), "CFG001" + type);
        // These defaults are set before setup runs, so a setup that sets firmware, media_offset or
        // sensorMode wins.
        device.options.put("firmwarerevision", firmware);
        device.options.put("media_offset", "");
        device.sensorMode = 1;
        setup.accept(device);
        BaseCamera camera = TestCameras.open(device);
        // Fetching all options and then running the looper delivers the camera's replies before
        // any config reads them.
        camera.fetchAllOptions(null);
        idle();
        return camera;
    }

    static void disconnect() {
        TestCameras.close();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
