/*
 * Picks the recording resolution for a capture mode from the held camera's current settings,
 * choosing the lookup by camera type and sensor mode; super-record mode excludes 2:1 and 1:2
 * sizes.
 */
package app.camera.resolution;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.insta360.basecamera.camera.setting.VideoResolution;
import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.RecordResolution;
import com.melsatra.sdkcamera.camera.model.ResolutionType;

import java.util.function.Predicate;

public final class RecordResolutionSelector extends BaseCameraHolder {

    /**
     * When false, the fallback lookup always asks for the normal-record resolution id instead of
     * the requested mode's.
     */
    public final boolean useNativeCaptureMode;

    public RecordResolutionSelector(BaseCamera cam, boolean useNativeCaptureMode) {
        super(cam);
        this.useNativeCaptureMode = useNativeCaptureMode;
    }

    public final RecordResolution getRecordResolution(CaptureMode mode) {
        CameraType type = CameraType.getForType(camera.getCameraType());
        Predicate<RecordResolution> filter = rr -> {
            if (mode == CaptureMode.SUPER_RECORD) {
                int w = rr.width;
                int h = rr.height;
                // Example: 2880x1440 gives w == h*2, so it is rejected; 1920x1080 passes.
                if (w * 2 == h || w == h * 2) {
                    return false; // super record skips 2:1 and 1:2 resolutions
                }
            }
            return true;
        };
        // ONEX is resolved from the reported width, height and fps, without the filter.
        if (type == CameraType.ONEX) {
            VideoResolution vr = camera.getVideoResolution();
            return RecordResolution.sizeValueOf(vr.mWidth, vr.mHeight, vr.mFps, ResolutionType.NORMAL, mode.isLiveMode());
        } else if ((type == CameraType.ONEX2 || type == CameraType.X3) && camera.isCameraSingleSensorMode()) {
            return RecordResolution.nativeValueOf(camera.getCameraSingleSensorResolutionId(mode.nativeValue), mode.isLiveMode(), filter);
        }
        // All other cameras, and these two outside single-sensor mode, use the standard id lookup.
        return RecordResolution.nativeValueOf(camera.getVideoResolutionId((useNativeCaptureMode ? mode : CaptureMode.RECORD_NORMAL).nativeValue), mode.isLiveMode(), filter);
    }
}
