// Pigeon's generated Java for the point_collect plugin (Dart package flutter_component_point_collect),
// written here in Pigeon's usual shape because the generated file is not in the repository.
package com.meldara.flutter_component_point_collect.point_collect.pigeon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Generated class from Pigeon. */
@SuppressWarnings({"unused", "unchecked"})
public class Messages {

  /** Error class for passing custom error details to Flutter via a thrown PlatformException. */
  public static class FlutterError extends RuntimeException {

    /** The error code. */
    public final String code;

    /** The error details. Must be a datatype supported by the api codec. */
    public final Object details;

    /**
     * message reaches getMessage() through the RuntimeException constructor, and wrapError sends
     * it second.
     */
    public FlutterError(@NonNull String code, @Nullable String message, @Nullable Object details) {
      super(message);
      this.code = code;
      this.details = details;
    }
  }

  // Builds the three-item error reply. For a FlutterError it holds the code, message and details.
  // For any other throwable it holds its toString, its simple class name, and a text with the
  // cause and the full stack trace.
  @NonNull
  protected static ArrayList<Object> wrapError(@NonNull Throwable exception) {
    ArrayList<Object> errorList = new ArrayList<Object>(3);
    if (exception instanceof FlutterError) {
      FlutterError error = (FlutterError) exception;
      errorList.add(error.code);
      errorList.add(error.getMessage());
      errorList.add(error.details);
    } else {
      errorList.add(exception.toString());
      errorList.add(exception.getClass().getSimpleName());
      errorList.add("Cause: " + exception.getCause() + ", Stacktrace: " + android.util.Log.getStackTraceString(exception));
    }
    return errorList;
  }

  // Error used when a send gets a reply that is not a list, such as a null reply; its details are
  // an empty string.
  @NonNull
  protected static FlutterError createConnectionError(@NonNull String channelName) {
    return new FlutterError("channel-error", "Unable to establish connection on channel: " + channelName + ".", "");
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class PointMessageData {
    /**
     * Both fields are required: the setters throw IllegalStateException on null, so an object made
     * by Builder or fromList always has a code and data.
     */
    private @NonNull String code;

    public @NonNull String getCode() {
      return code;
    }

    public void setCode(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"code\" is null.");
      }
      this.code = setterArg;
    }

    /**
     * The map is kept by reference, not copied.
     */
    private @NonNull Map<String, String> data;

    public @NonNull Map<String, String> getData() {
      return data;
    }

