/*
 * Adds five Flutter plugins to an engine's plugin registry in a fixed order. Each add has its own
 * try block, so a plugin that throws while it is built or attached is logged and skipped, and the
 * plugins after it still register.
 */
package io.flutter.plugins;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's Flutter plugins with an engine, as the Flutter tool's generated file does.
 */
@Keep
public final class GeneratedPluginRegistrant {
  /**
   * This tag marks every registration failure in the log.
   */
  private static final String TAG = "GeneratedPluginRegistrant";

  /**
   * Plugins attach in the order of the add calls below. Only Exception is caught, so an Error
   * thrown while adding a plugin still leaves this method and stops the registrations after it.
   */
  public static void registerWith(@NonNull FlutterEngine flutterEngine) {
    try {
      flutterEngine.getPlugins().add(new com.meldara.flutter_component_common_widget.common_widget.CommonWidgetPlugin());
    } catch (Exception e) {
      // Logging with the exception keeps its stack trace in logcat while registration carries on.
      Log.e(TAG, "Error registering plugin common_widget, com.meldara.flutter_component_common_widget.common_widget.CommonWidgetPlugin", e);
    }
    try {
      flutterEngine.getPlugins().add(new com.meldara.flutter_component_device_connect.zhd_device_connect.ZhdDeviceConnectPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin zhd_device_connect, com.meldara.flutter_component_device_connect.zhd_device_connect.ZhdDeviceConnectPlugin", e);
    }
    try {
      flutterEngine.getPlugins().add(new com.meldara.flutter_component_point_collect.point_collect.PointCollectPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin point_collect, com.meldara.flutter_component_point_collect.point_collect.PointCollectPlugin", e);
    }
    try {
      flutterEngine.getPlugins().add(new com.example.flutter_ffmpeg.FlutterFfmpegPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin flutter_ffmpeg, com.example.flutter_ffmpeg.FlutterFfmpegPlugin", e);
    }
    try {
      flutterEngine.getPlugins().add(new com.meldara.insta_camera.InstaCameraPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin insta_camera, com.meldara.insta_camera.InstaCameraPlugin", e);
    }
  }
}
