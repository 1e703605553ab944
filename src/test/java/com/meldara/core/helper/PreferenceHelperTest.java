/*
 * Checks that PreferenceHelper stores and reads back an int, returning the default for absent and
 * empty keys.
 */
package com.meldara.core.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {

    @Test
    public void storesAndReadsBackAnInt() {
        // The singleton is cleared so getInstance builds a new one on this test's application.
        PreferenceHelper.instance = null;
        PreferenceHelper prefs = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(-1, prefs.getInt("btn_right_a0", -1));
        prefs.putInt("btn_right_a0", 42);
        assertEquals(42, prefs.getInt("btn_right_a0", -1));
        assertEquals(-1, prefs.getInt("", -1));
    }
}
