/*
 * Keeps the arguments of one timelapse options request and, when the camera reports a result code,
 * hands them with that code to a static handler on BaseCameraController. Apart from the
 * constructor, its only work is that forwarding.
 */
package app.camera.callbacks;

import com.melsatra.insta360.basecamera.camera.BaseCameraController;
import com.melsatra.insta360.basecamera.camera.ICameraController;

public final class TimelapseOptionsCallback
  implements ICameraController.ISetTimelapseOptionsCallback {
  public final BaseCameraController controller;
  public final Integer timelapseMode;
  /**
   * The answered, failed and reported arrays are stored by reference and never copied, so any
   * change made through them is seen by every holder of the same arrays.
   */
  public final int[] answered;
  public final int total;
  public final boolean[] failed;
  public final boolean[] reported;
  public final ICameraController.INormalResultCallback callback;

  public TimelapseOptionsCallback(
    BaseCameraController controller,
    Integer timelapseMode,
    int[] answered,
    int total,
    boolean[] failed,
    boolean[] reported,
    ICameraController.INormalResultCallback callback) {
    this.controller = controller;
    this.timelapseMode = timelapseMode;
    this.answered = answered;
    this.total = total;
    this.failed = failed;
    this.reported = reported;
    this.callback = callback;
  }

  /**
   * Passes each field unchanged, in constructor order, with the result code added as the last
   * argument.
   */
  @Override
  public final void onSetTimelapseOptionsResult(int result) {
    // clang-format off
    BaseCameraController.onTimelapseOptionsSetResult(
        controller,
        timelapseMode,
        answered,
        total,
        failed,
        reported,
        callback,
        result);
    // clang-format on
  }
}
