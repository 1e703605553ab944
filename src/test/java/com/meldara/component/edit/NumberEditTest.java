/*
 * Robolectric tests that drive the angle and number edit fields through key events, committed text
 * and direct setters, then check the shown text, the stored value and the text colour. Presses at
 * the end go through typeAtEnd, while edits at a given position use AngleEditTest.type.
 * RealIntTagEdit.prefix is a static shared by every field, so the tear-down puts it back to zero
 * after each test.
 */
package com.meldara.component.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Mils and gons, and the bounded real and integer fields with a unit. */
@RunWith(RobolectricTestRunner.class)
public class NumberEditTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void clearPrefix() {
        RealIntTagEdit.prefix = 0;
    }

    /** Presses the keys at the end of the text: digits and '.'. */
    static void typeAtEnd(EditText edit, String keys) {
        // Moving the caret to the end first makes each key append. The digit key codes are
        // consecutive, so '0' to '9' map by offset from KEYCODE_0; any character other than a
        // digit or '.' would yield an unrelated key code.
        edit.setSelection(edit.length());
        for (char c : keys.toCharArray()) {
            int code = c == '.' ? KeyEvent.KEYCODE_PERIOD : KeyEvent.KEYCODE_0 + c - '0';
            edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
    }

    @Test
    public void milsAndGons() {
        RealNormalEdit normal = new RealNormalEdit(context);
        normal.setFineRange();
        // -π/2 is -1600 mils, wrapped into the 6400-mil turn as 4800. The coarse range then
        // redisplays the same value as -100 gon, wrapped into 400 as 300.
        normal.trySetData(-Math.PI / 2);
        assertEquals("4800.0", normal.getText().toString());
        normal.setCoarseRange();
        assertEquals("300.0", normal.getText().toString());
        normal.setText("");
        typeAtEnd(normal, "50");
        // 50 gon is 50/400 of a turn, and 2π × 0.125 = π/4 rad.
        assertEquals(Math.PI / 4, normal.getData(), 1e-12);
        typeAtEnd(normal, "0");   // 500 gon is past a turn
        assertEquals("50", normal.getText().toString());

        RealLatLonEdit latLon = new RealLatLonEdit(context);
        latLon.setPrec(4);
        latLon.setLatitude();
        assertTrue(latLon.trySetData(Math.PI / 4));
        // π/4 rad is 50 gon, shown with three integer digits, four decimals and the hemisphere
        // letter.
        assertEquals("050.0000N", latLon.getText().toString());
        // Position 8 is the hemisphere letter and position 1 the tens digit, which turns 050.0000N
        // into 070.0000S; that reads back as -70 gon.
        AngleEditTest.type(latLon, 8, "S");
        AngleEditTest.type(latLon, 1, "7");
        assertEquals(-Math.PI * 70 / 200, latLon.getData(), 1e-12);
        AngleEditTest.type(latLon, 0, "1");   // 170 gon is past the pole
        // A letter committed into the field is refused. 0.6π (120 gon) is past the pole as well,
        // so the text keeps 070.0000S.
        assertFalse(latLon.onCreateInputConnection(new EditorInfo()).commitText("x", 1));
        assertFalse(latLon.trySetData(Math.PI * 0.6));
        assertEquals("070.0000S", latLon.getText().toString());
        latLon.setLongitudeHighRes();
        // 800 mils is π/4, the value last passed to trySetData, not the -70 gon typed afterwards.
        assertEquals("0800.0000E", latLon.getText().toString()); // the last value set, in mils
    }

    @Test
    public void boundedRealWithUnit() {
        RealEdit real = new RealEdit(context);
        real.setPrec(2);
        real.setUnit("m");
        real.setMinLimit(-5);
        real.setMaxLimit(100);
        // The hint shows zero at the two-decimal precision with the unit. The typed text leaves
        // out the unit until setUnitShow(true).
        assertEquals("0.00m", real.getHint().toString());
        typeAtEnd(real, "12.5");
        real.onCreateInputConnection(new EditorInfo()).commitText(".", 1); // a second point
        real.setSelection(0);
        real.onCreateInputConnection(new EditorInfo()).commitText("9", 1); // 912.5 is past 100
        // Both inputs are refused and 12.5 stays: a second decimal point, and a leading 9 that
        // would make 912.5.
        assertEquals("12.5", real.getText().toString());
        real.setUnitShow(true);
        assertEquals("12.5m", real.getText().toString());
        assertEquals(12.5, real.getData(), 0);
        int normalColor = real.getCurrentTextColor();
        real.trySetData(250);
        // A value past the maximum is shown as the maximum and the text turns red. Setting an
        // in-range value afterwards restores the original colour.
        assertEquals("100.0m", real.getText().toString());
        assertEquals(Color.RED, real.getCurrentTextColor());
        real.trySetData(3);
        assertEquals(normalColor, real.getCurrentTextColor());

        RealIntTagEdit.prefix = 3;
        RealIntTagEdit tag = new RealIntTagEdit(context);
        tag.setMinLimit(0);
        tag.setMaxLimit(5);        // with the prefix: 3 to 35
        // 12 set directly is flagged red rather than refused, while typed input past the range is
        // refused outright, as the 321 case shows.
        tag.trySetData(12);
        assertEquals(Color.RED, tag.getCurrentTextColor());
        tag.setText("");
        typeAtEnd(tag, "32");
        assertNotEquals(Color.RED, tag.getCurrentTextColor());
        typeAtEnd(tag, "1");       // 321 is past 35
        assertEquals(32, tag.getData(), 0);
    }

    @Test
    public void minimumAboveZero() {
        RealEdit real = new RealEdit(context);
        real.setMinLimit(10);
        real.setMaxLimit(100);
        // The first keystroke alone gives 1, below the minimum of 10, yet 15 still arrives.
        // Partial entries under the minimum are therefore accepted while typing.
        typeAtEnd(real, "15");
        assertEquals(15, real.getData(), 0);

        // A minimum alone leaves the maximum open.
        RealEdit minOnly = new RealEdit(context);
        minOnly.setMinLimit(10);
        typeAtEnd(minOnly, "50");
        assertEquals(50, minOnly.getData(), 0);
    }
}
