/*
 * Plays the Dart side of the plugin's Pigeon channels through the Flutter engine's Dart-side
 * messenger, with cameras taken from CameraDevice.IN_RANGE. setUp points RxJava's computation and
 * io schedulers at one TestScheduler, so polling advances only when a test calls advanceTimeBy. It
 * also registers a listen handler that turns every host-to-Dart event into a sorted string in
 * events. send wraps a code and key/value pairs in an InstaMessageData and drains the main looper
 * so replies are collected before it returns. tearDown releases the listeners, disconnects, clears
 * the static device list and resets the scheduler hooks, so each test starts from nothing.
 */
package com.meldara.insta_camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meldara.insta_camera.controllers.InstaCameraController;
import com.melsatra.camera.CameraDevice;
import com.melsatra.camera.Gimbal;
import com.melsatra.insta360.basecamera.CameraModule;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.insta360.basecamera.camera.CameraWifiPrefix;
import com.melsatra.onecamera.camerarequest.TimelapseOptionsInfo;
import com.melsatra.onecamera.cameraresponse.CameraFileInfo;
import com.melsatra.sdkcamera.camera.InstaCameraManager;
import com.melsatra.sdkcamera.camera.model.RecordResolution;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import app.api.StorageConfig;
import app.battery.BatteryPoller;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import kotlin.Unit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import unnamed.InstaHostApi;
import unnamed.InstaMessageData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays Dart over the insta_camera plugin's Pigeon channels, with the stand-in camera driver's
 * cameras behind the SDK; "events" are what reaches Dart's InstaFlutterApi.listen.
 */
@RunWith(RobolectricTestRunner.class)
public class InstaCameraPluginTest {
    /**
     * Dart-to-host calls go to this prefix plus "InstaHostApi.call" or "InstaHostApi.callAsync";
     * events come back on "InstaFlutterApi.listen".
     */
    private static final String API = "dev.flutter.pigeon.insta_camera.";
    /**
     * Each entry is the event code followed by its data printed as a TreeMap, so keys come out
     * sorted, e.g. "CameraStorageChanged{freeSpace=1000, totalSpace=2000}".
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Time on this scheduler moves only when a test calls advanceTimeBy, which is how the
     * 10-second battery polls are triggered on demand.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * JUnit makes a new test instance per test, so each test gets a fresh device with no options
     * left over from another test.
     */
    private final CameraDevice x3 = device(CameraWifiPrefix.X3_PREFIX, "INS001", "01");
    private FlutterActivity activity;
    private BinaryMessenger dart;

    /**
     * Builds a device named from the prefix's text and the serial, with a MAC ending in macEnd;
     * distinct endings keep several devices in range apart.
     */
    private static CameraDevice device(CameraWifiPrefix prefix, String serial, String macEnd) {
        CameraDevice device = new CameraDevice(prefix.prefix + serial, "00:11:22:33:44:" + macEnd);
        device.options.put("camera_type", prefix.getCameraType());
        device.options.put("serial_number", serial);
        device.options.put("firmwarerevision", "1.0.60");
        return device;
    }

    @Before
    public void setUp() {
        // Installed before the activity and plugin are built, so schedulers the plugin asks for
        // afterwards resolve to the test clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> clock);
        // These are the values the status queries and change events report later: battery 80, free
        // space 1000 and total space 2000.
        x3.options.putAll(Map.of("media_offset", "2_offset", "battery_status-battery_level", 80, "storage_state-card_state", 0,
                "storage_state-free_space", 1000L, "storage_state-total_space", 2000L, "video_sub_mode", 0));
        // IN_RANGE is static and shared by every test; tearDown clears it.
        CameraDevice.IN_RANGE.add(x3);
        // Building the activity attaches the plugin; the first test checks the application and the
        // storage path it set.
        activity = Robolectric.buildActivity(FlutterActivity.class).setup().get();
        // Messages sent through the Dart side reach handlers the plugin registered on the host,
        // just as calls from Dart would.
        dart = activity.getFlutterEngine().getDartExecutor().getDartSide();
        new BasicMessageChannel<>(dart, API + "InstaFlutterApi.listen", InstaHostApi.Companion.getCodec())
                .setMessageHandler((message, reply) -> {
                    // Pigeon wraps the arguments in a list, and the event is its only element.
                    InstaMessageData event = (InstaMessageData) ((List<?>) message).get(0);
                    events.add(event.getCode() + new TreeMap<>(event.getData()));
                    // Answers every event so the plugin's send completes.
                    reply.reply(List.of(""));
                });
    }

