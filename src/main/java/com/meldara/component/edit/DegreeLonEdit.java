/*
 * Keeps a longitude in the fixed 14-character form "DDD.DDDDDDDDDE": three degree digits, a point
 * at 3, nine fractional digits at 4-12 and a hemisphere letter at 13. It edits this text one
 * character at a time in overwrite mode. Hardware keys pass through dispatchKeyEvent and
 * soft-keyboard input through LimitInputConnection. Both paths refresh the chars snapshot, check
 * the candidate with isValidAt and then replace a single character in place. A delete turns the
 * previous digit into '0' and moves the cursor left instead of removing it. trySetData and getData
 * convert between radians and this text through DMS.
 */
package com.meldara.component.edit;

import android.content.Context;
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

import static java.lang.Math.PI;

/**
 * <p>经度输入框
 * D D D . D D D D D D D D D E</p>
 * <p>
 * Longitude input in degrees
 * D D D . D D D D D D D D D E</p>
 * <p>Works with both hardware keys (PDA) and soft keyboards (phones).</p>
 */
public class DegreeLonEdit extends EditText implements DataAdapter {
    /**
     * Template written into an empty field before the first digit; its length, 14, also sizes
     * chars.
     */
    public     static final String D_LON_PATTERN = "000.000000000E";
    /**
     * Number of fractional places passed to DMS.format, matching the nine digits at 4-12 of the
     * template.
     */
    public     static final int    PRECISION     = 9;
    /**
     * Snapshot of the text that isValidAt reads instead of getText(), so getAllChars must run
     * before each check.
     */
    public              char[]   chars;
    /**
     * Largest degree value accepted in positions 0-2; 180 unless setDegreeLimit changes it.
     */
    public              int      degreeLimit;
    protected DegreeLonEdit() {
        super(null);
    }

    public DegreeLonEdit(Context context) {
        this(context, null);
    }

