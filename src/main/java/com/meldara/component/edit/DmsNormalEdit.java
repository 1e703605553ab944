/*
 * An EditText for an unsigned angle in the fixed overwrite layout DMS_PATTERN. Degrees sit at
 * index 0–2, minutes at 4–5 and seconds at 7–14, with separators at 3, 6 and 9. Hardware keys are
 * handled in dispatchKeyEvent and soft-keyboard input in LimitInputConnection. Both overwrite the
 * digit under the cursor, step over separators, replace deleted digits with '0', and validate
 * through isValidInput using charBuffer, which getAllChars must refill first. EditWatcher reverts
 * other plain deletions, programmatic edits detach it through setTextNoWatcher, getData turns the
 * text into radians, and trySetData writes a formatted value.
 */
package com.meldara.component.edit;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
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

public class DmsNormalEdit extends EditText implements DataAdapter{

    /**
     * Zero value of the layout; an empty field is filled with it before a digit is written, and
     * the index arithmetic throughout assumes its 15 positions.
     */
    public static final String DMS_PATTERN = "000:00:00.00000";

    public static final int PRECISION = 5;

    /**
     * Exclusive bound on the degree group; with the default 360, 359 is the largest accepted
     * value.
     */
    public int degreeLimit;

    public EditWatcher editWatcher;

    /**
     * seconds, minutes and degrees hold the last result of parseText; getData negates degrees in
     * place for a negative angle.
     */
    public double seconds;

    public int minutes;

    public int degrees;

    /**
     * One slot per position, refilled by getAllChars before isValidInput reads digit groups from
     * it; slots past the end of a shorter text keep earlier characters.
     */
    public char[] charBuffer;

    /**
     * Passes a null Context and skips the setup done by the other constructors, so charBuffer and
     * editWatcher stay null here.
     */
    protected DmsNormalEdit(){
        super(null);
    }

    public DmsNormalEdit(Context context) {
        this(context, null);
    }