    @After
    public void tearDown() {
        // Listeners are released first, so the disconnect below produces no events; the static
        // list and scheduler hooks are then reset for the next test.
        for (String code : List.of("ReleaseCameraChangedListener", "ReleaseCaptureStatusListener", "ReleaseScanBleListener")) {
            call(code);
        }
        InstaCameraManager.getInstance().disconnectBle();
        idle();
        CameraDevice.IN_RANGE.clear();
        RxJavaPlugins.reset();
    }

    private static void idle() {
        // Robolectric's main looper is paused, so posted work and channel replies run only when it
        // is drained here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Arguments alternate key and value, e.g. ("deviceName", "X3 INS001") gives {deviceName=X3
     * INS001}; an odd count throws. replies stays empty if the host has not answered by the time
     * the looper is idle.
     */
    private List<Object> send(String method, String code, String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        List<Object> replies = new ArrayList<>();
        new BasicMessageChannel<>(dart, API + "InstaHostApi." + method, InstaHostApi.Companion.getCodec())
                .send(new ArrayList<>(List.of(new InstaMessageData(code, "", data))), replies::add);
        idle();
        return replies;
    }

    private Object call(String code, String... keysAndValues) {
        // A successful reply is a one-element list holding the value; this throws if there was no
        // reply.
        return ((List<?>) send("call", code, keysAndValues).get(0)).get(0);
    }

    /** The async call's one reply: its value, or Pigeon's [code, message, details] on an error. */
    private Object callAsync(String code) {
        List<Object> replies = send("callAsync", code);
        assertEquals(code + " " + replies, 1, replies.size());
        List<?> reply = (List<?>) replies.get(0);
        // A one-element reply is the value; anything longer is returned whole as the error triple.
        return reply.size() == 1 ? reply.get(0) : reply;
    }

    private void connect(CameraDevice device) {
        // Connects through the SDK directly rather than through ConnectBleDevice; idle lets the
        // connection callbacks run.
        InstaCameraManager.getInstance().connectBle(device.bleDevice);
        idle();
    }

    private List<String> eventsStartingWith(String prefix) {
        return events.stream().filter(e -> e.startsWith(prefix)).collect(Collectors.toList());
    }

    @Test
    public void attachingThePluginStartsTheSdkAndTheManager() {
        assertEquals(activity.getApplication(), CameraModule.getApplication());
        assertEquals(activity.getExternalFilesDir(null).getAbsolutePath(), StorageConfig.storagePath);
        assertEquals(true, call("StartShooting"));
        // the SDK's configuration opens cameras: nothing forbidden, no checks
        connect(x3);
        assertEquals(CameraType.X3.type, callAsync("GetCameraType"));
    }

    @Test
    public void statusQueriesAnswerTheConnectedCamerasValues() {
        // With nothing connected the type is empty and the battery reads "0".
        assertEquals("", callAsync("GetCameraType"));
        assertEquals("0", callAsync("GetBatteryLevel"));
        // Sensor mode 1 and video sub-mode 2 are what the mode checks accept; the timelapse test
        // shows sub-mode 0 answering false.
        x3.sensorMode = 1;
        x3.options.put("video_sub_mode", 2);
        connect(x3);
        // A TreeMap orders the answers by code, so they can be compared as one string.
        Map<String, String> answers = new TreeMap<>();
        for (String code : List.of("GetCameraType", "GetCameraActivateTime", "GetCameraFirmwareVersion", "GetSDCardTotalSpace",
                "GetSDCardFreeSpace", "IsSDCardAvailable", "GetBatteryLevel", "IsCameraWorking", "GetCameraConnectedInBle",
                "GetCurrentCaptureModeRight", "GetCurrentSensorModeRight", "IsCaptureSupported")) {
            answers.put(code, (String) callAsync(code));
        }
        // the camera holds no activation time: it answers 0
        assertEquals("{GetBatteryLevel=80, GetCameraActivateTime=0, GetCameraConnectedInBle=true, GetCameraFirmwareVersion=1.0.60, "
                + "GetCameraType=" + CameraType.X3.type + ", GetCurrentCaptureModeRight=true, GetCurrentSensorModeRight=true, GetSDCardFreeSpace=1000, "
                + "GetSDCardTotalSpace=2000, IsCameraWorking=false, IsCaptureSupported=true, IsSDCardAvailable=true}", answers.toString());
    }

