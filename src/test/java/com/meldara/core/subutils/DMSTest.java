/*
 * Covers DMS angle formatting and parsing for every string type, reduction of radians into one
 * turn, handling of malformed input and NaN, and the radian conversion factors and enum lists in
 * UnitTrans and the subenum types.
 */
package com.meldara.core.subutils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.meldara.core.subenum.AngleMask;
import com.meldara.core.subenum.AngleType;
import com.meldara.core.subenum.AngleUnit;
import com.meldara.core.subenum.Direction;
import com.meldara.core.subenum.DistanceUnit;
import com.meldara.core.subenum.StringType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DMSTest {
    private final DMS dms = DMS.getInstance();
    /** 30°30′15″ */
    private final double angle = Math.toRadians(30 + 30 / 60.0 + 15 / 3600.0);

    @Test
    public void eachStringTypeFormatsAndParsesBack() {
        // Five decimals show on the seconds. With the second flag true the hemisphere letter is N.
        // With it false, a negative angle gets W instead of a minus sign, and parsing with that
        // flag false turns W back into a negative value.
        assertEquals("30:30:15.00000N", dms.format(angle, StringType.DD_MM_SS, true, true, true, 5));
        assertEquals("120:15:00.00000W", dms.format(Math.toRadians(-120.25), StringType.DDD_MM_SS, true, false, true, 5));
        assertEquals(Math.toRadians(-120.25), dms.parse("120:15:00.00000W", StringType.DDD_MM_SS, false), 1e-12);
        // Every type must round-trip both signs within 1e-5 rad. The failure message carries the
        // type and the text.
        for (StringType type : StringType.getAllTypes()) {
            for (double rad : new double[]{angle, -angle}) {
                String text = dms.format(rad, type, true, true, true, 5);
                assertEquals(type + " " + text, rad, dms.parse(text, type, true), 1e-5);
            }
        }
    }

    @Test
    public void fromRadiansReducesToOneTurnAndSplits() {
        // Adding two full turns (4π) must reduce to the same 30°30′15″.
        DMSEntity entity = dms.fromRadians(angle + 4 * Math.PI);
        assertEquals(30, entity.getDegrees());
        assertEquals(30, entity.getMinutes());
        assertEquals(15, entity.getSeconds(), 1e-6);
        assertEquals(angle, entity.getRadians(), 1e-12);
        // The sign stays on the degrees. NaN reduces to 0 radians.
        assertEquals(-30, dms.fromRadians(-angle).getDegrees());
        assertEquals(0, dms.fromRadians(Double.NaN).getRadians(), 0);
    }

    @Test
    public void malformedTextParsesToZeroAndNaNFormatsAsText() {
        // Unparseable or blank text is expected to read as 0, and NaN to format as the text NaN.
        assertEquals(0, dms.parse("abc", StringType.DD_MM_SS, true), 0);
        assertEquals(0, dms.parse("  ", StringType.Degree, true), 0);
        assertEquals("NaN", dms.format(Double.NaN, StringType.DD_MM_SS, true, true, true, 5));
    }

    @Test
    public void unitFactorsAndEnumLists() {
        // A full turn is 6400 mils, 400 gons or 6000 Russian mils, and π rad is 180°.
        assertEquals(6400, 2 * Math.PI * UnitTrans.RADIAN_TO_MIL_FACTOR, 1e-9);
        assertEquals(400, 2 * Math.PI * UnitTrans.RADIAN_TO_GON_FACTOR, 1e-9);
        assertEquals(6000, 2 * Math.PI * UnitTrans.RADIAN_TO_RUSSIAN_MIL_FACTOR, 1e-9);
        assertEquals(180, Math.PI * UnitTrans.RADIAN_TO_DEGREE_FACTOR, 1e-9);
        // Each getAll list must match its enum's declaration order.
        assertArrayEquals(StringType.values(), StringType.getAllTypes());
        assertArrayEquals(AngleType.values(), AngleType.getAllTypes());
        assertArrayEquals(AngleUnit.values(), AngleUnit.getAllUnits());
        assertArrayEquals(AngleMask.values(), AngleMask.getAllMasks());
        assertArrayEquals(Direction.values(), Direction.getAllDirections());
        assertArrayEquals(DistanceUnit.values(), DistanceUnit.getAllDistanceUnits());
    }
}