    public DmsNormalEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        // one more for the '-' that trySetData shows for a negative angle
        charBuffer = new char[DMS_PATTERN.length() + 1];
        degreeLimit = 360;
        editWatcher = new EditWatcher();
        editWatcher.owner = this;
        addTextChangedListener(editWatcher);
    }

    public static void fillCharBuffer(DmsNormalEdit edit) {
        edit.getAllChars();
    }

    public static int getDegreeLimit(DmsNormalEdit edit) {
        return edit.degreeLimit;
    }

    public static void setTextSilently(DmsNormalEdit edit, CharSequence text) {
        edit.setTextNoWatcher(text);
    }

    public static EditWatcher getEditWatcher(DmsNormalEdit edit) {
        return edit.editWatcher;
    }

    private void getAllChars() {
        int len = getText().length();
        for (int i = 0; i < len; i++) {
            charBuffer[i] = getText().charAt(i);
        }
    }

    /**
     * Detaches editWatcher around setText so the replacement is not taken for a deletion.
     */
    private void setTextNoWatcher(CharSequence text) {
        removeTextChangedListener(editWatcher);
        setText(text);
        addTextChangedListener(editWatcher);
    }

    @Override
    public boolean trySetData(double radian) {
        String ddmmss = DMS.getInstance().format(radian, StringType.DDD_MM_SS, false, false, true, PRECISION);
        // The formatted text is set as it is, with no sign added.
        setTextNoWatcher(ddmmss);
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Backspace is consumed on both down and up; on down it overwrites instead of removing, so
        // the length stays at 15.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            }
            int cursor = getSelectionStart();

            if (cursor > 0) {
                // Positions 4, 7 and 10 sit just after a separator, so only the cursor moves back;
                // elsewhere the previous digit becomes '0'. For example, cursor 2 on 123:... gives
                // 103:... with the cursor at 1.
                if (cursor == 4 || cursor == 7 || cursor == 10) {
                    setSelection(cursor - 1, cursor - 1);
                } else {
                    setTextNoWatcher(getText().replace(cursor - 1, cursor, "0"));
                    setSelection(cursor - 1, cursor - 1);
                }
            }
            return true;
        }
        if (event.getKeyCode() >= KeyEvent.KEYCODE_0 && event.getKeyCode() <= KeyEvent.KEYCODE_9) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            }
            // An empty field gets the zero pattern before the digit is checked and written.
            if (U.isEmpty(getText())) {
                setTextNoWatcher(DMS_PATTERN);
            }
            getAllChars();
            int cursor = getSelectionStart();
            // Degree digits 0–2 are checked against degreeLimit, and minutes and seconds 3–14
            // against 60; a rejected digit is consumed with no change.
            if (cursor >= 0 && cursor <= 2) {
                if (!isValidInput(cursor, degreeLimit, event.getNumber() + "")) {
                    return true;
                }
            } else if (cursor >= 3 && cursor <= 5) {
                if (!isValidInput(cursor, 60, event.getNumber() + "")) {
                    return true;
                }
            } else if (cursor >= 6 && cursor <= 14) {
                if (!isValidInput(cursor, 60, event.getNumber() + "")) {
                    return true;
                }
            }

            // On a separator the digit goes to the next position and the cursor jumps past it; for
            // example, cursor 3 typing 4 writes index 4 and moves to 5.
            if (cursor == 3 || cursor == 6 || cursor == 9) {
                setTextNoWatcher(getText().replace(cursor + 1, cursor + 2, event.getNumber() + ""));
                setSelection(cursor + 2, cursor + 2);
                return true;
            }
            // The digit overwrites in place; at 15 and beyond the key is not consumed.
            if (cursor < 15) {
                setTextNoWatcher(getText().replace(cursor, cursor + 1, event.getNumber() + ""));
                setSelection(cursor + 1, cursor + 1);
                return true;
            }
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Builds the group that writing str at cursor would produce and rejects it when its value
     * reaches limit; for example, 359 with '6' at cursor 1 gives 369 ≥ 360, so it is rejected.
     */
    public boolean isValidInput(int cursor, int limit, String str) {
        if (cursor >= 0 && cursor <= 2) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(charBuffer, 0, 3);
            buffer.replace(cursor, cursor + 1, str);
            int result = U.parseInt(buffer.toString());
            if (result >= limit) {
                return false;
            }
        } else if (cursor >= 3 && cursor <= 5) {
            // Minutes use two characters from index 4, and a cursor on the ':' at 3 edits the
            // tens.
            if (cursor == 3) {
                cursor = 4;
            }
            StringBuffer buffer = new StringBuffer();
            buffer.append(charBuffer, 4, 2);
            buffer.replace(cursor - 4, cursor - 3, str);
            int result = U.parseInt(buffer.toString());
            if (result >= limit) {
                return false;
            }
        } else if (cursor >= 6 && cursor <= 14) {
            // Seconds use eight characters from index 7, parsed as a double, with cursors on
            // separators 6 and 9 moved to the next digit; 60.00000 or more is rejected.
            if (cursor == 6) {
                cursor = 7;
            }
            if (cursor == 9) {
                cursor = 10;
            }
            StringBuffer buffer = new StringBuffer();
            buffer.append(charBuffer, 7, 8);
            buffer.replace(cursor - 7, cursor - 6, str);
            double result = U.parseDouble(buffer.toString());
            if (result >= limit) {
                return false;
            }
        }
        return true;
    }

    /**
     * Splits the untrimmed text on ':'; an empty text zeroes the fields, and a text not in three
     * parts leaves them unchanged.
     */
    public final void parseText() {
        String text = getText().toString();

        if (U.isEmpty(text)) {
            degrees = 0;
            minutes = 0;
            seconds = 0;
        } else {
            String[] items = text.split(":");
            if (items.length != 3) {
                return;
            }
            degrees = U.parseInt(items[0]);
            minutes = U.parseInt(items[1]);
            seconds = U.parseDouble(items[2]);
        }
    }

    @Override
    public double getData() {
        parseText();
        int sign = 1;
        // The sign comes from a negative degree value, or from the text when the degrees are 0,
        // since this layout has no sign position.
        if (degrees < 0 || (degrees == 0 && getText().toString().startsWith("-"))) {
            degrees = -degrees;
            sign = -1;
        }
        // With degrees 12, minutes 30 and seconds 36, this gives 12 + 0.5 + 0.01 = 12.51°, times
        // π/180, about 0.21834 rad.
        double radian = degrees + minutes / 60. + seconds / 3600.;
        radian = radian * Math.PI / 180 * sign;
        return radian;
    }

    @Override
    public MovementMethod getDefaultMovementMethod() {
        return CustomArrowKeyMovementMethod.getInstance();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Routes soft-keyboard input through the overwrite rules below.
        return new LimitInputConnection(super.onCreateInputConnection(outAttrs), false);
    }


    public void setDegreeLimit(int degreeLimit) {
        this.degreeLimit = degreeLimit;
    }

    public class LimitInputConnection extends InputConnectionWrapper {

        public LimitInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        /**
         * 删除光标周围的文字，期间不触发 EditWatcher
         */
        public boolean deleteSurroundingTextNoWatcher(int beforeLength, int afterLength) {

            // Detaching keeps the watcher from treating the removal as a user deletion and writing
            // a '0' back.
            removeTextChangedListener(getEditWatcher(DmsNormalEdit.this));

            boolean result = super.deleteSurroundingText(beforeLength, afterLength);

            addTextChangedListener(getEditWatcher(DmsNormalEdit.this));

            return result;
        }


        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            if (text.length() > 1) {
                return AngleDistEditTextUtil.commitEachChar(this, text, newCursorPosition);
            }
            // Only single digits are committed; signs and separators are refused.
            if (!U.isDigitsOnly(text)) {
                return false;
            }

            // An empty field is filled first, so the buffer refilled next holds the pattern.
            if (U.isEmpty(getText())) {
                setTextSilently(DmsNormalEdit.this, DMS_PATTERN);
            }
            fillCharBuffer(DmsNormalEdit.this);
            int cursor = getSelectionStart();


            if (cursor >= 0 && cursor <= 2) {
                if (!isValidInput(cursor, getDegreeLimit(DmsNormalEdit.this), text.toString())) {
                    return false;
                }
            } else if (cursor >= 3 && cursor <= 5) {
                if (!isValidInput(cursor, 60, text.toString())) {
                    return false;
                }
            } else if (cursor >= 6 && cursor <= 14) {
                if (!isValidInput(cursor, 60, text.toString())) {
                    return false;
                }
            }

            // On a separator the cursor steps forward; past the last digit (15 and beyond),
            // nothing is committed.
            if (cursor == 3 || cursor == 6 || cursor == 9) {
                setSelection(cursor + 1, cursor + 1);
            } else if (cursor >= 15) {
                return false;
            }

            // The character after the cursor is removed and the new one committed in its place;
            // for example, cursor 5 on 123:45:... typing 9 gives 123:49:...
            deleteSurroundingTextNoWatcher(0, 1);
            return super.commitText(text, newCursorPosition);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only key-up events go on to the checks below; every other action is swallowed.
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return false;
            }
            if (event.getKeyCode() >= KeyEvent.KEYCODE_0 && event.getKeyCode() <= KeyEvent.KEYCODE_9) {
                // KEYCODE_n maps to the character '0' + n and goes through commitText.
                commitText(String.valueOf((char)('0' + event.getKeyCode() - KeyEvent.KEYCODE_0)), 1);
                return false;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                int cursor = getSelectionStart();

                if (cursor > 0) {
                    if (cursor == 4 || cursor == 7 || cursor == 10) {
                        setSelection(cursor - 1, cursor - 1);
                    } else {
                        // Removes the digit before the cursor without the watcher, commits '0'
                        // there, then puts the cursor in front of the new '0'.
                        deleteSurroundingTextNoWatcher(1, 0);
                        super.commitText("0", cursor);
                        setSelection(cursor - 1, cursor - 1);
                    }
                }
                return false;
            }
            return super.sendKeyEvent(event);
        }
    }

    /**
     * 删除字符时，将被删除的位置恢复为 0
     */
    public class EditWatcher implements TextWatcher {

        /**
         * prev and position record the text and selection end before each change. changeCs is the
         * inserted text, empty only for a pure deletion, the one case afterTextChanged acts on, so
         * the handlers' own one-character overwrites pass through.
         */
        public String prev;
        public DmsNormalEdit owner;
        public int position;
        public CharSequence changeCs;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            prev = s.toString();
            position = owner.getSelectionEnd();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            changeCs = s.subSequence(start, start + count);
        }

        @Override
        public void afterTextChanged(Editable s) {
            String now = s.toString();
            if (changeCs.length() == 0) {
                if (!now.equals("") && !now.equals(prev)) {
                    char[] prevArr = prev.toCharArray();
                    if (position > 0) {
                        // After a separator the previous text comes back unchanged; elsewhere the
                        // deleted position becomes '0', and in both cases the cursor moves back
                        // one.
                        if (position == 4 || position == 7 || position == 10) {
                            setTextSilently(owner, prev);
                            owner.setSelection(position - 1, position - 1);
                        } else {
                            prevArr[position - 1] = '0';
                        }
                        setTextSilently(owner, new String(prevArr));
                        owner.setSelection(position - 1, position - 1);
                    }
                }
            }
        }
    }
}
