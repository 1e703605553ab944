/*
 * Exercises the fixed-mask angle editors through DataAdapter and real input. trySetData formats
 * radians into the mask, getData parses the mask back, and a typed character overwrites at the
 * cursor only if the result stays valid. The tests cover latitude and longitude with a hemisphere
 * letter, unsigned angles under one turn, and signed differences. Input arrives as hardware keys,
 * input-method key events, commitText and direct text edits. A refused keystroke leaves the text
 * exactly as it was.
 */
package com.meldara.component.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The fixed-mask angle fields: shown text, typed keys, hemisphere or sign, value and range. */
@RunWith(RobolectricTestRunner.class)
public class AngleEditTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Presses each key at the cursor: digits, N S E W, '+', '-' and '<' for Delete. */
    static void type(EditText edit, int cursor, String keys) {
        edit.setSelection(cursor);
        for (char c : keys.toCharArray()) {
            // Key codes are computed: digits count up from KEYCODE_0 and capital letters from
            // KEYCODE_A, so N, S, E and W map to their letter keys. Only capital letters map
            // correctly this way.
            int code = c == '<' ? KeyEvent.KEYCODE_DEL : c == '+' ? KeyEvent.KEYCODE_PLUS
                    : c == '-' ? KeyEvent.KEYCODE_MINUS : Character.isDigit(c) ? KeyEvent.KEYCODE_0 + c - '0'
                    : KeyEvent.KEYCODE_A + c - 'A';
            edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
    }

    /**
     * Converts degrees, minutes and seconds to the radians the editors store; for example, deg(30,
     * 30, 0) is 30.5 degrees, about 0.5323 rad.
     */
    static double deg(double d, double m, double s) {
        return Math.toRadians(d + m / 60 + s / 3600);
    }

    /**
     * Round trip: the value must be accepted, shown as the given text, and read back within 1e-7
     * rad. The cast assumes every adapter tested here is an EditText.
     */
    private void check(DataAdapter adapter, double rad, String text) {
        EditText edit = (EditText) adapter;
        assertTrue(text, adapter.trySetData(rad));
        assertEquals(text, edit.getText().toString());
        assertEquals(text, rad, adapter.getData(), 1e-7);
    }

    @Test
    public void latitudeAndLongitudeTypeInPlaceAndSwitchHemisphere() {
        DmsLatEdit lat = new DmsLatEdit(context);
        check(lat, deg(30, 30, 0), "30:30:00.00000N");
        type(lat, 0, "4");
        // Delete at cursor 4 zeroes the digit before the cursor, the tens of the minutes, so 40:30
        // becomes 40:00 and the mask keeps its length.
        type(lat, 4, "<");
        assertEquals("40:00:00.00000N", lat.getText().toString());
        // Index 14 is the hemisphere slot; S there negates the stored value.
        type(lat, 14, "S");
        assertEquals(-deg(40, 0, 0), lat.getData(), 1e-9);

        DmsLonEdit dmsLon = new DmsLonEdit(context);
        check(dmsLon, deg(120, 15, 30), "120:15:30.00000E");
        // a keyboard that sends key events for its letters
        dmsLon.setSelection(15);
        // Only ACTION_UP is sent through the input connection, and that alone switches the
        // hemisphere to W.
        dmsLon.onCreateInputConnection(new EditorInfo()).sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_W));
        assertEquals(-deg(120, 15, 30), dmsLon.getData(), 1e-9);
        // DM fields show minutes with five decimals and degree fields show nine; a negative
        // latitude shows as S and a negative longitude as W.
        check(new DmLatEdit(context), deg(45, 30.5, 0), "45:30.50000N");
        check(new DmLonEdit(context), -deg(100, 0.25, 0), "100:00.25000W");
        check(new DegreeLatEdit(context), -Math.toRadians(12.5), "12.500000000S");
        check(new DegreeLonEdit(context), Math.toRadians(170.125), "170.125000000E");

        DmLonEdit lon = new DmLonEdit(context);
        lon.trySetData(deg(100, 0, 0));
        type(lon, 12, "W");
        // The 2 at index 1 turns 100 into 120, and the sign set by W a step earlier carries over.
        type(lon, 1, "2");
        assertEquals(-deg(120, 0, 0), lon.getData(), 1e-9);
        // the soft keyboard goes through the same overwrite rules
        lon.setSelection(12);
        lon.onCreateInputConnection(new EditorInfo()).commitText("E", 1);
        assertEquals("120:00.00000E", lon.getText().toString());
    }

    @Test
    public void latitudeAndLongitudeRefuseOutOfRangeAndMalformedInput() {
        DmsLatEdit lat = new DmsLatEdit(context);
        // 90.5 degrees is past the pole, -181 is past 180, and NaN has no value, so all three are
        // refused.
        assertFalse(lat.trySetData(Math.toRadians(90.5)));
        assertFalse(new DegreeLonEdit(context).trySetData(Math.toRadians(-181)));
        assertFalse(new DmLatEdit(context).trySetData(Double.NaN));
        lat.trySetData(deg(80, 30, 0));
        type(lat, 0, "9");   // 90 with minutes left is past the pole
        type(lat, 10, "S");  // a letter among the digits
        type(lat, 14, "7E"); // a digit or a longitude letter at the hemisphere
        // After three refused keys the text is exactly as it was set, so no refusal left a partial
        // change.
        assertEquals("80:30:00.00000N", lat.getText().toString());
        // commitText returns false when the character is refused.
        assertFalse(lat.onCreateInputConnection(new EditorInfo()).commitText("x", 1));
        lat.trySetData(deg(90, 0, 0));
        type(lat, 3, "1");   // at the pole the minutes stay 0
        assertEquals("90:00:00.00000N", lat.getText().toString());

        DmsLonEdit lon = new DmsLonEdit(context);
        lon.trySetData(deg(179, 0, 0));
        type(lon, 0, "2");   // 279
        type(lon, 4, "6");   // 60 minutes
        assertEquals("179:00:00.00000E", lon.getText().toString());
        // Index 2 is the units digit of the degrees, so 179 becomes 170.
        type(lon, 2, "0");
        assertEquals(deg(170, 0, 0), lon.getData(), 1e-9);
    }

    @Test
    public void unsignedAnglesTypeInPlaceWithinOneTurn() {
        DmsNormalEdit dms = new DmsNormalEdit(context);
        check(dms, deg(123, 45, 6), "123:45:06.00000");
        type(dms, 0, "3");
        // 0 at index 4 overwrites the tens of the minutes, turning 45 into 05. The Delete then
        // zeroes the digit before the cursor, which is already 0.
        type(dms, 4, "0<");
        assertEquals(deg(323, 5, 6), dms.getData(), 1e-9);
        type(dms, 0, "4");   // 423 is past a turn
        type(dms, 7, "6");   // 66 seconds
        assertEquals("323:05:06.00000", dms.getText().toString());
        // a deletion that bypasses the keys is put back as 0
        dms.setSelection(6);
        // Deleting index 5 removes the units digit of the minutes; the field puts a 0 back there,
        // so 05 becomes 00.
        dms.getText().delete(5, 6);
        assertEquals("323:00:06.00000", dms.getText().toString());

        check(new DmNormalEdit(context), deg(350, 30.25, 0), "350:30.2500");
        DegreeNormalEdit degree = new DegreeNormalEdit(context);
        check(degree, Math.toRadians(45.5), "045.5000");
        type(degree, 0, "39"); // 395 is past a turn
        // Only the first key stuck: 045.5 became 345.5 and the 9 at index 1 was refused.
        assertEquals(Math.toRadians(345.5), degree.getData(), 1e-9);
    }

    @Test
    public void signedDifferencesTypeDigitsAndSign() {
        DmsDeltaEdit dms = new DmsDeltaEdit(context);
        check(dms, -deg(10, 30, 0), "-010:30:00.00000");
        // 2π is 360 degrees, past this field's limit of 180.
        assertFalse(dms.trySetData(2 * Math.PI));
        // Signed fields lead with a sign, so + at 0 flips -010:30 to +010:30 and the digits start
        // at index 1; 1 there gives 110.
        type(dms, 0, "+");
        type(dms, 1, "1");
        assertEquals(deg(110, 30, 0), dms.getData(), 1e-9);
        type(dms, 1, "2");   // 210 is past the limit
        assertEquals("+110:30:00.00000", dms.getText().toString());

        DmsMinusEdit minus = new DmsMinusEdit(context);
        check(minus, deg(0, 0, 30), "+000:00:30.00000");
        assertTrue(minus.trySetData(7)); // no range check here
        minus.trySetData(0);
        minus.setSelection(0, 1);
        // Selecting the sign and committing - replaces it; 5 at index 2 then sets the tens digit,
        // giving -050.
        minus.onCreateInputConnection(new EditorInfo()).commitText("-", 1);
        type(minus, 2, "5");
        assertEquals(-deg(50, 0, 0), minus.getData(), 1e-9);
        // 2 at index 1 would make 250, past 180, so it is refused.
        type(minus, 1, "2");
        assertEquals("-050:00:00.00000", minus.getText().toString());

        DmDeltaEdit dm = new DmDeltaEdit(context);
        check(dm, -deg(20, 15.5, 0), "-020:15.5000");
        type(dm, 0, "+");
        type(dm, 6, "1");
        // 1 at index 6 changes the minutes from 15 to 11, and 7 and 5 at indexes 8 and 9 fill the
        // fraction, giving 11.75.
        type(dm, 8, "75");   // minute fractions, not minutes
        type(dm, 12, "3");   // at the end: ignored
        assertEquals("+020:11.7500", dm.getText().toString());
        DegreeDeltaEdit degree = new DegreeDeltaEdit(context);
        check(degree, Math.toRadians(-5.25), "-005.2500");
        // -7 rad is about -401 degrees, outside the field's range.
        assertFalse(degree.trySetData(-7));
        // Index 9 is the end of -005.2500, so the 3 is ignored.
        type(degree, 9, "3");
        degree.setSelection(0);
        degree.onCreateInputConnection(new EditorInfo()).sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_PLUS));
        type(degree, 1, "1");
        assertEquals(Math.toRadians(105.25), degree.getData(), 1e-9);
    }

    /** At the degree limit the input method may still switch the hemisphere, but no fraction digit. */
    @Test
    public void hemisphereAtTheDegreeLimit() {
        DegreeLatEdit degreeLat = new DegreeLatEdit(context);
        degreeLat.trySetData(Math.PI / 2);
        degreeLat.setSelection(12);
        degreeLat.onCreateInputConnection(new EditorInfo()).commitText("S", 1);
        // Degree latitude uses two integer digits and longitude three, which puts the letter at 12
        // and 13; at the limit the digits stay and only the letter changes.
        assertEquals("90.000000000S", degreeLat.getText().toString());

        DegreeLonEdit degreeLon = new DegreeLonEdit(context);
        degreeLon.trySetData(Math.PI);
        InputConnection lonInput = degreeLon.onCreateInputConnection(new EditorInfo());
        degreeLon.setSelection(9);
        lonInput.commitText("5", 1);   // 180.000005 is past the limit
        degreeLon.setSelection(13);
        lonInput.commitText("W", 1);
        assertEquals("180.000000000W", degreeLon.getText().toString());

        DmLatEdit dmLat = new DmLatEdit(context);
        dmLat.trySetData(Math.PI / 2);
        dmLat.setSelection(11);
        dmLat.onCreateInputConnection(new EditorInfo()).commitText("S", 1);
        assertEquals("90:00.00000S", dmLat.getText().toString());

        DmLonEdit dmLon = new DmLonEdit(context);
        dmLon.trySetData(Math.PI);
        dmLon.setSelection(12);
        dmLon.onCreateInputConnection(new EditorInfo()).commitText("W", 1);
        assertEquals("180:00.00000W", dmLon.getText().toString());
    }

    /** The first digit into an empty signed field is checked against the limit of 180. */
    @Test
    public void digitIntoAnEmptySignedField() {
        DmsDeltaEdit delta = new DmsDeltaEdit(context);
        type(delta, 0, "2");   // 200 is past the limit
        // The refused digit still leaves the full mask with a leading +.
        assertEquals("+000:00:00.00000", delta.getText().toString());
        type(delta, 0, "1");
        assertEquals("+100:00:00.00000", delta.getText().toString());

        DmsMinusEdit minus = new DmsMinusEdit(context);
        type(minus, 0, "2");
        assertEquals("+000:00:00.00000", minus.getText().toString());
    }

    @Test
    public void negativeAngleUnderOneDegree() {
        // Under one degree the degrees are zero and cannot carry the sign, yet the text still
        // shows the leading -.
        check(new DmNormalEdit(context), -deg(0, 30, 0), "-000:30.0000");
        check(new DmsNormalEdit(context), -deg(0, 30, 0), "-000:30:00.00000");
    }

    @Test
    public void keyEventsFromTheInputMethodAdvance() {
        DmsNormalEdit dms = new DmsNormalEdit(context);
        dms.trySetData(0);
        dms.setSelection(0);
        InputConnection input = dms.onCreateInputConnection(new EditorInfo());
        input.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_1));
        input.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_2));
        // Each ACTION_UP digit overwrites and moves the cursor on, so 1 and then 2 fill the first
        // two degree digits.
        assertEquals("120:00:00.00000", dms.getText().toString());
    }
}
