/*
 * Verifies that CameraModule routes log lines from the SDK logger, the BLE library and the driver
 * utility through one callback. Once the callback is cleared, the same calls fall back to
 * Android's Log, which Robolectric's ShadowLog captures. The callback is static module state, so
 * the test clears it in a finally block before checking the fallback.
 */
package com.melsatra.insta360.basecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.util.Log;

import com.clj.fastble.utils.BleLog;
import com.melsatra.insta360.basecamera.log.CameraLogger;
import com.melsatra.utils.CLogUtils;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CameraModuleTest {

    @Test
    public void logLinesOfTheSdkAndItsLibrariesReachTheLoggerCallbackElseAndroidLog() {
        Application application = RuntimeEnvironment.getApplication();
        CameraModule.init(application);
        assertSame(application, CameraModule.getApplication());
        List<String> lines = new ArrayList<>();
        // A dynamic proxy records every callback method by name with its tag and message, so the
        // assertion shows which level each source was mapped to.
        CameraModule.setLoggerCallback((CameraModule.ILoggerCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{CameraModule.ILoggerCallback.class}, (proxy, method, args) -> {
                    lines.add(method.getName() + " " + args[0] + " " + args[1]);
                    return null;
                }));
        try {
            CameraLogger.getLogger("Test").si("sdk line");
            // Debug lines from CameraLogger never reach the callback, so only three lines are
            // expected.
            CameraLogger.getLogger("Test").d("dropped by design");
            BleLog.b("ble line");
            CLogUtils.i("Driver", "driver line");
            // The logger prefixes its tag with "Logger-", and BleLog.b arrives as an error under
            // the tag FastBle, while CLogUtils keeps its own tag and the info level.
            assertEquals(List.of("onLogI Logger-Test sdk line", "onLogE FastBle ble line", "onLogI Driver driver line"), lines);
        } finally {
            // Runs even when an assertion fails, so later tests never inherit a callback holding
            // this test's list.
            CameraModule.setLoggerCallback(null);
        }
        CameraLogger.getLogger("Test").e("to android");
        CLogUtils.i("Driver", "also to android");
        assertEquals("to android", ShadowLog.getLogsForTag("Logger-Test").get(0).msg);
        // The driver line keeps its INFO level when it falls back to Android's Log.
        assertEquals(Log.INFO, ShadowLog.getLogsForTag("Driver").get(0).type);
    }
}
