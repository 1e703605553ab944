/*
 * Exercises BaseCameraController over an X3 CameraDevice opened by TestCameras. It covers fetching
 * options into the cache that the getters read, setting options with rollback on refusal, the
 * capture state machine and capture time, storage formatting and file listing, and battery
 * polling. One recording proxy serves both the manager's changed callback and the controller's
 * capture listener, so a single events list shows their interleaving. setUp clears the events
 * after the open, so each test sees only what it causes. tearDown closes the camera and resets
 * RxJava's scheduler hooks.
 */
package com.melsatra.insta360.basecamera.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melsatra.camera.CameraDevice;
import com.melsatra.insta360.basecamera.camera.setting.TimelapseParams;
import com.melsatra.onecamera.camerarequest.CtrlPreRecord;
import com.melsatra.onecamera.camerarequest.TimelapseOptionsInfo;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import app.battery.BatteryPoller;
import app.battery.DefaultBatteryPoller;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The controller's options, capture, storage and battery over a stand-in X3 camera, connected as
 * the camera core connects it; "events" are what the manager's changed callback and the capture
 * listener hear.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraOptionsCaptureTest {
    /**
     * Mode ids used as keys into the device's photo and timelapse options and passed to the
     * getters; a normal record reports capture mode 7 and a timelapse mode 2, matching these
     * values.
     */
    private static final int RECORD = 7;
    private static final int TIMELAPSE = 2;

    private final CameraManager manager = CameraManager.getInstance();
    private final BaseCamera camera = CameraManager.getCurrentCamera(manager);
    private final List<String> events = new ArrayList<>();
    private final List<Integer> results = new ArrayList<>();
    private CameraDevice device;
    private BaseCameraController controller;

    /**
     * Logs onCamera* callbacks that are not status changes by name. A capture status is logged as
     * its new state, with the file list when one is given, and a sub-status with the prefix "sub".
     * Boolean methods answer true only for onOpenCamera, so the open is allowed.
     */
    private static <T> T recording(Class<T> type, List<String> events) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            if (method.getName().startsWith("onCamera") && !method.getName().contains("Status")) {
                events.add(method.getName());
            } else if (method.getName().equals("onCaptureStatusChanged")) {
                events.add(args[1] + (args[2] != null ? " " + Arrays.toString((String[]) args[2]) : ""));
            } else if (method.getName().equals("onCaptureSubStatusChanged")) {
                events.add("sub " + args[0]);
            }
            // Non-boolean methods return null, which the proxy accepts for void methods.
            return method.getReturnType() == boolean.class ? method.getName().equals("onOpenCamera") : null;
        }));
    }

    @Before
    public void setUp() {
        device = TestCameras.device(CameraWifiPrefix.X3_PREFIX, "OPT001");
        device.options.put("firmwarerevision", "1.0.60");
        device.options.put("battery_status-battery_level", 80);
        device.sensorMode = 1;
        device.photoOptions.put(RECORD, new HashMap<>(Map.of("record_resolution", 7, "exposure_bias", 2)));
        device.timelapseOptions.put(TIMELAPSE, new TimelapseOptionsInfo(TIMELAPSE, 500, 10));
        manager.setBaseCameraChangedCallback(recording(IBaseCameraChangedCallback.class, events));
        TestCameras.open(device);
        assertTrue(camera.isReady());
        controller = (BaseCameraController) camera.controller;
        // Installed after the open, so the capture listener hears only the tests' own captures.
        controller.setCaptureStatusChangeListener(recording(ICameraController.ICaptureStatusChangedListener.class, events));
        events.clear();
    }

    @After
    public void tearDown() {
        TestCameras.close();
        // Undoes the scheduler handlers that the battery test installs, which would otherwise stay
        // set for every later test.
        RxJavaPlugins.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void fetchAllOptionsFillsTheCacheThatTheGettersRead() {
        // The device's values are changed before the fetch, so each getter below can only show the
        // new value if the fetch filled the cache.
        device.options.put("battery_status-battery_level", 55);
        device.photoOptions.get(RECORD).put("exposure_bias", -1);
        device.timelapseOptions.put(TIMELAPSE, new TimelapseOptionsInfo(TIMELAPSE, 2000, 30));
        camera.fetchAllOptions(results::add);
        idle();
        assertEquals(List.of(0), results);
        assertEquals(55, camera.getBatteryLevel());
        assertEquals("1.0.60", camera.getFWVersion());
        assertEquals(7, camera.getVideoResolutionId(RECORD));
        assertEquals(-1, camera.getExposureEV(RECORD));
        TimelapseParams params = camera.getTimelapseParams(TIMELAPSE);
        assertEquals(2000, params.mIntervalMs);
        assertEquals(30, params.mDurationS);
        assertEquals(1, controller.getCameraSensorMode());
        assertTrue(camera.isCameraDualSensorMode());

        // the four steps fail together: the listener hears the first error only
        device.answerError = -214;
        camera.fetchAllOptions(results::add);
        idle();
        assertEquals(List.of(0, -214), results);
        // The failed fetch leaves the cache as it was, so the level fetched earlier, 55, is still
        // read.
        assertEquals(55, camera.getBatteryLevel());
    }

    @Test
    public void aSetOptionIsForwardedAndAFailedOneRollsBack() {
        // Sensor mode 2 reads as single-sensor mode, while the mode 1 set in setUp read as
        // dual-sensor.
        controller.setCameraSensorMode(2, results::add);
        idle();
        assertEquals(2, device.sensorMode);
        assertTrue(camera.isCameraSingleSensorMode());
        controller.setCameraSingleSensorResolution(0, 12, 0, results::add);
        controller.setCameraSingleSensorDimensionType(0, 3, 0, results::add);
        // This setter takes no callback, which is why five results are expected from four
        // callbacks and one commit.
        controller.setCameraSingleSensorVisionType(0, 1, 0);
        controller.setCameraSingleSensorFlowstate(0, 0, true, results::add);
        // Between begin and commit, the EV and timelapse changes are gathered and sent together,
        // and the commit reports a single result.
        controller.beginOptionsTransaction();
        controller.setExposureEV(RECORD, 3);
        controller.setTimelapseParams(TIMELAPSE, params(1000, 20));
        controller.commitOptionsTransaction(results::add);
        idle();
        assertEquals(List.of(0, 0, 0, 0, 0), results);
        assertEquals(Map.of("resolution", 12, "dimension_type", 3, "vision_type", 1, "photography_flowstate", true), device.singleSensorOptions.get(0));
        assertEquals(3, device.photoOptions.get(RECORD).get("exposure_bias"));
        assertEquals(1000, device.timelapseOptions.get(TIMELAPSE).lapseTimeMs);

        // the camera refuses: each result is forwarded and the value before goes back
        device.answerError = -9;
        results.clear();
        controller.setCameraSensorMode(1, results::add);
        controller.setCameraSingleSensorResolution(0, 13, 0, results::add);
        controller.setCameraSingleSensorDimensionType(0, 4, 0, results::add);
        controller.setCameraSingleSensorVisionType(0, 2, 0);
        controller.setCameraSingleSensorFlowstate(0, 0, false, results::add);
        controller.beginOptionsTransaction();
        controller.setExposureEV(RECORD, 4);
        controller.setTimelapseParams(TIMELAPSE, params(3000, 40));
        controller.commitOptionsTransaction(results::add);
        // The getter already shows the new value before the looper runs, because the cache is
        // written before the camera answers.
        assertEquals(4, camera.getExposureEV(RECORD));
        idle();
        assertEquals(List.of(-9, -9, -9, -9, -9), results);
        // Each refused setting is put back to its earlier value: sensor mode 2, resolution 12,
        // dimension 3, vision type 1, flowstate on, EV 3 and a 1000 ms interval.
        assertEquals(2, controller.getCameraSensorMode());
        assertEquals(12, camera.getCameraSingleSensorResolutionId(0));
        assertEquals(3, camera.getCameraSingleSensorDimensionType(0));
        assertEquals(1, controller.getCameraSingleSensorVisionType(0));
        assertTrue(controller.getCameraSingleSensorFlowstateEnable(0));
        assertEquals(3, camera.getExposureEV(RECORD));
        assertEquals(1000, camera.getTimelapseParams(TIMELAPSE).mIntervalMs);
    }

    private static TimelapseParams params(int intervalMs, int durationS) {
        TimelapseParams params = new TimelapseParams();
        params.mIntervalMs = intervalMs;
        params.mDurationS = durationS;
        return params;
    }

    @Test
    public void capturesRunThroughTheirStatesWithTheirCodeAndMode() {
        // A normal photo sends capture code 4 with mode 6, and ends in IDLE with the one file the
        // device wrote.
        controller.startNormalCapture(0, null, 0);
        idle();
        assertEquals(List.of(4, 6), List.of(device.captureCode, device.captureMode));
        assertEquals(List.of("STARTING", "WORKING", "STOPPING", "IDLE [/DCIM/Camera01/IMG_1.insp]"), events);

        events.clear();
        controller.startNormalRecord();
        idle();
        assertEquals(List.of(1, 7), List.of(device.captureCode, device.captureMode));
        assertEquals(BaseCamera.CaptureType.NORMAL_RECORD, controller.getCaptureType());
        assertTrue(camera.isCameraWorking());
        idleFor(1000);
        // Capture time follows looper time, 1000 ms after one second of recording.
        assertEquals(1000, controller.getCaptureTime());
        controller.stopNormalRecord(null);
        idle();
        assertEquals(List.of("STARTING", "WORKING", "STOPPING", "IDLE [/DCIM/Camera01/VID_2.insv]"), events);
        assertFalse(camera.isCameraWorking());
        idleFor(1000);
        // After the stop, the capture time stays at the value reached, and one more second does
        // not change it.
        assertEquals(1000, controller.getCaptureTime());

        controller.startTimelapse();
        idle();
        assertEquals(List.of(2, 2), List.of(device.captureCode, device.captureMode));
        assertTrue(controller.isTimelapseRecording());
        controller.stopTimelapse(null);
        idle();
        // A timelapse is sent as code 2 with mode 2, and stopping it returns the capture type to
        // IDLE.
        assertEquals(BaseCamera.CaptureType.IDLE, controller.getCaptureType());
    }

    @Test
    public void aPreRecordHoldsTheCaptureTimeAtItsLengthUntilTheRecordGoesOn() {
        CtrlPreRecord preRecord = new CtrlPreRecord();
        preRecord.enable = true;
        preRecord.duration = 2;
        controller.setPreRecord(preRecord);
        controller.startNormalRecord();
        idle();
        assertTrue(controller.isCameraPreRecording());
        idleFor(5000);
        // With a 2-second pre-record, the capture time is held at 2000 ms however long the looper
        // runs.
        assertEquals(2000, controller.getCaptureTime());
        preRecord.enable = false;
        controller.setPreRecord(preRecord);
        idle();
        // Turning the pre-record off moves the capture from its pre-record sub-state to WORKING,
        // and the sub-status falls back to IDLE.
        assertEquals(List.of("STARTING", "sub RUNNING_STARTED_WITH_PRE_RECORD", "WORKING", "sub IDLE"), events);
        idleFor(500);
        // Counting then resumes from the held 2000 ms, so 500 ms later the time reads 2500.
        assertEquals(2500, controller.getCaptureTime());
        controller.stopNormalRecord(null);
        idle();
    }

    @Test
    public void formatTellsTheCardFirstAndTheFileListIsCollectedPageByPage() throws Exception {
        for (int i = 1; i <= 250; i++) {
            device.files.add("/DCIM/Camera01/VID_" + i + ".insv");
        }
        // collectFileList blocks until it has gathered every page, so it runs off the main thread
        // while this thread keeps idling the main looper that delivers the camera's answers.
        CompletableFuture<List<String>> files = CompletableFuture.supplyAsync(() -> {
            try {
                return controller.collectFileList(0);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        while (!files.isDone()) {
            idle();
            Thread.sleep(5);
        }
        // All 250 paths come back in the device's order.
        assertEquals(device.files, files.get(1, TimeUnit.SECONDS));

        device.answerError = -1;
        controller.formatStorage(code -> events.add("format " + code));
        idle();
        device.answerError = 0;
        controller.formatStorage(code -> events.add("format " + code));
        idle();
        // The failed format reports only -1. The successful one signals the SD card change before
        // its own result, and empties the device's file list.
        assertEquals(List.of("format -1", "onCameraSDCardStateChanged", "format 0"), events);
        assertTrue(device.files.isEmpty());
    }

    @Test
    public void theBatteryIsPolledEveryTenSecondsWhileACameraIsActive() {
        TestScheduler clock = new TestScheduler();
        // Both computation and IO schedulers are replaced by one TestScheduler, so time moves only
        // when the test advances the clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> clock);
        BatteryPoller poller = new DefaultBatteryPoller();
        poller.startPolling();
        device.options.put("battery_status-battery_level", 70);
        clock.advanceTimeBy(9, TimeUnit.SECONDS);
        idle();
        // At nine seconds no poll has run yet, so the cached level is still the 80 from setUp.
        assertEquals(80, camera.getBatteryLevel());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        // The tick at ten seconds reads 70 and fires one battery update; the tick at twenty
        // seconds reads 60.
        assertEquals(70, camera.getBatteryLevel());
        assertEquals(List.of("onCameraBatteryUpdate"), events);
        device.options.put("battery_status-battery_level", 60);
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        idle();
        assertEquals(60, camera.getBatteryLevel());

        // with no active camera a tick asks nothing
        manager.bleConnectDelegate.disconnect();
        idle();
        events.clear();
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        idle();
        assertEquals(List.of(), events);
        // Disposing the subscription stops the poller; the scheduler hooks are reset separately in
        // tearDown.
        poller.subscription.dispose();
    }
}
