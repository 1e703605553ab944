package app.camera.callbacks;

import com.melsatra.insta360.basecamera.camera.BaseCameraController;
import com.melsatra.insta360.basecamera.camera.ICameraController;

/**
 * Holds every argument of a single-sensor options request, including the index, so the result code
 * can be handed back together with them. The arrays are stored by reference.
 */
public final class SingleSensorOptionsCallback
  implements ICameraController.ISetCameraSingleSensorOptionsCallback {
  public final BaseCameraController controller;
  public final Integer cameraId;
  public final int index;
  public final int[] values;
  public final int mode;
  public final boolean[] enabledFlags;
  public final boolean[] disabledFlags;
  public final ICameraController.INormalResultCallback callback;

  public SingleSensorOptionsCallback(
    BaseCameraController controller,
    Integer cameraId,
    int index,
    int[] values,
    int mode,
    boolean[] enabledFlags,
    boolean[] disabledFlags,
    ICameraController.INormalResultCallback callback) {
    this.controller = controller;
    this.cameraId = cameraId;
    this.index = index;
    this.values = values;
    this.mode = mode;
    this.enabledFlags = enabledFlags;
    this.disabledFlags = disabledFlags;
    this.callback = callback;
  }

  @Override
  public final void onSetCameraSingleSensorOptionsResult(int result) {
    // clang-format off
    BaseCameraController.onSingleSensorOptionsSetResult(
        controller,
        cameraId,
        index,
        values,
        mode,
        enabledFlags,
        disabledFlags,
        callback,
        result);
    // clang-format on
  }
}
