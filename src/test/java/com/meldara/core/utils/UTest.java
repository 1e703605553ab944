/*
 * Pins the behaviour of U's number formatting, lenient parsing, rounding and emptiness helpers to
 * fixed inputs and the exact strings or values they must produce.
 */
package com.meldara.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UTest {

    @Test
    public void formatsDecimalsAndPadsZeros() {
        // 1.25 gives 1.2 and -2.9 with no decimals gives -2, both consistent with cutting digits
        // toward zero rather than rounding.
        assertEquals("1.2", U.formatDecimal(1, 1.25));
        assertEquals("-2", U.formatDecimal(0, -2.9));
        assertEquals("NaN", U.formatDecimal(2, Double.NaN));
        assertEquals("00042", U.zeroPadInt(5, 42));
        assertEquals("0003.14", U.zeroPadDouble(7, 2, 3.14159));
        // The minus sign counts within the width, so width 4 for -5 yields "-005".
        assertEquals("-005", U.formatZeroPaddedInt(4, -5));
        assertEquals("0003.14", U.formatZeroPaddedDouble(7, 2, 3.14159));
        // Two integer and two fraction digits: 1.239 becomes 01.23, cut rather than rounded to
        // 1.24.
        assertEquals("01.23", U.formatWithPattern(2, 2, 1.239));
        // The flag keeps the trailing zeros up to three places when true and trims them when
        // false.
        assertEquals("1.5", U.formatFixedTrimmed(3, 1.5, false));
        assertEquals("1.500", U.formatFixedTrimmed(3, 1.5, true));
        // Trimming stops at one zero after the point, so "2.000" gives "2.0".
        assertEquals("2.0", U.trimTrailingZeros("2.000"));
        // Fixed notation rather than 1.0E-7, here printed with eight decimals.
        assertEquals("0.00000010", U.toPlainString(1e-7));
    }

    @Test
    public void parsesLenientlyAndRounds() {
        // A comma works as the decimal point, trailing letters are ignored after the leading
        // number, and null gives 0.
        assertEquals(3.14, U.parseDouble("3,14"), 0);
        assertEquals(12, U.parseDouble("12abc"), 0);
        assertEquals(0, U.parseDouble(null), 0);
        // A decimal string is not accepted as an int and the failure yields 0.
        assertEquals(0, U.parseInt("5.0"));
        assertEquals(-17, U.parseInt("-17"));
        // The double nearest 2.675 lies just below it, so numeric rounding gives 2.67 while
        // rounding from its decimal string gives 2.68.
        assertEquals(2.67, U.roundDouble(2.675, 2), 0);
        assertEquals(2.68, U.roundDoubleViaString(2.675, 2), 0);
    }

    @Test
    public void emptinessChecks() {
        assertTrue(U.isEmptyObject(null));
        assertTrue(U.isEmptyObject(new int[0]));
        assertFalse(U.isEmptyObject(new double[]{1}));
        assertFalse(U.isEmptyObject("x"));
        assertTrue(U.isEmptyArray(new String[0]));
        assertTrue(U.isEmpty(""));
        assertTrue(U.isNotEmpty("a"));
        // A null part is written as the text "null".
        assertEquals("anullb", U.concat("a", null, "b"));
        assertEquals(3, U.copyBytesOfLength(new byte[]{1, 2, 3, 4}, 3).length);
    }

    @Test
    public void parsesAGroupedNumber() {
        // With a point present the comma is read as grouping, giving 1234.5, while "3,14" alone
        // still reads as 3.14.
        assertEquals(1234.5, U.parseDouble("1,234.5"), 0);
        assertEquals(3.14, U.parseDouble("3,14"), 0);
    }
}
