package com.mux.stats.sdk.muxstats;

/**
 * Stand-in for the Mux Data SDK's device interface (player analytics, not on Maven Central): the
 * members the SDK implements.
 */
public interface IDevice {

    String getAppName();

    String getAppVersion();

    String getDeviceCategory();

    String getDeviceId();

    String getDeviceName();

    long getElapsedRealtime();

    String getHardwareArchitecture();

    String getManufacturer();

    String getModelName();

    String getNetworkConnectionType();

    String getOSFamily();

    String getOSVersion();

    String getPlayerSoftware();

    String getPlayerVersion();

    String getPluginName();

    String getPluginVersion();

    void outputLog(LogPriority logPriority, String tag, String msg);

    void outputLog(LogPriority logPriority, String tag, String msg, Throwable tb);
}
