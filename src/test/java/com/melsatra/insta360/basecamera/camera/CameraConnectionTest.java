/*
 * Drives the camera core through its BLE delegate against a CameraDevice that the test controls,
 * and checks the status and sync events the manager reports. setUp places one X3 device in the
 * static in-range list, and installs a configuration and a changed callback built from dynamic
 * proxies. Each test then connects, and advances the Robolectric main looper to let the core's
 * posted work and timers run. The manager is a singleton shared by all tests, so tearDown
 * disconnects, stops scanning and stops the wake-up, then idles to leave it quiet for the next
 * test.
 */
package com.melsatra.insta360.basecamera.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.clj.fastble.data.BleDevice;
import com.melsatra.camera.CameraDevice;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import camera.error.CameraErrorCodeMapper;
import camera.state.CameraRegistry;
import camera.state.CameraState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The camera core over the stand-in driver: a stand-in camera in range, the manager's BLE
 * delegate, and the events the manager's changed callback hears ("STATUS code", "sync STATUS").
 */
@RunWith(RobolectricTestRunner.class)
public class CameraConnectionTest {
    private static final String SERIAL = "ABC123";
    /**
     * The full event order of a successful open: two status changes with code 0, then each sync
     * stage, ending in READY with code 0.
     */
    private static final List<String> OPENED = List.of("OPENING 0", "CHECK_TYPE 0", "sync SYNCING_OPTIONS",
            "sync SYNC_CAMERA_LANGUAGE", "sync AUTHORIZATION", "sync CHECKING", "sync WAITING_CAMERA_READY", "sync READY", "READY 0");

    /**
     * The camera, the manager and its delegate come from the singleton, so every test acts on the
     * same objects and relies on tearDown to reset them.
     */
    private final CameraManager manager = CameraManager.getInstance();
    private final IBleConnectDelegate ble = manager.bleConnectDelegate;
    private final BaseCamera camera = CameraManager.getCurrentCamera(manager);
    private final List<String> events = new ArrayList<>();
    private CameraDevice device;
    /**
     * Read when the configuration is asked, not when it is built, so a test can set it before
     * connect and the core sees the new value.
     */
    private boolean needAuthorization;

