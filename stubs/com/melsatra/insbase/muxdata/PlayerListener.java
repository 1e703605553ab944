package com.melsatra.insbase.muxdata;

import android.os.Bundle;

/**
 * Stand-in for the player's link to the Mux Data analytics service (not served): it takes the
 * player's events and sends nothing.
 */
public class PlayerListener {

    public PlayerListener(String playerName, MuxEnvData envData) {
    }

    public void DispatchEnded() {
    }

    public void DispatchError(int code, String message) {
    }

    public void DispatchPause() {
    }

    public void DispatchPlay() {
    }

    public void DispatchPlayerReady() {
    }

    public void DispatchPlaying() {
    }

    public void DispatchRebufferEnd() {
    }

    public void DispatchRebufferStart() {
    }

    public void DispatchSeeked() {
    }

    public void DispatchSeeking() {
    }

    public void DispatchTimeUpdate(long time) {
    }

    public void videoChange(Bundle data) {
    }

    public void videoInfoUpdate(Bundle data) {
    }

    public void DispatchViewEnd() {
    }

    public void DispatchViewInit() {
    }

    public void Release() {
    }
}
