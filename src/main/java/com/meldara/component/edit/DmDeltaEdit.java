/*
 * Edits a signed degrees-and-minutes value in the fixed form "+DDD:MM.MMMM": a sign at 0, degree
 * digits at 1-3, ':' at 4, whole minutes at 5-6, '.' at 7 and four minute-fraction digits at 8-11.
 * Hardware keys go through dispatchKeyEvent and soft-keyboard input through LimitInputConnection.
 * Both refresh chars, apply the same rules through isValidAt and replace one character in place.
 * Degrees may not pass degreeLimit, whole minutes stay below 60, and at the limit the minute
 * digits must stay zero. parseValue splits the text at ':' into degrees and minutes sharing one
 * sign, and getData converts them to radians.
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
 * <p> 显示度分示例</p>
 * <p><code>+DDD:MM.MMMM </code></p>
 * <p>Signed degrees and minutes; works with both hardware keys (PDA) and soft keyboards (phones).</p>
 */
public class DmDeltaEdit extends EditText implements DataAdapter {
    /**
     * Template written into an empty field; its 12 characters also size chars.
     */
    public     static final String DMDELTA_PATTERN = "+000:00.0000";
    /**
     * Fraction places passed to DMS.format, matching the four digits at 8-11.
     */
    public     static final int    PRECISION        = 4;
    /**
     * Snapshot of the text that isValidAt reads; getAllChars must refresh it before each check.
     */
    public              char[]   chars;
    /**
     * Largest degree value for positions 1-3, 180 unless setDegreeLimit changes it.
     */
    public              int      degreeLimit;
    /**
     * Signed whole degrees from the last parseValue.
     */
    public              int      degrees;
    /**
     * Signed minutes from the last parseValue, carrying the same sign as degrees.
     */
    public              double   minutes;

    protected DmDeltaEdit() {
        super(null);
    }

    public DmDeltaEdit(Context context) {
        this(context, null);
    }

