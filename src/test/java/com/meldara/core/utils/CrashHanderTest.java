/*
 * Checks CrashHander: a real throwable is logged with an exit message and shown as a toast, while
 * nothing to handle goes on to the previous default handler. setUp installs a recording default
 * handler so the tests can see what is handed on.
 */
package com.meldara.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meldara.core.helper.Logger;
import com.meldara.core.helper.LoggerBuffer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CrashHanderTest {
    /**
     * Captured when the test instance is built, before setUp replaces it, and put back in
     * tearDown.
     */
    private final Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
    private final List<Throwable> handedOn = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BaseApplication.appContext = app;
        // Installed before any CrashHander is built, so it is the previous handler that a new
        // CrashHander hands on to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(saved);
        // Logger may not have been initialised in this test, so the saver can be null.
        if (Logger.saveRunnable != null) {
            Logger.saveRunnable.isRunning.set(false);
        }
    }

    @Test
    public void logsTheThrowableAndShowsTheExitMessage() throws Exception {
        Logger.init(app);
        File runDir = new File(LoggerBuffer.LoggerBufferHolder.instance.logDir, LoggerBuffer.RUN_TAG);
        // Polls for up to 200 x 25 ms, about 5 s, until both the toast and the logged text appear.
        assertTrue(new CrashHander().handleCrash(new IllegalStateException("boom")));
        String message = app.getString(R.string.msg_exception_to_exit);
        for (int i = 0; i < 200 && !(ShadowToast.showedToast(message) && logged(runDir).contains("boom")); i++) {
            Thread.sleep(25);
        }
        assertTrue(ShadowToast.showedToast(message));
        // The log line reads "abnormal to exit immediately!", then CRLF, then the exception and
        // its stack trace. Nothing may reach the previous handler.
        assertTrue(logged(runDir).contains("abnormal to exit immediately!\r\njava.lang.IllegalStateException: boom\n\tat "));
        assertTrue(handedOn.isEmpty());
    }

    @Test
    public void nothingToHandleGoesToThePreviousHandler() {
        CrashHander handler = new CrashHander();
        // A null throwable is not handled, so uncaughtException passes it to the recording
        // handler.
        assertFalse(handler.handleCrash(null));
        handler.uncaughtException(Thread.currentThread(), null);
        assertEquals(1, handedOn.size());
    }

    /**
     * Joins every file in the run directory, decoded as GB2312. A null listing is treated as no
     * files.
     */
    private static String logged(File dir) throws Exception {
        File[] files = dir.listFiles();
        StringBuilder text = new StringBuilder();
        for (File file : files == null ? new File[0] : files) {
            text.append(new String(Files.readAllBytes(file.toPath()), "GB2312"));
        }
        return text.toString();
    }
}
