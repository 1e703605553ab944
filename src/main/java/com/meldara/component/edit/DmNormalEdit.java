/*
 * Edits a degree-minute angle in the fixed layout "000:00.0000". Typed digits overwrite the
 * character at the cursor instead of being inserted, and deleting turns the previous digit into
 * '0', so the text keeps its length. Hardware keys go through dispatchKeyEvent and soft-keyboard
 * input goes through LimitInputConnection. Both paths fill an empty field with the pattern, copy
 * the text into chars, and call checkEntry to refuse digits that would push degrees to degreeLimit
 * or minutes to 60. parseValue reads the text back into degrees and minutes, and getData turns
 * them into radians.
 */
package com.meldara.component.edit;

import android.content.Context;
import android.text.Editable;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import com.meldara.component.edit.utils.AngleDistEditTextUtil;
import com.meldara.core.subenum.StringType;
import com.meldara.core.subutils.DMS;
import com.meldara.core.utils.U;

public class DmNormalEdit extends EditText implements DataAdapter {
    /**
     * Lets the inner LimitInputConnection refresh the chars snapshot before it calls checkEntry.
     */
    public static void loadChars(DmNormalEdit edit) {
        edit.getAllChars();
    }

    public static int getDegreeLimit(DmNormalEdit edit) {
        return edit.degreeLimit;
    }

    /**
     * Exclusive upper bound for the degree field: checkEntry rejects a three-digit value at or
     * above it, so the default 360 allows 000 to 359.
     */
    public int degreeLimit;
    public int degrees;
    public double minutes;
    /**
     * Snapshot of the current text read by checkEntry; it must be refreshed by getAllChars before
     * each check, or the check sees old digits.
     */
    public char[] chars;
    public final static int PRECISION = 4;
    public final static String DM_PATTERN = "000:00.0000";

    private void getAllChars() {
        int count = getText().length();
        for (int i = 0; i < count; i++) {
            chars[i] = getText().charAt(i);
        }
    }

