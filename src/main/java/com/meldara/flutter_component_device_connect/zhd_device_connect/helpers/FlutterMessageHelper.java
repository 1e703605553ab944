/*
 * Process-wide store for the Flutter plugin's context, activity and messenger, reached through
 * getInstance.
 */
package com.meldara.flutter_component_device_connect.zhd_device_connect.helpers;

import android.app.Activity;
import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * Keeps what ZhdDeviceConnectPlugin hands it: the context, the activity and the engine's messenger.
 */
public class FlutterMessageHelper {
    private static FlutterMessageHelper instance;

    /**
     * Public fields that are null until init or the setters have run.
     */
    public Context mContext;
    public Activity mActivity;
    public BinaryMessenger mMessenger;

    public static FlutterMessageHelper getInstance() {
        // Created on the first call and then kept.
        if (instance == null) {
            instance = new FlutterMessageHelper();
        }
        return instance;
    }

    /**
     * Replaces all three at once; setActivity and setContext each replace one field and leave the
     * rest.
     */
    public void init(Context context, Activity activity, BinaryMessenger messenger) {
        mContext = context;
        mActivity = activity;
        mMessenger = messenger;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setContext(Context context) {
        mContext = context;
    }
}
