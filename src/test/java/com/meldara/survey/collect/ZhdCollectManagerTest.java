/*
 * Robolectric tests for the singleton collect manager, run against the local TLS CollectServer.
 * setUp routes Rx timers to a test clock and IO work onto the calling thread, so network calls
 * finish before the next line runs and timers fire only when the clock is advanced. Each test
 * calls init, which authenticates first, takes that auth request off the server queue, then
 * reports logs and checks the requests, the token and the cache directory.
 */
package com.meldara.survey.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meldara.survey.collect.comm.RetrofitManager;
import com.meldara.survey.collect.data.CollectDeviceInfo;
import com.meldara.survey.collect.data.CollectLogInfo;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZhdCollectManagerTest {
    private final TestScheduler clock = new TestScheduler();
    /**
     * One shared instance for every test, so tearDown must stop it and setUp must clear the token
     * left by the previous test.
     */
    private final ZhdCollectManager manager = ZhdCollectManager.getInstance();
    private CollectServer server;
    private File cacheDir;

    @Before
    public void setUp() throws Exception {
        // Timers run on a test clock, network work on the calling thread.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Without this, a token from an earlier test would let the refused-auth test send its
        // report instead of caching it.
        RetrofitManager.getInstance().setToken(null);
        server = new CollectServer();
        Context context = RuntimeEnvironment.getApplication();
        // Reports that fail to send are written here, and the tests assert exact file counts in
        // it.
        cacheDir = context.getExternalFilesDir("LogCollect");
    }

    @After
    public void tearDown() throws Exception {
        manager.stop();
        server.close();
        RxJavaPlugins.reset();
    }

    private void init() throws Exception {
        manager.init(RuntimeEnvironment.getApplication(), new CollectDeviceInfo("app-1", "secret", cacheDir.getPath()));
    }

    /**
     * 22.5 and 113.25 are exact in binary, which lets the coordinate checks use a delta of 0.
     */
    private static CollectLogInfo log(String text) {
        CollectLogInfo info = new CollectLogInfo();
        info.setLatitude(22.5);
        info.setLongitude(113.25);
        info.setLevel(4);
        info.setType(2);
        info.setInfo(text);
        return info;
    }

    @Test
    public void authSignsTheRequestSetsTokenAndKeyAndRenewsNearExpiry() throws Exception {
        // The expiry is only 30 seconds away, so the later 20-second clock advance must trigger a
        // second auth request.
        server.expireIn = System.currentTimeMillis() + 30_000;
        init();
        HttpUrl auth = server.take().getRequestUrl();
        assertEquals("/api/system/auth", auth.encodedPath());
        assertEquals("app-1", auth.queryParameter("code"));
        String time = auth.queryParameter("time");
        // The expected sign is the MD5 of code, time and secret, for example "app-1" + time +
        // "secret"; %032x restores the leading zeros that BigInteger drops.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(("app-1" + time + "secret").getBytes());
        assertEquals(String.format("%032x", new BigInteger(1, md5)), auth.queryParameter("sign"));
        assertEquals(server.publicKey(), manager.publicKey);
        assertEquals("token-1", RetrofitManager.getInstance().tokenInterceptor.token);

        clock.advanceTimeBy(20, TimeUnit.SECONDS);
        // Drains work queued on the main looper so the renewal runs before its request is awaited.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("/api/system/auth", server.take().getRequestUrl().encodedPath());
    }

    @Test
    public void reportSendsTheLogEncryptedForTheServersKeyWithTheToken() throws Exception {
        init();
        // Discards the auth request so the next take returns the report.
        server.take();
        manager.reportLog(log("boom"));
        RecordedRequest report = server.take();
        assertEquals("/api/error/report", report.getPath());
        assertEquals("https", report.getRequestUrl().scheme());
        assertEquals("token-1", report.getHeader("sa"));
        JsonObject sent = server.log(report);
        assertEquals("app-1", sent.get("code").getAsString());
        assertEquals("boom", sent.get("info").getAsString());
        assertEquals(22.5, sent.getAsJsonObject("p").get("latitude").getAsDouble(), 0);
        assertEquals(113.25, sent.getAsJsonObject("p").get("longitude").getAsDouble(), 0);
    }

    @Test
    public void serverErrorCachesTheLogAndTheTimerResendsAndDeletesIt() throws Exception {
        init();
        server.take();
        server.reportStatus = 500;
        manager.reportLog(log("kept"));
        // Consumes the failed report so the following take returns only the timer's resend.
        server.take();
        File[] cached = cacheDir.listFiles();
        assertEquals(1, cached.length);
        String raw = new String(Files.readAllBytes(cached[0].toPath()));
        // The cache holds the plaintext envelope {"data": {...}}, not the encrypted body.
        assertEquals("kept", JsonParser.parseString(raw).getAsJsonObject().getAsJsonObject("data").get("info").getAsString());

        server.reportStatus = 200;
        clock.advanceTimeBy(20, TimeUnit.SECONDS);
        // The resend carries exactly the cached text, and the file is removed once the server
        // accepts it.
        assertEquals(raw, server.decrypt(server.take()));
        assertFalse(cached[0].exists());
    }

    @Test
    public void refusedAuthLeavesNoTokenSoTheReportIsCached() throws Exception {
        server.refuseAuth = true;
        init();
        server.take();
        manager.reportLog(log("no token"));
        // A null after 200 ms shows that nothing was sent without a token.
        assertNull(server.server.takeRequest(200, TimeUnit.MILLISECONDS));
        assertEquals(1, cacheDir.listFiles().length);
    }
}
