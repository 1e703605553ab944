package app.camera.callbacks;

import com.melsatra.insta360.basecamera.camera.BaseCameraController;
import com.melsatra.insta360.basecamera.camera.ICameraController;

/**
 * Holds every argument of a photo-options request so the result code can be handed back together
 * with them. The arrays are stored by reference, not copied.
 */
public final class PhotoOptionsCallback
  implements ICameraController.ISetPhotoOptionsCallback {
  public final BaseCameraController controller;
  public final Integer cameraId;
  public final int[] values;
  public final int mode;
  public final boolean[] enabledFlags;
  public final boolean[] disabledFlags;
  public final ICameraController.INormalResultCallback callback;

  public PhotoOptionsCallback(
    BaseCameraController controller,
    Integer cameraId,
    int[] values,
    int mode,
    boolean[] enabledFlags,
    boolean[] disabledFlags,
    ICameraController.INormalResultCallback callback) {
    this.controller = controller;
    this.cameraId = cameraId;
    this.values = values;
    this.mode = mode;
    this.enabledFlags = enabledFlags;
    this.disabledFlags = disabledFlags;
    this.callback = callback;
  }

  @Override
  public final void onSetPhotoOptionsResult(int result) {
    // clang-format off
    BaseCameraController.onPhotoOptionsSetResult(
        controller, 
        cameraId, 
        values, 
        mode, 
        enabledFlags, 
        disabledFlags, 
        callback, 
        result);
    // clang-format on
  }
}
