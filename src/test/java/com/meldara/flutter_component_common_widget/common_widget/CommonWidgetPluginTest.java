/*
 * Sends calls into the common_widget plugin over a MethodChannel opened on the Dart side of a
 * Robolectric FlutterActivity's engine, so each call takes the same path a Dart call would. The
 * tests cover the platform version reply, toasts with a repeat check, and the notImplemented
 * answer for unknown methods.
 */
package com.meldara.flutter_component_common_widget.common_widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommonWidgetPluginTest {
    private MethodChannel dart;

    @Before
    public void setUp() {
        // setup() drives the activity through creation, which gives it the engine whose Dart side
        // the channel below uses.
        FlutterActivity activity = Robolectric.buildActivity(FlutterActivity.class).setup().get();
        dart = new MethodChannel(activity.getFlutterEngine().getDartExecutor().getDartSide(), "common_widget");
    }

    /** Calls the host as Dart would; returns ["success", value] or ["notImplemented"]. */
    private List<Object> call(String method, Object arguments) {
        // The assertions read this list right after invokeMethod returns, so they rely on the
        // reply having arrived by then.
        List<Object> answer = new ArrayList<>();
        dart.invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer.add("success");
                answer.add(result);
            }

            @Override
            public void error(String code, String message, Object details) {
                // Only the fact of an error is recorded, without its code, message or details.
                answer.add("error");
            }

            @Override
            public void notImplemented() {
                answer.add("notImplemented");
            }
        });
        return answer;
    }

    @Test
    public void getPlatformVersionAnswersTheRelease() {
        assertEquals(List.of("success", "Android " + Build.VERSION.RELEASE), call("getPlatformVersion", null));
    }

    @Test
    public void toastShowsAndCompletesAndSkipsAQuickRepeat() {
        // Only the first element is compared, so whatever value the toast call returns is not
        // checked.
        assertEquals(Collections.singletonList("success"), call("toast", Collections.singletonMap("msg", "saved")).subList(0, 1));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("saved", ShadowToast.getTextOfLatestToast());

        // The same text sent again at once still answers success but shows no second toast.
        assertEquals("success", call("toast", Collections.singletonMap("msg", "saved")).get(0));
        assertEquals(1, ShadowToast.shownToastCount());

        // A different text is shown straight away, so the repeat check depends on the message
        // text.
        call("toast", Collections.singletonMap("msg", "other"));
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast("other"));
    }

    @Test
    public void unknownMethodIsNotImplemented() {
        assertEquals(List.of("notImplemented"), call("vibrate", null));
    }
}
