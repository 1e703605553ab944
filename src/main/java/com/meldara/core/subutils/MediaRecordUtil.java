/*
 * Carries recording wave levels from a worker thread to a listener. WaveThread loops while
 * isRecording is true, reads getWaveLevel, packs the level into a Bundle under KEY_WAVE and sends
 * a WAVE_TAG message to waveHandler. WaveHander, on its own looper thread, unpacks the level and
 * calls waveListener. waveHandler must be assigned before WaveThread runs.
 */
package com.meldara.core.subutils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * @Title: MediaRecordUtil.java
 * @Package com.meldara.core.subutils
 * @Description: Package info, with recording utils...
 */
@SuppressWarnings("unused")
public class MediaRecordUtil {

    public static final String AMR_EXTENSION = ".amr";
    public static final String KEY_WAVE = "wave_level";
    public static final int WAVE_TAG = 1;

    public boolean isRecording;
    public IWaveChangeListener waveListener;
    public WaveHander waveHandler;

    /**
     * Returns the constant -1, so this is the level WaveThread posts on every tick.
     */
    public final int getWaveLevel() {
        return -1;
    }

    /**
     * passes the wave level to the listener
     */
    public class WaveHander extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WAVE_TAG) {
                int waveLevel = msg.getData().getInt(KEY_WAVE);
                // Messages that arrive while no listener is set are dropped.
                if (waveListener != null) {
                    waveListener.onWaveChanged(waveLevel);
                }
            }
        }
    }

    /**
     * posts the wave level every 100 ms while recording
     */
    public class WaveThread implements Runnable {

        @Override
        public void run() {
            while (isRecording) {
                int waveLevel = getWaveLevel();
                Bundle bundle = new Bundle();
                bundle.putInt(KEY_WAVE, waveLevel);
                Message msg = waveHandler.obtainMessage(WAVE_TAG);
                msg.setData(bundle);
                waveHandler.sendMessage(msg);
                try {
                    // An interrupt is printed and the loop continues; only isRecording turning
                    // false ends it.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }// end while
        }
    }
}
