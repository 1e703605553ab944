/*
 * Runs two activations through CameraApiRepository, with a callback that records each event, then
 * drains the executor and the main looper before checking what was heard and in what order. The
 * request with a null SecretInfo fails at once, without onStart, with a params error. The request
 * with a secret reports start and is then refused by the server.
 */
package camera.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melsatra.sdkcamera.api.bean.CameraActivateRequest;
import com.melsatra.sdkcamera.api.bean.SecretInfo;
import com.melsatra.sdkcamera.camera.ActivateCameraResponseHandler;
import com.melsatra.sdkcamera.camera.InstaCameraManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The activation is a licence check: its server (the OkGo stand-in's POST) refuses every request,
 * so an activation only ever fails and no camera gets an activation time.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraApiRepositoryTest {

    @Test
    public void anActivationWithoutSecretFailsAndTheServerRefusesTheOthers() throws Exception {
        // A thread-safe list, since events can come from the executor's thread as well as from the
        // main looper.
        List<String> heard = new CopyOnWriteArrayList<>();
        InstaCameraManager.IActivateCameraCallback callback = new InstaCameraManager.IActivateCameraCallback() {
            @Override
            public void onStart() {
                heard.add("start");
            }

            @Override
            public void onSuccess() {
                heard.add("success");
            }

            @Override
            public void onFailed(String message) {
                heard.add("failed " + message);
            }
        };
        CameraApiRepository repository = new CameraApiRepository();
        repository.activate(new CameraActivateRequest("ABC123", null), new ActivateCameraResponseHandler(null, callback));
        repository.activate(new CameraActivateRequest("ABC123", new SecretInfo("app", "0123456789abcdef")),
                new ActivateCameraResponseHandler(null, callback));
        // Shutting down and then awaiting termination ensures the background request has finished.
        // Idling the main looper afterwards runs any callbacks posted to it, so the assertion sees
        // every event.
        repository.executor.shutdown();
        assertTrue(repository.executor.awaitTermination(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        // The null-secret failure is first and has no start before it, so that check happens
        // before any work reaches the executor.
        assertEquals(List.of("failed Api Error: Params Error: SecretInfo is null", "start", "failed Api Error: refused"), heard);
    }
}
