// Pigeon's generated Kotlin for the insta_camera plugin (Dart package insta_camera), written here in
// Pigeon's usual shape because the generated file is not in the repository.
@file:Suppress("UNCHECKED_CAST")

package unnamed

import android.util.Log
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * A one-element list marks success. The error lists built by wrapError have three elements, and
 * listen tells the two shapes apart by exactly that size.
 */
private fun wrapResult(result: Any?): List<Any?> {
  return listOf(result)
}

/**
 * A FlutterError passes on its own code, message and details. Any other throwable becomes its
 * simple class name, its toString and a details string holding the cause and the full stack trace.
 * Either way the reply is a three-element list.
 */
private fun wrapError(exception: Throwable): List<Any?> {
  return if (exception is FlutterError) {
    listOf(exception.code, exception.message, exception.details)
  } else {
    listOf(
      exception.javaClass.simpleName,
      exception.toString(),
      "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
    )
  }
}

/**
 * Used when a reply from Dart is not a list, for example null, which listen reports as no
 * connection on that channel.
 */
private fun createConnectionError(channelName: String): FlutterError {
  return FlutterError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")
}

/**
 * Error class for passing custom error details to Flutter via a thrown PlatformException.
 * @property code The error code.
 * @property message The error message.
 * @property details The error details. Must be a datatype supported by the api codec.
 */
class FlutterError(
  val code: String,
  override val message: String? = null,
  val details: Any? = null
) : Throwable()

/** Generated class from Pigeon that represents data sent in messages. */
data class InstaMessageData(
  val code: String,
  val message: String,
  val data: Map<String, String?>
) {
  companion object {
    /**
     * Decodes by position: index 0 is code, 1 is message and 2 is data, the order toList writes.
     * The String casts throw ClassCastException on other types, but the map's key and value types
     * go unchecked here.
     */
    fun fromList(pigeonVar_list: List<Any?>): InstaMessageData {
      val code = pigeonVar_list[0] as String
      val message = pigeonVar_list[1] as String
      val data = pigeonVar_list[2] as Map<String, String?>
      return InstaMessageData(code, message, data)
    }
  }

  /**
   * This order must match the indexes in fromList, because the codec writes this list as the
   * message body.
   */
  fun toList(): List<Any?> {
    return listOf(code, message, data)
  }
}

/**
 * Adds one custom type tag, 129, for InstaMessageData to the standard codec; every other value
 * uses the standard encodings.
 */
private open class MessagesPigeonCodec : StandardMessageCodec() {
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
    return when (type) {
      129.toByte() -> {
        // The payload after the tag is read as a list and rebuilt into the data class; a payload
        // that is not a list yields null instead of throwing.
        return (readValue(buffer) as? List<Any?>)?.let {
          InstaMessageData.fromList(it)
        }
      }
      else -> super.readValueOfType(type, buffer)
    }
  }

  override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
    when (value) {
      is InstaMessageData -> {
        // The tag byte has to come before the list so that readValueOfType can recognise the
        // value; the list itself then uses the standard list encoding.
        stream.write(129)
        writeValue(stream, value.toList())
      }
      else -> super.writeValue(stream, value)
    }
  }
}

/** Generated interface from Pigeon that represents a handler of messages from Flutter. */
interface InstaHostApi {
  /**
   * Synchronous handler: its Boolean, or the exception it throws, becomes the reply.
   */
  fun call(req: InstaMessageData): Boolean
  /**
   * The reply goes out from inside callback, so no answer is sent until the implementation invokes
   * it with a success or a failure.
   */
  fun callAsync(req: InstaMessageData, callback: (Result<String>) -> Unit)

  companion object {
    /** The codec used by InstaHostApi. */
    val codec: MessageCodec<Any?> by lazy {
      MessagesPigeonCodec()
    }

    /** Sets up an instance of `InstaHostApi` to handle messages through the `binaryMessenger`. */
    @JvmOverloads
    fun setUp(binaryMessenger: BinaryMessenger, api: InstaHostApi?, messageChannelSuffix: String = "") {
      // A non-empty suffix is added after a dot so separate instances get separate channel names;
      // for example "cam1" gives "...InstaHostApi.call.cam1". An empty suffix leaves the base
      // names unchanged.
      val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.insta_camera.InstaHostApi.call$separatedMessageChannelSuffix", codec)
        // Passing a null api clears both handlers, which detaches the host API from the messenger.
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            val reqArg = args[0] as InstaMessageData
            // Any throwable from the handler, Errors included, is caught and sent back as an error
            // list instead of leaving the message handler.
            val wrapped: List<Any?> = try {
              listOf(api.call(reqArg))
            } catch (exception: Throwable) {
              wrapError(exception)
            }
            reply.reply(wrapped)
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.insta_camera.InstaHostApi.callAsync$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            val reqArg = args[0] as InstaMessageData
            // Only failures delivered through the Result are wrapped as error replies here; no try
            // block surrounds this call.
            api.callAsync(reqArg) { result: Result<String> ->
              val error = result.exceptionOrNull()
              if (error != null) {
                reply.reply(wrapError(error))
              } else {
                val data = result.getOrNull()
                reply.reply(wrapResult(data))
              }
            }
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
    }
  }
}

/** Generated class from Pigeon that represents Flutter messages that can be called from Kotlin. */
class InstaFlutterApi(private val binaryMessenger: BinaryMessenger, private val messageChannelSuffix: String = "") {
  companion object {
    /** The codec used by InstaFlutterApi. */
    val codec: MessageCodec<Any?> by lazy {
      MessagesPigeonCodec()
    }
  }

  /**
   * Builds a new channel on every call, using the suffix in the same dotted form that setUp uses,
   * and reports the outcome only through callback.
   */
  fun listen(reqArg: InstaMessageData, callback: (Result<String>) -> Unit) {
    val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
    val channelName = "dev.flutter.pigeon.insta_camera.InstaFlutterApi.listen$separatedMessageChannelSuffix"
    val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
    channel.send(listOf(reqArg)) {
      // The reply is decoded by its shape. More than one element is an error with code, message
      // and details at indexes 0 to 2. A single null is a failure because the return type is
      // non-null. Otherwise index 0 is the string result.
      if (it is List<*>) {
        if (it.size > 1) {
          callback(Result.failure(FlutterError(it[0] as String, it[1] as String, it[2] as String?)))
        } else if (it[0] == null) {
          callback(Result.failure(FlutterError("null-error", "Flutter api returned null value for non-null return value.", "")))
        } else {
          val output = it[0] as String
          callback(Result.success(output))
        }
      } else {
        // Any reply that is not a list, null included, is reported as a connection error that
        // names this channel.
        callback(Result.failure(createConnectionError(channelName)))
      }
    }
  }
}
