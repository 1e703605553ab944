/*
 * Creates the single FwUpgradeManager eagerly and exposes it to getInstance.
 */
package com.melsatra.sdkcamera.upgrade;

public abstract class FwUpgradeManagerHolder {
    public static final FwUpgradeManager instance = new FwUpgradeManager();
}
