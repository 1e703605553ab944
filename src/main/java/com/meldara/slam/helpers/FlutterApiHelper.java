/*
 * Keeps one lazily created, process-wide wrapper around the Flutter-side message API and sends
 * coded string maps to Dart through it; setMessenger must run before sendMessage, which
 * MainActivity does in configureFlutterEngine.
 */
package com.meldara.slam.helpers;

import com.meldara.slam.pigeon.Messages;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.Map;

public class FlutterApiHelper {
    public static FlutterApiHelper instance;

    public static FlutterApiHelper getInstance() {
        if (instance == null) {
            instance = new FlutterApiHelper();
        }
        return instance;
    }

    public Messages.MessageFlutterApi messageApi;

    public void sendMessage(String code, Map<String, String> data, Messages.Result<String> result){
        Messages.MessageData objects = new Messages.MessageData.Builder()
                .setCode(code)
                .setData(data)
                .build();
        messageApi.listen(objects,result);
    }

    public void setMessenger(BinaryMessenger messenger){
        // Each call replaces the API object, so later sends go to the newest messenger.
        this.messageApi = new Messages.MessageFlutterApi(messenger);
    }
}
