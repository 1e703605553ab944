/*
 * Starts the app as Android would under Robolectric and prints what it does instead of checking
 * it. The activity is only created at first, so the printer for messages bound for Dart and the
 * list of host channels are in place before start and resume can send anything. Five seconds then
 * pass on the main looper's clock and in real time, and the activity is taken down through pause,
 * stop and destroy.
 */
package com.meldara.slam;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meldara.slam.proxy.Socks5ProxyServer;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.StandardMessageCodec;

import java.nio.ByteBuffer;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The app's start in its Android host here (Robolectric, with the Flutter host stand-in): not a test,
 * and it makes no assertions. Run it with {@code mvn -q test -Dtest=AppStart}. It creates
 * SLAMApplication and MainActivity through create, start and resume, prints the channels the plugins
 * set up and each message the app sends to the Dart side, runs for a few seconds, then destroys the
 * activity. The proxy's DNS server is this machine unless -Dslam.proxy.dns says otherwise.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SLAMApplication.class)
public class AppStart {

    /** Reads any message, showing a Pigeon data class as its type number and field list. */
    private static final StandardMessageCodec CODEC = new StandardMessageCodec() {
        // Pigeon writes its data classes with type bytes from 128 upward. Java bytes are signed,
        // so masking with 0xFF turns, for example, the byte -127 into 129. The value that follows
        // is read with the ordinary rules and printed after "#129".
        @Override
        protected Object readValueOfType(byte type, ByteBuffer buffer) {
            return (type & 0xFF) >= 128 ? "#" + (type & 0xFF) + readValue(buffer) : super.readValueOfType(type, buffer);
        }
    };

    @Test
    public void start() throws InterruptedException {
        if (System.getProperty(Socks5ProxyServer.DNS_PROPERTY) == null) {
            System.setProperty(Socks5ProxyServer.DNS_PROPERTY, "127.0.0.1");
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        DartExecutor dart = controller.get().getFlutterEngine().getDartExecutor();
        dart.setDartListener((channel, message) -> System.out.println("to Dart on " + channel + ": " + CODEC.decodeMessage(message)));
        System.out.println("channels set up by the plugins and the app:");
        dart.getHostChannels().forEach(channel -> System.out.println("  " + channel));
        controller.start().resume();
        // Each pass advances the looper clock by one second, which runs the timers that fall due.
        // The real one-second sleep also gives work on other threads, such as the proxy, time to
        // happen.
        for (int second = 0; second < 5; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(1000);
        }
        controller.pause().stop().destroy();
        System.out.println("MainActivity destroyed");
    }
}
