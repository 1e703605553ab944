/*
 * Reads and writes int values in a Context's default SharedPreferences, through an instance shared
 * by getInstance or through a separately constructed one.
 */
package com.meldara.core.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class PreferenceHelper {

    public SharedPreferences prefs;
    public static PreferenceHelper instance;

    public PreferenceHelper(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Only the first call's Context is used; later calls return the same instance and ignore their
     * argument.
     */
    public static PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceHelper(context);
        }
        return instance;
    }

    public int getInt(String key, int defValue) {
        // TextUtils.isEmpty also covers null, so an absent key returns defValue without a lookup.
        // A key stored with a non-int value makes getInt throw ClassCastException.
        if (TextUtils.isEmpty(key)) {
            return defValue;
        }

        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // commit writes synchronously on the calling thread, and its success flag is discarded.
        // There is no empty-key check here, unlike getInt.
        prefs.edit().putInt(key, value).commit();
    }

}