    public DmDeltaEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        chars = new char[DMDELTA_PATTERN.length()];
        degreeLimit = 180;
    }
    public static  void  readChars(DmDeltaEdit obj){
        obj.getAllChars();
    }
    public static  int getDegreeLimit(DmDeltaEdit obj){
        return obj.degreeLimit;
    }
    public static boolean isValidInputOf(DmDeltaEdit obj,int index,double limit,String ch){
        return obj.isValidInput(index,limit,ch);
    }
    public static     boolean isValidAtOf(DmDeltaEdit obj,int index,double limit,String ch,boolean replace){
        return obj.isValidAt(index,limit,ch,replace);
    }
    private void getAllChars() {
        int length = getText().length();
        for (int i = 0; i < length; i++) {
            chars[i] = getText().charAt(i);
        }
    }
    @Override
    public boolean trySetData(double loc) {
        // Accepts radians within ±2PI, that is ±360°; text without '-' gets a leading '+', so a
        // nonnegative value also starts with a sign character.
        if(loc <= 2 * PI && loc >= -2 * PI){
            String tempStr = DMS.getInstance().format(loc, StringType.DDD_MM0, false, false, true, PRECISION);
            if (!tempStr.contains("-")) {
                tempStr = "+" + tempStr;
            }
            setText(tempStr);
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int selectIndex = getSelectionStart();
        String temp;
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // The work happens on key-down; the key-up is consumed.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            }
            // Positions 2-12 zero the previous digit; at 5 or 8 the cursor only steps over the
            // separator. At 1 the cursor moves onto the sign without changing it.
            if (selectIndex > 1 && selectIndex <= 12) {
                // the ':' and '.' separators stay in place
                if (selectIndex != 5 && selectIndex != 8) {
                    setText(getText().replace(selectIndex - 1, selectIndex, "0"));
                }
                setSelection(selectIndex - 1, selectIndex - 1);
                return true;
            } else if (selectIndex == 1) {
                setSelection(selectIndex - 1);
            }
            // At 0 or beyond 12 the key is consumed without any change.
            return true;
        }
        if (event.isPrintingKey()) {
            // Digits and the sign keys are both read through getNumber.
            temp = "" + event.getNumber();
            // Positions 1-11 take only digits; 0, 12 and beyond, and -1 with no selection, follow
            // the sign rules below.
            if (selectIndex < 12 && selectIndex >= 1) {
                if (!U.isDigitsOnly(temp)) {
                    return true;
                }
            } else {
                // a digit typed on the sign goes into the first degree digit
                if (selectIndex < 1 && U.isDigitsOnly(temp)) {
                    if (U.isEmpty(getText())) {
                        setText(DMDELTA_PATTERN);
                    }
                    getAllChars();
                    // The digit is checked and written one slot to the right, so from cursor 0 it
                    // lands at 1, the cursor moves to 2 and the sign is kept.
                    if (!isValidInput(selectIndex + 1, degreeLimit, temp)) {
                        return true;
                    }
                    setText(getText().replace(selectIndex + 1, selectIndex + 2, temp));
                    setSelection(selectIndex + 2, selectIndex + 2);
                    return true;
                } else if (temp.equals("+") || temp.equals("-")) {
                } else {
                    // Any other character at these positions is consumed and dropped.
                    return true;
                }
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
        if (event.getKeyCode() >= KeyEvent.KEYCODE_0 && event.getKeyCode() <= KeyEvent.KEYCODE_9) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            }
            // Refresh chars so the checks below see the current text.
            getAllChars();
            if (selectIndex >= 1 && selectIndex <= 3) {
                if (!isValidInput(selectIndex, degreeLimit, temp)) {
                    return true;
                }
            } else if (selectIndex >= 4 && selectIndex <= 11) {
                // The first call, with flag false, passes when the current degrees are below
                // degreeLimit, and then any minute digit is allowed; otherwise the field being
                // typed must stay zero. For example, with limit 180 and "+180:00.0000", typing '3'
                // at 6 gives 03, which is not below 1, so it is refused.
                if (isValidAt(3, degreeLimit - 1, temp, false)) {
                } else if (!isValidInput(selectIndex, 1, temp)) {
                    return true;
                }
                // Minutes must stay below 60. For example, typing '6' at 5 makes "6x", which is 60
                // or more, and is refused. The fraction digits (7-11) are not minutes.
                if (selectIndex <= 6 && !isValidInput(selectIndex, 60, temp)) {
                    return true;
                }
            }
            // An empty field gets the template before the write so there is a slot to overwrite.
            if (U.isEmpty(getText())) {
                setText(DMDELTA_PATTERN);
            }
            // On ':' or '.' the digit goes into the next slot and the cursor jumps past it, e.g.
            // cursor 4 writes position 5 and moves to 6.
            if (selectIndex == 4 || selectIndex == 7) {
                setText(getText().replace(selectIndex + 1, selectIndex + 2, temp));
                setSelection(selectIndex + 2, selectIndex + 2);
                return true;
            } else if (selectIndex < 12) {
                setText(getText().replace(selectIndex, selectIndex + 1, temp));
                setSelection(selectIndex + 1, selectIndex + 1);
                return true;
            }
            // At 12 the digit key is left unconsumed.
            return false;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MINUS || event.getKeyCode() == KeyEvent.KEYCODE_PLUS) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            }
            // The sign is replaced only with the cursor on it; elsewhere the key is consumed with
            // no change.
            if (selectIndex == 0) {
                setText(getText().replace(selectIndex, selectIndex + 1, temp));
            }
        } else {
            // Printing keys that passed the filter but are not 0-9, plus or minus reach default
            // handling only when the field has text.
            if (!U.isEmpty(getText())) {
                return super.dispatchKeyEvent(event);
            } else {
                return true;
            }
        }
        return true;
    }
    public final boolean isValidInput(int selectIndex, double limit, String temp) {
        return isValidAt(selectIndex, limit, temp, true);
    }
    public final boolean isValidAt(int selectIndex, double limit, String temp, boolean flag) {
        double value;
        double value2;
        StringBuffer tempStr;
        if (selectIndex >= 1 && selectIndex <= 3) {
            tempStr = new StringBuffer();
            tempStr.append(chars, 1, 3);
            if (flag) {
                // chars[1] is buffer index 0, hence the index - 1.
                tempStr.replace(selectIndex - 1, selectIndex, temp);
                value = U.parseInt(tempStr.toString());
                // At exactly the limit the minutes and the first two fraction digits must be zero.
                // With limit 180 and "+170:30.0000", typing '8' at 2 gives 180 and is refused
                // because the minutes are 30.
                if (value == limit) {
                    value2 = U.parseInt(new StringBuffer().append(chars, 5, 2).toString());
                    if (value2 != 0) {
                        return false;
                    }
                    value2 = U.parseDouble(new StringBuffer().append(chars, 8, 2).toString());
                    if (value2 != 0) {
                        return false;
                    }
                }
            }
            // With flag false the unchanged degrees are compared; 181 fails against 180.
            value = U.parseInt(tempStr.toString());
            if (value > limit) {
                return false;
            }
        } else if (selectIndex >= 4 && selectIndex <= 6) {
            // The ':' at 4 stands for the first minute digit at 5. Here the digit is substituted
            // whatever flag is.
            if (selectIndex == 4) {
                selectIndex = 5;
            }
            tempStr = new StringBuffer();
            tempStr.append(chars, 5, 2);
            tempStr.replace(selectIndex - 5, selectIndex - 4, temp);
            value = U.parseInt(tempStr.toString());
            // The comparison is strict: with limit 60, 59 passes and 60 fails.
            if (value >= limit) {
                return false;
            }
        } else if (selectIndex >= 7 && selectIndex <= 12) {
            // The '.' at 7 stands for the first fraction digit at 8; the four digits are read as a
            // whole number, e.g. "0025" gives 25.
            if (selectIndex == 7) {
                selectIndex = 8;
            }
            tempStr = new StringBuffer();
            tempStr.append(chars, 8, 4);
            tempStr.replace(selectIndex - 8, selectIndex - 7, temp);
            value = U.parseDouble(tempStr.toString());
            if (value >= limit) {
                return false;
            }
        }
        return true;
    }
    @Override
    public double getData() {
        parseValue();
        // E.g. "-010:30.0000" gives -10 and -30, that is -10.5°, about -0.1833 radians.
        return (degrees + minutes / 60) * PI / 180;
    }
    @Override
    public MovementMethod getDefaultMovementMethod() {
        return CustomArrowKeyMovementMethod.getInstance();
    }

    public final void parseValue() {
        String text = getText().toString();
        if (U.isEmpty(text)) {
            degrees = 0;
            minutes = 0;
        } else {
            String[] parts = text.split(":");
            // Text without exactly one ':' leaves degrees and minutes at their earlier values.
            if (parts.length != 2) {
                return;
            }
            // substring(1) drops the sign character; text without '+' is read as negative, and the
            // sign applies to both fields.
            if (parts[0].contains("+")) {
                degrees = U.parseInt(parts[0].substring(1));
                minutes = U.parseDouble(parts[1]);
            } else {
                degrees = -U.parseInt(parts[0].substring(1));
                minutes = -U.parseDouble(parts[1]);
            }
        }
    }
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Wraps soft-keyboard input so it follows the same rules as hardware keys.
        return new DmDeltaEdit.LimitInputConnection(super.onCreateInputConnection(outAttrs), false);
    }
    public void setDegreeLimit(int degreeLimit) {
        // The new limit applies to the next character checked; text already shown is not checked
        // again.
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
            if (text.length() > 1) {
                return AngleDistEditTextUtil.commitEachChar(this, text, newCursorPosition);
            }
            int selectIndex = getSelectionStart();
            // chars is refreshed before any check so isValidAt sees the current text.
            readChars(DmDeltaEdit.this);
            if (selectIndex < 12 && selectIndex >= 1) {
                // The cursor steps past the separator. selectIndex keeps 4 or 7, which isValidAt
                // maps to the following slot.
                if (selectIndex == 4 || selectIndex == 7) {
                    setSelection(selectIndex + 1, selectIndex + 1);
                }
                if (!U.isDigitsOnly(text)) {
                    return false;
                }
            } else {
                // A digit at the sign position is written straight into the first degree digit
                // with setText and the cursor moves to 2; the method then returns false.
                if (selectIndex < 1 && U.isDigitsOnly(text)) {
                    if (U.isEmpty(getText())) {
                        setText(DMDELTA_PATTERN);
                    }
                    readChars(DmDeltaEdit.this);
                    if (!isValidInputOf(DmDeltaEdit.this, selectIndex + 1, getDegreeLimit(DmDeltaEdit.this), text.toString())) {
                        return false;
                    }
                    setText(getText().replace(selectIndex + 1, selectIndex + 2, text));
                    setSelection(selectIndex + 2, selectIndex + 2);
                    return false;
                } else if (text.toString().equals("+") || text.toString().equals("-")) {
                } else {
                    // Anything but a sign is refused here; a sign skips the checks below and, at
                    // 0, overwrites the current sign, while at 12 it is refused further down.
                    return false;
                }
            }
            if (selectIndex >= 1 && selectIndex <= 3) {
                if (!isValidInputOf(DmDeltaEdit.this, selectIndex, getDegreeLimit(DmDeltaEdit.this), text.toString())) {
                    return false;
                }
            } else if (selectIndex >= 4 && selectIndex <= 11) {
                // Same rule as dispatchKeyEvent: below the limit minute digits are free, at the
                // limit they must stay zero, and whole minutes stay below 60.
                if (isValidAtOf(DmDeltaEdit.this, 3, getDegreeLimit(DmDeltaEdit.this) - 1, text.toString(), false)) {
                } else if (!isValidInputOf(DmDeltaEdit.this, selectIndex, 1, text.toString())) {
                    return false;
                }
                if (selectIndex <= 6 && !isValidInputOf(DmDeltaEdit.this, selectIndex, 60, text.toString())) {
                    return false;
                }
            }
            // An empty field gets the template before the overwrite below.
            if (U.isEmpty(getText())) {
                setText(DMDELTA_PATTERN);
            }
            if (selectIndex == 4 || selectIndex == 7 || selectIndex < 12) {
                // Forward deletes go to the wrapped connection, so deleting after the cursor and
                // then committing overwrites one character.
                deleteSurroundingText(0, 1);
                return super.commitText(text, newCursorPosition);
            }
            return false;
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Key-down events are dropped; each key acts on its key-up.
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return false;
            }
            if (event.getKeyCode() >= KeyEvent.KEYCODE_0 && event.getKeyCode() <= KeyEvent.KEYCODE_9) {
                commitText(String.valueOf((char) (event.getKeyCode() + '0' - KeyEvent.KEYCODE_0)), 1);
                return false;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_PLUS || event.getKeyCode() == KeyEvent.KEYCODE_MINUS) {
                // Sign keys become "+" or "-" and pass through the commitText rules.
                commitText(event.getKeyCode() == KeyEvent.KEYCODE_PLUS ? "+" : "-", 0);
                return false;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                // Backspace becomes a one-character backward delete, zeroed by the override below.
                deleteSurroundingText(1, 0);
                return false;
            }
            return super.sendKeyEvent(event);
        }
        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // A backward delete zeroes the previous character within 2-12, except just after ':'
            // or '.', at 5 and 8, where only the cursor moves.
            if (beforeLength > afterLength) {
                int selectIndex = getSelectionStart();
                if (selectIndex > 1 && selectIndex <= 12) {
                    if (selectIndex != 5 && selectIndex != 8) {
                        super.deleteSurroundingText(1, 0);
                        super.commitText("0", selectIndex);
                        // For a single-character delete the cursor is then set to selectIndex - 1;
                        // larger counts keep the cursor where commitText left it.
                        if (beforeLength != 1) {
                            return false;
                        }
                    }
                } else if (selectIndex != 1) {
                    // At 1 only the cursor moves onto the sign; at 0, -1 or beyond 12 the delete
                    // is ignored.
                    return false;
                }
                setSelection(selectIndex - 1, selectIndex - 1);
                return false;
            }
            // Forward deletes go to the wrapped connection; commitText relies on this for
            // overwriting.
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }
}
