/*
 * Flutter plugin entry point that, when attached to an engine, keeps the application context and
 * passes it, the engine's binary messenger and its texture registry to process-wide singletons:
 * the file logger, the message channel helper, the Flutter API helper and the view helper.
 */
package com.meldara.flutter_component_point_collect.point_collect;

import android.content.Context;

import androidx.annotation.NonNull;

import com.meldara.flutter_component_point_collect.point_collect.helpers.PointFlutterApiHelper;
import com.meldara.flutter_component_point_collect.point_collect.helpers.PointFlutterMessageHelper;
import com.meldara.flutter_component_point_collect.point_collect.helpers.ZHD3DViewHelper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class PointCollectPlugin implements FlutterPlugin {

  public Context mContext;


  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
    // The application context is used rather than an activity context, so the singletons that keep
    // it are not tied to any activity's lifecycle.
    mContext = flutterPluginBinding.getApplicationContext();

    // 初始化日志工具类
    PointCollectLogUtil.getInstance().init(mContext);
    // 初始化消息通道Helper
    PointFlutterMessageHelper.getInstance().init(flutterPluginBinding.getBinaryMessenger());
    // 初始化Flutter通知消息
    PointFlutterApiHelper.getInstance().init(flutterPluginBinding.getBinaryMessenger());
    // 初始化View消息
    ZHD3DViewHelper.getInstance().initTexture(mContext,flutterPluginBinding.getTextureRegistry());
  }

  /**
   * Detaching does nothing, so the singletons keep the messenger and context from the last attach.
   */
  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
  }

}
