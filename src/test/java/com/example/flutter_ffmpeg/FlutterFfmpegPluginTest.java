/*
 * Drives the plugin through a real method channel from the Dart side of a Robolectric
 * FlutterActivity's engine. The shadowed player records each native call in CALLS and counts frame
 * draws in DRAWS. setUp resets the shadows and registers a Dart-side handler that stores
 * onPlayStateChanged arguments. Each call then waits, idling the main looper, for the plugin's
 * answer. The tests cover texture setup and teardown, decoder choice by hardware name, the I-frame
 * play-state callback, rotation, and unknown methods.
 */
package com.example.flutter_ffmpeg;

import static com.meldara.ffmpeg.PlayerShadows.CALLS;
import static com.meldara.ffmpeg.PlayerShadows.DRAWS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;

import com.meldara.ffmpeg.PlayerShadows;
import com.meldara.ffmpeg.PlayerViewManager;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/** Plays Dart over MethodChannel "opengl_texture"; PlayerShadows stand in for the player's answers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayerShadows.Player.class, PlayerShadows.Data.class})
public class FlutterFfmpegPluginTest {
    // Synchronized because play-state messages can arrive on another thread while the test reads
    // the list after waitFor.
    private final List<Object> playStates = Collections.synchronizedList(new ArrayList<>());
    private MethodChannel dart;

    @Before
    public void setUp() {
        PlayerShadows.reset();
        FlutterActivity activity = Robolectric.buildActivity(FlutterActivity.class).setup().get();
        dart = new MethodChannel(activity.getFlutterEngine().getDartExecutor().getDartSide(), "opengl_texture");
        dart.setMethodCallHandler((call, result) -> {
            if (call.method.equals("onPlayStateChanged")) playStates.add(call.arguments);
            result.success(null);
        });
    }

    // Polls up to 1000 times, idling the main looper before each check and sleeping 5 ms between
    // checks. A condition therefore gets about five seconds before the test fails with "timed
    // out".
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Calls the plugin as Dart does; returns ["success", value], ["error", code] or ["notImplemented"]. */
    private List<Object> call(String method, Object arguments) {
        List<Object> answer = Collections.synchronizedList(new ArrayList<>());
        dart.invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer.addAll(Arrays.asList("success", result));
            }

            @Override
            public void error(String code, String message, Object details) {
                answer.addAll(List.of("error", code));
            }

            @Override
            public void notImplemented() {
                answer.add("notImplemented");
            }
        });
        waitFor(() -> !answer.isEmpty());
        return answer;
    }

    @Test
    public void createTextureRepliesTheTextureIdOnceTheRendererRunsAndDestroyStopsIt() throws Exception {
        // A size that Dart sends as a 64-bit int arrives as a Long.
        assertEquals(List.of("error", "INVALID_ARG"), call("createTexture", Map.of("width", 64L, "height", 32)));

        // With int sizes the texture is created, and the first id arrives as a Long 0.
        assertEquals(List.of("success", 0L), call("createTexture", Map.of("width", 64, "height", 32)));
        assertEquals(List.of("initRender", "init " + Color.WHITE + " 64 32"), CALLS);
        // Waiting for more than two draws shows the render loop keeps running on its own after
        // createTexture has replied.
        waitFor(() -> DRAWS.get() > 2);

        assertEquals(List.of("success", true), call("destoryTexture", null));
        // Reading the draw count, sleeping 50 ms and reading it again proves the renderer has
        // stopped: any draw in between would change the count.
        int draws = DRAWS.get();
        Thread.sleep(50);
        assertEquals(draws, DRAWS.get());
    }

    @Test
    public void startPlayPicksTheDecoderArmsTheIFrameCallbackAndStopPlayClearsIt() {
        // An empty URL is refused before anything reaches the player, so CALLS is still empty for
        // the next assertion.
        assertEquals(List.of("error", "INVALID_URL"), call("startPlay", Map.of("url", "")));

        // The hardware name picks the decoder: MT6895 gets h264 and mt6895_v2 gets
        // h264_mediacodec.
        ShadowBuild.setHardware("MT6895");
        assertEquals(List.of("success", true), call("startPlay", Map.of("url", "rtsp://cam/1", "rotation", 90)));
        assertEquals(List.of("startPlay rtsp://cam/1 h264", "configParams 90"), CALLS);
        assertEquals(90, PlayerViewManager.getInstance().getRotationAngle());
        // The decoder's first I-frame: Dart hears that the stream plays.
        PlayerShadows.iFrame.onIFrame();
        waitFor(() -> playStates.equals(List.of(true)));

        ShadowBuild.setHardware("mt6895_v2");
        call("startPlay", Map.of("url", "rtsp://cam/2"));
        assertEquals("startPlay rtsp://cam/2 h264_mediacodec", CALLS.get(2));

        assertEquals(List.of("success", true), call("stopPlay", null));
        // stopPlay clears the I-frame callback held in the shadow, and reset installs one again.
        assertNull(PlayerShadows.iFrame);
        assertEquals("stopPlay", CALLS.get(3));
        // true came from the I-frame and false from stopPlay, in that order.
        assertEquals(List.of(true, false), playStates);

        assertEquals(List.of("success", true), call("reset", null));
        assertNotNull(PlayerShadows.iFrame);
    }

    @Test
    public void setRotationStoresTheAngleAndUnknownMethodsAreNotImplemented() {
        // setRotation stores the angle in the PlayerViewManager singleton and also passes it to
        // the player through configParams.
        assertEquals(List.of("success", true), call("setRotation", Map.of("rotation", 270)));
        assertEquals(270, PlayerViewManager.getInstance().getRotationAngle());
        assertEquals(List.of("configParams 270"), CALLS);

        assertEquals(List.of("notImplemented"), call("pause", null));
    }
}
