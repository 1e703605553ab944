/*
 * Implementations receive upgrade events; a failure arrives with an int error code and a message.
 */
package com.melsatra.sdkcamera.upgrade;

/**
 * Hears a camera firmware upgrade: its progress (0 to 1), then success, failure or cancel.
 */
public interface FwUpgradeListener {

    void onUpgradeSuccess();

    void onUpgradeFail(int errorCode, String message);

    void onUpgradeCancel();

    void onUpgradeProgress(double progress);
}
