// Generated in Pigeon's usual shape; the Dart definitions are not in this repo. The Dart package of
// the app is taken as "slam": channels are dev.flutter.pigeon.slam.<Api>.<method>.
package com.meldara.slam.pigeon;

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

/**
 * Groups the Flutter channel glue: the MessageData value type, the codec that carries it, the
 * SlamHostApi handlers that Dart calls into and the MessageFlutterApi sender that calls Dart.
 * Every reply travels as a list, with one element for success and three (code, message, details)
 * for an error.
 */
public class Messages {

  /** Error class for passing custom error details to Flutter via a thrown PlatformException. */
  public static class FlutterError extends RuntimeException {

    /** The error code. */
    public final String code;

    /** The error details. Must be a datatype supported by the api codec. */
    public final Object details;

    /**
     * The message goes to the RuntimeException message, and wrapError reads it back with
     * getMessage.
     */
    public FlutterError(@NonNull String code, @Nullable String message, @Nullable Object details) {
      super(message);
      this.code = code;
      this.details = details;
    }
  }

  @NonNull
  protected static ArrayList<Object> wrapError(@NonNull Throwable exception) {
    ArrayList<Object> errorList = new ArrayList<>(3);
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

  @NonNull
  protected static FlutterError createConnectionError(@NonNull String channelName) {
    // Used when a reply from Dart is not a list at all, a null reply included.
    return new FlutterError("channel-error", "Unable to establish connection on channel: " + channelName + ".", "");
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class MessageData {
    private @NonNull String code;

    public @NonNull String getCode() {
      return code;
    }

    public void setCode(@NonNull String setterArg) {
      // The annotation does not stop null at runtime, so the setter checks it. Builder.build
      // relies on this check to reject a code that was never set.
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"code\" is null.");
      }
      this.code = setterArg;
    }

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
    MessageData() {}

    /**
     * The builder's fields may stay null until build, where the MessageData setters throw
     * IllegalStateException if code or data was never given.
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

      public @NonNull MessageData build() {
        MessageData pigeonReturn = new MessageData();
        pigeonReturn.setCode(code);
        pigeonReturn.setData(data);
        return pigeonReturn;
      }
    }

    @NonNull
    ArrayList<Object> toList() {
      // Order matters: fromList reads index 0 as code and index 1 as data, so the two methods must
      // keep the same layout.
      ArrayList<Object> toListResult = new ArrayList<>(2);
      toListResult.add(code);
      toListResult.add(data);
      return toListResult;
    }

    @SuppressWarnings("unchecked")
    static @NonNull MessageData fromList(@NonNull ArrayList<Object> pigeonVar_list) {
      MessageData pigeonResult = new MessageData();
      pigeonResult.setCode((String) pigeonVar_list.get(0));
      // A null in either slot reaches the setters and throws there, so a malformed list fails
      // while it is being decoded.
      pigeonResult.setData((Map<String, String>) pigeonVar_list.get(1));
      return pigeonResult;
    }
  }

  /**
   * Extends the standard codec with one custom type tag for MessageData and passes every other
   * value to StandardMessageCodec unchanged. Both APIs share the single INSTANCE.
   */
  private static class PigeonCodec extends StandardMessageCodec {
    public static final PigeonCodec INSTANCE = new PigeonCodec();

    private PigeonCodec() {}

    @SuppressWarnings("unchecked")
    @Override
    protected Object readValueOfType(byte type, @NonNull ByteBuffer buffer) {
      switch (type) {
        // Must equal the tag that writeValue writes; the payload after the tag is the list from
        // toList, read back by the standard reader.
        case (byte) 129:
          return MessageData.fromList((ArrayList<Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    protected void writeValue(@NonNull ByteArrayOutputStream stream, Object value) {
      if (value instanceof MessageData) {
        // Writes the tag byte and then the field list through writeValue again, so the list and
        // its map use the standard encodings.
        stream.write(129);
        writeValue(stream, ((MessageData) value).toList());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /** Asynchronous error handling return type for non-nullable API method returns. */
  public interface Result<T> {
    /** Success case callback method for handling returns. */
    void success(@NonNull T result);

    /** Failure case callback method for handling errors. */
    void error(@NonNull Throwable error);
  }

  /** Generated interface from Pigeon that represents a handler of messages from Flutter. */
  public interface SlamHostApi {

    /**
     * Runs synchronously on the handler; whatever it throws becomes an error reply.
     */
    @NonNull
    String call(@NonNull MessageData message);

    /**
     * The Dart call gets its answer only when the implementation calls result.success or
     * result.error, not when this method returns.
     */
    void callAsync(@NonNull MessageData message, @NonNull Result<String> result);

    /** The codec used by SlamHostApi. */
    static @NonNull MessageCodec<Object> getCodec() {
      return PigeonCodec.INSTANCE;
    }

    /** Sets up an instance of `SlamHostApi` to handle messages through the `binaryMessenger`. */
    @SuppressWarnings("unchecked")
    static void setUp(@NonNull BinaryMessenger binaryMessenger, @Nullable SlamHostApi api) {
      {
        // The channel name must match the Dart side. The message arrives as a list whose first
        // element the codec has already decoded into a MessageData.
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.slam.SlamHostApi.call", getCodec());
        // A null api clears both handlers, so messages on these channels are no longer answered by
        // this side.
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                MessageData messageArg = (MessageData) args.get(0);
                try {
                  String output = api.call(messageArg);
                  // A one-element list marks success, as opposed to the three elements from
                  // wrapError.
                  wrapped.add(0, output);
                } catch (Throwable exception) {
                  // Throwable is caught, Errors included, so the Dart side still gets a reply when
                  // call fails.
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
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.slam.SlamHostApi.callAsync", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> args = (ArrayList<Object>) message;
                MessageData messageArg = (MessageData) args.get(0);
                Result<String> resultCallback =
                    new Result<String>() {
                      public void success(String result) {
                        ArrayList<Object> wrapped = new ArrayList<>();
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                // Returns at once; the reply waits in resultCallback until the implementation
                // reports back.
                api.callAsync(messageArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
    }
  }

  /** Generated class from Pigeon that represents Flutter messages that can be called from Java. */
  public static class MessageFlutterApi {
    private final @NonNull BinaryMessenger binaryMessenger;

    public MessageFlutterApi(@NonNull BinaryMessenger argBinaryMessenger) {
      this.binaryMessenger = argBinaryMessenger;
    }

    /** Public interface for sending reply. The codec used by MessageFlutterApi. */
    static @NonNull MessageCodec<Object> getCodec() {
      return PigeonCodec.INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public void listen(@NonNull MessageData dataArg, @NonNull Result<String> result) {
      final String channelName = "dev.flutter.pigeon.slam.MessageFlutterApi.listen";
      // A new channel object is made for each call; only the name and codec tie it to the Dart
      // handler.
      BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, channelName, getCodec());
      channel.send(
          new ArrayList<>(Collections.singletonList(dataArg)),
          channelReply -> {
            // Decodes the reply shape. More than one element is an error triple, a lone null
            // breaks the non-null return, and anything that isn't a list means the channel failed.
            if (channelReply instanceof List) {
              List<Object> listReply = (List<Object>) channelReply;
              if (listReply.size() > 1) {
                // Element 2 is read as well, so an error reply needs all three elements.
                result.error(new FlutterError((String) listReply.get(0), (String) listReply.get(1), listReply.get(2)));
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
