/*
 * Edits a signed angle in the fixed layout +000.0000, where each typed character overwrites the
 * one under the cursor instead of being inserted: index 0 holds the sign, 1 to 3 whole degrees, 4
 * the point and 5 to 8 the fraction. Soft-keyboard input runs through LimitInputConnection and
 * hardware keys through dispatchKeyEvent; both apply the same cursor rules and call isAcceptable
 * after refreshChars has copied the text into chars. Backspace writes 0 over a digit, so the
 * length stays fixed. getData returns radians; trySetData takes a value within ±2π.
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

/**
 * 简要:完全自定义输入焦点的数据输入框
 */
public class DegreeDeltaEdit extends EditText implements DataAdapter {
    public static final String D_DELTA_PATTERN =  "+000.0000";
    public static final int PRECISION = 4;

    protected DegreeDeltaEdit() {
        super(null);
    }

    public DegreeDeltaEdit(Context context) {
        this(context, null);
    }

    public DegreeDeltaEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        // chars has the pattern's nine places; degreeLimit 180 caps the whole-degree part.
        chars = new char[D_DELTA_PATTERN.length()];
        degreeLimit = 180;
    }

    public char[] chars;
    public int degreeLimit;
    public double degrees;

    public static void refreshChars(DegreeDeltaEdit editText) {
        editText.getAllChars();
    }

    /**
     * Copies the text into chars by index; checks read stale digits unless this runs after the
     * last text change.
     */
    private void getAllChars() {
        int len = getText().length();
        for (int i = 0; i < len; i++) {
            chars[i] = getText().charAt(i);
        }
    }

    public static boolean checkAcceptable(DegreeDeltaEdit editText, int i, double degreeLimit, String text) {
        return editText.isAcceptable(i, degreeLimit, text);
    }

    public static int getDegreeLimit(DegreeDeltaEdit editText) {
        return editText.degreeLimit;
    }

    public void setDegreeLimit(int degreeLimit) {
        this.degreeLimit = degreeLimit;
    }


    public class LimitInputConnection extends InputConnectionWrapper {
        public LimitInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Only deletions reaching further back than forward count as backspace; the forward
            // deletions commitText uses to overwrite pass straight through.
            if (beforeLength > afterLength) {
                int selection = getSelectionStart();
                // At cursor 1 the cursor only moves onto the sign; at 0 or past 9 nothing happens.
                if (selection <= 1 || selection > 9) {
                    if (selection != 1) {
                        return false;
                    }
                } else if (selection != 5) {
                    // These calls go to the wrapped connection, so the inserted 0 skips
                    // commitText's checks. E.g. '+012.3456' with the cursor at 3 becomes
                    // '+002.3456' and the cursor moves to 2; at cursor 5 it only moves back past
                    // the point.
                    super.deleteSurroundingText(1, 0);
                    super.commitText("0", selection);
                    if (beforeLength != 1) {
                        return false;
                    }
                }
                selection--;
                setSelection(selection, selection);
                return false;
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            if (text.length() > 1) {
                // Longer text is passed to AngleDistEditTextUtil.commitEachChar with this
                // connection; the rest of the method handles one character.
                return AngleDistEditTextUtil.commitEachChar(this, text, newCursorPosition);
            }
            int selection = getSelectionStart();
            refreshChars(DegreeDeltaEdit.this);
            if (selection >= 9 || selection < 1) {
                // A digit typed on the sign goes into the hundreds place at index 1 and the cursor
                // moves to 2, leaving the sign unchanged.
                if (selection < 1 && U.isDigitsOnly(text)) {
                    if (U.isEmpty(getText())) {
                        setText(D_DELTA_PATTERN);
                    }
                    refreshChars(DegreeDeltaEdit.this);
                    boolean valid = checkAcceptable(DegreeDeltaEdit.this, selection + 1, getDegreeLimit(DegreeDeltaEdit.this), text.toString());
                    if (!valid) {
                        return false;
                    }
                    setText(getText().replace(selection + 1, selection + 2, text));
                    setSelection(selection + 2, selection + 2);
                    return false;
                }
                // At the sign or the end only + or - get further; at the end they are then dropped
                // by the final check.
                if (!text.toString().equals("+")&&!text.toString().equals("-")){
                    return false;
                }
            } else {
                if (selection == 4) {
                    // On the point the cursor steps to 5 so the digit lands in the first fraction
                    // place; selection stays 4, which isAcceptableWith also reads as 5.
                    setSelection(selection + 1, selection + 1);
                }
                if (!U.isDigitsOnly(text)) {
                    return false;
                }
            }
            if (selection >= 1 && selection <= 3) {
                // Whole degrees are checked with the new digit in place: '+099.0000' typing 2 at
                // index 1 gives 299, over 180, refused; '+100.5000' typing 8 at index 2 gives 180
                // with fraction digits 50, also refused.
                boolean valid = checkAcceptable(DegreeDeltaEdit.this, selection, getDegreeLimit(DegreeDeltaEdit.this), text.toString());
                if (!valid) {
                    return false;
                }
            } else if (selection >= 4 && selection <= 8
                    && !isAcceptableWith(3, getDegreeLimit(DegreeDeltaEdit.this) - 1, text.toString(), false)
                    && !isAcceptable(selection, 0.0001, text.toString())) {
                // A fraction digit is refused only when the current degrees exceed degreeLimit - 1
                // and the fraction with the new digit is not zero; e.g. '+180.0000' typing 5 at
                // index 6 gives 0500 and is refused.
                return false;
            }
            if (U.isEmpty(DegreeDeltaEdit.this.getText())) {
                setText(D_DELTA_PATTERN);
            }
            if (selection == 4) {
                // Removing the character after the cursor and committing the new one overwrites
                // one place, keeping the length at nine.
                deleteSurroundingText(0, 1);
                return super.commitText(text, newCursorPosition);
            } else if (selection < 9) {
                deleteSurroundingText(0, 1);
                return super.commitText(text, newCursorPosition);
            }
            return false;
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only key-up events act; other actions return false without effect.
            switch (event.getAction()) {
                case KeyEvent.ACTION_UP:
                    break;
                default:
                    return false;
            }
            char number;
            if (event.getKeyCode() >= KeyEvent.KEYCODE_0&& event.getKeyCode() <= KeyEvent.KEYCODE_9) {
                // 输入的是数字键
                number = (char) (event.getKeyCode() + '0' - KeyEvent.KEYCODE_0);
            } else {
                // KEYCODE_DEL is handled as a one-character backspace.
                if (event.getKeyCode() == KeyEvent.KEYCODE_PLUS|| event.getKeyCode() == KeyEvent.KEYCODE_MINUS) {
                    number = event.getKeyCode() == KeyEvent.KEYCODE_PLUS ? '+' : '-';
                } else {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                        deleteSurroundingText(1, 0);
                        return false;
                    }
                    return super.sendKeyEvent(event);
                }
            }
            // Key-up digits and signs go through commitText and meet the same position rules; e.g.
            // KEYCODE_7 becomes '7'.
            commitText(String.valueOf(number), 1);
            return false;
        }
    }

    @Override
    public boolean trySetData(double data) {
        // Written as a negated range test, so NaN is refused as well as values beyond ±2π.
        if (!(data <= Math.PI * 2 && data >= -Math.PI * 2)) {
            return false;
        }
        double degs = data;
        // The value goes to DMS.format unchanged with PRECISION decimals; a '+' is prefixed when
        // the result has no '-', filling the sign place of the pattern.
        String deg = DMS.getInstance().format(degs, StringType.Degree, false, false, true, PRECISION);
        if (!deg.contains("-"))
            deg = "+" + deg;
        setText(deg);
        return true;
    }

    @Override
    public MovementMethod getDefaultMovementMethod() {
        return CustomArrowKeyMovementMethod.getInstance();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new LimitInputConnection(super.onCreateInputConnection(outAttrs), false);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int selection = getSelectionStart();
        // KEYCODE_DEL: up is consumed. Down zeroes the digit before the cursor at 2-9 except 5 and
        // moves left; at 1 it only moves onto the sign.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            } else {
                // down
                if (selection > 1 && selection <= 9) {
                    if (selection != 5) {
                        setText(getText().replace(selection - 1, selection, "0"));
                    }
                    selection--;
                    setSelection(selection, selection);
                    return true;
                } else if (selection==1){
                    selection--;
                    setSelection(selection, selection);
                }
                return true;
            }
        }
        if (event.isPrintingKey()) {
            // The key's character from getNumber, checked by cursor position as commitText checks
            // soft-keyboard text.
            String number = event.getNumber() + "";
            if (selection >= 9 || selection < 1) {
                // A digit on the sign writes the hundreds place and moves the cursor to 2, as in
                // commitText.
                if (selection < 1 && U.isDigitsOnly(number)) {
                    if (U.isEmpty(getText())) {
                        setText(D_DELTA_PATTERN);
                    }
                    refreshChars(DegreeDeltaEdit.this);
                    if (!checkAcceptable(DegreeDeltaEdit.this, selection + 1, degreeLimit, number)) {
                        return true;
                    }
                    setText(getText().replace(selection + 1, selection + 2, number));
                    setSelection(selection + 2, selection + 2);
                    return true;
                }else if (!number.equals("+")&&!number.equals("-")){
                    return true;
                }
            } else if (U.isDigitsOnly(number)) {
            }else {
                return true;
            }
            if (event.getKeyCode() >= KeyEvent.KEYCODE_0 && event.getKeyCode() <= KeyEvent.KEYCODE_9) {
                // down
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    refreshChars(DegreeDeltaEdit.this);
                    if (selection >= 1 && selection <= 3) {
                        if (!checkAcceptable(DegreeDeltaEdit.this, selection, degreeLimit, number)) {
                            return true;
                        }
                    } else if (selection >= 4 && selection <= 8
                            && !isAcceptableWith(3, degreeLimit - 1, number, false)
                            && !isAcceptable(selection, 0.0001, number)) {
                        return true;
                    }
                    if (U.isEmpty(getText())) {
                        setText(D_DELTA_PATTERN);
                    }
                    if (selection == 4) {
                        setText(getText().replace(selection + 1, selection + 2, number));
                        setSelection(selection + 2, selection + 2);
                        return true;
                    } else if (selection < 9) {
                        setText(getText().replace(selection, selection + 1, number));
                        setSelection(selection + 1, selection + 1);
                        return true;
                    }
                    return false;
                }
                return true;
            }
            if (event.getKeyCode()==KeyEvent.KEYCODE_MINUS||event.getKeyCode()==KeyEvent.KEYCODE_PLUS) {
                // down
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    // Plus or minus replaces the sign only when the cursor is at 0; elsewhere the
                    // key is consumed.
                    if (selection == 0) {
                        setText(getText().replace(selection, selection + 1, number));
                    }
                }
                return true;
            }

            return !U.isEmpty(getText()) ? super.dispatchKeyEvent(event) : true;
        }
        return super.dispatchKeyEvent(event);
    }
    public final boolean isAcceptable(int i, double degreeLimit, String s) {
        return isAcceptableWith(i, degreeLimit,s,true);
    }

    public final boolean isAcceptableWith(int i, double degreeLimit, String s, boolean fromKeyDown) {
        // Whole degrees from chars 1 to 3. Without fromKeyDown the new digit is not placed and
        // only the current degrees are compared, which is how the fraction checks use it with
        // limit minus 1.
        if (i >= 1 && i <= 3) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(chars, 1, 3);
            if (fromKeyDown) {
                buffer.replace(i - 1, i, s);
                // Reaching exactly the limit is refused when the first two fraction digits are not
                // zero.
                if (U.parseInt(buffer.toString()) == degreeLimit &&

                        U.parseDouble(new StringBuffer().append(chars, 5, 2).toString()) != 0) {
                    return false;
                }
            }
            return !(U.parseInt(buffer.toString()) > degreeLimit);
        }
        else if (i >= 4 && i <= 9) {
            if (i == 4) {
                i = 5;
            }
            StringBuffer buffer = new StringBuffer();
            buffer.append(chars, 5, 4);
            buffer.replace(i - 5, i - 4, s);
            // The four fraction digits, with the point index read as the first place, parse as a
            // whole number, so with limit 0.0001 only an all-zero fraction passes.
            return !(U.parseDouble(buffer.toString())>= degreeLimit);
        }
        return true;
    }

    public final void updateDegrees() {
        String degs = getText().toString();
        if (U.isEmpty(degs)) {
            degrees = 0;

            return;
        }
        // Text without '+' counts as negative and the first character is dropped before parsing;
        // e.g. '-012.5000' gives -12.5.
        boolean positive= degs.contains("+");
        degs = degs.substring(1);
        degrees =  positive ?U.parseDouble(degs) :-U.parseDouble(degs);

    }

    @Override
    public double getData() {
        updateDegrees();
        // Degrees to radians: '+090.0000' gives about 1.5708.
        return degrees * Math.PI / 180;
    }
}
