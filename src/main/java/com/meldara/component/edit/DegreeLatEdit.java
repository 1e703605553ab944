/*
 * Edits a latitude in the fixed layout 00.000000000N, overwriting the character under the cursor
 * instead of inserting: indices 0 and 1 hold whole degrees, 2 the point, 3 to 11 nine fraction
 * digits and 12 the hemisphere letter. Soft-keyboard text goes through LimitInputConnection and
 * hardware keys through dispatchKeyEvent; both refresh chars from the text and check digits with
 * isAcceptableWith, keeping the value within degreeLimit, 90 by default. Backspace writes 0 over a
 * digit, keeping the length at 13. trySetData takes values within ±π/2 and getData parses the text
 * with DMS.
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
 * 简要: 完全自定义输入焦点的数据输入框,可以输入的内容: 两位整数和九位小数可以直接用键盘数字输入,末尾的北纬和南纬可以用N,S输入,小数点不支持键盘输入
 */
public class DegreeLatEdit extends EditText implements DataAdapter {
    public static final String D_LAT_PATTERN = "00.000000000N";
    public static final int PRECISION = 9;

    protected DegreeLatEdit() {
        super(null);
    }

    public DegreeLatEdit(Context context) {
        this(context, null);
    }

    public DegreeLatEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        // chars mirrors the thirteen pattern places for position checks.
        chars = new char[D_LAT_PATTERN.length()];
        degreeLimit = 90;
    }

    public char[] chars;
    public int degreeLimit;

    /**
     * Must run after the text changes and before isAcceptableWith, which reads digits from chars
     * by index.
     */
    public static void refreshChars(DegreeLatEdit editText) {
        editText.getAllChars();
    }

    private void getAllChars() {
        int len = getText().length();
        for (int i = 0; i < len; i++) {
            chars[i] = getText().charAt(i);
        }
    }

    public static boolean checkAcceptable(DegreeLatEdit editText, int i, double degreeLimit, String text) {
        return editText.isAcceptable(i, degreeLimit, text);
    }

    public static boolean checkAcceptableWith(DegreeLatEdit editText, int i, double degreeLimit, String text, boolean fromKeyDown) {
        return editText.isAcceptableWith(i, degreeLimit, text, fromKeyDown);
    }

    public static int getDegreeLimit(DegreeLatEdit editText) {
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
            // Backspace only; forward deletions, including the single-character one commitText
            // uses to overwrite, pass through.
            if (beforeLength > afterLength) {
                int selection = getSelectionStart();
                // At cursor 13 the cursor only moves back onto the letter; at 0 nothing happens.
                if (selection <= 0 || selection > 12) {
                    if (selection != 13) {
                        return false;
                    }
                } else if (selection != 3) {
                    // Goes to the wrapped connection, so the 0 skips commitText's checks. E.g.
                    // '45.123000000N' with the cursor at 4 becomes '45.023000000N' and the cursor
                    // moves to 3; at cursor 3 it only moves back past the point.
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
                return AngleDistEditTextUtil.commitEachChar(this, text, newCursorPosition);
            }
            int selection = getSelectionStart();
            refreshChars(DegreeLatEdit.this);
            if (selection >= 12 || selection < 0) {
                // At the letter or the end only N, S, n or s pass; a lowercase letter is written
                // as typed.
                if (text.toString().equals("N")||text.toString().equals("S")||text.toString().equals("n")||text.toString().equals("s")) {

                }else {
                    return false;
                }
            } else {
                if (selection == 2) {
                    // On the point the cursor steps to 3, so the digit fills the first fraction
                    // place.
                    setSelection(selection + 1, selection + 1);
                }
                if (!U.isDigitsOnly(text)) {
                    return false;
                }
            }
            if (selection >= 0 && selection <= 1) {
                // Whole degrees are checked with the new digit in place: in '10.500000000N' typing
                // 9 at index 0 makes 90 with fraction digits 50, refused; in '15.000000000N' it
                // makes 95, refused.
                boolean valid = checkAcceptable(DegreeLatEdit.this, selection, getDegreeLimit(DegreeLatEdit.this), text.toString());
                if (!valid) {
                    return false;
                }
            } else if (selection >= 2 && selection <= 12) {
                // Fraction digits are free while the current degrees are at most degreeLimit - 1;
                // beyond that the nine fraction digits with the new one must parse below 0.0001,
                // so only zeros fit. A letter at index 12 passes, being outside both ranges of
                // isAcceptableWith.
                boolean valid = checkAcceptableWith(DegreeLatEdit.this, 1, getDegreeLimit(DegreeLatEdit.this)-1, text.toString(), false);
                if (!valid) {
                    valid=checkAcceptable(DegreeLatEdit.this, selection, 0.0001, text.toString());
                    if (!valid) {
                        return false;
                    }
                }


            }
            if (U.isEmpty(DegreeLatEdit.this.getText())) {
                setText(D_LAT_PATTERN);
            }
            // Deleting the next character and committing overwrites one place; at cursor 13
            // nothing is written.
            if (selection == 2) {
                deleteSurroundingText(0, 1);
                return super.commitText(text, newCursorPosition);
            } else if (selection < 13) {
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
            if (event.getKeyCode() >= KeyEvent.KEYCODE_0 && event.getKeyCode() <= KeyEvent.KEYCODE_9) {
                // 输入的是数字键
                number = (char) (event.getKeyCode() + '0' - KeyEvent.KEYCODE_0);
            } else {
                if (event.getKeyCode() == KeyEvent.KEYCODE_N || event.getKeyCode() == KeyEvent.KEYCODE_S) {
                    // Maps the key to an uppercase letter: KEYCODE_N gives 'N'.
                    number = (char) (event.getKeyCode() - KeyEvent.KEYCODE_A + 'A');
                } else {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                        deleteSurroundingText(1, 0);
                        return false;
                    }
                    return super.sendKeyEvent(event);
                }
            }
            // Routed through commitText so key-up input meets the same position rules.
            commitText(String.valueOf(number), 1);
            return false;
        }
    }

    @Override
    public boolean trySetData(double data) {
        // 纬度范围约为±π/2弧度
        if (!(data <= 1.5707963267949066 && data >= -1.5707963267949066)) {
            return false;
        }
        double degs = data;
        // Passed to DMS.format unchanged with PRECISION decimals and written to the field as
        // returned.
        String deg = DMS.getInstance().format(degs, StringType.Degree, true, true, true, PRECISION);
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
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            } else {
                // down
                if (selection > 0 && selection <= 12) {
                    // Cursor 3 sits right after the point, so it is only skipped; at 13 the cursor
                    // moves onto the letter without a change.
                    if (selection != 3) {
                        setText(getText().replace(selection - 1, selection, "0"));
                    }
                } else if (selection!=13){
                    return true;
                }

                selection--;
                setSelection(selection, selection);
                return true;
            }
        }
        if (event.isPrintingKey()) {
            // getNumber's character, replaced by N or S for those keys so the letter check below
            // can match.
            String number = event.getNumber() + "";
            if (event.getKeyCode() == KeyEvent.KEYCODE_N || event.getKeyCode() == KeyEvent.KEYCODE_S) {
                number = event.getKeyCode() == KeyEvent.KEYCODE_N ? "N" : "S";
            }
            if (selection >= 12 || selection < 0) {
                if (number.equals("N")||number.equals("S")||number.equals("s")||number.equals("n")) {

                }else {
                    return true;
                }
            } else if (U.isDigitsOnly(number)) {
            }else {
                return true;
            }
            if (event.getKeyCode() >= KeyEvent.KEYCODE_0 && event.getKeyCode() <= KeyEvent.KEYCODE_9) {
                // down
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    refreshChars(DegreeLatEdit.this);
                    if (selection >= 0 && selection <= 1) {
                        if (!checkAcceptable(DegreeLatEdit.this, selection, degreeLimit, number)) {
                            return true;
                        }
                    } else if (selection >= 2 && selection <= 11
                            && !isAcceptableWith(1, degreeLimit - 1, number, false)
                            && !isAcceptable(selection, 0.0001, number)) {
                        // Same fraction rule as commitText: a nonzero fraction is refused once the
                        // degrees exceed degreeLimit - 1.
                        return true;
                    }

                    if (U.isEmpty(getText())) {
                        setText(D_LAT_PATTERN);
                    }
                    if (selection == 2) {
                        // On the point the digit lands at index 3 and the cursor moves to 4.
                        setText(getText().replace(selection + 1, selection + 2, number));
                        setSelection(selection + 2, selection + 2);
                        return true;
                    } else if (selection < 12) {
                        setText(getText().replace(selection, selection + 1, number));
                        setSelection(selection + 1, selection + 1);
                        return true;
                    }
                    return false;
                }
                return true;
            }
            if (event.getKeyCode()==KeyEvent.KEYCODE_N||event.getKeyCode()==KeyEvent.KEYCODE_S) {
                // down
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    // N or S replaces the letter only when the cursor is right before it at index
                    // 12.
                    if (selection == 12) {
                        setText(getText().replace(selection, selection + 1, number));
                    }
                }
                return true;
            }

            // Other printing keys get default handling only while the field has text.
            return !U.isEmpty(getText()) ? super.dispatchKeyEvent(event) : true;
        }
        return super.dispatchKeyEvent(event);
    }
    public final boolean isAcceptable(int i, double latLimit, String s) {
        return isAcceptableWith(i, latLimit,s,true);
    }

    public final boolean isAcceptableWith(int i, double latLimit, String s, boolean fromKeyDown) {
        // Whole degrees from chars 0 and 1; without fromKeyDown the new digit is not placed and
        // only the current degrees are compared.
        if (i >= 0 && i <= 1) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(chars, 0, 2);
            if (fromKeyDown) {
                buffer.replace(i, i + 1, s);
                // Reaching exactly the limit is refused when the first two fraction digits are not
                // zero.
                if (U.parseInt(buffer.toString()) == (latLimit) &&
                        U.parseDouble(new StringBuffer().append(chars, 3, 2).toString()) != 0
                ) {
                    return false;
                }
            }
            return !(U.parseInt(buffer.toString()) > (latLimit));
        } else if (i >= 2 && i <= 11) {
            // The decimal point index maps to the first fraction digit. All nine fraction digits
            // are compared.
            if (i == 2) {
                i = 3;
            }
            StringBuffer buffer = new StringBuffer();
            buffer.append(chars, 3, PRECISION);
            buffer.replace(i - 3, i - 2, s);
            // Parsed as a whole number, so '000000005' is 5 and fails a 0.0001 limit.
            return !(U.parseDouble(buffer.toString()) >= latLimit);
        }
        return true;
    }

    @Override
    public double getData() {
        String lat = getText().toString();
        if (U.isEmpty(lat)) {
            // An empty field reads as 0 without calling DMS.
            return 0;
        }
        return DMS.getInstance().parse(lat, StringType.Degree, true);
    }
}
