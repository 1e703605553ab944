/*
 * Checks the setting rows. For the edit row this covers the background and clear button that
 * follow focus, and its filters. It also covers the case-insensitive filter of the auto-complete
 * adapter, and how the select and checkbox rows pass on their enabled and checked state.
 * showsBackground compares constant states because each getDrawable call returns a new Drawable.
 */
package com.meldara.component.setitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.InputFilter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meldara.component.R;
import com.meldara.component.support.AutoCompleteEditViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingRowsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static boolean showsBackground(View view, int drawable) {
        return view.getBackground().getConstantState() == view.getContext().getDrawable(drawable).getConstantState();
    }

    @Test
    public void editRowShowsItsClearImageWhileFocusedAndClears() {
        SetEditItemView row = new SetEditItemView(activity);
        FrameLayout root = new FrameLayout(activity);
        // The root must be able to take focus, so that requestFocus below can pull focus away from
        // the row.
        root.setFocusableInTouchMode(true);
        root.addView(row);
        activity.setContentView(root);
        assertTrue(showsBackground(row.container, R.drawable.bg_edittext_normal));

        row.setEditTextMaxLength(4);
        InputFilter upper = new InputFilter.AllCaps();
        row.addFilter(upper);
        row.addFilter(upper);
        // The two filters are the length filter and one AllCaps; adding the same filter a second
        // time is expected to be ignored.
        assertEquals(2, row.edit.getFilters().length);
        row.setText("abcdef");
        // AllCaps upper-cases the text, and the limit of 4 cuts abcdef to ABCD.
        assertEquals("ABCD", row.getText());

        row.setEditFocusable(true);
        // Focusing the edit shows the clear image and the focus background; losing focus below
        // hides the image and brings back the normal background.
        assertEquals(View.VISIBLE, row.getImageVisibility());
        assertTrue(showsBackground(row.container, R.drawable.bg_edittext_focus));
        row.image.performClick();
        assertEquals("", row.getText());

        root.requestFocus();
        assertEquals(View.GONE, row.getImageVisibility());
        assertTrue(showsBackground(row.container, R.drawable.bg_edittext_normal));
    }

    @Test
    public void autoCompleteRowFiltersItsListIgnoringCase() {
        AutoCompleteEditItemView row = new AutoCompleteEditItemView(activity);
        AutoCompleteEditViewAdapter adapter = new AutoCompleteEditViewAdapter(activity,
                new ArrayList<>(List.of("Base-North", "rover2", "BASE-south")));
        row.getEdit().setAdapter(adapter);
        // Before any filtering has run, the adapter is expected to show nothing, even though three
        // items were given.
        assertEquals(0, adapter.getCount());

        // Calling performFiltering and publishResults directly makes the results land at once,
        // without the background thread that Filter.filter would use.
        AutoCompleteEditViewAdapter.ArrayFilter filter = (AutoCompleteEditViewAdapter.ArrayFilter) adapter.getFilter();
        filter.publishResults("base", filter.performFiltering("base"));
        assertEquals(2, adapter.getCount());
        View item = adapter.getView(1, null, null);
        // Matches keep their list order, so position 1 is BASE-south, found by the lower-case
        // base.
        assertEquals("BASE-south", ((TextView) item.findViewById(R.id.text_item)).getText().toString());
        // A passed convertView is reused rather than inflated again.
        assertSame(item, adapter.getView(1, item, null));

        filter.publishResults("", filter.performFiltering(""));
        // An empty constraint brings back all three items.
        assertEquals(3, adapter.getCount());
        filter.publishResults("x", filter.performFiltering("x"));
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void textAndCheckBoxRowsPassOnTheirState() {
        List<Boolean> changes = new ArrayList<>();
        SetSelectItemView select = new SetSelectItemView(activity);
        select.setOnEnableStateChangedListener(changes::add);
        select.setText("Antenna");
        select.setEnabled(false);
        assertEquals("Antenna", select.getText());
        assertFalse(select.text.isEnabled());
        // Disabling the row disables its text and reports false to the listener exactly once.
        assertEquals(List.of(false), changes);

        SetCheckBoxItemView check = new SetCheckBoxItemView(activity);
        List<Boolean> checks = new ArrayList<>();
        check.setOnCheckChangeListener((button, checked) -> checks.add(checked));
        check.checkBox.performClick();
        check.setEnabled(false);
        // Only the click reports a change; disabling the box afterwards does not call the
        // listener.
        assertEquals(List.of(true), checks);
        assertFalse(check.getEnabled());
    }
}
