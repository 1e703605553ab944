// Stand-in for the Flutter embedding's StandardMethodCodec: calls and envelopes over StandardMessageCodec.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

public final class StandardMethodCodec implements MethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec(StandardMessageCodec.INSTANCE);

    private final StandardMessageCodec messageCodec;

    public StandardMethodCodec(StandardMessageCodec messageCodec) {
        this.messageCodec = messageCodec;
    }

    @Override
    public ByteBuffer encodeMethodCall(MethodCall methodCall) {
        // Here a call goes out as one two-item list, while the embedding writes the method name
        // and arguments as two bare values with no list header.
        return messageCodec.encodeMessage(Arrays.asList(methodCall.method, methodCall.arguments));
    }

    @Override
    public MethodCall decodeMethodCall(ByteBuffer methodCall) {
        Object decoded = messageCodec.decodeMessage(methodCall);
        if (decoded instanceof List && ((List<?>) decoded).size() == 2 && ((List<?>) decoded).get(0) instanceof String) {
            return new MethodCall((String) ((List<?>) decoded).get(0), ((List<?>) decoded).get(1));
        }
        throw new IllegalArgumentException("Method call corrupted");
    }

    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        // Envelopes differ as well, since the embedding writes a bare flag byte, 0 or 1, followed
        // by the values rather than a list.
        return messageCodec.encodeMessage(Arrays.asList(0, result));
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails) {
        return messageCodec.encodeMessage(Arrays.asList(1, errorCode, errorMessage, errorDetails));
    }

    @Override
    public Object decodeEnvelope(ByteBuffer envelope) {
        List<?> decoded = (List<?>) messageCodec.decodeMessage(envelope);
        if (decoded != null && decoded.size() == 2 && Integer.valueOf(0).equals(decoded.get(0))) {
            return decoded.get(1);
        }
        if (decoded != null && decoded.size() == 4 && Integer.valueOf(1).equals(decoded.get(0))) {
            throw new FlutterException((String) decoded.get(1), (String) decoded.get(2), decoded.get(3));
        }
        throw new IllegalArgumentException("Envelope corrupted");
    }
}
