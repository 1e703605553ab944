/*
 * Reads the phone's Android ID through the application context that CameraModule holds, and falls
 * back to an empty string when either is missing.
 */
package com.melsatra.insta360.basecamera.util;

import android.content.Context;
import android.provider.Settings;

import com.melsatra.insta360.basecamera.CameraModule;

/**
 * Facts about the phone the SDK runs on.
 */
public final class DeviceUtils {

    /**
     * The phone's id: Android's id of this app on this phone, which stays until a factory reset.
     * "" before CameraModule.init.
     */
    public static String getCustomizedDeviceID() {
        Context context = CameraModule.getApplicationContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure.getString can return null, so this check keeps the result non-null for
        // every caller.
        return id != null ? id : "";
    }
}
