/*
 * Wraps a caller's FwUpgradeListener so every callback is delivered on the main looper through the
 * manager's handler. Success, failure and cancel also log and reset the manager's task, which lets
 * a new upgrade start. Progress is only forwarded. A null wrapped listener is allowed; callbacks
 * then only log and reset state.
 */
package com.melsatra.sdkcamera.upgrade;

public final class MainThreadUpgradeListener implements FwUpgradeListener {
    public final FwUpgradeManager self;
    public final FwUpgradeListener impl;

    public MainThreadUpgradeListener(FwUpgradeManager self, FwUpgradeListener impl) {
        this.self = self;
        this.impl = impl;
    }

    @Override
    public final void onUpgradeSuccess() {
        FwUpgradeManager.getLogger().d("onUpgradeSuccess");
        if (impl != null) {
            FwUpgradeManager.getMainHandler(self).post(() -> impl.onUpgradeSuccess());
        }
        // The reset runs on the calling thread right after posting, so isUpgrading can already be
        // false before the caller's callback runs.
        FwUpgradeManager.setUpgradeTask(self, null);
    }

    @Override
    public final void onUpgradeFail(int errCode, String msg) {
        FwUpgradeManager.getLogger().d("onUpgradeFail, errorCode: " + errCode + ", message: " + msg);
        if (impl != null) {
            FwUpgradeManager.getMainHandler(self).post(() -> impl.onUpgradeFail(errCode, msg));
        }
        FwUpgradeManager.setUpgradeTask(self, null);
    }

    @Override
    public final void onUpgradeCancel() {
        FwUpgradeManager.getLogger().d("onUpgradeCancel");
        if (impl != null) {
            FwUpgradeManager.getMainHandler(self).post(() -> impl.onUpgradeCancel());
        }
        FwUpgradeManager.setUpgradeTask(self, null);
    }

    @Override
    public final void onUpgradeProgress(double progress) {
        // No logging and no reset here, because progress does not end the upload.
        if (impl != null) {
            FwUpgradeManager.getMainHandler(self).post(() -> impl.onUpgradeProgress(progress));
        }
    }
}
