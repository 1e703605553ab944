/*
 * Checks lookups on CameraType and CameraWifiPrefix: from the type string, a product code, a Wi-Fi
 * name and a camera type.
 */
package com.melsatra.insta360.basecamera.camera;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Camera type from its reported name, product code and Wi-Fi name. */
public class CameraTypeTest {

    @Test
    public void typesFromNameCodeAndWifiName() {
        assertEquals(CameraType.X4, CameraType.getForType(CameraType.X4.type));
        // A null type falls back to UNKNOWN rather than throwing.
        assertEquals(CameraType.UNKNOWN, CameraType.getForType(null));
        assertEquals(CameraType.GO3S, CameraType.getTypeByProductCode("IAT"));
        assertEquals(CameraWifiPrefix.IAC3_PREFIX,
                CameraWifiPrefix.getCameraWifiPrefixByName(CameraWifiPrefix.IAC3_PREFIX.prefix + "A1B2"));
        // A name that is only the prefix, with nothing after it, is not recognised and yields
        // UNKNOWN_PREFIX.
        assertEquals(CameraWifiPrefix.UNKNOWN_PREFIX, CameraWifiPrefix.getCameraWifiPrefixByName(CameraWifiPrefix.X4_PREFIX.prefix));
        assertEquals(CameraWifiPrefix.X5_PREFIX, CameraWifiPrefix.getCameraWifiPrefixByCameraType(CameraType.X5.type));
    }
}
