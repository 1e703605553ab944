package com.clj.fastble.callback;

import android.bluetooth.le.AdvertiseSettings;

/**
 * Stand-in for the wake-up advertising callback of the maker's modified FastBle.
 */
public interface BleWakeupCallback {

    void wakeupSuccess(AdvertiseSettings settingsInEffect);

    void wakeupError(int errorCode);
}
