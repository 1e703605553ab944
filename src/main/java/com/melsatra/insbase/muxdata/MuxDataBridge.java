/*
 * Forwards player lifecycle events to a PlayerListener built by Init, and keeps that listener and
 * the application context as public state. Init assembles a MuxEnvData from the environment,
 * device and software strings, then creates the listener and reports whether that worked. Each
 * Dispatch method and Release then passes straight through to the listener. Init must have
 * returned true before any other method is called, because the listener stays null until then.
 */
package com.melsatra.insbase.muxdata;

import android.content.Context;
import android.os.Bundle;

public class MuxDataBridge {

    public long         mNativeInstance;

    public PlayerListener      mPlayerListener;

    public Context             mContext;

    /**
     * Starts with no context and no listener; Init fills in both.
     */
    public MuxDataBridge() {
        mContext = null;
        mPlayerListener = null;
    }

    public void DispatchEnded() {
        mPlayerListener.DispatchEnded();
    }

    public void DispatchError(int code, String message) {
        mPlayerListener.DispatchError(code, message);
    }

    public void DispatchPause() {
        mPlayerListener.DispatchPause();
    }

    public void DispatchPlay() {
        mPlayerListener.DispatchPlay();
    }

    public void DispatchPlayerReady() {
        mPlayerListener.DispatchPlayerReady();
    }

    public void DispatchPlaying() {
        mPlayerListener.DispatchPlaying();
    }

    public void DispatchRebufferEnd() {
        mPlayerListener.DispatchRebufferEnd();
    }

    public void DispatchRebufferStart() {
        mPlayerListener.DispatchRebufferStart();
    }

    public void DispatchSeeked() {
        mPlayerListener.DispatchSeeked();
    }

    public void DispatchSeeking() {
        mPlayerListener.DispatchSeeking();
    }

    public void DispatchTimeUpdate(long time) {
        mPlayerListener.DispatchTimeUpdate(time);
    }

    /**
     * Forwards the bundle to the listener's videoChange, whose name departs from the Dispatch
     * pattern used by the other methods.
     */
    public void DispatchVideoChange(Bundle data) {
        mPlayerListener.videoChange(data);
    }

    public void DispatchVideoInfoUpdate(Bundle data) {
        mPlayerListener.videoInfoUpdate(data);
    }

    public void DispatchViewEnd() {
        mPlayerListener.DispatchViewEnd();
    }

    public void DispatchViewInit() {
        mPlayerListener.DispatchViewInit();
    }

    public boolean Init(String playerName,
                        String environmentKey,
                        String environmentSecret,
                        int videoWidth,
                        int videoheight,
                        String playerVersion,
                        String deviceManufacturer,
                        String deviceModel,
                        String osFamily,
                        String osVersion,
                        String softwareName,
                        Context applicationContext,
                        String deviceId)
    {
        // Stored before the listener is built, so it stays set even when Init returns false.
        mContext = applicationContext;

        MuxEnvData envData = new MuxEnvData(environmentKey, environmentSecret, videoWidth, videoheight,
                                            playerVersion, deviceManufacturer, deviceModel,
                                            osFamily, osVersion, softwareName, applicationContext);
        // deviceId reaches the listener only as the log id of the environment data.
        envData.SetLogId(deviceId);
        boolean bok = false;
        // Only the listener's construction is guarded, so an exception there yields false.
        // Exceptions from building MuxEnvData above propagate to the caller.
        try {
            mPlayerListener = new PlayerListener(playerName, envData);
            bok = true;
        } catch(Exception e) {
            bok = false;
        }
        return bok;
    }

    /**
     * Like the Dispatch methods, this needs a successful Init first.
     */
    public void Release() {
        mPlayerListener.Release();
    }

}
