/*
 * Asks the primary active camera to fetch its battery state every 10 seconds. startPolling builds
 * an RxJava interval that ticks on the io scheduler and hands each tick to pollBattery on the
 * Android main thread. Once the subscription is stored, later startPolling calls do nothing.
 * startPolling also resets callback to null, so a callback must be assigned after it to receive
 * results.
 */
package app.battery;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraManager;
import com.melsatra.insta360.basecamera.log.CameraLogger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public abstract class BatteryPoller {
    public final CameraLogger logger = CameraLogger.getLogger(this.getClass().getName());
    /**
     * Both values are in seconds, as passed with TimeUnit.SECONDS: the first poll comes after 10
     * s, then one every 10 s.
     */
    public final int INITIAL_DELAY = 10;
    public final int PERIOD = 10;
    public Disposable subscription;
    public ResultCallback callback = null;

    /**
     * Runs on the Android main thread on each timer tick. The tick count is not used.
     */
    public final void pollBattery(Long tick) {
        BaseCamera camera = CameraManager.getInstance().getPrimaryActiveCamera(false);
        if (camera != null) {
            camera.fetchBatteryState();
        }

        // After the camera request, a set callback receives false on every tick.
        Boolean whetherPaging = false;
        if (whetherPaging != null) {
            if (callback != null) callback.onResult(whetherPaging);
        } else {
            ResultCallback onResultCallback = (t) -> {
                if (t != null) {
                    if (callback != null) callback.onResult(t);
                } else logger.d("You must implement one of the think methods");
            };
            onResultCallback.onResult(null);
        }
    }

    public final void startPolling() {
        if (subscription != null) return;

        callback = null;
        subscription = Observable.interval(INITIAL_DELAY, PERIOD, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::pollBattery);
    }
}