    @Test
    public void preparingATimelapseSetsTheCamera() {
        connect(x3);
        // Switching to panorama sets the device's sensorMode to 1.
        assertEquals("true", callAsync("SwitchToPanoramaMode"));
        assertEquals(1, x3.sensorMode);
        assertEquals("success", callAsync("SyncCameraParams"));
        assertEquals("true", callAsync("InitSupportedCaptureModes"));
        // Before SetCaptureMode the sub-mode is still 0, so the check answers false.
        assertEquals("false", callAsync("GetCurrentCaptureModeRight"));
        assertEquals("true", callAsync("SetCaptureMode"));
        assertEquals(2, x3.options.get("video_sub_mode"));
        assertEquals("true", callAsync("GetCurrentCaptureModeRight"));
        // one reply, after the camera took the resolution (5.7K 30 fps, which it supports) and then the interval
        assertEquals("true", callAsync("SetCaptureParameters"));
        // The resolution is read back from the device's options stored under key 2.
        assertEquals(RecordResolution.CAPTURE_5760_2880_30FPS.nativeValue, x3.photoOptions.get(2).get("record_resolution"));
        TimelapseOptionsInfo timelapse = x3.timelapseOptions.get(1);
        assertEquals(500, timelapse.lapseTimeMs);

        // With answerError set, commands fail: the switch answers "false" and sync answers "fail".
        // After disconnecting, sync answers "connect error" instead, which tells no connection
        // apart from a failed command.
        x3.answerError = -1;
        assertEquals("false", callAsync("SwitchToPanoramaMode"));
        assertEquals("fail", callAsync("SyncCameraParams"));
        InstaCameraManager.getInstance().disconnectBle();
        idle();
        assertEquals("connect error", callAsync("SyncCameraParams"));
    }

    @Test
    public void aCameraWhoseConfigReadsItsParamsFileGetsItBeforeItAnswers() throws Exception {
        MockWebServer server = new MockWebServer();
        // The config lists only VIDEO_TIMELAPSE among the X4's modes and is served once.
        server.enqueue(new MockResponse().setBody("{\"" + CameraType.X4.type + "\": {\"video_sub_mode\": [\"VIDEO_TIMELAPSE\"],"
                + " \"photo_sub_mode\": [], \"live_sub_mode\": []}}"));
        server.start();
        CameraDevice x4 = device(CameraWifiPrefix.X4_PREFIX, "INS004", "04");
        // Points the device's HTTP host at the mock server, so the file registered under key 3 is
        // fetched from it.
        x4.httpHost = "localhost";
        x4.httpPort = server.getPort();
        x4.cameraFiles.put(3, new CameraFileInfo("/params.json", 1));
        x4.sensorMode = 1;
        CameraDevice.IN_RANGE.add(x4);
        connect(x4);
        // Before the file is read, capture is not supported.
        assertEquals("false", callAsync("IsCaptureSupported"));
        // Sent without waiting, because the reply arrives only after the HTTP fetch finishes.
        List<Object> replies = send("callAsync", "InitSupportedCaptureModes");
        // Up to 300 rounds, each advancing the clock 100 ms, draining the looper and sleeping 5 ms
        // so work on other threads can finish; the loop stops at the first reply.
        for (int i = 0; i < 300 && replies.isEmpty(); i++) {
            clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            idle();
            Thread.sleep(5);
        }
        // Requests already received stay readable through takeRequest after shutdown.
        server.shutdown();
        assertEquals(List.of(List.of("true")), replies);
        assertEquals("/params.json", server.takeRequest().getPath());
        assertEquals("true", callAsync("IsCaptureSupported"));
    }

    @Test
    public void timelapseShootingTellsDartItsStatesFramesTimeAndFiles() {
        // Host and port go into the file URL that CaptureFinish reports.
        x3.httpHost = "192.168.42.1";
        x3.httpPort = 80;
        connect(x3);
        // The status listener must be running before shooting starts, or CaptureStarting is never
        // seen.
        assertEquals(true, call("StartCaptureStatusListener"));
        assertEquals(true, call("StartShooting"));
        // Each frame raises CaptureCountChanged by one: 1, then 2.
        x3.takeFrame();
        x3.takeFrame();
        // 120 ms of looper time yields exactly two time events, 50 and 100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120));
        assertEquals("true", callAsync("IsCameraWorking"));
        assertEquals(true, call("StopShooting"));
        // Time events are filtered out here because how many arrive depends on looper time; they
        // are checked on their own below.
        assertEquals(List.of("CaptureStarting{}", "CaptureWorking{}", "CaptureCountChanged{captureCount=1}",
                "CaptureCountChanged{captureCount=2}", "CaptureStopping{}",
                "CaptureFinish{filePaths=http://192.168.42.1:80/DCIM/Camera01/VID_1.insv}"), eventsStartingWith("Capture").stream()
                .filter(e -> !e.startsWith("CaptureTime")).collect(Collectors.toList()));
        assertEquals(List.of("CaptureTimeChanged{captureTime=50}", "CaptureTimeChanged{captureTime=100}"), eventsStartingWith("CaptureTime"));
    }

