/*
 * Checks that starting a FlutterActivity attaches the device connect plugin so the
 * FlutterMessageHelper singleton holds that activity, its application as context and the engine's
 * binary messenger.
 */
package com.meldara.flutter_component_device_connect.zhd_device_connect;

import static org.junit.Assert.assertSame;

import com.meldara.flutter_component_device_connect.zhd_device_connect.helpers.FlutterMessageHelper;

import io.flutter.embedding.android.FlutterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZhdDeviceConnectPluginTest {
    @Test
    public void attachingHandsContextActivityAndMessengerToTheHelper() {
        FlutterActivity activity = Robolectric.buildActivity(FlutterActivity.class).setup().get();
        FlutterMessageHelper helper = FlutterMessageHelper.getInstance();
        // assertSame compares identity, so the helper must keep these exact objects, not copies or
        // wrappers.
        assertSame(activity, helper.mActivity);
        assertSame(activity.getApplication(), helper.mContext);
        assertSame(activity.getFlutterEngine().getDartExecutor().getBinaryMessenger(), helper.mMessenger);
    }
}
