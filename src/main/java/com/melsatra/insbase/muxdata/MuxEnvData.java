/*
 * Holds the values a playback analytics reporter needs: environment credentials, video size,
 * device and OS description, software name and version, and viewer and log ids. Most are fixed at
 * construction. Software name, software version, viewer id and log id can still be changed through
 * setters afterwards.
 */
package com.melsatra.insbase.muxdata;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * The player's analytics settings and the device values MuxDevice reports. A value not known is
 * "", and MuxDevice then reports its own. The context is held weakly.
 */
public class MuxEnvData {

    private final String environmentKey;
    private final String environmentSecret;
    private final int videoWidth;
    private final int videoHeight;
    private final String deviceManufacturer;
    private final String deviceModel;
    private final String osFamily;
    private final String osVersion;
    /**
     * A WeakReference, so this object does not keep the Context alive. GetContext hands out the
     * reference itself, and its get() returns null once the Context has been collected.
     */
    private final WeakReference<Context> context;
    private String softwareName;
    private String softwareVersion;
    /**
     * Viewer and log ids start as empty strings, not null, and readers see that until SetViewerId
     * or SetLogId runs.
     */
    private String viewerId = "";
    private String logId = "";

    public MuxEnvData(String environmentKey, String environmentSecret, int videoWidth, int videoHeight,
                      String playerVersion, String deviceManufacturer, String deviceModel,
                      String osFamily, String osVersion, String softwareName, Context context) {
        this.environmentKey = environmentKey;
        this.environmentSecret = environmentSecret;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        // The playerVersion argument is stored as the software version; SetSoftwareVersion can
        // replace it later.
        this.softwareVersion = playerVersion;
        this.deviceManufacturer = deviceManufacturer;
        this.deviceModel = deviceModel;
        this.osFamily = osFamily;
        this.osVersion = osVersion;
        this.softwareName = softwareName;
        // Built from whatever context is passed; with a null context, get() returns null from the
        // start.
        this.context = new WeakReference<>(context);
    }

    public String GetViewerId() {
        return viewerId;
    }

    public void SetViewerId(String viewerId) {
        this.viewerId = viewerId;
    }

    public String GetSoftwareName() {
        return softwareName;
    }

    public void SetSoftwareName(String softwareName) {
        this.softwareName = softwareName;
    }

    public String GetSoftwareVersion() {
        return softwareVersion;
    }

    public void SetSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String GetDeviceManufacturer() {
        return deviceManufacturer;
    }

    public String GetDeviceModel() {
        return deviceModel;
    }

    public String GetOsFamily() {
        return osFamily;
    }

    public String GetOsVersion() {
        return osVersion;
    }

    public WeakReference<Context> GetContext() {
        return context;
    }

    public void SetLogId(String logId) {
        this.logId = logId;
    }
}
