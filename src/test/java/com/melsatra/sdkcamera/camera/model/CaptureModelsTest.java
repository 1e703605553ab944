/*
 * Checks the model lookups that the capability tables and the params parser rely on: codes, sizes
 * and names to enum values, with null or a fallback for unknown input, and the order of the
 * resolution comparator.
 */
package com.melsatra.sdkcamera.camera.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The model lookups the capability tables and the params-file parser rest on. */
public class CaptureModelsTest {

    @Test
    public void recordResolutionLooksUpByCodeAndSizeWithinItsLiveFlag() {
        RecordResolution live = RecordResolution.CAPTURE_720P_30FPS_LIVE_2_1;
        // A code is found only when the live flag matches, so the same code gives null when asked
        // for a non-live resolution.
        assertEquals(live, RecordResolution.nativeValueOf(live.nativeValue, true, null));
        assertNull(RecordResolution.nativeValueOf(live.nativeValue, false, null));
        // The selector's super-record filter drops 2:1 sizes.
        RecordResolution r = RecordResolution.CAPTURE_3840_1920_30FPS;
        // The filter drops resolutions whose width is twice the height; 3840 is 2 × 1920, so the
        // match is removed and null comes back.
        assertNull(RecordResolution.nativeValueOf(r.nativeValue, false, x -> x.width != 2 * x.height));
        assertEquals(r, RecordResolution.sizeValueOf(3840, 1920, 30, ResolutionType.NORMAL, false));
        assertEquals(live, RecordResolution.sizeValueOf(1440, 720, 30, ResolutionType.NORMAL, true));
        // 1440×720 at 30 fps exists only as a live resolution, so asking for non-live gives null.
        assertNull(RecordResolution.sizeValueOf(1440, 720, 30, ResolutionType.NORMAL, false));
        // An unknown type name falls back to NORMAL instead of null.
        assertEquals(ResolutionType.NORMAL, ResolutionType.typeValueOf("unknown"));
    }

    @Test
    public void recordResolutionsSortLargestFirst() {
        List<RecordResolution> list = new ArrayList<>(Arrays.asList(RecordResolution.CAPTURE_1920_1080_30FPS,
                RecordResolution.CAPTURE_3840_2160_24FPS, RecordResolution.CAPTURE_1920_1080_60FPS,
                RecordResolution.CAPTURE_3840_2160_30FPS, RecordResolution.CAPTURE_1920_1440_30FPS));
        list.sort(new RecordResolution.RecordResolutionComparator());
        // Larger sizes come first and, within a size, higher frame rates: 1920×1440 (2,764,800
        // pixels) sorts before 1920×1080 (2,073,600), and 60 fps before 30.
        assertEquals(Arrays.asList(RecordResolution.CAPTURE_3840_2160_30FPS, RecordResolution.CAPTURE_3840_2160_24FPS,
                RecordResolution.CAPTURE_1920_1440_30FPS, RecordResolution.CAPTURE_1920_1080_60FPS,
                RecordResolution.CAPTURE_1920_1080_30FPS), list);
    }

    @Test
    public void unknownValuesGiveNull() {
        assertEquals(PhotoResolution.PHOTO_5952_2976, PhotoResolution.sizeValueOf(5952, 2976));
        assertNull(PhotoResolution.sizeValueOf(6080, 3040));
        assertEquals(ISO.ISO_1600, ISO.nativeValueOf(1600));
        assertNull(ISO.nativeValueOf(1601));
        assertNull(ISOTopLimit.nativeValueOf(-1));
        // Equality is by the two values, so a new BurstCapture with 5 and 2 equals the one looked
        // up.
        assertEquals(new BurstCapture(5, 2), BurstCapture.valueOf(5, 2));
        assertNull(BurstCapture.valueOf(0, 1));
        assertEquals(DarkEisType.ON, DarkEisType.nativeValueOf(true));
    }

    @Test
    public void anUnknownPhotoSubModeHasTheUnknownNumber() {
        // A sub-mode with no entry, such as 42, gets the unknown mode, whose sub-mode number is
        // checked here.
        assertEquals(0x64, CaptureMode.photoSubModeValueOf(42).getSubMode());
    }
}
