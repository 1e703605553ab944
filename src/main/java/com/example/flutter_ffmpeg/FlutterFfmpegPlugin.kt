/*
 * Connects a Flutter method channel named "opengl_texture" to a native video player that draws
 * into a texture registered with Flutter. onMethodCall sends each call name to a handler. All
 * handlers except createTexture run their player work, one at a time, on a background executor and
 * post the reply back through mainHandler. createTexture builds the SurfaceTextureEntry, wraps it
 * in a Surface and gives both to a TexturePlayerRender. Playback state returns to Dart as
 * "onPlayStateChanged" calls: true from the I-frame callback and false after stopping.
 */
package com.example.flutter_ffmpeg

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Surface
import com.meldara.ffmpeg.PlayerViewManager
import com.meldara.ffmpeg.TexturePlayerRender
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.view.TextureRegistry
import io.flutter.view.TextureRegistry.SurfaceTextureEntry
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class FlutterFfmpegPlugin : FlutterPlugin, MethodCallHandler {
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private lateinit var channel: MethodChannel
    private lateinit var textureRegistry: TextureRegistry
    /**
     * Set by createTexture and cleared by destroyTexture; its id() is the texture id Dart
     * receives.
     */
    private var textureEntry: SurfaceTextureEntry? = null
    private var appContext: Context? = null
    private var player: TexturePlayerRender? = null
    private var surface: Surface? = null
    /**
     * Executor tasks post replies and invokeMethod calls through this handler because Flutter
     * channel calls must happen on the main thread.
     */
    private lateinit var mainHandler: Handler
    /**
     * A single-thread executor runs the calls one at a time, in the order they arrive.
     */
    private val executor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }

    /**
     * This must run before any method call, because channel, textureRegistry and mainHandler are
     * lateinit and reading them earlier throws.
     */
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "opengl_texture")
        channel.setMethodCallHandler(this)
        appContext = flutterPluginBinding.applicationContext
        textureRegistry = flutterPluginBinding.textureRegistry
        mainHandler = Handler(Looper.getMainLooper())
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        // shutdownNow discards queued tasks that have not started yet, so their results are never
        // answered.
        executor.shutdownNow()
        player?.release()
    }

    /**
     * Names must match the Dart side exactly, including the "destoryTexture" spelling; unknown
     * names get notImplemented.
     */
    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
            "setRotation" -> handleSetRotation(call, result)
            "createTexture" -> handleCreateTexture(call, result)
            "destoryTexture" -> handleDestroyTexture(result)
            "reset" -> handleReset(result)
            "startPlay" -> handleStartPlay(call, result)
            "stopPlay" -> handleStopPlay(result)
            else -> result.notImplemented()
        }
    }

    private fun handleSetRotation(call: MethodCall, result: Result) {
        // Rotation falls back to 0 when the arguments are not a map, the key is missing, or the
        // value is not an Int.
        val rotation = (call.arguments as? Map<*, *>)?.get("rotation") as? Int ?: 0

        executor.execute {
            try {
                Log.d(TAG, "setRotation rotation:$rotation")
                PlayerViewManager.getInstance().setRotationAngle(rotation)
                mainHandler.post { result.success(true) }
            } catch (e: Exception) {
                Log.e(TAG, "setRotation error", e)
                mainHandler.post { result.error("ROTATION_ERROR", e.message, null) }
            }
        }
    }

    private fun handleCreateTexture(call: MethodCall, result: Result) {
        // Both dimensions are required; if either is missing, the call fails with INVALID_ARG
        // before any texture is created.
        val width = (call.arguments as? Map<*, *>)?.get("width") as? Int
        val height = (call.arguments as? Map<*, *>)?.get("height") as? Int

        if (width == null || height == null) {
            result.error("INVALID_ARG", "Missing width or height", null)
            return
        }

        Log.d(TAG, "createTexture width: $width height:$height")
        // The producer buffer is sized to the requested dimensions, for example 1280x720 for width
        // 1280 and height 720.
        textureEntry = textureRegistry.createSurfaceTexture().also {
            it?.surfaceTexture()?.setDefaultBufferSize(width, height)
        }
        // The renderer draws through this Surface into the SurfaceTexture that Flutter composites.
        surface = Surface(textureEntry?.surfaceTexture())
        val render = TexturePlayerRender()
        // The textureId passed to onCreated is only logged; Dart gets textureEntry's id, which is
        // the id Flutter uses for its Texture widget.
        render.setTextureCallback(object : TexturePlayerRender.TextureCallback {
            override fun onCreated(textureId: Int) {
                Log.d(TAG, "Texture created id:$textureId")
                // The texture id is reported to Flutter only once the renderer is ready
                mainHandler.post { result.success(textureEntry?.id()) }
            }

            override fun onFrame() {}
        })
        // This runs on the calling thread, unlike the other handlers, and sends no reply here; the
        // only reply comes from onCreated.
        render.init(appContext, surface, width, height)
        player = render
    }

    private fun handleDestroyTexture(result: Result) {
        Log.d(TAG, "destroyTexture")
        // Release order is renderer, then Surface, then the texture entry on the main thread, so
        // the entry outlives everything that draws into it.
        executor.execute {
            player?.release()
            player = null
            surface?.release()
            surface = null
            mainHandler.post {
                textureEntry?.release()
                textureEntry = null
                result.success(true)
            }
        }
    }

    private fun handleReset(result: Result) {
        executor.execute {
            try {
                Log.d(TAG, "reset")
                // Reset only installs the I-frame listener again; it does not stop or restart
                // playback.
                PlayerViewManager.getInstance().setOnIFrame {
                    sendPlayState(true)
                }
                mainHandler.post { result.success(true) }
            } catch (e: Exception) {
                Log.e(TAG, "reset error", e)
                mainHandler.post { result.error("RESET_ERROR", e.message, null) }
            }
        }
    }

    private fun handleStartPlay(call: MethodCall, result: Result) {
        val args = call.arguments as? Map<*, *>
        val url = args?.get("url") as? String
        val rotation = args?.get("rotation") as? Int

        // isNullOrEmpty rejects both a missing URL and "".
        if (url.isNullOrEmpty()) {
            result.error("INVALID_URL", "Missing or invalid URL", null)
            return
        }

        executor.execute {
            try {
                // On a listed chip the software "h264" decoder is chosen; on any other device
                // "h264_mediacodec" is used.
                val decoder = if (isPreferredHardware()) "h264" else "h264_mediacodec"
                Log.d(TAG, "startPlay url: $url decoder:$decoder rotation:$rotation")
                val started = PlayerViewManager.getInstance().startPlay(url, decoder)
                // Rotation is applied after startPlay and only when sent as an Int; otherwise the
                // previous angle stays.
                rotation?.let {
                    PlayerViewManager.getInstance().setRotationAngle(it)
                }
                PlayerViewManager.getInstance().setOnIFrame {
                    sendPlayState(true)
                }
                // The reply carries the Boolean returned by startPlay, not just a confirmation.
                mainHandler.post { result.success(started) }
            } catch (e: Exception) {
                Log.e(TAG, "startPlay error", e)
                mainHandler.post { result.error("PLAYBACK_ERROR", e.message, null) }
            }
        }
    }

    private fun handleStopPlay(result: Result) {
        executor.execute {
            try {
                Log.d(TAG, "stopPlay")
                // The listener is cleared before stopping so a late I-frame cannot send true after
                // the false sent below.
                PlayerViewManager.getInstance().setOnIFrame(null)
                PlayerViewManager.getInstance().stopPlay()
                sendPlayState(false)
                mainHandler.post { result.success(true) }
            } catch (e: Exception) {
                Log.e(TAG, "stopPlay error", e)
                mainHandler.post { result.error("STOP_ERROR", e.message, null) }
            }
        }
    }

    private fun sendPlayState(isPlaying: Boolean) {
        mainHandler.post {
            channel.invokeMethod("onPlayStateChanged", isPlaying)
        }
    }

    // Chips on which the software "h264" decoder is used instead of MediaCodec
    private fun isPreferredHardware(): Boolean {
        // Build.HARDWARE is lowercased so that, for example, "MT6895" matches "mt6895" in the set.
        val hardware = Build.HARDWARE.lowercase()
        Log.v(TAG, "Hardware: $hardware")
        val preferredHardware = setOf(
            "mt6895",
            "mt6878",
            "mt6897",
            "mt6989",
            "mt6991",
            "mt6833",
            "o1_asic"
        )
        // Matching uses exact equality, so a value such as "mt6895x" does not count as listed.
        return preferredHardware.any { it == hardware }
    }

    companion object {
        private const val TAG = "FlutterFfmpegPlugin"
    }
}
