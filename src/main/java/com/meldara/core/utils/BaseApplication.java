/*
 * Application subclass that, on creation, publishes its context, display size and density through
 * static fields, so code without a Context can reach them; onTerminate clears the context again.
 */
package com.meldara.core.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import android.support.multidex.MultiDexApplication;

import com.meldara.core.helper.Logger;

/**
 *
 * Base Application
 */
public class BaseApplication extends MultiDexApplication {

    public static Context appContext;

    public static int screenWidth;
    public static int screenHeight;
    public static float screenDensity;

    public static Context getAppContext() {
        return appContext;
    }

    // Others
    public static final String HI_TARGET = "Example-Vendor";

    public static final String SATLAB = "Example-Brand";

    public static final String ELEC_SUB_TAG = "ELEC";

    public static final String GOOGLE_MAP_VERSION = "1.1.0";

    public static final String ROAD_SUB_TAG = "ROAD";

    public static final String EFT = "EFT";
    public static final String EFT_ROAD_SUB_TAG = "EFT ROAD";
    public static final String EFT_OIL_SUB_TAG = "EFT OIL";

    /**
     * Reads the pixel size and density scale from the resources' display metrics; these fields
     * stay 0 until onCreate calls this.
     */
    public void initScreenMetrics() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        BaseApplication.screenDensity = displayMetrics.density;
        BaseApplication.screenWidth = displayMetrics.widthPixels;
        BaseApplication.screenHeight = displayMetrics.heightPixels;
    }

    @Override
    public void onCreate() {
        // Only the first creation assigns the context; Logger.init needs it set, which is why this
        // step comes first.
        if (appContext == null) {
            appContext = getApplicationContext();
        }
        Logger.init(appContext);
        initScreenMetrics();
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        // After this, getAppContext returns null, so static users must handle a null context.
        appContext = null;
        super.onTerminate();
    }
}
