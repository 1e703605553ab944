package app.camera.callbacks;

import com.melsatra.insta360.basecamera.camera.BaseCameraController;
import com.melsatra.insta360.basecamera.camera.ICameraController;

/**
 * Holds every argument of a single-sensor options request, including the sensor mode, so the result
 * code can be handed back together with them. The arrays are stored by reference.
 */
public final class SingleSensorOptionsCallback
  implements ICameraController.ISetCameraSingleSensorOptionsCallback {
  public final BaseCameraController controller;
  public final Integer sensorId;
  public final int sensorMode;
  public final int[] answered;
  public final int total;
  public final boolean[] failed;
  public final boolean[] reported;
  public final ICameraController.INormalResultCallback callback;

  public SingleSensorOptionsCallback(
    BaseCameraController controller,
    Integer sensorId,
    int sensorMode,
    int[] answered,
    int total,
    boolean[] failed,
    boolean[] reported,
    ICameraController.INormalResultCallback callback) {
    this.controller = controller;
    this.sensorId = sensorId;
    this.sensorMode = sensorMode;
    this.answered = answered;
    this.total = total;
    this.failed = failed;
    this.reported = reported;
    this.callback = callback;
  }

  @Override
  public final void onSetCameraSingleSensorOptionsResult(int result) {
    // clang-format off
    BaseCameraController.onSingleSensorOptionsSetResult(
        controller,
        sensorId,
        sensorMode,
        answered,
        total,
        failed,
        reported,
        callback,
        result);
    // clang-format on
  }
}
