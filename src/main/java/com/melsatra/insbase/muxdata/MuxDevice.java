/*
 * Supplies device, app, OS and network details to the stats SDK through its IDevice interface.
 * Most values come from a shared MuxEnvData, with a fallback to android.os.Build when a field is
 * the empty string. The constructor resolves the context and settles a persistent viewer id in
 * SharedPreferences. It also overwrites the software name and version with the installed package's
 * values, writing all of these into the MuxEnvData so later getters see them. The context is held
 * only weakly, and SDK log output goes to Android's Log under one fixed tag.
 */
package com.melsatra.insbase.muxdata;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.mux.stats.sdk.muxstats.IDevice;
import com.mux.stats.sdk.muxstats.LogPriority;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class MuxDevice implements IDevice
{
    private static final String MuxTag = "MuxDevice";

    /**
     * Held weakly so this object does not keep the context alive; only the constructor and
     * getNetworkConnectionType read it.
     */
    private WeakReference<Context>                           mContextRef;

    private static final String CONNECTION_TYPE_CELLULAR     = "cellular";

    private static final String CONNECTION_TYPE_WIFI         = "wifi";

    private static final String CONNECTION_TYPE_WIRED        = "wired";

    private static final String CONNECTION_TYPE_OTHER        = "other";

    private MuxEnvData           mMuxEnvData;

    /**
     * Used both as the preferences file name and as the key of the stored viewer id.
     */
    private String               mMuxDeviceId                = "";

    public MuxDevice(MuxEnvData envData)
    {
        mMuxEnvData = envData;

        // Throws IllegalArgumentException when envData holds no live context, so every constructed
        // instance started with one.
        mContextRef = new WeakReference<>(mMuxEnvData.GetContext().get());
        if(mContextRef.get() == null) {
            throw new IllegalArgumentException("context is null!");
        }
        try {
            SharedPreferences muxStorage =
                    mContextRef.get().getSharedPreferences(mMuxDeviceId,
                                                           Context.MODE_PRIVATE);

            // When no viewer id was given, the stored one is reused or a random UUID is created.
            // The id is then written back so later instances read the same value.
            if(mMuxEnvData.GetViewerId() == "") {
                String muxDeviceId = muxStorage.getString(mMuxDeviceId, null);
                if(muxDeviceId == null) {
                    muxDeviceId = UUID.randomUUID().toString();
                }
                mMuxEnvData.SetViewerId(muxDeviceId);
            }

            SharedPreferences.Editor editor = muxStorage.edit();
            editor.putString(mMuxDeviceId, mMuxEnvData.GetViewerId());
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply();

            // Package info overrides whatever software name and version envData was built with.
            PackageInfo pInfo = mContextRef.get().getPackageManager().getPackageInfo(mContextRef.get().getPackageName(), 0);
            mMuxEnvData.SetSoftwareName(pInfo.packageName);
            mMuxEnvData.SetSoftwareVersion(pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(MuxTag, "get package info fail");
        } catch (Exception e) {
            Log.e(MuxTag, "create mux device fail!");
            throw e;
        }
    }

    @Override
    public String getAppName()
    {
        return mMuxEnvData.GetSoftwareName();
    }

    @Override
    public String getAppVersion()
    {
        return mMuxEnvData.GetSoftwareVersion();
    }

    @Override
    public String getDeviceCategory()
    {
        return null;
    }

    /**
     * With no viewer id, each call returns a new random UUID because the value is not stored;
     * normally the constructor has already set one.
     */
    @Override
    public String getDeviceId()
    {
        String deviceId = "";
        if(mMuxEnvData.GetViewerId() == "") {
            deviceId = UUID.randomUUID().toString();
        } else {
            deviceId = mMuxEnvData.GetViewerId();
        }

        return deviceId;
    }

    @Override
    public String getDeviceName()
    {
        return null;
    }

    @Override
    public long getElapsedRealtime()
    {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public String getHardwareArchitecture()
    {
        return Build.HARDWARE;
    }

    /**
     * Falls back to Build.MANUFACTURER only for an empty string; a null from envData fails
     * "".equals and is returned as null.
     */
    @Override
    public String getManufacturer()
    {
        String manufacturer = "";
        if("".equals(mMuxEnvData.GetDeviceManufacturer())) {
            manufacturer = Build.MANUFACTURER;
        } else {
            manufacturer = mMuxEnvData.GetDeviceManufacturer();
        }

        return manufacturer;
    }

    @Override
    public String getModelName()
    {
        String modelName = "";
        if("".equals(mMuxEnvData.GetDeviceModel())) {
            modelName = Build.MODEL;
        } else {
            modelName = mMuxEnvData.GetDeviceModel();
        }

        return modelName;
    }

    public String getMuxDeviceCategory()
    {
        return null;
    }

    public String getMuxDeviceName()
    {
        return null;
    }

    /**
     * Same rule as getManufacturer, but not part of IDevice.
     */
    public String getMuxManufacturer()
    {
        String manufacturer = "";
        if("".equals(mMuxEnvData.GetDeviceManufacturer())) {
            manufacturer = Build.MANUFACTURER;
        } else {
            manufacturer = mMuxEnvData.GetDeviceManufacturer();
        }

        return manufacturer;
    }

    /**
     * Same rule as getModelName, but not part of IDevice.
     */
    public String getMuxModelName()
    {
        String modelName = "";
        if("".equals(mMuxEnvData.GetDeviceModel())) {
            modelName = Build.MODEL;
        } else {
            modelName = mMuxEnvData.GetDeviceModel();
        }

        return modelName;
    }

    public String getMuxOSFamily()
    {
        return mMuxEnvData.GetOsFamily();
    }

    public String getMuxOSVersion()
    {
        return mMuxEnvData.GetOsVersion();
    }

    @Override
    public String getNetworkConnectionType()
    {
        String connectionType = null;
        // Returns null once the weakly held context has been collected.
        Context context = mContextRef.get();
        if (context == null) {
            return null;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.getActiveNetworkInfo();

        NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        // Also null when capabilities cannot be read, for example when there is no active network.
        if (nc == null) {
            Log.e(MuxTag, "ERROR: Failed to obtain NetworkCapabilities manager !!!");
            return null;
        }

        // Transports are checked in this order, so a network with several of them, such as
        // Ethernet and Wi-Fi, reports the first match: wired.
        if (nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            connectionType = CONNECTION_TYPE_WIRED;
        } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            connectionType = CONNECTION_TYPE_WIFI;
        } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            connectionType = CONNECTION_TYPE_CELLULAR;
        } else {
            connectionType = CONNECTION_TYPE_OTHER;
        }
        return connectionType;
    }

    @Override
    public String getOSFamily()
    {
        return mMuxEnvData.GetOsFamily();
    }

    @Override
    public String getOSVersion()
    {
        String osFamily = "";
        if("".equals(mMuxEnvData.GetOsVersion())) {
            // Built from the release string and API level, so release R with level N gives "R
            // (N)".
            osFamily = Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")";
        } else {
            osFamily = mMuxEnvData.GetOsVersion();
        }

        return osFamily;
    }

    @Override
    public String getPlayerSoftware()
    {
        return mMuxEnvData.GetSoftwareName();
    }

    @Override
    public String getPlayerVersion()
    {
        String playerVersion = "";
        if("".equals(mMuxEnvData.GetSoftwareVersion())) {
            playerVersion = Build.MODEL;
        } else {
            playerVersion = mMuxEnvData.GetSoftwareVersion();
        }

        return playerVersion;
    }

    @Override
    public String getPluginName()
    {
        return "Mux";
    }

    @Override
    public String getPluginVersion()
    {
        return "7.31.1";
    }

    @Override
    public void outputLog(LogPriority logPriority, String tag, String msg)
    {
        // Every message goes out under MuxTag with the SDK's tag prefixed as "tag : msg"; any
        // priority not listed falls to verbose.
        switch(logPriority) {
            case DEBUG:
                Log.d(MuxTag, tag + " : " + msg);
                break;
            case ERROR:
                Log.e(MuxTag, tag + " : " + msg);
                break;
            case VERBOSE:
                Log.v(MuxTag, tag + " : " + msg);
                break;
            case INFO:
                Log.i(MuxTag, tag + " : " + msg);
                break;
            case WARN:
                Log.w(MuxTag, tag + " : " + msg);
                break;
            default:
                Log.v(MuxTag, tag + " : " + msg);
                break;
        }
    }

    @Override
    public void outputLog(LogPriority logPriority, String tag, String msg, Throwable tb)
    {
        // Same mapping as the three-argument form, but also passes the throwable so Log prints its
        // stack trace.
        switch(logPriority) {
            case DEBUG:
                Log.d(MuxTag, tag + msg, tb);
                break;
            case ERROR:
                Log.e(MuxTag, tag + msg, tb);
                break;
            case VERBOSE:
                Log.v(MuxTag, tag + msg, tb);
                break;
            case INFO:
                Log.i(MuxTag, tag + msg, tb);
                break;
            case WARN:
                Log.w(MuxTag, tag + msg, tb);
                break;
            default:
                Log.v(MuxTag, tag + msg, tb);
                break;
        }
    }

    /**
     * Logs at verbose whatever the level string says; the level is only prefixed to the message.
     */
    public void outputLog(String level, String msg)
    {
        Log.v(MuxTag, level + " : " + msg);
    }
}
