/*
 * Sends a camera activation request to the open API. activate queues the work on a single
 * background thread. sendActivateRequest checks the secret, encrypts the serial with it, signs the
 * headers and posts the request, and ActivateCallback handles the reply. Holder callbacks go
 * through the main looper, except the missing-secret failure, which is reported on the worker
 * thread.
 */
package camera.activation;

import android.os.Handler;
import android.os.Looper;

import com.melsatra.insta360.basecamera.log.CameraLogger;
import com.melsatra.insta360.basecamera.util.DeviceUtils;
import com.melsatra.sdkcamera.api.bean.CameraActivateRequest;
import com.melsatra.sdkcamera.api.bean.SecretInfo;
import com.melsatra.sdkcamera.camera.InstaCameraManager;
import com.melsatra.sdkcamera.camera.ActivateCameraResponseHandler;
import com.melsatra.sdkcamera.okgo.OkGo;
import com.melsatra.sdkcamera.okgo.model.HttpHeaders;
import com.melsatra.sdkcamera.okgo.request.PostRequest;
import com.google.gson.Gson;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import app.api.ApiEncryptor;

public final class CameraApiRepository {
  /**
   * Runs holder callbacks on the main thread. ActivateCallback uses this same handler.
   */
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * There is one worker thread, so activation requests are prepared one at a time in the order
   * they were submitted.
   */
  public final ExecutorService executor = Executors.newSingleThreadExecutor();
  public final Gson gson = new Gson();
  public final CameraLogger logger = CameraLogger.getLogger("ApiRepositoryManager");

  public final void activate(
      CameraActivateRequest params, ActivateCameraResponseHandler handler) {
    final ActivateCallbackHolder finalHolder = handler;
    executor.execute(()  -> sendActivateRequest(params, finalHolder));
  }

  public final void sendActivateRequest(
      CameraActivateRequest params, ActivateCallbackHolder callback) {
    SecretInfo secretInfo = params.getSecretInfo();
    // Without a secret, nothing can be encrypted or signed, so the request is dropped. This
    // failure is reported straight from the executor thread rather than through mainHandler, and
    // onStart is never posted.
    if (secretInfo == null) {
      if (callback != null) {
        InstaCameraManager.IActivateCameraCallback activateCallback =
            ((ActivateCameraResponseHandler) callback).activateCallback;
        if (activateCallback != null) {
          activateCallback.onFailed("Api Error: Params Error: SecretInfo is null");
        }
      }
      return;
    }

    if (callback != null) {
      // onStart is posted before the request is built. The holder therefore sees a start even when
      // building fails later and the catch reports an error.
      mainHandler.post(callback::onStart);
    }
    try {
      MediaType mediaType = MediaType.parse("application/json");
      JSONObject bodyObject = new JSONObject();
      String serial = params.getSerial();
      bodyObject.put("serial", serial);
      logger.d("NotEncryptBody: " + bodyObject);

      // 将body加密
      String encrypt = ApiEncryptor.encryptAes(bodyObject.toString(), secretInfo.getSecret());
      // The server receives only an object whose single encrypt field holds the ciphertext. The
      // same ciphertext is also covered by the header signature.
      JSONObject newObject = new JSONObject();
      newObject.put("encrypt", encrypt);
      RequestBody finalRequestBody =
          RequestBody.create(mediaType, newObject.toString());

      // 将请求头携带给服务器
      HttpHeaders headers =
          buildHeaders(encrypt, secretInfo.getAppId(), secretInfo.getSecret());

      PostRequest activateRequest =
          OkGo.post("https://openapi.insta360.com/device/v2/common/activate").headers(headers);

      // From here on, the outcome of the request is delivered to ActivateCallback.
      activateRequest.upRequestBody(finalRequestBody).execute(new ActivateCallback(this, callback));
    } catch (Exception e) {
      // Any exception while building the body, encrypting, signing or creating the request is
      // reported as "Api Error: " followed by the exception message.
      if (callback != null) {
        mainHandler.post(() -> notifyRequestError(callback, e));
      }
    }
  }

  public static HttpHeaders buildHeaders(
      String encrypt, String appId, String apiKey) {
    // A UUID string is 36 characters and has four hyphens. Removing them leaves 32 hex digits, so
    // substring(0, 32) keeps all of them.
    String nonce = UUID.randomUUID().toString().replace("-", "").substring(0, 32);
    // Converts milliseconds to whole seconds. For example, 1700000000123 ms gives "1700000000".
    String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
    // Builds key=value pairs joined by & in alphabetical key order. Changing any of appId,
    // encrypt, nonce or timestamp after this point would make the sign stop matching the headers.
    String signStr =
            "appId="
                    + appId
                    + "&encrypt="
                    + encrypt
                    + "&nonce="
                    + nonce
                    + "&timestamp="
                    + timestamp;
    // apiKey is the request's secret, so the same secret both encrypts the body and signs the
    // headers.
    String sign = ApiEncryptor.sign(signStr, apiKey);
    HttpHeaders headers = new HttpHeaders();
    headers.put("X-Insta360-AppId", appId);
    headers.put("X-Insta360-Nonce", nonce);
    headers.put("X-Insta360-Timestamp", timestamp);
    headers.put("X-Insta360-Sign", sign);
    headers.put("X-Insta360-Schema", "1.0");
    headers.put("X-Equipment-Code", DeviceUtils.getCustomizedDeviceID());
    headers.put("Content-Type", "application/json; charset= utf-8");
    headers.put("Accept", "application/json");
    return headers;
  }

  // Reports a request that failed before it was sent to the holder's activate callback.
  public static void notifyRequestError(ActivateCallbackHolder callback, Exception e) {
    String message = e.getMessage();
    // A callback that is not an ActivateCameraResponseHandler makes this cast throw
    // ClassCastException.
    InstaCameraManager.IActivateCameraCallback activateCallback =
        ((ActivateCameraResponseHandler) callback).activateCallback;
    if (activateCallback != null) {
      activateCallback.onFailed("Api Error: " + message);
    }
  }
}
