// Stand-in for the Flutter embedding's DartExecutor. There is no Dart VM here: the executor holds two
// ends of one messenger, the Android end that plugins use and the Dart end that the start, a test or
// a check uses to play the Dart side with the same channel classes.
package io.flutter.embedding.engine.dart;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

public class DartExecutor implements BinaryMessenger {
    private final End host = new End(false);
    private final End dart = new End(true);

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

    /** The channels that the Android side has set up (for the start's listing). */
    public Set<String> getHostChannels() {
        return new TreeSet<>(host.handlers.keySet());
    }

    /** Hears each message that reaches Dart on a channel Dart has not set up (for the start). */
    public void setDartListener(BiConsumer<String, ByteBuffer> listener) {
        dart.listener = listener;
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
        // Delivery runs inline when the sender is on the main thread, so the peer's handler runs
        // before send returns, while Flutter always delivers messages asynchronously.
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
        /** Dart buffers what reaches a channel before its handler is set, as Flutter's channel buffers do. */
        private final Map<String, List<Runnable>> pending = new ConcurrentHashMap<>();
        private final boolean buffers;
        private End peer;
        private BiConsumer<String, ByteBuffer> listener;

        End(boolean buffers) {
            this.buffers = buffers;
        }

        @Override
        public void send(String channel, ByteBuffer message) {
            send(channel, message, null);
        }

        @Override
        public void send(String channel, ByteBuffer message, BinaryReply callback) {
            ByteBuffer sent = copy(message);
            // Any thread may send here, while Flutter's messenger must be called on the platform
            // thread and throws otherwise.
            onMain(() -> peer.deliver(channel, sent, callback));
        }

        private void deliver(String channel, ByteBuffer message, BinaryReply callback) {
            BinaryMessageHandler handler = handlers.get(channel);
            if (handler == null) {
                if (listener != null && message != null) {
                    listener.accept(channel, message.duplicate());
                }
                if (buffers) {
                    // Every waiting message is kept, while Flutter's channel buffers hold one
                    // message per channel by default and drop the overflow.
                    pending.computeIfAbsent(channel, c -> new ArrayList<>()).add(() -> deliver(channel, message, callback));
                } else if (callback != null) {
                    callback.reply(null);
                }
                return;
            }
            handler.onMessage(message, reply -> {
                ByteBuffer answer = copy(reply);
                if (callback != null) {
                    onMain(() -> callback.reply(answer));
                }
            });
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            if (handler == null) {
                handlers.remove(channel);
                return;
            }
            handlers.put(channel, handler);
            List<Runnable> waiting = pending.remove(channel);
            if (waiting != null) {
                onMain(() -> waiting.forEach(Runnable::run));
            }
        }
    }
}
