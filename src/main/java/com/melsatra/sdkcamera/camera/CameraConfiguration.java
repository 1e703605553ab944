/*
 * Supplies the camera manager's configuration for this SDK: supported camera types come from the
 * InstaCameraManager, while the activation, authorization, Wi-Fi binding, BLE-only and
 * preview-saving hooks return fixed empty lists, null or false. Two hooks do real work: one scans
 * the device's networks for a VPN, and one drops cameras opened over a different connect type.
 */
package com.melsatra.sdkcamera.camera;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import com.melsatra.insta360.basecamera.CameraModule;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraManager;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

public final class CameraConfiguration implements CameraManager.IConfiguration {

    public final InstaCameraManager manager;

    public CameraConfiguration(InstaCameraManager instaCameraManager) {
        this.manager = instaCameraManager;
    }

    @Override
    public List<CameraType> getSupportCamera() {
        return this.manager.getSupportCameraType();
    }

    @Override
    public List<CameraType> getForbidActiveCamera() {
        return new ArrayList<>();
    }

    @Override
    public String getCustomFwVersion() {
        return null;
    }

    @Override
    public boolean isAuthorized(String sn) {
        return false;
    }

    @Override
    public List<CameraType> getCameraCheckActivationList(String sn, BaseCamera.ConnectType connectType) {
        return new ArrayList<>();
    }

    @Override
    public boolean needCheckAuthorization(CameraType type) {
        return false;
    }

    @Override
    public boolean hasBindWifiNetwork() {
        return false;
    }

    @Override
    public boolean isVpnEstablishedByOtherApp() {
        // Any throwable raised here is logged and treated as no VPN, so the method falls through
        // to false.
        try {
            Context context = CameraModule.getApplicationContext();
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                Network[] allNetworks = manager.getAllNetworks();
                for (Network net : allNetworks) {
                    // getNetworkInfo returns null for a network that is no longer known, so such
                    // entries are skipped; the first VPN-typed network ends the scan with true.
                    NetworkInfo info = manager.getNetworkInfo(net);
                    if (info != null && info.getType() == ConnectivityManager.TYPE_VPN) {
                        return true;
                    }
                }
            }
        } catch (Throwable throwable) {
            InstaCameraManager.getLogger().t(throwable);
        }
        return false;
    }

    @Override
    public boolean onOpenCamera(BaseCamera.ConnectType connectType, List<BaseCamera> baseCamera) {
        // Every camera whose connect type differs from the one being opened is destroyed; for
        // example, opening over WIFI with a BLE and a WIFI camera listed destroys the BLE one. The
        // result is true whatever the list holds.
        for (BaseCamera camera : baseCamera) {
            if (camera.getConnectType() != connectType) {
                CameraManager.getInstance().destroyCamera(camera);
            }
        }
        return true;
    }

    @Override
    public boolean onlySupportBleConnect() {
        return false;
    }

    @Override
    public boolean isSupportBleErrorSkip(BleDevice bleDevice, BaseCamera.ConnectType connectType) {
        return false;
    }

    @Override
    public boolean savePreviewStreamAndGyroData() {
        return false;
    }
}