    public DegreeLonEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        chars = new char[D_LON_PATTERN.length()];
        degreeLimit = 180;
    }
    /**
     * Static forwarders that let LimitInputConnection reach the private snapshot copy and the
     * checks of the enclosing view.
     */
    public static  void  readChars(DegreeLonEdit obj){
        obj.getAllChars();
    }
    public static  int getDegreeLimit(DegreeLonEdit obj){
        return obj.degreeLimit;
    }
    public static boolean isValidInputOf(DegreeLonEdit obj,int index,double limit,String ch){
        return obj.isValidInput(index,limit,ch);
    }
    public static     boolean isValidAtOf(DegreeLonEdit obj,int index,double limit,String ch,boolean replace){
        return obj.isValidAt(index,limit,ch,replace);
    }
    /**
     * Copies the current text into chars position by position; slots past the text length keep
     * their earlier contents.
     */
    private void getAllChars() {
        int length = getText().length();
        for (int i = 0; i < length; i++) {
            chars[i] = getText().charAt(i);
        }
    }
    @Override
    public boolean trySetData(double loc) {
        // Only radians within ±PI, that is ±180°, are shown; anything outside leaves the text
        // unchanged and reports false.
        if(loc <= PI && loc >= -PI){
            setText(DMS.getInstance().format(loc, StringType.Degree, true, false, true, PRECISION));
            return true;
        }
        return false;
    }
    @Override
    public double getData() {
        String text = getText().toString();
        // An empty field reads as 0 instead of being passed to DMS.parse.
        if (U.isEmpty(text)) {
            return 0;
        }
        return DMS.getInstance().parse(text, StringType.Degree, false);
    }
    @Override
    public MovementMethod getDefaultMovementMethod() {
        return CustomArrowKeyMovementMethod.getInstance();
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int selectIndex = getSelectionStart();
        String temp;
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // The work happens on key-down; the matching key-up is consumed so it does nothing
            // more.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            }
            // Within 1-13 the character before the cursor becomes '0' and the cursor steps left,
            // e.g. cursor 6 in "123.456000000E" gives "123.406000000E" with the cursor at 5.
            if (selectIndex > 0 && selectIndex <= 13) {
                // the decimal point stays in place
                if (selectIndex != 4) {
                    setText(getText().replace(selectIndex - 1, selectIndex, "0"));
                }
                setSelection(selectIndex - 1, selectIndex - 1);
                return true;
            } else if (selectIndex == 14) {
                // Right after the letter only the cursor moves back to 13; the hemisphere letter
                // is never zeroed.
                setSelection(selectIndex - 1);
            }
            // At 0 nothing changes, but the key is still consumed.
            return true;
        }
        if (event.isPrintingKey()) {
            // W and E keys are read by their display label so the letter itself can be written at
            // 13; every other key is read through getNumber.
            temp = "" + (keyCode == KeyEvent.KEYCODE_W || keyCode == KeyEvent.KEYCODE_E ? event.getDisplayLabel() : event.getNumber());
            // Positions 0-12 accept only digits; 13 and beyond, and -1 with no selection, accept
            // only a hemisphere letter in either case.
            if (selectIndex < 13 && selectIndex >= 0) {
                if (U.isDigitsOnly(temp)) {
                } else {
                    return true;
                }
            } else {
                if (temp.equals("W") || temp.equals("E") || temp.equals("w") || temp.equals("e")) {
                } else {
                    return true;
                }
            }
        } else {
            // Non-printing keys such as arrows use EditText's default handling.
            return super.dispatchKeyEvent(event);
        }
        if (event.getKeyCode() >= KeyEvent.KEYCODE_0 && event.getKeyCode() <= KeyEvent.KEYCODE_9) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            }
            // A first digit in an empty field fills the template so the replace below has a slot
            // to overwrite.
            if (U.isEmpty(getText())) {
                setText(D_LON_PATTERN);
            }
            getAllChars();
            if (selectIndex >= 0 && selectIndex <= 2) {
                if (!isValidInput(selectIndex, degreeLimit, temp)) {
                    return true;
                }
            } else if (selectIndex >= 3 && selectIndex <= 12
                    && !isValidAt(1, degreeLimit - 1, temp, false)
                    && !isValidInput(selectIndex, 1E-4D, temp)) {
                // A fractional digit is refused only when the degrees have reached degreeLimit and
                // the nine fractional digits, with the new one in place, would be nonzero; below
                // the limit any digit is allowed.
                return true;
            }
            // With the cursor on the point the digit lands in slot 4 and the cursor jumps to 5, so
            // the point is never overwritten.
            if (selectIndex == 3) {
                setText(getText().replace(selectIndex + 1, selectIndex + 2, temp));
                setSelection(selectIndex + 2, selectIndex + 2);
                return true;
            } else if (selectIndex < 13) {
                // Other digit positions are overwritten in place and the cursor advances by one.
                setText(getText().replace(selectIndex, selectIndex + 1, temp));
                setSelection(selectIndex + 1, selectIndex + 1);
                return true;
            }
            return false;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_W || event.getKeyCode() == KeyEvent.KEYCODE_E) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            }
            // The letter replaces the character at 13 only when the cursor sits on it; the cursor
            // does not move.
            if (selectIndex == 13) {
                setText(getText().replace(selectIndex, selectIndex + 1, temp));
            }
        } else {
            // Printing keys that passed the filter but are not 0-9, W or E reach default handling
            // only when the field has text.
            if (!U.isEmpty(getText())) {
                return super.dispatchKeyEvent(event);
            } else {
                return true;
            }
        }
        return true;
    }
    /**
     * Checks a typed character by substituting it at selectIndex before comparing.
     */
    public final boolean isValidInput(int selectIndex, double limit, String temp) {
        return isValidAt(selectIndex, limit, temp, true);
    }
    /**
     * With flag true the candidate digit is substituted before comparing; with flag false the
     * degree digits are checked as they stand and temp is unused. At positions 3-13 the nine
     * fractional digits are read as a whole number, e.g. "050000000" gives 50000000.
     */
    public final boolean isValidAt(int selectIndex, double limit, String temp, boolean flag) {
        double value;
        StringBuffer tempStr;
        if (selectIndex >= 0 && selectIndex <= 2) {
            tempStr = new StringBuffer();
            tempStr.append(chars, 0, 3);
            if (flag) {
                tempStr.replace(selectIndex, selectIndex + 1, temp);
                value = U.parseInt(tempStr.toString());
                // Degrees equal to the limit are allowed only with zeros in the first two
                // fractional digits. For example, with limit 180 and "170.250000000E", typing '8'
                // at 1 gives 180 and is refused because "25" is nonzero.
                if (value == limit) {
                    if (U.parseDouble(new StringBuffer().append(chars, 4, 2).toString()) != 0.0D) {
                        return false;
                    }
                }
            }
            // With flag false tempStr still holds the unchanged degrees; either way a value above
            // limit fails, so 181 is refused with limit 180.
            value = U.parseInt(tempStr.toString());
            if (value > limit) {
                return false;
            }
        } else if (selectIndex >= 3 && selectIndex <= 13) {
            // Position 3, the point, stands for the first fractional slot 4.
            if (selectIndex == 3) {
                selectIndex = 4;
            }
            tempStr = new StringBuffer();
            tempStr.append(chars, 4, PRECISION);
            // At 13, the letter slot, nothing is substituted and the current fraction is checked
            // as it stands.
            if (selectIndex <= 12) {
                tempStr.replace(selectIndex - 4, selectIndex - 3, temp);
            }
            // The comparison is strict, so a limit of 1E-4 lets only an all-zero fraction pass.
            value = U.parseDouble(tempStr.toString());
            if (value >= limit) {
                return false;
            }
        }
        return true;
    }
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Wraps soft-keyboard input so it follows the same position rules as hardware keys.
        return new DegreeLonEdit.LimitInputConnection(super.onCreateInputConnection(outAttrs), false);
    }
    /**
     * The new limit applies to the next character checked; text already shown is not checked
     * again.
     */
    public void setDegreeLimit(int degreeLimit) {
        this.degreeLimit = degreeLimit;
    }
    /**
     * <p>内容过滤</p>
     */
    public class LimitInputConnection extends InputConnectionWrapper {
        public LimitInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }
        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            // Text longer than one character goes to AngleDistEditTextUtil.commitEachChar with
            // this connection instead of being checked here as a whole.
            if (text.length() > 1) {
                return AngleDistEditTextUtil.commitEachChar(this, text, newCursorPosition);
            }
            int selectIndex = getSelectionStart();
            // chars is refreshed before any check so isValidAt sees the current text.
            readChars(DegreeLonEdit.this);
            if (selectIndex < 13 && selectIndex >= 0) {
                // The cursor moves past the point before committing. selectIndex keeps 3, which
                // isValidAt maps to the same slot 4.
                if (selectIndex == 3) {
                    setSelection(selectIndex + 1, selectIndex + 1);
                }
                if (!U.isDigitsOnly(text)) {
                    return false;
                }
            } else {
                // From 13 on, and with no selection, only W or E in either case is accepted.
                if (text.toString().equals("W") || text.toString().equals("E") || text.toString().equals("w") || text.toString().equals("e")) {
                } else {
                    return false;
                }
            }
            // Degree digits are checked against degreeLimit with the new digit substituted.
            if (selectIndex >= 0 && selectIndex <= 2) {
                if (!isValidInputOf(DegreeLonEdit.this, selectIndex, getDegreeLimit(DegreeLonEdit.this), text.toString())) {
                    return false;
                }
            } else if (selectIndex >= 3 && selectIndex <= 13) {
                // Below the degree limit any fractional digit passes: index 1 with flag false
                // checks the current degrees against limit - 1. At the limit the fractional
                // digits must stay zero. For example, with limit 180 and "180." shown, typing '5'
                // at 5 gives 050000000 ≥ 1E-4 and is refused, while '0' passes.
                if (!isValidAtOf(DegreeLonEdit.this, 1, getDegreeLimit(DegreeLonEdit.this) - 1, text.toString(), false)) {
                    if (!isValidInputOf(DegreeLonEdit.this, selectIndex, 1E-4D, text.toString())) {
                        return false;
                    }
                }
            }
            // The checks above read the snapshot of an empty field, so after the template is
            // filled chars is re-read and the character is checked again against degreeLimit.
            if (U.isEmpty(getText())) {
                setText(D_LON_PATTERN);
                readChars(DegreeLonEdit.this);
                if (!isValidInputOf(DegreeLonEdit.this, selectIndex, getDegreeLimit(DegreeLonEdit.this), text.toString())) {
                    return false;
                }
            }
            if (selectIndex == 3 || selectIndex < 14) {
                // The forward delete reaches the super call in deleteSurroundingText below;
                // together with commitText it overwrites the character after the cursor instead of
                // inserting one.
                deleteSurroundingText(0, 1);
                return super.commitText(text, newCursorPosition);
            }
            return false;
        }
        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Key-down events are dropped, so each key acts once, on its key-up.
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return false;
            }
            // Digit key codes are consecutive, so keyCode + '0' - KEYCODE_0 gives the character,
            // e.g. KEYCODE_5 gives '5'.
            if (event.getKeyCode() >= KeyEvent.KEYCODE_0 && event.getKeyCode() <= KeyEvent.KEYCODE_9) {
                // Routing through commitText applies the same filtering.
                commitText(String.valueOf((char) (event.getKeyCode() + '0' - KeyEvent.KEYCODE_0)), 1);
                return false;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_W || event.getKeyCode() == KeyEvent.KEYCODE_E) {
                // Letter key codes count up from KEYCODE_A, so this maps KEYCODE_W to 'W' and
                // KEYCODE_E to 'E'.
                commitText(String.valueOf((char) (event.getKeyCode() - KeyEvent.KEYCODE_A + 'A')), 0);
                return false;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                // Backspace becomes a one-character backward delete, which the override below
                // turns into zeroing.
                deleteSurroundingText(1, 0);
                return false;
            }
            return super.sendKeyEvent(event);
        }
        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // A backward delete never shortens the text: each call zeroes at most one character,
            // whatever beforeLength is.
            if (beforeLength > afterLength) {
                int selectIndex = getSelectionStart();
                if (selectIndex > 0 && selectIndex <= 13) {
                    if (selectIndex != 4) {
                        // Removes the character before the cursor and commits "0" in its place.
                        super.deleteSurroundingText(1, 0);
                        super.commitText("0", selectIndex);
                        // For a single-character delete the cursor is then set to selectIndex - 1;
                        // larger counts return here and keep the cursor where commitText left it.
                        if (beforeLength != 1) {
                            return false;
                        }
                    }
                } else if (selectIndex != 14) {
                    // At 0, -1 or beyond 14 the delete is ignored; at 14 only the cursor moves
                    // back to 13.
                    return false;
                }
                setSelection(selectIndex - 1, selectIndex - 1);
                return false;
            }
            // Forward deletes go to the wrapped connection; commitText relies on this to remove
            // the character it overwrites.
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }
}
