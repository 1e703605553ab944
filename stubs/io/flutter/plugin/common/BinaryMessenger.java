// Stand-in for the Flutter embedding's BinaryMessenger (the host program is not on Maven Central).
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/** Carries encoded messages between the Android side and the Dart side, channel by channel. */
public interface BinaryMessenger {
    void send(String channel, ByteBuffer message);

    void send(String channel, ByteBuffer message, BinaryReply callback);

    /**
     * The embedding's interface also has task-queue overloads, which this stub lacks.
     */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }
}
