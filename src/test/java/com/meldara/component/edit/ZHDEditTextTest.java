/*
 * Runs one ZHDEditText through every InputType and checks two things: switching keeps the value,
 * focus, caret and text watchers, and each type converts the value to its own format. A watcher
 * added to the outer field sees the keys typed into whichever inner edit is current. The image
 * button either toggles the password mask or clears every inner edit. PasswordEdit is also checked
 * on its own.
 */
package com.meldara.component.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.meldara.component.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** One field for every InputType, and the password box. */
@RunWith(RobolectricTestRunner.class)
public class ZHDEditTextTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void switchingTypeKeepsValueFocusSelectionAndWatchers() {
        ZHDEditText field = new ZHDEditText(activity);
        activity.setContentView(field);
        // onFinishInflate is called by hand because the field is built in code, not inflated from
        // a layout.
        field.onFinishInflate();
        final StringBuilder seen = new StringBuilder();
        field.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) {
                seen.append('[').append(s).append(']');
            }
        });
        field.setPrecision(3);
        field.setUnit("m");
        field.setInputType(InputType.REALNUMBER);
        assertSame(field.realEdit, field.getChildAt(0));
        assertEquals(activity.getResources().getDimensionPixelOffset(R.dimen.zhd_theme_edittext_padding_left),
                field.realEdit.getPaddingLeft());
        assertTrue(field.requestCurrentFocus());
        assertEquals(View.VISIBLE, field.imageView.getVisibility());
        NumberEditTest.typeAtEnd(field.realEdit, "12.5");
        // The watcher registered on the outer field fires once for each key typed into the inner
        // realEdit.
        assertEquals("[1][12][12.][12.5]", seen.toString());
        assertEquals("m", field.getUnit());
        assertEquals(3, field.getPrecision());

        field.setInputType(InputType.INTEGER);
        // Switching to INTEGER drops the fraction of 12.5, and realEdit keeps focus with the caret
        // at the end of 12.
        assertEquals("12", field.getText());
        assertTrue(field.realEdit.isFocused());
        assertEquals(2, field.realEdit.getSelectionStart());
        field.setInputType(InputType.MIL_NORMAL);
        // 12 rad is more than 2π, so it is wrapped to about 5.717; the angle type brings its own
        // precision of 4.
        assertEquals(12 - 2 * Math.PI, field.getData(), 1e-6); // 12 rad within one turn
        assertEquals(4, field.getPrecision());
        field.setData(-AngleEditTest.deg(30, 30, 0));
        field.setInputType(InputType.DMS_LAT);
        assertEquals("30:30:00.00000S", field.getText());
        assertTrue(field.dmsLatEdit.isFocused());
        seen.setLength(0);
        AngleEditTest.type(field.dmsLatEdit, 0, "4");
        // The watcher has moved to dmsLatEdit with the switch, so typing 4 over the 3 is seen as
        // 40:30:00.00000S.
        assertTrue(seen.toString().endsWith("[40:30:00.00000S]"));
        field.setInputType(InputType.GON_LAT);
        // 40.5 degrees times 400/360 is 45 gon, still south.
        assertEquals("045.000S", field.getText());
        // an unsigned field shows the sign it cannot hold, and typing there must not fail
        field.setInputType(InputType.DMS_NORMAL);
        assertEquals("-040:30:00.00000", field.getText());
        AngleEditTest.type(field.dmsNormalEdit, 1, "1");
        // Typing 1 after the minus sign gives -140:30, which is -140.5 degrees.
        assertEquals(-Math.toRadians(140.5), field.getData(), 1e-9);

        // tagText is static and becomes the error message only while the INT_TAG type is active,
        // so it is reset afterwards to keep it out of other tests.
        RealIntTagEdit.tagText = "level";
        assertEquals("", field.getErrorMessage());
        field.setInputType(InputType.INT_TAG_REALNUMBER);
        assertEquals("level", field.getErrorMessage());
        RealIntTagEdit.tagText = "";

        field.setShowPasswordNotDeleteData(true);
        field.imageView.performClick();          // keeps the data and toggles the mask
        assertEquals(InputType.TEXT, field.getInputType());
        field.imageView.performClick();
        assertEquals(InputType.PASSWORD, field.getInputType());
        field.setShowPasswordNotDeleteData(false);
        field.imageView.performClick();          // clears every edit
        assertEquals("", field.getText());
        assertEquals("", field.dmsNormalEdit.getText().toString());
    }

    @Test
    public void passwordIconShowsAndHidesTheText() {
        PasswordEdit password = new PasswordEdit(activity);
        password.setText("secret");
        // The field starts with the masked input type, and the text set before toggling survives
        // both clicks.
        assertEquals(129, password.editText.getInputType());
        password.toggleIcon.performClick();
        assertTrue(password.passwordVisible);
        assertEquals(1, password.editText.getInputType());
        password.toggleIcon.performClick();
        assertFalse(password.passwordVisible);
        assertEquals(129, password.editText.getInputType());
        assertEquals("secret", password.getText());
    }
}
