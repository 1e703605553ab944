/*
 * Handles the reply to the activation HTTP request and moves the follow-up work onto the main
 * thread through the repository's handler. An error becomes an "Api Error" failure message for the
 * holder's activate callback. A successful body is parsed with Gson into a CameraActivateResponse
 * and given to the holder. When there is no holder, nothing is posted.
 */
package camera.activation;

import com.melsatra.sdkcamera.api.bean.CameraActivateResponse;
import com.melsatra.sdkcamera.camera.InstaCameraManager;
import com.melsatra.sdkcamera.camera.ActivateCameraResponseHandler;
import com.melsatra.sdkcamera.okgo.callback.StringCallback;
import com.melsatra.sdkcamera.okgo.model.Response;

public final class ActivateCallback extends StringCallback {
  public final CameraApiRepository repository;
  public final ActivateCallbackHolder holder;

  public ActivateCallback(CameraApiRepository repository, ActivateCallbackHolder holder) {
    this.repository = repository;
    this.holder = holder;
  }

  // Reports the failed request to the holder's activate callback, if one is set.
  public static void notifyResponseError(ActivateCallbackHolder holder, Response response) {
    String message = response.getException().getMessage();
    // The holder must really be an ActivateCameraResponseHandler. Any other holder type makes this
    // cast throw ClassCastException.
    InstaCameraManager.IActivateCameraCallback activateCallback =
        ((ActivateCameraResponseHandler) holder).activateCallback;
    if (activateCallback != null) {
      activateCallback.onFailed("Api Error: " + message);
    }
  }

  @Override
  public final void onError(Response response) {
    super.onError(response);
    // With no holder, the error is only passed to the superclass and is not reported anywhere
    // else.
    if (holder != null) {
      // clang-format off
      repository.mainHandler.post(() -> notifyResponseError(holder, response));
      // clang-format on
    }
  }

  @Override
  public final void onSuccess(Response response) {
    String body = (String) response.body();
    // The body is parsed on the calling thread before posting, so only the parsed object crosses
    // to the main thread. A malformed body makes fromJson throw here.
    CameraActivateResponse resp = repository.gson.fromJson(body, CameraActivateResponse.class);

    if (holder != null) {
      // clang-format off
      repository.mainHandler.post(
          () -> ((ActivateCameraResponseHandler) holder).onActivateResponse(resp));
      // clang-format on
    }
  }
}
