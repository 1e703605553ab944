/*
 * Lazily created singleton that wraps the pigeon-generated Flutter API and sends a code and a
 * string map to the Dart side. init must run before call, otherwise flutterApi is still null when
 * call uses it.
 */
package com.meldara.flutter_component_point_collect.point_collect.helpers;

import com.meldara.flutter_component_point_collect.point_collect.pigeon.Messages;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.Map;

/**
 * 向 Flutter 发送通知
 */
public class PointFlutterApiHelper {

  private static final String TAG = "PointFlutterApiHelper";

  private static PointFlutterApiHelper mInstance;
  private Messages.PointCollectFlutterApi flutterApi;

  public static PointFlutterApiHelper getInstance() {
    if (mInstance == null) {
      mInstance = new PointFlutterApiHelper();
    }
    return mInstance;
  }

  /**
   * 向 Flutter 发送消息
   * @param code 消息类别
   * @param data 消息数据
   * @param reply Flutter 的回复
   */
  public void call(String code, Map<String, String> data,Messages.Result<String> reply) {
    // The builder packs the code and data into one PointMessageData. listen then sends it over the
    // messenger, and reply receives Flutter's answer.
    Messages.PointMessageData messages = new Messages.PointMessageData.Builder()
      .setCode(code)
      .setData(data)
      .build();
    flutterApi.listen(messages, reply);
  }



  public void init(BinaryMessenger messenger) {
    this.flutterApi = new Messages.PointCollectFlutterApi(messenger);
  }

}
