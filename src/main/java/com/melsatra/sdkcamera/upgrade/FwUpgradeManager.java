/*
 * Starts and cancels a firmware upload to the primary active camera, with at most one upload at a
 * time. startUpgrade checks three conditions in order: an upload already running, no connected
 * camera, then low battery. Each refusal reports a negative code (-1000, -1001, -1002) to the
 * caller's listener at once. If all checks pass, it creates a FirmwareUploadTask and runs it. The
 * task's results go through MainThreadUpgradeListener, which reposts them on the main looper and
 * clears upgradeTask through the static accessors. That clearing is what lets the next
 * startUpgrade go ahead.
 */
package com.melsatra.sdkcamera.upgrade;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraManager;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.insta360.basecamera.log.CameraLogger;

import app.firmware.upload.FirmwareUploadTask;

/**
 * 固件升级
 */
public class FwUpgradeManager {

    private static final CameraLogger logger = CameraLogger.getLogger(FwUpgradeManager.class);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Package-private, so code outside this package gets the shared instance through getInstance
     * rather than building its own.
     */
    FwUpgradeManager() {
        super();
    }

    public static FwUpgradeManager getInstance() {
        return FwUpgradeManagerHolder.instance;
    }

    public static Handler getMainHandler(FwUpgradeManager manager) {
        return manager.mainHandler;
    }

    public static void setUpgradeTask(FwUpgradeManager manager, FirmwareUploadTask task) {
        manager.upgradeTask = task;
    }

    public static CameraLogger getLogger() {
        return logger;
    }

    /**
     * Non-null exactly while an upload is in progress; isUpgrading reads it as the busy flag.
     */
    private FirmwareUploadTask upgradeTask = null;

    public boolean isUpgrading() {
        return upgradeTask != null;
    }

    public void startUpgrade(String firmwarePath, FwUpgradeListener listener) {
        if (isUpgrading()) {
            logger.d("startUpgrade, but already in upgrading");
            if (listener != null) {
                listener.onUpgradeFail(-1000, "already in upgrading");
            }
            return;
        }
        BaseCamera primaryActiveCamera = CameraManager.getInstance().getPrimaryActiveCamera(false);
        if (primaryActiveCamera == null) {
            logger.d("startUpgrade, but camera not connected");
            if (listener != null) {
                listener.onUpgradeFail(-1001, "camera not connected");
            }
            return;
        }

        // The battery check is skipped for NANOS or an empty type. Otherwise battery 12 without
        // charging fails, while 13, or 5 while charging, passes.
        if (!CameraType.NANOS.type.equals(primaryActiveCamera.getCameraType()) &&
                !TextUtils.isEmpty(primaryActiveCamera.getCameraType()) &&
                primaryActiveCamera.getBatteryLevel() <= 12 &&
                !primaryActiveCamera.isCharging()) {
            logger.d("startUpgrade, but camera low power");
            if (listener != null) {
                listener.onUpgradeFail(-1002, "camera low power");
            }
            return;
        }

        logger.d("startUpgrade");

        // The wrapper sends callbacks to the main thread and clears upgradeTask when the upload
        // ends.
        upgradeTask = new FirmwareUploadTask(primaryActiveCamera, firmwarePath, new MainThreadUpgradeListener(this, listener));
        upgradeTask.execute();
    }

    public void cancelUpgrade() {
        // A local copy is used so the null check and the call see the same task, even if a
        // callback clears the field in between.
        FirmwareUploadTask task = upgradeTask;
        if (task != null) {
            task.cancelUpload();
        }
    }

}
