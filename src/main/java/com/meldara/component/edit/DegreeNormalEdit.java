/*
 * Edits an angle in degrees in the fixed form "DDD.DDDD": three integer digits, a point at 3 and
 * four fractional digits at 4-7, in overwrite mode. Hardware digits go through dispatchKeyEvent
 * and soft-keyboard input through LimitInputConnection. Both refresh chars, bound only the integer
 * digits with isValidInput and then replace one character in place. Backspace turns the previous
 * digit into '0' instead of removing it. getData reads the whole text as a decimal number of
 * degrees and converts it to radians.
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
 * <p> Display degree in latitude and longitude</p>
 * <p><code>H H H . H H H H </code></p>
 * <p>Works with both hardware keys (PDA) and soft keyboards (phones).</p>
 */
public class DegreeNormalEdit extends EditText implements DataAdapter {
    /**
     * Template filled into an empty field before the first digit is written.
     */
    public  static final String D_PATTERN = "000.0000";
    public  static final int    PRECISION = 4;
    /**
     * Snapshot of the text read by isValidInput; getAllChars refreshes it before each check.
     */
    public               char[] chars;
    /**
     * Degree bound, 360 by default; the integer part must stay strictly below it.
     */
    public               int    degreeLimit;
    /**
     * Value from the last parseDegree, in degrees.
     */
    public               double degree;

    protected DegreeNormalEdit() {
        super(null);
    }

    public DegreeNormalEdit(Context context) {
        this(context, null);
    }

    public DegreeNormalEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        // one more for the '-' that trySetData shows for a negative angle
        chars = new char[D_PATTERN.length() + 1];
        degreeLimit = 360;
    }

    public static void readChars(DegreeNormalEdit obj) {
        obj.getAllChars();
    }

    public static int getDegreeLimit(DegreeNormalEdit obj) {
        return obj.degreeLimit;
    }

    private void getAllChars() {
        int length = getText().length();
        for (int i = 0; i < length; i++) {
            chars[i] = getText().charAt(i);
        }
    }

    @Override
    public boolean trySetData(double loc) {
        // Any radian value is formatted and accepted; there is no range check here.
        setText(DMS.getInstance().format(loc, StringType.Degree, false, false, true, PRECISION));
        return true;
    }

    /**
     * 判断替换该位后的度数是否小于限值
     * @param number  位置
     * @param degreeLimit 度数限值
     * @param current  新输入的数字
     * @return 是否有效
     */
    public     boolean   isValidInput(int number,int degreeLimit,String current){
        // Only the integer digits 0-2 are bounded. With limit 360 and "300.0000", typing '6' at 1
        // gives 360, which is not below the limit, so it is refused; fractional positions always
        // pass.
        if(number >= 0 && number <= 2){
            StringBuffer tempStr = new StringBuffer();
            tempStr.append(chars, 0, 3);
            tempStr.replace(number, number + 1, current);
            double value = U.parseInt(tempStr.toString());
            return value < degreeLimit;
        }
        return true;
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int         keyCode = event.getKeyCode();
        int         selectIndex;
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            }
            selectIndex = getSelectionStart();
            // At 0 nothing changes; at 4 only the cursor crosses the point.
            if (selectIndex > 0) {
                // the decimal point stays in place
                if (selectIndex != 4) {
                    setText(getText().replace(selectIndex - 1, selectIndex, "0"));
                }
                setSelection(selectIndex - 1, selectIndex - 1);
            }
            return true;
        }
        if (event.getKeyCode() >= KeyEvent.KEYCODE_0 && event.getKeyCode() <= KeyEvent.KEYCODE_9) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            }
            if (U.isEmpty(getText())) {
                setText(D_PATTERN);
            }
            getAllChars();
            // The cursor is read after any template fill.
            selectIndex = getSelectionStart();
            if (selectIndex >= 0 && selectIndex <= 2) {
                if (!isValidInput(selectIndex, degreeLimit,"" + event.getNumber())) {
                    return true;
                }
            }
            // With the cursor on the point the digit goes into slot 4 and the cursor moves to 5.
            if (selectIndex == 3) {
                setText(getText().replace(selectIndex + 1, selectIndex + 2, "" + event.getNumber()));
                setSelection(selectIndex + 2, selectIndex + 2);
                return true;
            } else if (selectIndex < 8) {
                setText(getText().replace(selectIndex, selectIndex + 1, "" + event.getNumber()));
                setSelection(selectIndex + 1, selectIndex + 1);
                return true;
            }
            // From 8 on, the digit key is left unconsumed.
            return false;
        }
        return super.dispatchKeyEvent(event);
    }
    public final void parseDegree() {
        String text = getText().toString();
        // The whole text is parsed as one decimal number; an empty field gives 0.
        degree = (U.isEmpty(text) ? 0 : U.parseDouble(text));
    }

    @Override
    public double getData() {
        parseDegree();
        // Converts degrees to radians, e.g. "090.0000" gives 90 and then PI / 2.
        return degree * PI / 180;
    }

    @Override
    public MovementMethod getDefaultMovementMethod() {
        return CustomArrowKeyMovementMethod.getInstance();
    }


    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Wraps soft-keyboard input so it follows the same digit rules as hardware keys.
        return new DegreeNormalEdit.LimitInputConnection(super.onCreateInputConnection(outAttrs), false);
    }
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
            if (text.length() > 1) {
                return AngleDistEditTextUtil.commitEachChar(this, text, newCursorPosition);
            }
            // Only single digits are accepted.
            if (!U.isDigitsOnly(text)) {
                return false;
            }
            // The template is filled before the snapshot, so the check below sees real digits.
            if (U.isEmpty(getText())) {
                setText(D_PATTERN);
            }
            readChars(DegreeNormalEdit.this);
            int selectIndex = getSelectionStart();
            if (selectIndex >= 0 && selectIndex <= 2) {
                if (!isValidInput(selectIndex,getDegreeLimit(DegreeNormalEdit.this),text.toString())) {
                    return false;
                }
            }
            // On the point the cursor steps to 4 so the digit replaces the first fractional digit;
            // from 8 on input is refused.
            if (selectIndex == 3) {
                setSelection(selectIndex + 1, selectIndex + 1);
            }else if(selectIndex >= 8) {
                return false;
            }
            // Deleting the character after the cursor and then committing overwrites it in place.
            deleteSurroundingText(0, 1);
            return super.commitText(text, newCursorPosition);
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
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                int selectIndex = getSelectionStart();
                if (selectIndex > 0) {
                    // At 4 only the cursor crosses the point; elsewhere the previous character is
                    // deleted, "0" is committed in its place and the cursor is set to selectIndex
                    // - 1.
                    if (selectIndex == 4) {
                        setSelection(selectIndex - 1, selectIndex - 1);
                    } else {
                        deleteSurroundingText(1, 0);
                        super.commitText("0", selectIndex);
                        setSelection(selectIndex - 1, selectIndex - 1);
                    }
                }
                return false;
            } else {
                return super.sendKeyEvent(event);
            }
        }
    }
}
