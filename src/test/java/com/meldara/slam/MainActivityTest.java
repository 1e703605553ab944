/*
 * Drives MainActivity through Robolectric and checks it from the Dart side of its Flutter engine.
 * Each test calls start, which builds and resumes the activity, records every MessageData sent on
 * the Pigeon listen channel into toDart, runs the main looper, and waits until the local SOCKS
 * proxy accepts connections. hostCall plays a Dart call to a SlamHostApi method and returns the
 * first element of the reply. setUp points the proxy's DNS at a UDP socket owned by the test and
 * turns NFC on; tearDown undoes all of it.
 */
package com.meldara.slam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.os.Parcelable;
import android.telephony.TelephonyManager;

import com.meldara.flutter_component_point_collect.point_collect.helpers.ZHD3DViewHelper;
import com.meldara.slam.pigeon.Messages;
import com.meldara.slam.proxy.Socks5ProxyServer;
import com.meldara.slam.receivers.NfcBroadcastReceiver;
import com.meldara.slam.utils.CrashHandler;
import com.tencent.bugly.crashreport.CrashReport;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.SignalStrengthBuilder;

@RunWith(RobolectricTestRunner.class)
@Config(application = SLAMApplication.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private DatagramSocket dns;
    /**
     * Filled in arrival order by the listen handler; ssidsSent and the poll test read it.
     */
    private final List<Messages.MessageData> toDart = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The proxy's DNS server is a socket of this test, never the address the code names.
        dns = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        System.setProperty(Socks5ProxyServer.DNS_PROPERTY, "127.0.0.1:" + dns.getLocalPort());
        // The device reports NFC both through the adapter and as a package-manager feature, and
        // the NFC assertions rely on both.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
    }

    @After
    public void tearDown() {
        // Stays null when a test failed before start, so there is nothing to destroy.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        dns.close();
        // Cleared so a later test never inherits the port of a socket that is now closed.
        System.clearProperty(Socks5ProxyServer.DNS_PROPERTY);
        // The app's crash handlers end the process: they must not outlive the app under test.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    private MainActivity start(Intent intent) {
        // setup runs create, start, postCreate, resume and visible in one go.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        // Dart listens for what the app sends it.
        new BasicMessageChannel<>(dart(activity), "dev.flutter.pigeon.slam.MessageFlutterApi.listen",
                Messages.SlamHostApi.getCodec()).setMessageHandler((message, reply) -> {
            // Pigeon wraps arguments in a list, and element 0 is the MessageData.
            toDart.add((Messages.MessageData) ((List<?>) message).get(0));
            reply.reply(Collections.singletonList("ok"));
        });
        // The handler is registered before the looper runs, so messages the activity posted during
        // setup still reach it, such as the SSID from the start intent.
        shadowOf(Looper.getMainLooper()).idle();
        awaitProxy();
        return activity;
    }

    /** The proxy starts on a thread of its own: waits until it listens, so that onDestroy stops it. */
    private static void awaitProxy() {
        // At most 50 tries 100 ms apart, about five seconds, before the test fails.
        for (int i = 0; i < 50; i++) {
            // Connecting and closing at once only probes whether the port accepts.
            try (Socket proxy = new Socket("127.0.0.1", Socks5ProxyServer.PORT)) {
                return;
            } catch (java.io.IOException e) {
                LockSupport.parkNanos(100_000_000L);
            }
        }
        fail("the proxy does not listen");
    }

    private static BinaryMessenger dart(MainActivity activity) {
        // A messenger on the Dart end: what is sent on it reaches the host's handlers, and
        // handlers set on it receive what the host sends to Dart.
        return activity.getFlutterEngine().getDartExecutor().getDartSide();
    }

    private static Object hostCall(MainActivity activity, String method, String code) {
        Messages.MessageData data = new Messages.MessageData.Builder().setCode(code).setData(new HashMap<>()).build();
        List<Object> answer = new ArrayList<>();
        new BasicMessageChannel<>(dart(activity), "dev.flutter.pigeon.slam.SlamHostApi." + method,
                Messages.SlamHostApi.getCodec()).send(new ArrayList<>(List.of(data)), answer::add);
        shadowOf(Looper.getMainLooper()).idle();
        // The reply is a list whose element 0 is the result. If no reply arrived by the idle
        // above, get(0) throws, so an async method must answer within that idle.
        return ((List<?>) answer.get(0)).get(0);
    }

    private static Intent ndef(String type, String payload) {
        // A MIME-typed record with an empty id, wrapped in an NDEF_DISCOVERED intent as an NFC
        // dispatch would deliver it.
        NdefRecord record = new NdefRecord(NdefRecord.TNF_MIME_MEDIA, type.getBytes(StandardCharsets.UTF_8),
                new byte[0], payload.getBytes(StandardCharsets.UTF_8));
        return new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new Parcelable[]{new NdefMessage(record)});
    }

    private List<String> ssidsSent() {
        List<String> ssids = new ArrayList<>();
        for (Messages.MessageData m : toDart) {
            // Only detectNfc messages carry an SSID; poll messages and other codes are skipped.
            if (m.getCode().equals("detectNfc")) {
                ssids.add(m.getData().get("ssid"));
            }
        }
        return ssids;
    }

    @Test
    public void startsWithCrashCapturePluginsProxyNfcAndImages() throws Exception {
        MainActivity activity = start(null);
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, CrashHandler.getInstance().context);
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());

        List<Object> version = new ArrayList<>();
        new MethodChannel(dart(activity), "common_widget").invokeMethod("getPlatformVersion", null, new MethodChannel.Result() {
            public void success(Object result) { version.add(result); }
            public void error(String code, String message, Object details) { }
            public void notImplemented() { }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, version.size());

        // Foreground dispatch is enabled for this activity with its own pending intent.
        assertSame(activity, shadowOf(activity.nfcAdapter).getEnabledActivity());
        assertSame(activity.pendingIntent, shadowOf(activity.nfcAdapter).getIntent());
        assertEquals("com.miui.securitycenter.GAME_OPTIMIZE_ACTION", shadowOf(app).getBroadcastIntents().get(0).getAction());
        // The private icon id is read by reflection and must equal the app's trace-start mipmap
        // resource.
        Field start = ZHD3DViewHelper.class.getDeclaredField("mIconTraceStartId");
        start.setAccessible(true);
        assertEquals(R.mipmap.point_trace_start, start.getInt(ZHD3DViewHelper.getInstance()));
    }

    @Test
    public void nfcTagSendsItsSsidToDart() {
        // The payload's second "::" field becomes the SSID: "zhd::Survey-01::x" sends "Survey-01".
        MainActivity activity = start(ndef("zhd/*", "zhd::Survey-01::x"));
        assertEquals(List.of("Survey-01"), ssidsSent());

        activity.handleNfcIntent(ndef("zhd/x", "zhd::A::x"));
        activity.handleNfcIntent(ndef("zhd/*", "abc::B::x"));
        activity.handleNfcIntent(ndef("zhd/*", "zhd::C"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Survey-01"), ssidsSent());

        Context app = RuntimeEnvironment.getApplication();
        // The receiver answers a tech-discovered broadcast by starting MainActivity.
        new NfcBroadcastReceiver().onReceive(app, new Intent(NfcAdapter.ACTION_TECH_DISCOVERED));
        Intent started = shadowOf((Application) app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void dartCallsReachTheHost() throws Exception {
        MainActivity activity = start(null);
        // Without a cellular network the strength is "0", and an unknown code answers "0" as well.
        assertEquals("0", hostCall(activity, "call", "getMobileDataStrength"));
        assertEquals("0", hostCall(activity, "call", "unknown"));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A network with cellular transport and an LTE signal of RSRP -90 and RSSI -60; the host
        // is expected to rate this "3".
        Network cell = ShadowNetwork.newInstance(7);
        shadowOf(cm).addNetwork(cell, cm.getActiveNetworkInfo());
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(cm).setNetworkCapabilities(cell, caps);
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
                List.of(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-90).setRssi(-60).build())).build());
        assertEquals("3", hostCall(activity, "call", "getMobileDataStrength"));

        shadowOf(activity.nfcAdapter).setEnabled(true);
        // checkNfcDetect follows the adapter's enabled state: "1" when on, "0" when off.
        assertEquals("1", hostCall(activity, "callAsync", "checkNfcDetect"));
        shadowOf(activity.nfcAdapter).setEnabled(false);
        assertEquals("0", hostCall(activity, "callAsync", "checkNfcDetect"));

        // "proxy" answers at once, and its request goes through the local proxy, which asks its DNS server.
        assertEquals("1", hostCall(activity, "call", "proxy"));
        // Waits up to ten seconds for the proxy's lookup. The match works on raw bytes because the
        // searched label lies between length bytes, so it stays contiguous.
        dns.setSoTimeout(10000);
        DatagramPacket query = new DatagramPacket(new byte[512], 512);
        dns.receive(query);
        assertTrue(new String(query.getData(), 0, query.getLength(), StandardCharsets.US_ASCII).contains("baidu"));
    }

    @Test
    public void pollSendsGetDataEveryTwoSeconds() {
        start(null);
        int before = toDart.size();
        // Four seconds of looper time must add exactly two messages; for example, 3 before gives 5
        // after, and the last is a get_data_Main.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(before + 2, toDart.size());
        assertEquals("get_data_Main", toDart.get(toDart.size() - 1).getCode());
    }

    @Test
    public void aTagFoundInFrontIsHandled() {
        MainActivity activity = start(null);
        // foreground dispatch hands the tag over a mutable, reusable pending intent
        int flags = shadowOf(activity.pendingIntent).getFlags();
        assertTrue((flags & PendingIntent.FLAG_MUTABLE) != 0);
        assertEquals(0, flags & PendingIntent.FLAG_ONE_SHOT);

        // The test reports this process as foreground before the tag arrives as a new intent on
        // the running activity.
        ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo(
                activity.getPackageName(), android.os.Process.myPid(), null);
        app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(app));
        controller.newIntent(ndef("zhd/*", "zhd::Survey-02::x"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Survey-02"), ssidsSent());
    }
}
