/*
 * Receives each wave level that MediaRecordUtil's handler unpacks from a message.
 */
package com.meldara.core.subutils;

public interface IWaveChangeListener {
    void onWaveChanged(int waveLevel);
}
