/*
 * Chooses the capture-support configuration for a connected camera. The camera's reported type is
 * mapped to a CameraType, and inside some model branches the choice is narrowed by the media
 * offset prefix, the lens type parsed from that offset, the sensor type, or whether the camera is
 * in single-sensor mode. The method is static and keeps no state, so each call builds a new config
 * bound to the given camera. Any type without its own case gets RawDngCaptureSupportConfig.
 */
package app.camera.factory;

import com.melsatra.graphicpath.render.util.OffsetUtil;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.sdkcamera.camera.config.AkikoCaptureSupportConfig;
import com.melsatra.sdkcamera.camera.config.AkikoDefaultCaptureConfig;
import com.melsatra.sdkcamera.camera.config.BulletTimeCaptureConfig;
import com.melsatra.sdkcamera.camera.config.CaptureConfigX3;
import com.melsatra.sdkcamera.camera.config.CaptureSupportConfig;
import com.melsatra.sdkcamera.camera.config.NewFromX3CaptureConfig;
import com.melsatra.sdkcamera.camera.config.OneX2CaptureSupportConfig;
import com.melsatra.sdkcamera.camera.config.OneX2DefaultCaptureConfig;
import com.melsatra.sdkcamera.camera.config.OneXCaptureConfig;
import com.melsatra.sdkcamera.camera.config.OnersCaptureSupportConfig;
import com.melsatra.sdkcamera.camera.config.OnersCaptureSupportConfig2;
import com.melsatra.sdkcamera.camera.config.OnersCaptureSupportConfig3;
import com.melsatra.sdkcamera.camera.config.RawDngCaptureSupportConfig;
import com.melsatra.sdkcamera.camera.config.Sensor5CaptureSupportConfig;
import com.melsatra.sdkcamera.camera.config.X3CaptureConfig;
import com.melsatra.sdkcamera.camera.config.X3CaptureConfig2;
import com.melsatra.sdkcamera.camera.config.X3CaptureSupportConfig;

public abstract class CaptureConfigFactory {

    public static CaptureSupportConfig createCaptureConfig(BaseCamera camera) {
        CaptureSupportConfig config;
        // Every later branch keys off this mapped value, so a camera whose type maps to a value
        // not listed below lands in the default case.
        CameraType type = CameraType.getForType(camera.getCameraType());
        switch (type) {
            case ONEX:
                config = new OneXCaptureConfig(camera);
                break;
            case ONEX2:
                // Only offsets beginning with "2_" take the support config; any other offset,
                // including an empty one, takes the default config.
                if (camera.getMediaOffset().startsWith("2_")) {
                    config = new OneX2CaptureSupportConfig(camera);
                } else {
                    config = new OneX2DefaultCaptureConfig(camera);
                }
                break;

            case X3:
                // This is the same prefix test as the ONEX2 branch, but here a "2_" offset selects
                // NewFromX3CaptureConfig and every other offset selects the X3 support config.
                if (camera.getMediaOffset().startsWith("2_")) {
                    config = new NewFromX3CaptureConfig(camera);
                } else {
                    config = new X3CaptureSupportConfig(camera);
                }

                break;
            case ONERS:
                // 按传感器类型选择配置
                switch (camera.getSensorType()) {
                    case 0:
                        config = new OnersCaptureSupportConfig(camera);
                        break;
                    case 2:
                        config = new OnersCaptureSupportConfig2(camera);
                        break;
                    case 5:
                        config = new Sensor5CaptureSupportConfig(camera);
                        break;
                    // Every sensor type other than 0, 2 and 5 shares this config.
                    default:
                        config = new OnersCaptureSupportConfig3(camera);
                        break;
                }
                break;
            case AKIKO:
                // OffsetUtil reads the lens type out of the media offset, and only the value 33
                // gets the default config.
                if (OffsetUtil.getLensType(camera.getMediaOffset()) == 33) {
                    config = new AkikoDefaultCaptureConfig(camera);
                } else {
                    config = new AkikoCaptureSupportConfig(camera);
                }
                break;
            case X4:
                // X4 reuses the X3-named configs: X3CaptureConfig when a single sensor is active,
                // BulletTimeCaptureConfig otherwise.
                if (camera.isCameraSingleSensorMode()) {
                    config = new X3CaptureConfig(camera);
                } else {
                    config = new BulletTimeCaptureConfig(camera);
                }
                break;
            case X5:
                // 单/双目模式下的拍照配置不一样
                if (camera.isCameraSingleSensorMode()) {
                    config = new CaptureConfigX3(camera);
                } else {
                    config = new X3CaptureConfig2(camera);
                }
                break;
            default:
                config = new RawDngCaptureSupportConfig(camera);
        }
        return config;
    }

}