    /**
     * Builds a proxy for any interface, and sends each call's method name and arguments to a
     * lambda, so a test answers only the methods it cares about.
     */
    @SuppressWarnings("unchecked")
    private static <T> T answering(Class<T> type, Answer answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type},
                (proxy, method, args) -> answer.answer(method.getName(), args));
    }

    private interface Answer {
        Object answer(String method, Object[] args);
    }

    @Before
    public void setUp() {
        device = new CameraDevice(CameraWifiPrefix.X3_PREFIX.prefix + SERIAL, "00:11:22:33:44:55");
        device.options.put("camera_type", CameraType.X3.type);
        device.options.put("serial_number", SERIAL);
        device.options.put("wifi_ssid", CameraWifiPrefix.X3_PREFIX.prefix + SERIAL + ".OSC");
        // IN_RANGE is static, so it is cleared first; otherwise devices added by earlier tests
        // would still be in range.
        CameraDevice.IN_RANGE.clear();
        CameraDevice.IN_RANGE.add(device);
        // as the app's configuration sets them: no forbidden cameras, no checks, no authorization
        manager.setConfiguration(answering(CameraManager.IConfiguration.class, (method, args) -> {
            switch (method) {
                case "getSupportCamera":
                case "getForbidActiveCamera":
                case "getCameraCheckActivationList":
                    return new ArrayList<>();
                case "needCheckAuthorization":
                    return needAuthorization;
                case "onOpenCamera":
                    return true;
                // Every other boolean question, and any other method, answers false.
                default:
                    return false;
            }
        }));
        manager.setBaseCameraChangedCallback(answering(IBaseCameraChangedCallback.class, (method, args) -> {
            if (method.equals("onCameraStatusChanged")) {
                // args[1] is the new status and args[2] its code, giving strings such as "ERROR
                // 4504".
                events.add(args[1] + " " + args[2]);
            } else if (method.equals("onCameraSyncStatusChanged")) {
                events.add("sync " + args[1]);
            }
            return null;
        }));
    }

    @After
    public void tearDown() {
        ble.disconnect();
        ble.stopScan();
        ble.stopWakeUpBle();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The last camera status heard, with its code. */
    private String lastStatus() {
        // Walks back from the newest event to the first entry that is not a sync stage. There is
        // no lower bound, so if no status was heard the index reaches -1 and get throws.
        for (int i = events.size() - 1; ; i--) {
            if (!events.get(i).startsWith("sync ")) {
                return events.get(i);
            }
        }
    }

    private void connect() {
        ble.connectBle(device.bleDevice);
        idle();
    }

    @Test
    public void scanReportsEachNamedCameraThenFinishes() {
        // A second device with an empty name is in range but never appears in the scan events.
        CameraDevice.IN_RANGE.add(new CameraDevice("", "00:11:22:33:44:66"));
        List<String> scan = new ArrayList<>();
        ble.setScanListener(answering(BaseCamera.IScanBleListener.class, (method, args) -> {
            // Records the method name, plus the device name when the first argument is a
            // BleDevice, so scan callbacks with no arguments are logged by name only.
            scan.add(method + (args != null && args[0] instanceof BleDevice ? " " + ((BleDevice) args[0]).getName() : ""));
            return null;
        }));
        ble.startScan();
        idle();
        assertFalse(ble.isScanIdle());
        // Starting again while a scan runs reports onScanStartFail and leaves the first scan
        // running until stopScan ends it with onScanFinish.
        ble.startScan();
        idle();
        ble.stopScan();
        idle();
        assertEquals(List.of("onScanStartSuccess", "onScanning " + device.bleDevice.getName(), "onScanStartFail", "onScanFinish"), scan);
        assertTrue(ble.isScanIdle());
    }

    @Test
    public void wakeUpWakesTheSleepingCameraAndAFailedOneSetsTheErrorState() {
        device.asleep = true;
        ble.startWakeUpBle(CameraType.X3, (String) device.options.get("wifi_ssid"), (byte) 1);
        idle();
        // A wake-up that reaches the sleeping device leaves wakeupState at 3, and the failed
        // second one leaves it at 1.
        assertEquals(3, camera.wakeupState);
        assertFalse(device.asleep);
        // the wake-up advertising is still on: a second one fails
        ble.startWakeUpBle(CameraType.X3, (String) device.options.get("wifi_ssid"), (byte) 1);
        idle();
        assertEquals(1, camera.wakeupState);
    }

    @Test
    public void connectSyncsToReadyWithTheOptionsCachedPerSerial() {
        connect();
        assertEquals(OPENED, events);
        assertSame(camera, manager.getPrimaryActiveCamera(true));
        assertEquals(CameraType.X3.type, camera.getCameraType());
        CameraState state = (CameraState) CameraRegistry.instance.registry.get(SERIAL);
        assertEquals(SERIAL, state.cache.options.get("serial_number"));
        assertEquals(CameraType.X3.type, state.cache.options.get("camera_type"));
        // state.state grows by one on each open, so the reconnect below must raise it by exactly
        // one.
        int connections = state.state;

        // a lost link: ERROR, then the camera opens again and finds its cache by its serial
        device.dropLink();
        idle();
        assertEquals("ERROR 4504", lastStatus());
        // After one second the core has opened the camera again on its own.
        idleFor(1);
        assertTrue(camera.isReady());
        assertEquals(connections + 1, state.state);
        // The controller after the reconnect holds the same cache object, which was found again by
        // the serial number.
        assertSame(state.cache, BaseCameraController.getCameraCache((BaseCameraController) camera.controller));
    }

    @Test
    public void disconnectReturnsToIdleAndLeavesTheList() {
        connect();
        ble.disconnect();
        idle();
        assertTrue(camera.isIdle());
        assertEquals("IDLE 0", lastStatus());
        assertTrue(events.contains("sync CLOSING"));
        assertNull(manager.getPrimaryActiveCamera(false));
    }

    @Test
    public void aDroppedSocketMapsTheCameraErrorAndReconnects() {
        connect();
        // The session error code passes through the mapper: -503 gives 4602, and -500 gives 4407,
        // as errorCodesMapToTheSdkCodes also checks for -500.
        device.dropSession(-503);
        idle();
        assertEquals("ERROR 4602", lastStatus());
        idleFor(1);
        assertTrue(camera.isReady());
        device.dropSession(-500);
        idle();
        assertEquals("ERROR 4407", lastStatus());
        idleFor(1);
        assertTrue(camera.isReady());
    }

    @Test
    public void refusedConnectionsEndInTheirErrorCodes() {
        // connectError makes the device refuse the link with that code: 109 ends in 4414, and 110
        // ends in 4508.
        device.connectError = 109;
        connect();
        assertEquals("ERROR 4414", lastStatus());
        device.connectError = 110;
        connect();
        assertEquals("ERROR 4508", lastStatus());
        device.connectError = 0;
        device.rejectsBond = true;
        connect();
        assertEquals("ERROR 4505", lastStatus());
        idleFor(1);
        // A refused bond is retried: one second later a new OPENING appears after the 4505 error.
        assertTrue(events.lastIndexOf("OPENING 0") > events.indexOf("ERROR 4505"));
    }

    @Test
    public void openingRetriesUntilTheCameraAnswersOrTimesOut() {
        device.asleep = true;
        connect();
        idleFor(3);
        assertEquals(BaseCamera.CameraStatus.OPENING, camera.getCameraStatus());
        // While the device sleeps, the open is retried, and after three seconds at least two
        // retries have been counted with the status still OPENING.
        assertTrue(camera.bleRetryCount >= 2);
        device.asleep = false;
        idleFor(1);
        assertTrue(camera.isReady());

        ble.disconnect();
        device.asleep = true;
        connect();
        // If the device never wakes, thirty seconds later the open ends in ERROR 4103.
        idleFor(30);
        assertEquals("ERROR 4103", lastStatus());
    }

    @Test
    public void typeCheckTimeoutAndTypeErrors() {
        // A silent device never answers the type check, which times out within ten seconds as
        // ERROR 4406.
        device.silent = true;
        connect();
        idleFor(10);
        assertEquals("ERROR 4406", lastStatus());
        device.silent = false;
        device.answerError = -214;
        connect();
        // An answer carrying -214 maps to 3201 and ends the open. Once the error is cleared, the
        // camera reaches READY within one second.
        assertEquals("ERROR 3201", lastStatus());
        device.answerError = 0;
        idleFor(1);
        assertTrue(camera.isReady());
    }

    @Test
    public void theAuthorizationGateHoldsTheSyncUntilItTimesOut() {
        needAuthorization = true;
        connect();
        // With needAuthorization set, the sync stops at the AUTHORIZATION stage and reports
        // nothing further until the wait expires.
        assertEquals("sync AUTHORIZATION", events.get(events.size() - 1));
        idleFor(30);
        int error = events.indexOf("sync ERROR");
        // When the wait expires, the sync reports ERROR first, and the camera status change with
        // code 4103 follows it directly.
        assertEquals(List.of("sync ERROR", "ERROR 4103"), events.subList(error, error + 2));
    }

    @Test
    public void errorCodesMapToTheSdkCodes() {
        assertEquals(3201, CameraErrorCodeMapper.mapErrorCode(-214));
        assertEquals(4407, CameraErrorCodeMapper.mapErrorCode(-500));
        assertEquals(4405, CameraErrorCodeMapper.mapErrorCode(-501));
        assertEquals(4103, CameraErrorCodeMapper.mapErrorCode(-502));
        assertEquals(3205, CameraErrorCodeMapper.mapErrorCode(-2110011));
        assertEquals(4606, CameraErrorCodeMapper.mapErrorCode(-21));
        assertEquals(4605, CameraErrorCodeMapper.mapErrorCode(-213));
        // A code the mapper does not know is returned unchanged, so -1 stays -1.
        assertEquals(-1, CameraErrorCodeMapper.mapErrorCode(-1));
    }
}
