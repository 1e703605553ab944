/*
 * Wires the plugin to a Flutter engine. On attach it sets up the incoming host channel, the
 * outgoing event channel and the camera controller, each a process-wide singleton. Detaching does
 * nothing, so all three keep their state.
 */
package com.meldara.insta_camera

import android.app.Application
import com.meldara.insta_camera.controllers.InstaCameraController
import com.meldara.insta_camera.flutterHelpers.InstaFlutterApiHelper
import com.meldara.insta_camera.flutterHelpers.InstaFlutterMessageHelper
import io.flutter.embedding.engine.plugins.FlutterPlugin

/** InstaCameraPlugin */
class InstaCameraPlugin : FlutterPlugin {

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    InstaFlutterMessageHelper.getInstance().setUp(flutterPluginBinding.binaryMessenger)
    InstaFlutterApiHelper.getInstance().init(flutterPluginBinding.binaryMessenger)
    // The controller is initialised last, after both channels exist, and the engine's application
    // context is cast to Application.
    InstaCameraController.getInstance().init(flutterPluginBinding.applicationContext as Application)
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {

  }

}
