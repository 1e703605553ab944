/*
 * Edits a latitude as degrees and decimal minutes in the fixed 12-character layout "00:00.00000N",
 * in overwrite mode. Digits replace the character under the cursor, the ':' and '.' slots are
 * skipped, and backspace turns digits into '0' rather than removing them, so the length never
 * changes. Hardware keys arrive through dispatchKeyEvent and soft-keyboard input through the
 * LimitInputConnection returned by onCreateInputConnection. Both paths copy the text into chars
 * with getAllChars before calling isValid or isValidAt, which read fields from chars. When degrees
 * reach degreeLimit, minutes and fraction must stay zero; trySetData and getData convert between
 * radians and text via DMS.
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
 * 纬度度分编辑框（DegreeMinute）
 */
public class DmLatEdit extends EditText implements DataAdapter {
    //纬度度分格式
    public static final String DMLAT_PATTERN = "00:00.00000N";
    //纬度度分精度
    public static final int PRECISION = 5;
    //角度最大值
    public int degreeLimit;
    //存放编辑框中所有的字符
    public char[] chars;

    /**
     * Passes a null context to EditText. Unlike the other constructors, it allocates no chars
     * array and leaves degreeLimit at 0.
     */
    protected DmLatEdit() {
        super(null);
    }

    public DmLatEdit(Context context) {
        this(context, null);
    }

