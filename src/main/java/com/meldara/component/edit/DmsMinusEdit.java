/*
 * An EditText for a signed angle in the fixed overwrite layout +DDD:MM:SS.sssss. The sign sits at
 * index 0, degrees at 1–3, minutes at 5–6 and seconds at 8–15, with separators at 4, 7 and 10.
 * Hardware keys reach dispatchKeyEvent and soft-keyboard input reaches LimitInputConnection. Both
 * overwrite the character under the cursor, step over separators, turn a deletion into '0' (or '+'
 * at the sign), and check each digit with isValidInput against charBuffer, which getAllChars
 * refills from the text first. EditWatcher reverts other plain deletions the same way, and
 * programmatic rewrites use setTextNoWatcher so the watcher does not react to them. getData parses
 * the text back into radians, and trySetData writes a formatted radian value.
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

public class DmsMinusEdit extends EditText implements DataAdapter {

    /**
     * Number of fractional second digits asked of the formatter in trySetData; it matches the five
     * digits after the '.' in the layout.
     */
    public static final int PRECISION = 5;

    /**
     * Exclusive upper bound on the three degree digits, checked in isValidInput; with the default
     * 180, 179 is the largest accepted group, and setDegreeLimit changes it.
     */
    public int degreeLimit;

    /**
     * seconds, minutes and degrees hold the last result of parseText; getData turns degrees into
     * its absolute value in place when it finds a negative angle.
     */
    public double seconds;

    public int minutes;

    public int degrees;

    /**
     * One slot per layout position, filled by getAllChars before each check; isValidInput reads
     * digit groups from it, so it must be refilled after every text change. When the text is
     * shorter than 16, the slots past its end keep earlier characters.
     */
    public char[] charBuffer;

    /**
     * Registered in the constructor; setTextNoWatcher and deleteSurroundingTextNoWatcher detach it
     * around their own edits.
     */
    public EditWatcher editWatcher;

    /**
     * Passes a null Context and skips the setup done by the other constructors, so charBuffer and
     * editWatcher stay null here.
     */
    protected DmsMinusEdit(){
        super(null);
    }

    public DmsMinusEdit(Context context) {
        this(context, null);
    }

    public DmsMinusEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getAllChars relies on the text never being longer than this 16-character pattern.
        charBuffer = new char["+000:00:00.00000".length()];
        degreeLimit = 180;
        editWatcher = new EditWatcher();
        // The watcher needs its owner to read the selection and rewrite the text.
        editWatcher.owner = this;
        addTextChangedListener(editWatcher);
    }

    /**
     * These static accessors let LimitInputConnection and EditWatcher reach the private helpers
     * and fields of a given edit.
     */
    public static void fillCharBuffer(DmsMinusEdit edit) {
        edit.getAllChars();
    }

    public static int getDegreeLimit(DmsMinusEdit edit) {
        return edit.degreeLimit;
    }

    public static void setTextSilently(DmsMinusEdit edit, CharSequence text) {
        edit.setTextNoWatcher(text);
    }

    public static char[] getCharBuffer(DmsMinusEdit edit) {
        return edit.charBuffer;
    }

    public static EditWatcher getEditWatcher(DmsMinusEdit edit) {
        return edit.editWatcher;
    }

    private void getAllChars() {
        int len = getText().length();
        for (int i = 0; i < len; i++) {
            charBuffer[i] = getText().charAt(i);
        }
    }

    /**
     * Detaches editWatcher around setText so the watcher does not take the replacement for a
     * deletion and rewrite it, then attaches it again.
     */
    private void setTextNoWatcher(CharSequence text) {
        removeTextChangedListener(editWatcher);
        setText(text);
        addTextChangedListener(editWatcher);
    }

    @Override
    public boolean trySetData(double radian) {
        String ddmmss = DMS.getInstance().format(radian, StringType.DDD_MM_SS, false, false, true, PRECISION);
        // A non-negative result gets a '+' so the text matches the signed layout that the index
        // arithmetic in the key handlers assumes.
        if (!ddmmss.startsWith("-")) {
            ddmmss = "+" + ddmmss;
        }
        setTextNoWatcher(ddmmss);
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Backspace never reaches the default handler: it is consumed on both down and up, and on
        // down it overwrites instead of removing, so the text keeps its length.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            }
            int cursor = getSelectionStart();

            if (cursor > 0) {
                // Positions 5, 8 and 11 sit just after a separator, so only the cursor steps back
                // over the ':' or '.'; for example, cursor 8 in +012:34:56.00000 moves to 7 with
                // no text change.
                if (cursor == 5 || cursor == 8 || cursor == 11) {
                    setSelection(cursor - 1, cursor - 1);
                } else {
                    // Digits become '0' and the sign becomes '+'; for example, cursor 3 on
                    // +012:... writes 0 at index 2, giving +002:... with the cursor at 2.
                    if (cursor > 1) {
                        getText().replace(cursor - 1, cursor, "0");
                    } else {
                        getText().replace(cursor - 1, cursor, "+");
                    }
                    setSelection(cursor - 1, cursor - 1);
                }
            } else {
                // With the cursor at 0, a selection covering just the sign resets it to '+'.
                if (getSelectionEnd() == 1) {
                    getText().replace(0, 1, "+");
                }
            }
            return true;
        }
        // These keys, like the numpad keys below, act on key down. Each consumes key up, so one
        // press is handled once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_PLUS
                || event.getKeyCode() == KeyEvent.KEYCODE_MINUS) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            }
            return handleSignKey(event);
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_ADD
                || event.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_SUBTRACT) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            }
            return handleSignKey(event);
        }
        // The star key goes to handleSignKey on both down and up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_STAR) {
            return handleSignKey(event);
        }

        if (event.getKeyCode() >= KeyEvent.KEYCODE_0 && event.getKeyCode() <= KeyEvent.KEYCODE_9) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            }
            // isValidInput reads digit groups from charBuffer, so it is refilled from the current
            // text before any check.
            getAllChars();
            int cursor = getSelectionStart();
            // Indexes 1–3 are degree digits checked against degreeLimit, and 4–15 are minute or
            // second digits checked against 60; a rejected digit is consumed with no change.
            // Cursor 0 is checked further below.
            if (cursor >= 1 && cursor <= 3) {
                if (!isValidInput(cursor, degreeLimit, event.getNumber() + "")) {
                    return true;
                }
            } else if (cursor >= 4 && cursor <= 6) {
                if (!isValidInput(cursor, 60, event.getNumber() + "")) {
                    return true;
                }
            } else if (cursor >= 7 && cursor <= 15) {
                if (!isValidInput(cursor, 60, event.getNumber() + "")) {
                    return true;
                }
            }

            // An empty field accepts only digits up to '3'; it is first filled with the zero
            // pattern and the buffer is refilled.
            if (U.isEmpty(getText())) {
                if (event.getNumber() > '3') {
                    return true;
                }
                setTextNoWatcher("+000:00:00.00000");
                getAllChars();
            }

            // With the cursor just before a separator, the digit lands after it and the cursor
            // skips both; for example, cursor 4 typing 3 writes index 5 and moves to 6.
            if (cursor == 4 || cursor == 7 || cursor == 10) {
                getText().replace(cursor + 1, cursor + 2, event.getNumber() + "");
                setSelection(cursor + 2, cursor + 2);
                return true;
            }
            // The digit overwrites in place; at the sign position it goes into the first degree
            // digit instead (dPos 1), so the sign is kept. For example, cursor 0 typing 1 on
            // +000:... gives +100:... with the cursor at 2.
            if (cursor < 16) {
                int dPos = 0;
                if (cursor == 0) {
                    if (!isValidInput(1, degreeLimit, event.getNumber() + "")) {
                        return false;
                    }
                    dPos = 1;
                }
                getText().replace(cursor + dPos, cursor + 1 + dPos, event.getNumber() + "");
                setSelection(cursor + 1 + dPos, cursor + 1 + dPos);
                return true;
            }
            // At 16 and beyond, past the last digit, the key is not consumed.
            return false;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Acts only with the selection starting at 0 or 1, and swallows the key elsewhere. A field
     * holding just '+' or '-' is expanded to the full pattern with that sign, and an empty field
     * is filled by the numpad keys. Otherwise indexes 0–1 are selected before the event goes to
     * the default handler, so a typed sign replaces the current one.
     */
    public final boolean handleSignKey(KeyEvent event) {
        if (getSelectionStart() == 0 || getSelectionStart() == 1) {
            String str = getText().toString();
            if (str.equals("-")) {
                setTextNoWatcher(str + "000:00:00.00000");
                setSelection(0, 1);
                return true;
            }
            if (str.equals("+")) {
                setTextNoWatcher("+000:00:00.00000");
                setSelection(0, 1);
                return true;
            }
            if (str.isEmpty()) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_ADD) {
                    setTextNoWatcher("+000:00:00.00000");
                    setSelection(0, 1);
                    return true;
                }
                if (event.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_SUBTRACT) {
                    setTextNoWatcher("-000:00:00.00000");
                    setSelection(0, 1);
                    return true;
                }
            }
            setSelection(0, 1);
            return super.dispatchKeyEvent(event);
        }
        return true;
    }

    @Override
    public double getData() {
        // Refresh the fields from the text before combining them.
        parseText();
        int sign = 1;
        // 度数为 0 时符号只能从文本中读取
        if (degrees < 0 || (degrees == 0 && getText().toString().trim().startsWith("-"))) {
            degrees = -degrees;
            sign = -1;
        }
        // Minutes and seconds are added as positive parts and the sign is applied to the total;
        // with degrees -10, minutes 30 and seconds 0 this gives 10.5°, times π/180 and -1, about
        // -0.18326 rad.
        double radian = degrees + minutes / 60. + seconds / 3600.;
        radian = radian * Math.PI / 180 * sign;
        return radian;
    }

    @Override
    public MovementMethod getDefaultMovementMethod() {
        // Cursor movement uses the shared CustomArrowKeyMovementMethod instance instead of the
        // default.
        return CustomArrowKeyMovementMethod.getInstance();
    }

    /**
     * Builds the digit group that writing str at cursor would produce, and rejects it when the
     * value reaches limit. Cursor 0 allows '+' and '-', refuses '.', and checks anything else as
     * the first degree digit. For example, with +179:... in charBuffer, limit 180, cursor 1 and
     * str "2", the group is 279 ≥ 180, so it is rejected.
     */
    public boolean isValidInput(int cursor, int limit, String str) {
        if (cursor == 0) {
            if (str.equals(".")) {
                return false;
            }
            if (str.equals("+") || str.equals("-")) {
                return true;
            }
            cursor = 1;
        }
        if (cursor >= 1 && cursor <= 3) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(charBuffer, 1, 3);
            buffer.replace(cursor - 1, cursor, str);
            int result = U.parseInt(buffer.toString());
            if (result >= limit) {
                return false;
            }
        } else if (cursor >= 4 && cursor <= 6) {
            // Minutes use two characters from index 5, and a cursor on the ':' at 4 edits the
            // tens; for example, 59 with 6 at cursor 5 gives 69, which limit 60 rejects.
            if (cursor == 4) {
                cursor = 5;
            }
            StringBuffer buffer = new StringBuffer();
            buffer.append(charBuffer, 5, 2);
            buffer.replace(cursor - 5, cursor - 4, str);
            int result = U.parseInt(buffer.toString());
            if (result >= limit) {
                return false;
            }
        } else if (cursor >= 7 && cursor <= 15) {
            // Seconds use eight characters from index 8, parsed as a double, and cursors on
            // separators 7 and 10 move to the next digit; for example, writing 6 at cursor 8 into
            // 00.00000 gives 60.00000, which is rejected.
            if (cursor == 7) {
                cursor = 8;
            }
            if (cursor == 10) {
                cursor = 11;
            }
            StringBuffer buffer = new StringBuffer();
            buffer.append(charBuffer, 8, 8);
            buffer.replace(cursor - 8, cursor - 7, str);
            double result = U.parseDouble(buffer.toString());
            if (result >= limit) {
                return false;
            }
        }
        return true;
    }

    /**
     * Trims the text, splits it on ':' and parses the three parts; an empty text zeroes all three
     * fields, and a text without exactly three parts leaves them as they were.
     */
    public final void parseText() {
        String text = getText().toString().trim();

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
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Wraps the default connection so soft-keyboard commits and key events go through the
        // overwrite rules below.
        return new LimitInputConnection(super.onCreateInputConnection(outAttrs), false);
    }



    public void setDegreeLimit(int degreeLimit) {
        this.degreeLimit = degreeLimit;
    }

    /**
     * Applies the overwrite rules to soft-keyboard input, editing the text itself where the layout
     * needs it.
     */
    public class LimitInputConnection extends InputConnectionWrapper {

        public LimitInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        /**
         * 删除光标周围的文字，期间不触发 EditWatcher
         */
        public boolean deleteSurroundingTextNoWatcher(int beforeLength, int afterLength) {

            // Without the detach, EditWatcher would see an empty change and write the removed
            // character back as '0'.
            removeTextChangedListener(getEditWatcher(DmsMinusEdit.this));

            boolean result = super.deleteSurroundingText(beforeLength, afterLength);

            addTextChangedListener(getEditWatcher(DmsMinusEdit.this));

            return result;

        }


        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            // Multi-character commits are passed to AngleDistEditTextUtil.commitEachChar together
            // with this connection.
            if (text.length() > 1) {
                return AngleDistEditTextUtil.commitEachChar(this, text, newCursorPosition);
            }
            fillCharBuffer(DmsMinusEdit.this);
            int cursor = getSelectionStart();

            // Past the sign position only digits are accepted; at cursor 0, isValidInput decides
            // whether a sign or digit is allowed.
            if (cursor >= 1 && !U.isDigitsOnly(text)) {
                return false;
            }

            if (cursor == 0) {
                if (!isValidInput(cursor, getDegreeLimit(DmsMinusEdit.this), text.toString())) {
                    return false;
                }
            } else if (cursor >= 1 && cursor <= 3) {
                if (!isValidInput(cursor, getDegreeLimit(DmsMinusEdit.this), text.toString())) {
                    return false;
                }
            } else if (cursor >= 4 && cursor <= 6) {
                if (!isValidInput(cursor, 60, text.toString())) {
                    return false;
                }
            } else if (cursor >= 7 && cursor <= 15) {
                if (!isValidInput(cursor, 60, text.toString())) {
                    return false;
                }
            }

            // An empty field is filled with the zero pattern, and the input is checked again
            // against that pattern using degreeLimit.
            if (U.isEmpty(getText())) {
                setTextSilently(DmsMinusEdit.this, "+000:00:00.00000");
                fillCharBuffer(DmsMinusEdit.this);
                if (!isValidInput(cursor, getDegreeLimit(DmsMinusEdit.this), text.toString())) {
                    return false;
                }
            }

            // On a separator the cursor steps forward, so the overwrite below hits the next digit.
            if (cursor == 4 || cursor == 7 || cursor == 10) {
                setSelection(cursor + 1, cursor + 1);
            } else if (cursor >= 16) {
                return false;
            } else if (cursor == 0) {
                // flag is true while the text is still the untouched zero pattern; the pattern is
                // then used as the base instead of charBuffer.
                boolean flag = getText().toString().equals("+000:00:00.00000");

                if (!text.toString().equals("-")) {
                    // A digit below 4 at the sign position sets the sign to '+', writes the first
                    // degree digit and leaves the cursor at 2; for example, '1' on
                    // +000:00:00.00000 gives +100:00:00.00000.
                    if (U.isDigitsOnly(text) && U.parseInt(text.toString()) < 4) {
                        StringBuffer buffer = new StringBuffer();
                        if (flag) {
                            buffer.append("+000:00:00.00000");
                        } else {
                            buffer.append(charBuffer, 0, charBuffer.length);
                        }
                        buffer.setCharAt(0, "+".charAt(0));
                        buffer.setCharAt(1, text.toString().charAt(0));
                        setTextSilently(DmsMinusEdit.this, buffer.toString());
                        setSelection(2, 2);
                        return false;
                    }
                    // Anything other than '-' that reaches this point is treated as '+'.
                    text = "+";
                }

                // The chosen sign goes to index 0 and the cursor to 1; the text is set directly,
                // so nothing is passed to the wrapped connection.
                StringBuffer buffer = new StringBuffer();
                if (flag) {
                    buffer.append("+000:00:00.00000");
                } else {
                    buffer.append(charBuffer, 0, charBuffer.length);
                }
                buffer.setCharAt(0, text.toString().charAt(0));
                setTextSilently(DmsMinusEdit.this, buffer.toString());
                setSelection(1, 1);
                return false;
            }
            // Overwrite: the character after the cursor is dropped without the watcher and the new
            // one is committed in its place; for example, cursor 6 on +012:34:... typing 9 removes
            // 4 and gives +012:39:...
            deleteSurroundingTextNoWatcher(0, 1);
            return super.commitText(text, newCursorPosition);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Key-up events are dropped, so the keys below act on key down.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return false;
            }
            if (event.getKeyCode() >= KeyEvent.KEYCODE_0 && event.getKeyCode() <= KeyEvent.KEYCODE_9) {
                // A digit key code becomes its character by its offset from KEYCODE_0 (KEYCODE_7
                // gives "7") and goes through commitText.
                commitText(String.valueOf((char)('0' + event.getKeyCode() - KeyEvent.KEYCODE_0)), 1);
                return false;
            }
            // Backspace follows the same rules as in dispatchKeyEvent.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                int cursor = getSelectionStart();

                if (cursor > 0) {
                    if (cursor != 5 && cursor != 8 && cursor != 11) {
                        if (cursor > 1) {
                            getText().replace(cursor - 1, cursor, "0");
                        } else {
                            getText().replace(0, cursor, "+");
                        }

                        setSelection(cursor - 1, cursor - 1);
                    } else {
                        setSelection(cursor - 1, cursor - 1);
                    }
                }
                return false;
            }
            return super.sendKeyEvent(event);
        }
    }

    /**
     * Reverts plain deletions that get past the handlers above: the previous text is restored with
     * the deleted position set to '0' (or '+' for the sign) and the cursor moved back one. A
     * deletion just after a separator restores the previous text unchanged.
     */
    public class EditWatcher implements TextWatcher {

        public String prev;
        public DmsMinusEdit owner;
        public int position;
        public CharSequence changeCs;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Text and cursor before the change, used to rebuild the content.
            prev = s.toString();
            position = owner.getSelectionEnd();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The inserted characters; this is empty only for a pure deletion, the one case
            // afterTextChanged handles. The handlers' own one-for-one replace calls leave it
            // non-empty and pass untouched.
            changeCs = s.subSequence(start, start + count);
        }

        @Override
        public void afterTextChanged(Editable s) {
            String now = s.toString();
            if (changeCs.length() == 0) {
                // An emptied field or an unchanged text is left alone.
                if (!now.equals("") && !now.equals(prev)) {
                    char[] prevArr = prev.toCharArray();
                    if (position > 0) {
                        if (position == 5 || position == 8 || position == 11) {
                            setTextSilently(owner, prev);
                            owner.setSelection(position - 1, position - 1);
                        } else {
                            if (position > 1) {
                                prevArr[position - 1] = '0';
                            } else {
                                prevArr[0] = "+".charAt(0);
                            }
                        }
                        setTextSilently(owner, new String(prevArr));
                        owner.setSelection(position - 1, position - 1);
                    }
                }
            }
        }
    }
}