    /**
     * Builds the field that writing value at selection would produce and returns false when it is
     * at or above limit. Positions 0 to 2 test chars[0..2], 3 to 5 test the minutes in
     * chars[4..5], and 6 to 10 test the fraction in chars[7..10]. For example, with "359:00.0000",
     * selection 0, value "4" and limit 360, the candidate "459" is rejected.
     */
    public boolean checkEntry(int selection, int limit, String value) {
        if (selection >= 0 && selection <= 2) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(chars, 0, 3);
            int startIndex = selection;
            int endIndex = selection + 1;
            buffer.replace(startIndex, endIndex, value);
            int input = U.parseInt(buffer.toString());
            if (input >= limit) {
                return false;
            }
        } else if (selection >= 3 && selection <= 5) {
            // A cursor just before the ':' writes into the first minute digit. With "000:59.0000",
            // selection 3 and value "7", the candidate "79" fails against 60.
            if (selection == 3) {
                selection = 4;
            }
            StringBuffer buffer = new StringBuffer();
            buffer.append(chars, 4, 2);
            int startIndex = selection - 4;
            int endIndex = selection - 3;
            buffer.replace(startIndex, endIndex, value);
            int input = U.parseInt(buffer.toString());
            if (input >= limit) {
                return false;
            }
        } else if (selection >= 6 && selection <= 10) {
            if (selection == 6) {
                selection = 7;
            }
            StringBuffer buffer = new StringBuffer();
            buffer.append(chars, 7, 4);
            int startIndex = selection - 7;
            int endIndex = selection - 6;
            buffer.replace(startIndex, endIndex, value);
            double input = U.parseDouble(buffer.toString());
            if (input >= limit) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean trySetData(double data) {
        this.setText(DMS.getInstance().format(data, StringType.DDD_MM0, false, false, true, PRECISION));
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Backspace acts only on ACTION_DOWN. For example, "123:45.6789" with the cursor at 2
        // becomes "103:45.6789" with the cursor at 1.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            if (event.getAction() == KeyEvent.ACTION_UP) // 防止多个事件同时响应
                return true;
            // Get selected index
            int selection = getSelectionStart();
            // 当光标为0时，或在前隔字符的前时，响应删除事件无效
            if (selection <= 0)
                return true;
            else if (selection == 4 || selection == 7) {
                // The cursor sits just after ':' or '.', so backspace only steps over the
                // separator and leaves the text as it is.
                this.setSelection(selection - 1, selection - 1);
                return true;
            } else {
                Editable edit = this.getText();
                this.setText(edit.replace(selection - 1, selection, "0"));
                this.setSelection(selection - 1, selection - 1);
                return true;
            }
        }
        if (event.getKeyCode() >= KeyEvent.KEYCODE_0 && event.getKeyCode() <= KeyEvent.KEYCODE_9) {
            if (event.getAction() == KeyEvent.ACTION_UP) // 防止多个事件同时响应
                return true;
            // An empty field is filled with the pattern first so that the checks and the replace
            // indices below see it.
            if (U.isEmpty(getText())) {
                setText(DM_PATTERN);
            }
            // Refreshes chars so checkEntry compares against the current text, including a pattern
            // just inserted.
            getAllChars();
            String value = event.getNumber() + "";
            // Get selected index
            int selection = getSelectionStart();
            boolean isValid = true;
            // Only degree and minute positions are range checked here; fraction digits are
            // accepted as typed.
            if (selection >= 0 && selection <= 2) {
                isValid = checkEntry(selection, degreeLimit, value);
            } else if (selection >= 3 && selection <= 5) {
                isValid = checkEntry(selection, 60, value);
            }
            if (!isValid) {
                return true;
            }
            // A cursor resting on ':' or '.' writes into the next digit and jumps past it: at 3
            // the digit goes to index 4 and the cursor moves to 5.
            if (selection == 3 || selection == 6) {
                Editable edit = this.getText();
                this.setText(edit.replace(selection + 1, selection + 2, value + ""));
                selection = selection + 2;
                this.setSelection(selection, selection);
                return true;
            }
            // Past the last digit there is nothing to overwrite, so the key is reported as not
            // handled.
            if (selection >= 11) {
                return false;
            }
            Editable edit = this.getText();
            // Overwrites the digit at the cursor and advances by one; the cursor is set explicitly
            // after setText.
            this.setText(edit.replace(selection, selection + 1, value + ""));
            selection = selection + 1;
            this.setSelection(selection, selection);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public final void parseValue() {
        String value = this.getText().toString();
        if (U.isEmpty(value)) {
            degrees = 0;
            minutes = 0;
        } else {
            // Expects exactly one ':'; any other shape leaves degrees and minutes at their
            // previous values.
            String[] strings = value.split(":");
            if (strings.length != 2) {
                return;
            }
            degrees = U.parseInt(strings[0]);
            // Minutes take the sign of the degree field, so "-000:30.0000" stays negative.
            minutes = strings[0].startsWith("-") ? -U.parseDouble(strings[1]) : U.parseDouble(strings[1]);
        }
    }

    @Override
    public double getData() {
        parseValue();
        // For example, "030:30.0000" gives 30 + 30/60 = 30.5 degrees, about 0.5323 rad.
        return (degrees + minutes / 60.0) * Math.PI / 180;
    }

    @Override
    public MovementMethod getDefaultMovementMethod() {
        return CustomArrowKeyMovementMethod.getInstance();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Wraps the soft keyboard's connection so IME text follows the same overwrite and range
        // rules as hardware keys.
        return new LimitInputConnection(super.onCreateInputConnection(outAttrs), false);
    }

    public class LimitInputConnection extends InputConnectionWrapper {
        public LimitInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            // Text longer than one character goes to commitEachChar; a single non-digit character
            // is refused.
            if (text.length() > 1) {
                return AngleDistEditTextUtil.commitEachChar(this, text, newCursorPosition);
            }
            if (!U.isDigitsOnly(text)) {
                return false;
            }
            if (U.isEmpty(getText())) {
                setText(DM_PATTERN);
            }
            loadChars(DmNormalEdit.this);
            // 获取当前光标的位置
            int selection = DmNormalEdit.this.getSelectionStart();
            boolean isValid = true;
            if (selection >= 0 && selection <= 2) {
                isValid = checkEntry(selection, degreeLimit, text.toString());
            } else if (selection >= 3 && selection <= 5) {
                isValid = checkEntry(selection, 60, text.toString());
            }
            if (!isValid) {
                return false;
            }
            // On a separator the cursor moves forward, so the delete-and-commit below overwrites
            // the next digit instead of the separator.
            if (selection == 3 || selection == 6) {
                setSelection(selection + 1, selection + 1);
            } else if (selection >= 11) {
                return false;
            }
            // Removing the character after the cursor and then committing the new one replaces
            // that digit in place.
            deleteSurroundingText(0, 1);
            return super.commitText(text, newCursorPosition);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Acts only on ACTION_UP and returns false for keys it handles itself. KEYCODE_5, for
            // example, becomes '5' and goes through commitText.
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return false;
            }
            if (event.getKeyCode() >= KeyEvent.KEYCODE_0 && event.getKeyCode() <= KeyEvent.KEYCODE_9) {
                commitText(String.valueOf((char) ((event.getKeyCode() + '0') - KeyEvent.KEYCODE_0)), 1);
                return false;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                int selection = getSelectionStart();
                // 当光标为0时，或在前隔字符的前时，响应删除事件无效
                if (selection <= 0)
                    return false;
                if (selection == 4 || selection == 7) {
                    // 跳过分隔符
                    setSelection(selection - 1, selection - 1);
                    return false;
                }
                // Removes the character before the cursor, commits '0' in its place, then moves
                // the cursor left to sit before the new zero.
                deleteSurroundingText(1, 0);
                super.commitText("0", selection);
                setSelection(selection - 1, selection - 1);
                return false;
            }
            return super.sendKeyEvent(event);
        }
    }

    /**
     * Later digit checks use the new bound; the current text is not revalidated.
     */
    public void setDegreeLimit(int degreeLimit) {
        this.degreeLimit = degreeLimit;
    }

    protected DmNormalEdit() {
        super(null);
    }

    public DmNormalEdit(Context context) {
        this(context, null);
    }

    public DmNormalEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        // one more for the '-' that trySetData shows for a negative angle
        chars = new char[DM_PATTERN.length() + 1];
        degreeLimit = 360;
    }
}