    public void setData(@NonNull Map<String, String> setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"data\" is null.");
      }
      this.data = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    PointMessageData() {}

    /**
     * The Builder accepts nulls; the checks happen in build.
     */
    public static final class Builder {

      private @Nullable String code;

      public @NonNull Builder setCode(@NonNull String setterArg) {
        this.code = setterArg;
        return this;
      }

      private @Nullable Map<String, String> data;

      public @NonNull Builder setData(@NonNull Map<String, String> setterArg) {
        this.data = setterArg;
        return this;
      }

      /**
       * Throws IllegalStateException if code or data was never set.
       */
      public @NonNull PointMessageData build() {
        PointMessageData pigeonReturn = new PointMessageData();
        pigeonReturn.setCode(code);
        pigeonReturn.setData(data);
        return pigeonReturn;
      }
    }

    /**
     * The order is the wire format: index 0 is code and index 1 is data, and fromList reads the
     * same positions.
     */
    @NonNull
    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(2);
      toListResult.add(code);
      toListResult.add(data);
      return toListResult;
    }

    /**
     * The casts are unchecked. A list shorter than two throws IndexOutOfBoundsException, and a
     * null entry throws IllegalStateException from the setters.
     */
    static @NonNull PointMessageData fromList(@NonNull ArrayList<Object> list) {
      PointMessageData pigeonResult = new PointMessageData();
      pigeonResult.setCode((String) list.get(0));
      pigeonResult.setData((Map<String, String>) list.get(1));
      return pigeonResult;
    }
  }

  // Async completion: success carries the value, and error carries a throwable that wrapError
  // turns into the error reply.
  public interface Result<T> {
    @SuppressWarnings("UnknownNullness")
    void success(T result);

    void error(@NonNull Throwable error);
  }

  // The standard codec plus one custom type: PointMessageData travels as tag 128 followed by its
  // toList list, and readValueOfType reverses this.
  private static class PigeonCodec extends StandardMessageCodec {
    public static final PigeonCodec INSTANCE = new PigeonCodec();

    private PigeonCodec() {}

    @Override
    protected Object readValueOfType(byte type, @NonNull ByteBuffer buffer) {
      switch (type) {
        case (byte) 128:
          return PointMessageData.fromList((ArrayList<Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    protected void writeValue(@NonNull ByteArrayOutputStream stream, Object value) {
      // Every other value, including plain lists and maps, falls through to the standard encoding.
      if (value instanceof PointMessageData) {
        stream.write(128);
        // The recursive call writes the list with the standard list encoding, since a list is not
        // a PointMessageData.
        writeValue(stream, ((PointMessageData) value).toList());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /** Generated interface from Pigeon that represents a handler of messages from Flutter. */
  public interface PointCollectHostApi {

    /**
     * Synchronous handler: its Boolean return becomes the one-item success reply, and anything it
     * throws becomes an error reply.
     */
    @NonNull
    Boolean call(@NonNull PointMessageData data);

    /**
     * Async handler that finishes through result; a throw from the call itself is sent as an error
     * reply.
     */
    void callAsync(@NonNull PointMessageData data, @NonNull Result<String> result);

    /** The codec used by PointCollectHostApi. */
    static @NonNull MessageCodec<Object> getCodec() {
      return PigeonCodec.INSTANCE;
    }

    /** Sets up an instance of `PointCollectHostApi` to handle messages through the `binaryMessenger`. */
    static void setUp(@NonNull BinaryMessenger binaryMessenger, @Nullable PointCollectHostApi api) {
      {
        // Each method has its own channel, and the names must match the Dart side exactly.
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.flutter_component_point_collect.PointCollectHostApi.call", getCodec());
        // A null api clears the handler on each channel, so messages sent to it find no handler.
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                // The arguments arrive as a list with the PointMessageData at index 0, already
                // decoded by PigeonCodec.
                ArrayList<Object> args = (ArrayList<Object>) message;
                PointMessageData dataArg = (PointMessageData) args.get(0);
                try {
                  Boolean output = api.call(dataArg);
                  // A one-item list marks success and the three-item list from wrapError marks
                  // failure, the same split that listen applies to replies.
                  wrapped.add(0, output);
                } catch (Throwable exception) {
                  // Any throwable, errors included, becomes an error reply instead of leaving the
                  // handler.
                  wrapped = wrapError(exception);
                }
                reply.reply(wrapped);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.flutter_component_point_collect.PointCollectHostApi.callAsync", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                // The list is captured by the anonymous Result so success can fill it later.
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                PointMessageData dataArg = (PointMessageData) args.get(0);
                Result<String> resultCallback =
                    new Result<String>() {
                      // The reply waits until the host calls success, which may be after the
                      // handler has returned.
                      public void success(String result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                try {
                  api.callAsync(dataArg, resultCallback);
                } catch (Throwable exception) {
                  // Covers a throw from callAsync itself; errors reported later go through
                  // resultCallback.error.
                  reply.reply(wrapError(exception));
                }
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
    }
  }

  /** Generated class from Pigeon that represents Flutter messages that can be called from Java. */
  public static class PointCollectFlutterApi {
    private final @NonNull BinaryMessenger binaryMessenger;

    public PointCollectFlutterApi(@NonNull BinaryMessenger argBinaryMessenger) {
      this.binaryMessenger = argBinaryMessenger;
    }

    /** Public interface for sending reply. The codec used by PointCollectFlutterApi. */
    static @NonNull MessageCodec<Object> getCodec() {
      return PigeonCodec.INSTANCE;
    }

    /**
     * Sends dataArg as a one-item argument list and reports the Dart reply through result.
     */
    public void listen(@NonNull PointMessageData dataArg, @NonNull Result<String> result) {
      final String channelName = "dev.flutter.pigeon.flutter_component_point_collect.PointCollectFlutterApi.listen";
      // A new channel object is made on each call over the same messenger and name, so no state is
      // kept between calls.
      BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, channelName, getCodec());
      channel.send(
          new ArrayList<Object>(Collections.singletonList(dataArg)),
          channelReply -> {
            // A reply that is not a list, including null, is reported as a connection error.
            if (channelReply instanceof List) {
              List<Object> listReply = (List<Object>) channelReply;
              // More than one item is an error triple of code, message and details, each cast to
              // String.
              if (listReply.size() > 1) {
                result.error(new FlutterError((String) listReply.get(0), (String) listReply.get(1), (String) listReply.get(2)));
              } else if (listReply.get(0) == null) {
                result.error(new FlutterError("null-error", "Flutter api returned null value for non-null return value.", ""));
              } else {
                @SuppressWarnings("ConstantConditions")
                String output = (String) listReply.get(0);
                result.success(output);
              }
            } else {
              result.error(createConnectionError(channelName));
            }
          });
    }
  }
}
