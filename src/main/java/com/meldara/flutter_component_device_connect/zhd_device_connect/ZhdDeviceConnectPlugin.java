/*
 * Flutter plugin that opens no channel of its own. Instead, it hands the application context, the
 * current activity and the engine's binary messenger to the FlutterMessageHelper singleton. When
 * the engine attaches, mActivity may still be null, so the activity reaches the helper later
 * through setActivity on activity attach or reattach. Detaching from the activity clears only the
 * local field.
 */
package com.meldara.flutter_component_device_connect.zhd_device_connect;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.meldara.flutter_component_device_connect.zhd_device_connect.helpers.FlutterMessageHelper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

/** ZhdDeviceConnectPlugin */
public class ZhdDeviceConnectPlugin implements FlutterPlugin, ActivityAware {

  final String TAG = ZhdDeviceConnectPlugin.class.getSimpleName();

  public Activity mActivity;

  public Context mContext;

  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
    mContext = flutterPluginBinding.getApplicationContext();
    // Passes whatever mActivity holds at this moment, which can be null before any activity
    // attach.
    FlutterMessageHelper.getInstance().init(mContext, mActivity, flutterPluginBinding.getBinaryMessenger());

  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

  }

  @Override
  public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
    mActivity = binding.getActivity();
    // Replaces the engine's application context with the activity's application context.
    mContext = mActivity.getApplicationContext();

    FlutterMessageHelper.getInstance().setActivity(mActivity);
    FlutterMessageHelper.getInstance().setContext(mContext);
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    // The helper is not told here, so it keeps the activity it was last given.
    mActivity = null;
  }

  @Override
  public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
    mActivity = binding.getActivity();
    mContext = mActivity.getApplicationContext();

    FlutterMessageHelper.getInstance().setActivity(mActivity);
    FlutterMessageHelper.getInstance().setContext(mContext);
  }

  @Override
  public void onDetachedFromActivity() {
    mActivity = null;
  }
}