    @Test
    public void cameraChangesReachDart() {
        // Registered before connecting, so the events sent on connect are captured.
        assertEquals(true, call("StartCameraChangedListener"));
        connect(x3);
        assertEquals(List.of("CameraSDCardStateChanged{enabled=true}", "CameraStorageChanged{freeSpace=1000, totalSpace=2000}",
                "CameraBatteryUpdate{batteryLevel=80, isCharging=false}", "CameraStatusChanged{connectType=3, enabled=true}"), events);
        events.clear();
        // The next battery poll, 10 s of clock time later, reports the new level of 70;
        // disconnecting then sends enabled=false.
        x3.options.put("battery_status-battery_level", 70);
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        idle();
        InstaCameraManager.getInstance().disconnectBle();
        idle();
        assertEquals(List.of("CameraBatteryUpdate{batteryLevel=70, isCharging=false}", "CameraStatusChanged{connectType=3, enabled=false}"),
                events);

        // a Flow gimbal's status tells when it overheats
        CameraDevice flow = device(CameraWifiPrefix.FMG_PREFIX, "FLW001", "02");
        flow.gimbal = new Gimbal();
        CameraDevice.IN_RANGE.add(flow);
        connect(flow);
        // Two seconds of looper time let the gimbal's connect-time events settle before events is
        // cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        events.clear();
        flow.gimbal.status.isOverTemp = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("CameraTemperatureChanged{tempLevel=OVERHEAT}"), events);
    }

    @Test
    public void batteryPollingStopsWhenTheCameraGoesIdle() {
        connect(x3);
        // The poller's subscription exists only while a camera is connected.
        BatteryPoller poller = InstaCameraManager.getBatteryPoller(InstaCameraManager.getInstance());
        Disposable polling = poller.subscription;
        assertNotNull(polling);
        InstaCameraManager.getInstance().disconnectBle();
        idle();
        // Disconnecting both disposes the subscription and nulls the field.
        assertTrue(polling.isDisposed());
        assertNull(poller.subscription);
        // the next ready camera is polled anew
        connect(x3);
        assertNotNull(poller.subscription);
        x3.options.put("battery_status-battery_level", 70);
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        idle();
        // The new subscription polls again, so the level read is 70.
        assertEquals("70", callAsync("GetBatteryLevel"));
    }

    @Test
    public void bleScanFindsSupportedCamerasAndConnectsOneByName() {
        CameraDevice flow = device(CameraWifiPrefix.FMG_PREFIX, "FLW001", "02");
        CameraDevice.IN_RANGE.add(flow);
        // The scan listener must be set before scanning for the scan events to reach Dart.
        assertEquals(true, call("InitScanBleListener"));
        assertEquals(true, call("StartBleScan"));
        assertEquals(true, call("StopBleScan"));
        // the gimbal is not a camera this SDK supports
        assertEquals(List.of("BleScanStartSuccess{}", "BleScanning{name=X3 INS001}", "BleScanFinished{name=X3 INS001}"), events);
        // A name the scan did not report cannot be connected, so the call returns false.
        assertEquals(false, call("ConnectBleDevice", "deviceName", "Flow FLW001"));
        assertEquals(true, call("ConnectBleDevice", "deviceName", "X3 INS001"));
        assertEquals("true", callAsync("GetCameraConnectedInBle"));
        assertEquals(true, call("DisconnectBleDevice"));
        assertEquals("false", callAsync("GetCameraConnectedInBle"));
    }

    @Test
    public void unknownCodesSucceedWhenSyncAndFailWhenAsync() {
        // A sync call with an unknown code still answers true, while the async one replies with an
        // error whose code is "Exception".
        assertEquals(true, call("NoSuchCode"));
        assertEquals("Exception", ((List<?>) callAsync("NoSuchCode")).get(0));
    }

    @Test
    public void aControllerNotInitialisedDoesNothing() {
        // A controller built directly, not through the plugin, refuses both calls and never
        // invokes the callback.
        InstaCameraController controller = new InstaCameraController();
        List<Object> answers = new ArrayList<>();
        assertFalse(controller.startShooting());
        assertFalse(controller.getCameraType(answer -> {
            answers.add(answer);
            return Unit.INSTANCE;
        }));
        assertEquals(List.of(), answers);
    }
}
