/*
 * Opens a Flow device through TestCameras and checks that the returned controller is a
 * FlowCameraController. The checks cover its sync to ready, cached settings with rollback, angle,
 * speed and follow commands, button events, and tracker status. The Gimbal object attached to the
 * device holds the state the controller reads and writes, so each test sets or inspects its fields
 * directly. setUp opens a new connection for each test, and tearDown closes it.
 */
package com.melsatra.insta360.basecamera.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melsatra.camera.CameraDevice;
import com.melsatra.camera.Gimbal;
import com.melsatra.fmg.response.model.FmgModel;
import com.melsatra.fmg.response.model.FmgTargetFollowParams;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A Flow gimbal through FlowCameraController over the stand-in driver's gimbal.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowGimbalTest {
    private final CameraDevice device = TestCameras.device(CameraWifiPrefix.FMG_PREFIX, "FLOW01");
    /**
     * Assigned at construction so the device carries this gimbal before setUp opens it.
     */
    private final Gimbal gimbal = device.gimbal = new Gimbal();
    private final List<String> heard = new ArrayList<>();
    private ICameraController flow;

    @Before
    public void setUp() {
        gimbal.status.batteryLevel = 80;
        gimbal.status.aiOnline = true;
        // The tracker serial is only read when the tracker reports online, which the first status
        // here does.
        gimbal.aiTrackerSerial = "TRACKER01";
        gimbal.uuid = "uuid-1";
        flow = TestCameras.open(device).controller;
    }

    @After
    public void tearDown() {
        TestCameras.close();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void syncsToReadyWithWhatTheGimbalHolds() {
        assertTrue(flow instanceof FlowCameraController);
        assertTrue(flow.isReady());
        assertEquals("FLOW01", flow.getSerial());
        assertEquals("uuid-1", flow.getUUID());
        assertEquals(80, flow.getBatteryLevel());
        // the tracker came online with the first status: its info was asked for
        assertEquals("TRACKER01", flow.getAiTrackerDeviceSn());
    }

    @Test
    public void aSettingIsCachedSentAndRestoredWhenTheGimbalRefusesIt() {
        flow.setFmgLedBrightness(150);
        // The value 150 is clamped to 100 before it is cached and sent.
        assertEquals(100, flow.getFmgLedBrightness());
        idle();
        assertEquals(Integer.valueOf(100), gimbal.settings.ptzLedBrightness);

        device.answerError = 5;
        flow.setFmgLedBrightness(40);
        // With answerError set, the new value shows at once from the cache, then is restored to
        // 100 when the gimbal's refusal arrives.
        assertEquals(40, flow.getFmgLedBrightness());
        idle();
        assertEquals(100, flow.getFmgLedBrightness());
        assertEquals(Integer.valueOf(100), gimbal.settings.ptzLedBrightness);
    }

    @Test
    public void angleSpeedAndFollowReachTheGimbalAndItsAnswersTheCaller() {
        flow.setFmgAngle(30, -10, 0, new ICameraController.IFmgSetAngleCallback() {
            @Override
            public void onSetAngleCallback(int result) {
                heard.add("angle set " + result);
            }

            @Override
            public void onComplete() {
                heard.add("angle reached");
            }
        });
        idle();
        // The gimbal holds the angle as yaw, pitch and roll after the set.
        assertArrayEquals(new float[]{30, -10, 0}, gimbal.angle, 0);
        flow.getFmgAngle((result, resp) -> heard.add("angle " + result + " " + resp.yaw + " " + resp.pitch));
        flow.setFmgSpeed(5, 0, 0, result -> heard.add("speed set " + result));
        flow.getFmgSpeed((result, resp) -> heard.add("speed " + result + " " + resp.yaw));
        flow.backCenter(result -> heard.add("centered " + result));
        idle();
        // Answers arrive in call order. The speed command leaves the gimbal in its speed state,
        // and backCenter returns every angle to zero.
        assertEquals(List.of("angle set 0", "angle reached", "angle 0 30.0 -10.0", "speed set 0", "speed 0 5.0", "centered 0"), heard);
        assertEquals(FmgModel.PtzGrfState.GRF_SPEED, gimbal.runState);
        assertArrayEquals(new float[3], gimbal.angle, 0);

        FmgTargetFollowParams target = new FmgTargetFollowParams();
        flow.startOrUpdateFmgTargetFollow(target);
        // The follow target object is handed to the gimbal unchanged, and exiting follow clears
        // it.
        assertSame(target, gimbal.followTarget);
        flow.exitFmgTargetFollow();
        assertNull(gimbal.followTarget);
    }

    @Test
    public void buttonEventsFromTheGimbalReachTheListener() {
        flow.addFmgButtonClickListener((ICameraController.IFmgButtonClickListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ICameraController.IFmgButtonClickListener.class}, (proxy, method, args) -> {
                    heard.add(method.getName() + " " + List.of(args));
                    return null;
                }));
        device.turnDialWheel((byte) 5);
        device.moveJoystick(3, -4);
        idle();
        // Each event reaches the listener as the method for its source, with the raw values the
        // device sent.
        assertEquals(List.of("onDialWheelSrcValueEvent [5]", "onjoyStickSrcValueEvent [3, -4]"), heard);
    }

    @Test
    public void theTrackerComingOnlineWhileReadyLeavesTheSyncAlone() {
        FlowCameraController controller = (FlowCameraController) flow;
        // The listener already installed is kept, so the replacement below can pass each change on
        // to it and the camera still hears its sync events.
        ICameraController.ISyncStatusChangedListener camera = controller.syncStatusListener;
        List<BaseCamera.CameraSyncStatus> statuses = new ArrayList<>();
        controller.setSyncStatusChangeListener((from, to, code, message) -> {
            statuses.add(to);
            if (camera != null) {
                camera.onSyncStatusChanged(from, to, code, message);
            }
        });
        gimbal.status.aiOnline = false;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        gimbal.status.aiOnline = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The tracker going offline and back online over two seconds while READY causes no sync
        // status change, and the controller stays ready.
        assertEquals(List.of(), statuses);
        assertTrue(flow.isReady());
    }
}
