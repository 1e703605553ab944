/*
 * Flutter plugin that serves the "common_widget" method channel: it answers with the Android
 * release version and shows toasts. Repeats of the same message within 500 ms of the previous
 * request are suppressed, using the last message and time kept in fields across calls.
 * onAttachedToEngine must run first, because it sets the context and registers the handler.
 */
package com.meldara.flutter_component_common_widget.common_widget;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Date;

/** CommonWidgetPlugin */
public class CommonWidgetPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private MethodChannel channel;

  private Context mContext;

  /**
   * The last message and the time it was last requested; both are updated even when the toast is
   * suppressed.
   */
  private String lastToastMsg;
  private Date lastToastDate;

  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
    mContext = flutterPluginBinding.getApplicationContext();
    // The channel name must match the name used on the Dart side.
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "common_widget");
    channel.setMethodCallHandler(this);
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    if (call.method.equals("getPlatformVersion")) {
      result.success("Android " + Build.VERSION.RELEASE);
    } else if (call.method.equals("toast")) {
      if (call.hasArgument("msg")) {
        String msg = call.argument("msg");
        if (msg != null && !msg.isEmpty()) {
          Date currentDate = new Date(System.currentTimeMillis());
          // A default of 10000 ms above the 500 ms limit ensures a first or different message is
          // always shown.
          long duration = 10000;
          if (lastToastDate != null && lastToastMsg != null) {
            if (lastToastMsg.equals(msg)) {
              // Example: the same message 300 ms later is suppressed, while one 800 ms later is
              // shown. Because a suppressed request also resets the time, repeats every 400 ms
              // stay hidden.
              duration = currentDate.getTime() - lastToastDate.getTime();
            }
          }

          Log.d("CommonWidgetPlugin","toast: " + msg + "duration" + duration);

          if(duration > 500) {
            Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
          }
          lastToastDate = currentDate;
          lastToastMsg = msg;
        }
      }
      // Replies null whether the toast was shown, suppressed, or skipped because msg was missing
      // or empty.
      result.success(null);
    } else {
      result.notImplemented();
    }
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    // Only clears the handler; the channel field keeps its reference.
    channel.setMethodCallHandler(null);
  }
}
