// Stand-in for the Flutter embedding's DartExecutor. There is no Dart VM here: the executor holds two
// ends of one messenger, the Android end that plugins use and the Dart end that the start, a test or
// a check uses to play the Dart side with the same channel classes.
package io.flutter.embedding.engine.dart;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DartExecutor implements BinaryMessenger {
    private final End host = new End();
    private final End dart = new End();

    public DartExecutor() {
        host.peer = dart;
        dart.peer = host;
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    /** The Dart end: what it sends reaches the Android handlers, and the other way round. */
    public BinaryMessenger getDartSide() {
        return dart;
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        host.send(channel, message, null);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        host.send(channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        host.setMessageHandler(channel, handler);
    }

    /** Messages and replies are delivered on the main (platform) thread, as Flutter does. */
    private static void onMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    private static ByteBuffer copy(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        ByteBuffer source = message.duplicate();
        source.rewind();
        ByteBuffer copy = ByteBuffer.allocateDirect(source.remaining());
        copy.put(source);
        copy.flip();
        return copy;
    }

    private static final class End implements BinaryMessenger {
        private final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();
        private End peer;

        @Override
        public void send(String channel, ByteBuffer message) {
            send(channel, message, null);
        }

        @Override
        public void send(String channel, ByteBuffer message, BinaryReply callback) {
            ByteBuffer sent = copy(message);
            onMain(() -> {
                BinaryMessageHandler handler = peer.handlers.get(channel);
                if (handler == null) {
                    if (callback != null) {
                        callback.reply(null);
                    }
                    return;
                }
                handler.onMessage(sent, reply -> {
                    ByteBuffer answer = copy(reply);
                    if (callback != null) {
                        onMain(() -> callback.reply(answer));
                    }
                });
            });
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            if (handler == null) {
                handlers.remove(channel);
            } else {
                handlers.put(channel, handler);
            }
        }
    }
}
