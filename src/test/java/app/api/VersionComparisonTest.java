/*
 * Pins down the ordering rules for version strings. VersionComparator compares dot-separated
 * segments as numbers, ignores a leading v, and treats malformed or null input as 0.0.0.
 * FirmwareHelper.compareVersion and the VersionCheck gates are tested right at their boundaries.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.version.VersionCheck;

import com.melsatra.insta360.basecamera.camera.utils.FirmwareHelper;

import org.junit.Test;

/** One comparator behind every firmware gate. */
public class VersionComparisonTest {

    @Test
    public void comparesSegmentsNumerically() {
        VersionComparator comparator = new VersionComparator();
        // Compared as plain strings, "1.10.0" would sort before "1.9.5"; segment-by-segment
        // numeric comparison puts 10 above 9.
        assertEquals(1, comparator.compare("1.10.0", "1.9.5"));
        assertEquals(0, comparator.compare("v1.2.3", "1.2.3"));
        // A malformed version counts as 0.0.0.
        assertEquals(0, comparator.compare("1.2", "0.0.0"));
    }

    @Test
    public void firmwareGatesCompareForReal() {
        // The capability gates: 1.2.80 on, 1.2.79 off; an equal version is not "above" it.
        assertEquals(-1, FirmwareHelper.compareVersion("1.2.79", "1.2.80"));
        assertEquals(0, FirmwareHelper.compareVersion("1.2.80", "1.2.80"));
        // Segments with a leading zero still order correctly: 06 compares greater than 05.
        assertEquals(1, FirmwareHelper.compareVersion("1.0.06", "1.0.05"));
        assertTrue(VersionCheck.isVersionAtLeast1619("1.6.19"));
        assertFalse(VersionCheck.isVersionAtLeast1619("1.6.18"));
        assertTrue(VersionCheck.isVersionAtLeast120("1.10.0"));
    }

    @Test
    public void aMissingVersionCountsAsZero() {
        VersionComparator comparator = new VersionComparator();
        // The null side is read as 0.0.0, so it sorts below any real version.
        assertEquals(-1, comparator.compare(null, "1.2.3"));
        assertEquals(0, comparator.compare(null, "0.0.0"));
    }
}