    /**
     * chars is sized to the pattern length of 12 so that getAllChars can mirror the whole
     * fixed-layout text. degreeLimit starts at 90.
     */
    public DmLatEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        chars = new char[DMLAT_PATTERN.length()];
        degreeLimit = 90;
    }

    /**
     * Accepts only radians within ±π/2 inclusive. Any other value returns false and leaves the
     * text unchanged, so callers must check the result.
     */
    @Override
    public boolean trySetData(double value) {
        //纬度范围为±90°（弧度）
        if (value <= 1.5707963267949066 && value >= -1.5707963267949066) {
            // The formatted string replaces the whole box, and later edits index into it by the
            // DMLAT_PATTERN positions.
            setText(DMS.getInstance().format(value, StringType.DD_MM0, true, true, true, PRECISION));
            return true;
        }
        return false;
    }

    /**
     * 拦截键盘按下事件并分发处理
     *
     * @param event 按键事件
     * @return 是否执行事件成功
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //获取当前光标位置
        int nextPos = getSelectionStart();
        //获取键值
        int keyCode = event.getKeyCode();
        //处理删除按键
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // Only ACTION_DOWN edits. The UP half of a backspace is swallowed so that one press
            // acts once.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            }
            // Cursor 3 and 6 sit just after ':' and '.', and 12 sits just after the direction
            // letter; from these the cursor only steps left. From 1 to 11 (other than 3 and 6) the
            // character before the cursor becomes '0'. At 0 or beyond 12 nothing happens.
            if (nextPos <= 0 || nextPos > 11) {
                if (nextPos != 12) {
                    return true;
                }
            } else if (nextPos != 3 && nextPos != 6) {
                // Example: "45:30.12345N" with the cursor at 4 becomes "45:00.12345N", and the
                // cursor moves to 3.
                setText(getText().replace(nextPos - 1, nextPos, "0"));
                setSelection(nextPos - 1, nextPos - 1);
                return true;
            }
            setSelection(nextPos - 1, nextPos - 1);
            return true;
        }
        //非可打印按键交由基类处理
        if (!event.isPrintingKey()) {
            // Arrow keys and other non-printing keys keep EditText behaviour, including the
            // movement method from getDefaultMovementMethod.
            return super.dispatchKeyEvent(event);
        }
        //过滤除数字和方向字母以外的所有输入
        String text = "" + (event.getNumber() != 0 ? event.getNumber() : event.getDisplayLabel());
        // Cursor 0-10 accepts only digits. Any other position, including -1 with no selection,
        // accepts only N or S in either case. Rejected keys are consumed, so EditText never
        // inserts them.
        if (nextPos < 11 && nextPos >= 0) {
            if (!U.isDigitsOnly(text)) {
                return true;
            }
        } else {
            if (!text.equals("N") && !text.equals("S") && !text.equals("n") && !text.equals("s")) {
                return true;
            }
        }
        //键盘输入数字限制
        if (event.getKeyCode() >= KeyEvent.KEYCODE_0 && event.getKeyCode() <= KeyEvent.KEYCODE_9) {
            //过滤抬起事件
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // The UP event of a digit key is consumed so that only the DOWN event writes.
                return true;
            }
            // chars must be refreshed first, because the validity checks read the current fields
            // from it rather than from getText.
            getAllChars();
            //检查度的输入
            if (nextPos >= 0 && nextPos <= 1) {
                //判断是否已达到范围上限
                if (!isValid(nextPos, degreeLimit, text)) {
                    return true;
                }
            } else if (nextPos >= 2 && nextPos <= 4) {
                //检查分的输入
                //度已达到上限时分只允许为0
                if (!isValidAt(1, degreeLimit - 1, text, false) &&
                        !isValid(nextPos, 1, text)) {
                    return true;
                }
                // The minutes with the new digit must stay below 60. Example: minutes "05" with
                // '7' typed at cursor 3 give 75, which is rejected.
                if (!isValid(nextPos, 60, text)) {
                    return true;
                }
            } else if (nextPos >= 5 && nextPos <= 10) {
                //度已达到上限时分的小数部分只允许为0
                if (!isValidAt(1, degreeLimit - 1, text, false) &&
                        !isValid(nextPos, 0.0001, text)) {
                    return true;
                }
            }
            //编辑框为空时写入默认值
            if (U.isEmpty(getText())) {
                // An empty box is filled with the pattern so that the index replacements below
                // have characters to overwrite.
                setText(DMLAT_PATTERN);
            }
            //处理符号位置
            if (nextPos == 5 || nextPos == 2) {
                //光标推进2位
                setText(getText().replace(nextPos + 1, nextPos + 2, text));
                setSelection(nextPos + 2, nextPos + 2);
                return true;
            } else if (nextPos < 11) {
                //普通按键光标推进1位
                setText(getText().replace(nextPos, nextPos + 1, text));
                setSelection(nextPos + 1, nextPos + 1);
                return true;
            }else{
                return false;
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_N
                || event.getKeyCode() == KeyEvent.KEYCODE_S) {
            //处理方向字母输入
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            }
            // The direction letter is replaced only from cursor 11, just before it, and the cursor
            // stays put. At any other position the key is consumed without effect.
            if (nextPos == 11) {
                setText(getText().replace(nextPos, nextPos + 1, text));
            }
            return true;
        } else {
            // Other printing keys that passed the filter are swallowed on an empty box and
            // otherwise go to EditText.
            return U.isEmpty(getText()) || super.dispatchKeyEvent(event);
        }
    }

    //将当前编辑框中所有字符写入chars
    private void getAllChars(){
        //存放编辑框中所有的字符
        int len = getText().length();
        // Copies up to the current text length. Slots beyond that length keep their earlier
        // values.
        for (int i = 0; i < len; i++) {
            chars[i] = getText().charAt(i);
        }
    }

    /**
     * 判断输入的合法性
     *
     * @param pos   输入位置
     * @param limit 该输入的上界
     * @param text  输入的字符
     * @return 是否可以输入
     */
    public final boolean isValid(int pos, double limit, String text) {
        // Writes the new digit into the candidate field. For degree positions this also applies
        // the rule that minutes must be zero at the limit.
        return isValidAt(pos, limit, text, true);
    }


    /**
     * 判断输入的合法性，可在固定位置输入
     *
     * @param pos       输入位置
     * @param limit     该输入的上界
     * @param text      输入的字符
     * @param increment 是否将输入写入该位置并检查上限
     * @return 是否可以输入
     */
    public final boolean isValidAt(int pos, double limit, String text, boolean increment) {
        // Builds a candidate field from chars and compares it with limit. Positions below 0 or
        // above 11 pass unchecked.
        StringBuffer tempBuffer = new StringBuffer();
        if (pos >= 0 && pos <= 1) {
            //度输入合法性判断
            tempBuffer.append(chars, 0, 2);
            // With increment false, the degrees are compared unchanged; callers use this to test
            // whether the degrees already exceed limit.
            if (increment) {
                tempBuffer.replace(pos, pos + 1, text);
                // Example with limit 90 and chars "00:30.00000N": '9' at 0 gives "90", which
                // equals the limit. The minutes "30" are nonzero, so the digit is rejected.
                if (U.parseInt(tempBuffer.toString()) == limit) {
                    if (U.parseInt(new StringBuffer().append(chars, 3, 2).toString()) != 0) {
                        return false;
                    }
                    // Only fraction indices 6 and 7 are tested here.
                    if (U.parseDouble(new StringBuffer().append(chars, 6, 2).toString()) != 0) {
                        return false;
                    }
                }
            }
            // Example: "45" with '9' at 0 gives 95, which exceeds 90 and is rejected.
            if (U.parseInt(tempBuffer.toString()) > limit) {
                return false;
            }
        } else if (pos >= 2 && pos <= 4) {
            //分输入合法性判断
            if (pos == 2) {
                // Cursor 2 is the ':' slot, so the digit is checked at index 3, the first minutes
                // digit, matching where dispatchKeyEvent writes it.
                pos++;
            }
            tempBuffer.append(chars, 3, 2);
            // Index 3 maps to buffer offset 0, and index 4 to offset 1.
            tempBuffer.replace(pos - 3, pos - 2, text);
            // The bound is exclusive: with limit 60, the largest accepted minutes value is 59.
            if (U.parseInt(tempBuffer.toString()) >= limit) {
                return false;
            }
        } else if (pos >= 5 && pos <= 11) {
            //分的小数部分输入合法性判断
            if (pos == 5) {
                // Cursor 5 is the '.' slot and is redirected to index 6.
                pos++;
            }
            // Only fraction indices 6-9 are copied. A digit for index 10 is appended after them,
            // because StringBuffer.replace starting at the buffer's end inserts.
            tempBuffer.append(chars, 6, 4);
            tempBuffer.replace(pos - 6, pos - 5, text);
            if (U.parseDouble(tempBuffer.toString()) >= limit) {
                return false;
            }
        }
        return true;

    }


    /**
     * 获取编辑框数据（弧度）
     *
     * @return 编辑框数据
     */
    @Override
    public double getData() {
        String text = getText().toString();
        if (U.isEmpty(text)) {
            return 0.0;
        }
        // The whole text, direction letter included, goes to DMS.parse with the same StringType
        // used by trySetData.
        return DMS.getInstance().parse(text, StringType.DD_MM0, true);
    }

    /**
     * Arrow-key navigation is delegated to the shared CustomArrowKeyMovementMethod instance.
     */
    @Override
    public MovementMethod getDefaultMovementMethod() {
        return CustomArrowKeyMovementMethod.getInstance();
    }

    /**
     * 获取编辑框的输入连接
     *
     * @param editorInfo 编辑器信息
     * @return 输入连接
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        // Soft keyboards edit the view through this wrapper, so their input follows the same
        // position rules as hardware keys.
        return new LimitInputConnection(super.onCreateInputConnection(editorInfo), false);
    }

    /**
     * 截取输入事件，进行特殊处理
     */

    public class LimitInputConnection extends InputConnectionWrapper {

        public LimitInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            // Text longer than one character is handed, together with this connection, to
            // AngleDistEditTextUtil.commitEachChar.
            if (text.length() > 1) {
                return AngleDistEditTextUtil.commitEachChar(this, text, newCursorPosition);
            }
            //获取当前光标位置
            int nextPos = getSelectionStart();
            // Refreshes chars before the static validity helpers read it.
            getAllChars();
            //检查合法性
            if (nextPos < 11 && nextPos >= 0) {
                // At 2 or 5 the cursor is moved past the separator. Here setSelection resolves to
                // InputConnectionWrapper's method, so the move goes through the wrapped
                // connection. nextPos keeps the old value for the checks below.
                if (nextPos == 2 || nextPos == 5) {
                    setSelection(nextPos + 1, nextPos + 1);
                }
                if (!U.isDigitsOnly(text)) {
                    return false;
                }
            } else {
                if (!text.toString().equals("N") && !text.toString().equals("S") && !text.toString().equals("n") && !text.toString().equals("s")) {
                    return false;
                }
            }
            //键盘输入限制
            if (nextPos >= 0 && nextPos <= 1) {
                //判断度是否已达到范围上限
                if (!isValidEdit(DmLatEdit.this, nextPos, getDegreeLimit(DmLatEdit.this), text.toString())) {
                    return false;
                }
            } else if (nextPos >= 2 && nextPos <= 4) {
                //度已达到上限时分只允许为0

                if (!isValidAtEdit(DmLatEdit.this, 1, getDegreeLimit(DmLatEdit.this) - 1, text.toString(), false) &&
                        !isValidEdit(DmLatEdit.this, nextPos, 1, text.toString())) {
                    return false;
                }
                if (!isValidEdit(DmLatEdit.this, nextPos, 60, text.toString())) {
                    return false;
                }
            } else if (nextPos >= 5 && nextPos <= 10) {
                //度已达到上限时分的小数部分只允许为0
                if (!isValidAtEdit(DmLatEdit.this, 1, getDegreeLimit(DmLatEdit.this) - 1, text.toString(), false) &&
                        !isValidEdit(DmLatEdit.this, nextPos, 0.0001, text.toString())) {
                    return false;
                }
            }
            if (U.isEmpty(getText())) {
                setText(DMLAT_PATTERN);
            }
            // The condition reduces to nextPos < 12. Deleting the character after the cursor
            // before committing turns the insert into an overwrite. That delete goes through this
            // class's deleteSurroundingText, which forwards it unchanged because afterLength is
            // larger.
            if (nextPos == 2 || nextPos == 5 || nextPos < 12) {
                //删除光标后的一个字符
                deleteSurroundingText(0, 1);
                //调用基类方法完成文本输入
                return super.commitText(text, newCursorPosition);
            }
            // A cursor at 12 or beyond commits nothing.
            return false;
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Only backward deletes are reshaped, and they always report false even after the text
            // changes. Other deletes pass through untouched.
            if (beforeLength > afterLength) {
                //获取当前光标位置
                int nextPos = getSelectionStart();
                //处理删除按键
                if (nextPos <= 0 || nextPos > 11) {
                    if (nextPos != 12)
                        return false;
                } else if (nextPos != 3 && nextPos != 6) {
                    // Removes one character and commits "0" in its place, whatever beforeLength
                    // is. When beforeLength is 1, the cursor is then reset to nextPos - 1, to the
                    // left of the new zero.
                    super.deleteSurroundingText(1, 0);
                    super.commitText("0", nextPos);
                    if (beforeLength != 1)
                        return false;
                }
                // From 3, 6 or 12 the cursor only steps left over the separator or letter.
                setSelection(nextPos - 1, nextPos - 1);
                return false;
            } else {
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        }

        /**
         * 截取按键事件，将所有键盘事件转化为软件盘事件
         */

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only ACTION_UP is turned into text. Every ACTION_DOWN returns false without being
            // forwarded.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                int keycode;
                if (event.getKeyCode() >= KeyEvent.KEYCODE_0 && event.getKeyCode() <= KeyEvent.KEYCODE_9) {
                    // Example: KEYCODE_7 gives '0' + 7, which is '7'.
                    keycode = event.getKeyCode() + '0' - KeyEvent.KEYCODE_0;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_N || event.getKeyCode() == KeyEvent.KEYCODE_S) {
                    // The offset from KEYCODE_A is added to 'A', so N and S always come out upper
                    // case.
                    keycode = event.getKeyCode() - KeyEvent.KEYCODE_A + 'A';
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    // Backspace becomes a one-character backward delete, handled by the override
                    // above.
                    deleteSurroundingText(1, 0);
                    return false;
                } else {
                    return super.sendKeyEvent(event);
                }
                // The character then follows the same commitText path as soft-keyboard text.
                commitText(String.valueOf((char) keycode), 1);
            }
            return false;
        }
    }

    /**
     * These static forwarders expose the private getAllChars, degreeLimit and the validity checks.
     * LimitInputConnection calls them through DmLatEdit.this.
     */
    public static void loadAllChars(DmLatEdit dmLatEdit) {
        dmLatEdit.getAllChars();
    }

    public static int getDegreeLimit(DmLatEdit dmLatEdit) {
        return dmLatEdit.degreeLimit;
    }

    public static boolean isValidEdit(DmLatEdit dmLatEdit, int pos, double limit, String text) {
        return dmLatEdit.isValid(pos, limit, text);
    }

    public static boolean isValidAtEdit(DmLatEdit dmLatEdit, int pos, double limit, String text, boolean increment) {
        return dmLatEdit.isValidAt(pos, limit, text, increment);
    }

    /**
     * Changes the cap for both the key path and the input-connection path. The ±π/2 range in
     * trySetData does not follow it.
     */
    public void setDegreeLimit(int degreeLimit) {
        this.degreeLimit = degreeLimit;
    }
}
