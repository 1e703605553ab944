/*
 * Tests the app's logging helpers against CollectServer. RxJava timers run on a TestScheduler, so
 * time passes only through advanceTimeBy, and io work runs on the calling thread. Location fixes
 * are injected through the shadow LocationManager, each followed by a main-looper idle so
 * callbacks run. The cases cover the one-shot location request, auth plus the launch log, the
 * crash handler's file, report and hand-off, and LocalLogUtil's rotation. tearDown releases
 * LogCollectManager and resets the Rx hooks so the next test starts clean.
 */
package com.meldara.slam.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.meldara.survey.collect.CollectServer;
import com.meldara.survey.collect.ZhdCollectManager;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.meldara.slam.utils", shadows = LogCollectManagerTest.ShadowLaunchDelay.class)
public class LogCollectManagerTest {
    /** The 30 s wait before the launch log is a real Thread.sleep: the test skips it. */
    @Implements(LogCollectManager.class)
    public static class ShadowLaunchDelay {
        @Implementation
        public static void delayStart(String s) {
        }
    }

    private final TestScheduler clock = new TestScheduler();
    private final Application app = RuntimeEnvironment.getApplication();
    private CollectServer server;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Both location permissions are granted up front; the first test denies one of them
        // itself.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        server = new CollectServer();
    }

    @After
    public void tearDown() throws Exception {
        LogCollectManager.release();
        server.close();
        RxJavaPlugins.reset();
    }

    private void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void oneShotLocationReportsTheFirstFixOnlyOrMinusOneAfterTheTimeout() {
        List<double[]> got = new ArrayList<>();
        new LocationManagerUtil().startLocation(app, 5, (lon, lat) -> got.add(new double[]{lon, lat}));
        // The callback gets longitude before latitude, so a fix at latitude 22.5, longitude 113.25
        // arrives as {113.25, 22.5}. The second fix and ten further seconds add nothing, so only
        // the first fix is reported.
        fix(22.5, 113.25);
        fix(1, 2);
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertEquals(113.25, got.get(0)[0], 0);
        assertEquals(22.5, got.get(0)[1], 0);

        // With the fine permission denied, no fix arrives. With a limit of 3, nothing has come
        // after 2 seconds, and at 3 seconds the callback gets -1 for both values.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        new LocationManagerUtil().startLocation(app, 3, (lon, lat) -> got.add(new double[]{lon, lat}));
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size());
        assertEquals(-1, got.get(1)[0], 0);
        assertEquals(-1, got.get(1)[1], 0);
    }

    @Test
    public void initAuthsThenSendsTheLaunchLogWithALocationAndReleaseStops() throws Exception {
        // The device id is expected back as the log's uAcc.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        LogCollectManager.init(app);
        assertEquals("/api/system/auth", server.take().getRequestUrl().encodedPath());
        shadowOf(Looper.getMainLooper()).idle();
        // The launch log carries this fix, so the report is taken only after it is injected.
        fix(22.5, 113.25);

        JsonObject log = server.log(server.take());
        assertEquals("YOUR_PRODUCT_ID", log.get("code").getAsString());
        assertEquals(1, log.get("type").getAsInt());
        assertEquals(2, log.get("level").getAsInt());
        assertEquals("Launch App", log.get("info").getAsString());
        // The manifest's version reaches the tag and the software version.
        assertEquals("Hi-SLAM 1.0.0", log.get("tag").getAsString());
        assertEquals("1.0.0", log.get("sfVer").getAsString());
        assertEquals("a1b2c3", log.get("uAcc").getAsString());
        assertEquals(22.5, log.getAsJsonObject("p").get("latitude").getAsDouble(), 0);
        assertEquals(113.25, log.getAsJsonObject("p").get("longitude").getAsDouble(), 0);

        // release must clear the collect manager's timer and its token manager.
        LogCollectManager.release();
        assertNull(ZhdCollectManager.getInstance().timerDisposable);
        assertNull(ZhdCollectManager.getInstance().tokenManager);
    }

    @Test
    public void crashIsWrittenToAFileUploadedAndHandedOn() throws Throwable {
        // The context is set directly and initSdk is called in place of init; this take consumes
        // the auth request, so the next take is the crash report.
        LogCollectManager.appContext = app;
        LogCollectManager.initSdk("");
        server.take();
        List<Throwable> handedOn = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Set before CrashHandler.init so that the handler it passes crashes on to is this
        // collector; the finally block restores the original.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        try {
            CrashHandler.getInstance().init(app);
            Exception crash = new IllegalStateException("outer", new IllegalArgumentException("inner"));
            // Called directly on the test thread, so nothing is thrown and the outcome is read
            // from the file, the report and handedOn.
            CrashHandler.getInstance().uncaughtException(Thread.currentThread(), crash);

            File[] files = app.getExternalFilesDir("crash").listFiles();
            assertEquals(1, files.length);
            // The expected name is "crash-", a date and time separated by a space, "-", some
            // digits, then ".log".
            assertTrue(files[0].getName().matches("crash-\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d-\\d+\\.log"));
            String text = new String(Files.readAllBytes(files[0].toPath()));
            assertTrue(text.contains("versionName=1.0.0") && text.contains("MODEL=") && text.contains("outer") && text.contains("Caused by: java.lang.IllegalArgumentException: inner"));

            JsonObject log = server.log(server.take());
            assertEquals(2, log.get("type").getAsInt());
            assertEquals(4, log.get("level").getAsInt());
            assertTrue(log.get("info").getAsString().contains("IllegalStateException: outer"));
            assertEquals(List.of(crash), handedOn);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void localLogAppendsDatedLinesRotatesPastTenMegabytesAndKeepsFive() throws Exception {
        File dir = new File(app.getExternalFilesDir("AppLog"), "LocalLogUtil");
        dir.mkdirs();
        // Five files dated by name. Each holds 1 byte except the fifth, which has 10*1024*1024+1 =
        // 10,485,761 bytes, one past ten mebibytes.
        for (int i = 1; i <= 5; i++) {
            File old = new File(dir, "app_log_2020-01-0" + i + "_00-00-00.txt");
            try (RandomAccessFile file = new RandomAccessFile(old, "rw")) {
                file.setLength(i == 5 ? 10 * 1024 * 1024 + 1 : 1);
            }
            // Modification times of i million milliseconds make file 1 the oldest and file 5 the
            // newest.
            old.setLastModified(i * 1000_000L);
        }
        LocalLogUtil log = LocalLogUtil.getInstance();
        log.setContext(app);
        log.log("a");
        log.log("b");
        // Waits for an empty task on the logger's executor, so the two lines queued earlier are
        // written first, given that tasks run in submission order.
        log.executor.submit(() -> { }).get();

        String[] names = dir.list();
        // The newest file is past the limit, so logging starts a new file. Six files are one too
        // many, and the oldest, dated 2020-01-01, is deleted.
        assertEquals(5, names.length);
        assertFalse(new File(dir, "app_log_2020-01-01_00-00-00.txt").exists());
        String text = new String(Files.readAllBytes(log.currentLogFile.toPath()));
        // Only the two new lines match, each "yyyy-MM-dd HH:mm:ss - text" and a newline, so the
        // current file is a fresh one.
        assertTrue(text, text.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d - a\n\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d - b\n"));
        assertTrue(log.currentLogFile.getName().matches("app_log_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.txt"));
    }
}
