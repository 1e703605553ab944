/*
 * Callback that PlayerViewManager.setOnIFrame hands to the native player.
 */
package com.meldara.ffmpeg;

public interface IFrameListen {
    void onIFrame();
}
