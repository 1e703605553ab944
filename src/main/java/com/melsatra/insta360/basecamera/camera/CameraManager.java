/*
 * Holds the single process-wide camera state: one camera object built at startup for BLE, the list
 * of cameras treated as active, the app's configuration and the changed callback. Each camera is
 * built with a query delegate and a status relay, and both take this manager. Those helpers reach
 * the private fields only through the package-level static accessors at the end of the class.
 * Until setConfiguration and setBaseCameraChangedCallback run, getDelegate and getChangedCallback
 * hand out null.
 */
package com.melsatra.insta360.basecamera.camera;

import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the cameras: the current one, on which BLE scans and connections run, and the list of
 * those not idle. Each camera is built with a query delegate over the configuration and a relay
 * that keeps the list and tells the changed callback.
 */
public final class CameraManager {

    /**
     * What the app decides for the cameras.
     */
    public interface IConfiguration {
        List<CameraType> getSupportCamera();

        List<CameraType> getForbidActiveCamera();

        String getCustomFwVersion();

        boolean isAuthorized(String sn);

        List<CameraType> getCameraCheckActivationList(String sn, BaseCamera.ConnectType connectType);

        boolean needCheckAuthorization(CameraType type);

        boolean hasBindWifiNetwork();

        boolean isVpnEstablishedByOtherApp();

        /**
         * Called before a camera opens, with the cameras not idle; a camera opens only on true.
         */
        boolean onOpenCamera(BaseCamera.ConnectType connectType, List<BaseCamera> cameras);

        boolean onlySupportBleConnect();

        boolean isSupportBleErrorSkip(BleDevice bleDevice, BaseCamera.ConnectType connectType);

        boolean savePreviewStreamAndGyroData();
    }

    /**
     * Eagerly built singleton. The field initializers below run in declaration order, so
     * bleConnectDelegate is created before currentCamera, and both receive this manager before the
     * constructor has finished.
     */
    private static final CameraManager INSTANCE = new CameraManager();

    public final IBleConnectDelegate bleConnectDelegate = new CameraBleConnectDelegate(this);
    /**
     * The one camera getCurrentCamera returns. It is created once with the BLE connect type and,
     * being final, is never replaced.
     */
    private final BaseCamera currentCamera = createCamera(BaseCamera.ConnectType.BLE);
    /**
     * Not final because setCameraList swaps in a whole new list instead of editing this one, so
     * any holder of the old reference keeps reading the old list.
     */
    private List<BaseCamera> cameraList = new ArrayList<>();
    private IConfiguration configuration;
    private IBaseCameraChangedCallback changedCallback;

    public static CameraManager getInstance() {
        return INSTANCE;
    }

    public void setConfiguration(IConfiguration configuration) {
        this.configuration = configuration;
    }

    public void setBaseCameraChangedCallback(IBaseCameraChangedCallback callback) {
        this.changedCallback = callback;
    }

    /**
     * The first camera not idle, or with readyOnly the first ready one; null when there is none.
     */
    public BaseCamera getPrimaryActiveCamera(boolean readyOnly) {
        // List order decides which camera wins. With readyOnly false the first entry returns even
        // when it is not ready, and an empty list gives null.
        for (BaseCamera camera : cameraList) {
            if (!readyOnly || camera.isReady()) {
                return camera;
            }
        }
        return null;
    }

    /**
     * Closes the camera; going idle takes it off the list.
     */
    public void destroyCamera(BaseCamera camera) {
        camera.release();
    }

    /**
     * The callers only touch it on some errors and ignore the result: no A/B test callback is set.
     */
    public Object getBaseCameraABTestCallback() {
        return null;
    }

    private BaseCamera createCamera(BaseCamera.ConnectType connectType) {
        BaseCamera camera = new BaseCamera(new CameraQueryDelegate(this, connectType));
        // The relay is bound to both this manager and this camera, and it is attached right after
        // construction so that every later status change goes through it.
        camera.setCameraStatusListener(new CameraStatusRelay(this, camera));
        return camera;
    }

    /**
     * These static accessors take the manager as an argument and are package-private, so only
     * classes in this package can read or replace the private fields.
     */
    static BaseCamera getCurrentCamera(CameraManager manager) {
        return manager.currentCamera;
    }

    static List<BaseCamera> getCameraList(CameraManager manager) {
        return manager.cameraList;
    }

    /**
     * Replaces the reference wholesale; nothing here copies the list, so the caller's list object
     * becomes the manager's list.
     */
    static void setCameraList(CameraManager manager, List<BaseCamera> cameraList) {
        manager.cameraList = cameraList;
    }

    static IConfiguration getDelegate(CameraManager manager) {
        return manager.configuration;
    }

    static IBaseCameraChangedCallback getChangedCallback(CameraManager manager) {
        return manager.changedCallback;
    }
}
