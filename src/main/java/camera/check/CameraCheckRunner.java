/*
 * Runs a list of camera checks one at a time, tracked by a running flag and an index. startChecks
 * sets the flag and resets the index to -1. It then tells the listener and starts the first check,
 * passing this runner as the check's callback, or reports the list finished at once if it is
 * empty. continueCurrentCheck later resumes the check at the current index, but only while running
 * and only if that check says it is waiting.
 */
package camera.check;

import android.os.Handler;
import android.os.Looper;

import camera.callback.CameraCheckCallback;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.check.ICameraCheck;
import com.melsatra.insta360.basecamera.log.CameraLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class CameraCheckRunner implements CameraCheckCallback {

    public static final CameraLogger logger = CameraLogger.getLogger(CameraCheckRunner.class);
    public final BaseCamera camera;
    public final CameraCheckListener callback;
    /**
     * Holds a copy of the constructor's list; a null list leaves it empty, which makes startChecks
     * report finished right away.
     */
    public final List<ICameraCheck> checks = Collections.synchronizedList(new ArrayList<>());
    /**
     * -1 means no check has started yet; startChecks moves it to 0 before starting the first
     * check.
     */
    public final AtomicInteger currentIndex = new AtomicInteger(-1);
    public final AtomicBoolean running = new AtomicBoolean(false);

    public CameraCheckRunner(BaseCamera camera, List<ICameraCheck> checks, CameraCheckListener callback) {
        new Handler(Looper.getMainLooper());
        this.camera = camera;
        if (checks != null) {
            this.checks.addAll(checks);
        }
        this.callback = callback;
    }

    public final void continueCurrentCheck() {
        if (!this.running.get()) return;

        int index = this.currentIndex.get();
        if (index < this.checks.size()) {
            ICameraCheck check = this.checks.get(this.currentIndex.get());
            if (check.isWaiting()) {
                logger.sd("continueCameraCheck: " + check.getClass().getSimpleName());

                check.continueCheck();
                return;
            }
            return;
        }

        logger.sd("continueCameraCheck, but index not match, checkIndex: " + this.currentIndex.get());
    }

    public final void startChecks() {
        // A second call while running is ignored, so the first check is not started twice.
        if (this.running.get()) return;

        this.running.set(true);
        this.currentIndex.set(-1);

        if (!this.running.get()) return;

        // With three checks, -1 + 1 = 0 < 3, so the index becomes 0 and checks.get(0) starts.
        if (this.currentIndex.get() + 1 < this.checks.size()) {
            ICameraCheck check = this.checks.get(this.currentIndex.incrementAndGet());
            logger.sd("startCheck: " + check.getClass().getSimpleName());
            if (this.callback != null) {
                this.callback.onCheckStart(check);
            }
            check.startCheck(this.camera, this);
            return;
        }

        if (this.callback != null) {
            this.callback.onChecksFinished();
        }
    }
}
