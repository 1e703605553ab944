/*
 * Edits a longitude as degrees and decimal minutes in the fixed 13-character layout
 * "000:00.00000E", in overwrite mode. Three degree digits sit at 0-2, ':' at 3, minutes at 4-5,
 * '.' at 6, five fraction digits at 7-11 and the E/W letter at 12. Hardware keys go through
 * dispatchKeyEvent and soft-keyboard input through LimitInputConnection. Both paths refresh chars
 * before isValid or isValidAt check the candidate field. degreeLimit defaults to 180, and at that
 * limit minutes and fraction must stay zero. Backspace zeroes digits and steps over separators,
 * and trySetData and getData convert between radians and text via DMS.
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
 * 经度度分编辑框（DegreeMinute）
 */
public class DmLonEdit extends EditText implements DataAdapter{
    //经度度分格式
    public static final String DMLON_PATTERN = "000:00.00000E";
    //经度度分精度
    public static final int PRECISION = 5;
    //角度最大值
    public int degreeLimit;
    //存放编辑框中所有的字符
    public char[] chars;

    /**
     * Passes a null context. Unlike the other constructors, it allocates no chars array and leaves
     * degreeLimit at 0.
     */
    protected DmLonEdit() {
        super(null);
    }

    public DmLonEdit(Context context) {
        this(context, null);
    }

    /**
     * chars is sized to the 13-character pattern. degreeLimit starts at 180.
     */
    public DmLonEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        chars = new char[DMLON_PATTERN.length()];
        degreeLimit = 180;
    }

    @Override
    public boolean trySetData(double value) {
    	// Accepts only radians within ±π inclusive. Any other value returns false and leaves the
    	// text unchanged.
    	if( value <= Math.PI && value >= -Math.PI ) {
		    setText(DMS.getInstance().format(value, StringType.DDD_MM0, true, false,true,PRECISION));
            return true;
        }
        return false;
    }

    /**
     * Applies to soft-keyboard input the same layout rules as dispatchKeyEvent, with every
     * position one further than in the latitude editor.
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
            // Refreshes chars for the validity helpers.
            getAllChars();
            //检查合法性
            if (nextPos < 12 && nextPos >= 0) {
                // At 3 or 6 the cursor moves past the separator through
                // InputConnectionWrapper.setSelection. nextPos keeps its old value for the checks.
                if (nextPos == 3 || nextPos == 6) {
                    setSelection(nextPos + 1, nextPos + 1);
                }
                if (!U.isDigitsOnly(text)) {
                    return false;
                }
            } else {
                // At cursor 12 or beyond, or with no selection, only W or E in either case is
                // accepted.
                if (!text.toString().equals("W") && !text.toString().equals("E") && !text.toString().equals("w") && !text.toString().equals("e")) {
                    return false;
                }
            }
            //键盘输入限制
            if (nextPos >= 0 && nextPos <= 2) {
                //判断度是否已达到范围上限
                if (!isValidEdit(DmLonEdit.this, nextPos, getDegreeLimit(DmLonEdit.this), text.toString())) {
                    return false;
                }
            } else if (nextPos >= 3 && nextPos <= 5) {
                //度已达到上限时分只允许为0
                if (!isValidAtEdit(DmLonEdit.this, 2, getDegreeLimit(DmLonEdit.this) - 1, text.toString(), false) &&
                        !isValidEdit(DmLonEdit.this, nextPos, 1, text.toString())) {
                    return false;
                }
                // The minutes with the new digit must stay below 60.
                if (!isValidEdit(DmLonEdit.this, nextPos, 60, text.toString())) {
                    return false;
                }
            } else if (nextPos >= 5 && nextPos <= 11) {
                //度已达到上限时分的小数部分只允许为0
                if (!isValidAtEdit(DmLonEdit.this, 1, getDegreeLimit(DmLonEdit.this) - 1, text.toString(), false) &&
                        !isValidEdit(DmLonEdit.this, nextPos, 0.0001, text.toString())) {
                    // With increment false the position only picks the degree branch, so 1 checks
                    // the same three digits as 2. Position 5 is taken by the minutes branch, so
                    // this branch covers 6-11.
                    return false;
                }
            }
            //编辑框为空时写入默认值
            if (U.isEmpty(getText())) {
                // On an empty box the pattern is loaded and chars is reloaded. The digit is then
                // rechecked against degreeLimit on that fresh content.
                setText(DMLON_PATTERN);
                getAllChars();
                if (!isValidEdit(DmLonEdit.this, nextPos, getDegreeLimit(DmLonEdit.this), text.toString())) {
                    return false;
                }
            }
            // The condition reduces to nextPos < 13. Deleting the following character before
            // committing makes each commit an overwrite.
            if (nextPos == 3 || nextPos == 6 || nextPos < 13) {
                //删除光标后的一个字符
                deleteSurroundingText(0, 1);
                //调用基类方法完成文本输入
                return super.commitText(text, newCursorPosition);
            }
            // A cursor at 13 or beyond commits nothing.
            return false;
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Only backward deletes are reshaped, and they always report false. Other deletes pass
            // through unchanged.
            if (beforeLength > afterLength) {
                //获取当前光标位置
                int nextPos = getSelectionStart();
                //处理删除按键
                if (nextPos <= 0 || nextPos > 12) {
                    if (nextPos != 13) {
                        return false;
                    }
                } else if (nextPos != 4 && nextPos != 7) {
                    // Removes one character and commits "0" in its place, whatever beforeLength
                    // is. When beforeLength is 1, the cursor is then reset to nextPos - 1.
                    super.deleteSurroundingText(1, 0);
                    super.commitText("0", nextPos);
                    if (beforeLength != 1)
                        return false;
                }
                setSelection(nextPos - 1, nextPos - 1);
                return false;
            } else {
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only ACTION_UP produces text. Every ACTION_DOWN returns false without being
            // forwarded.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                int keycode;
                if (event.getKeyCode() >= KeyEvent.KEYCODE_0 && event.getKeyCode() <= KeyEvent.KEYCODE_9) {
                    // Example: KEYCODE_3 gives '3'.
                    keycode = event.getKeyCode() + '0' - KeyEvent.KEYCODE_0;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_W || event.getKeyCode() == KeyEvent.KEYCODE_E) {
                    // The offset from KEYCODE_A is added to 'A', so W and E always come out upper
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
            // The UP half of a backspace is swallowed so that one press acts once.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            }
            // Cursor 13, just after the letter, only steps left. Cursor 0 or beyond 13 does
            // nothing.
            if (nextPos <= 0 || nextPos > 12) {
                if (nextPos == 13) {
                    setSelection(nextPos - 1, nextPos - 1);
                }
                return true;
            } else if (nextPos == 4 || nextPos == 7) {
                // Cursor 4 and 7 sit just after ':' and '.'; the cursor steps left over the
                // separator unchanged.
                setSelection(nextPos - 1, nextPos - 1);
                return true;
            } else {
                // Example: "120:45.00000E" with the cursor at 2 becomes "100:45.00000E", and the
                // cursor moves to 1.
                setText(getText().replace(nextPos - 1, nextPos, "0"));
                setSelection(nextPos - 1, nextPos - 1);
                return true;
            }
        }
        //非可打印按键交由基类处理
        if (!event.isPrintingKey()) {
            // Arrow keys and other non-printing keys keep EditText behaviour.
            return super.dispatchKeyEvent(event);
        }
        //过滤除数字和方向字母以外的所有输入
        String text = "" + (event.getNumber() != 0 ? event.getNumber() : event.getDisplayLabel());
        // Cursor 0-11 accepts only digits; any other position accepts only W or E in either case.
        // Rejected keys are consumed.
        if (nextPos < 12 && nextPos >= 0) {
            if (!U.isDigitsOnly(text)) {
                return true;
            }
        } else {
            if (!text.equals("W") && !text.equals("E") && !text.equals("w") && !text.equals("e")) {
                return true;
            }
        }
        //键盘输入数字限制
        if ((KeyEvent.KEYCODE_0 <= event.getKeyCode() && event.getKeyCode() <= KeyEvent.KEYCODE_9)) {
            //过滤抬起事件
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // The UP event of a digit key is consumed so that only the DOWN event writes.
                return true;
            }
            // The pattern is loaded before getAllChars runs, so the checks below see a full field
            // layout.
            if (U.isEmpty(getText())) {
                setText(DMLON_PATTERN);
            }
            getAllChars();
            //检查度的输入
            if (nextPos >= 0 && nextPos <= 2) {
                // The three degree digits with the new digit in place are compared with
                // degreeLimit. Equality is allowed only while the minutes and the first two
                // fraction digits are zero.
                if (!isValid(nextPos, degreeLimit, text)) {
                    return true;
                }
            } else if (nextPos >= 3 && nextPos <= 5) {
                //检查分的输入
                if (!isValidAt(2, degreeLimit - 1, text, false) &&
                        !isValid(nextPos, 1, text)) {
                    return true;
                }
                // The minutes with the new digit must stay below 60.
                if (!isValid(nextPos, 60, text)) {
                    return true;
                }
            } else if (nextPos >= 6 && nextPos <= 11) {
                //度已达到上限时分的小数部分只允许为0
                if (!isValidAt(2, degreeLimit - 1, text, false) &&
                        !isValid(nextPos, 0.0001, text)) {
                    return true;
                }
            }
            if (nextPos == 3 || nextPos == 6) {
                // Cursor 3 and 6 sit on ':' and '.', so the digit goes into the next slot and the
                // cursor jumps two places. Example: "010:00.00000E" with cursor 3 and key '4'
                // gives "010:40.00000E" with the cursor at 5.
                setText(getText().replace(nextPos + 1, nextPos + 2, text));
                setSelection(nextPos + 2, nextPos + 2);
                return true;
            } else if (nextPos < 12) {
                // Overwrites the character under the cursor, so the text stays 13 characters long.
                setText(getText().replace(nextPos, nextPos + 1, text));
                setSelection(nextPos + 1, nextPos + 1);
                return true;
            }else{
                return false;
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_E || event.getKeyCode() == KeyEvent.KEYCODE_W) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            }
            // The direction letter is replaced only from cursor 12; at any other position the key
            // is consumed without effect.
            if (nextPos == 12) {
                setText(getText().replace(nextPos, nextPos + 1, text));
            }
            return true;
        } else {
            // Other printing keys that passed the filter are swallowed on an empty box and
            // otherwise go to EditText.
            if (U.isEmpty(getText()))
                return true;
            else
                return super.dispatchKeyEvent(event);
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
     * 判断输入的合法性，可在固定位置输入
     *
     * @param pos   输入位置
     * @param limit 该输入的上界
     * @param text  输入的字符
     * @return 是否可以输入
     */
    public final boolean isValid(int pos, double limit, String text) {
        // Writes the new digit into the candidate field. At degree positions this also applies the
        // zero-minutes rule at the limit.
        return isValidAt(pos, limit, text, true);
    }

    /**
     * 判断输入的合法性,可在固定位置输入
     *
     * @param index 输入位置
     * @param limit 该输入的上界
     * @param text  输入的字符
     */
    public final boolean isValidAt(int index, double limit, String text, boolean increment) {
        // Builds a candidate field from chars and compares it with limit. Indexes below 0 or above
        // 12 pass unchecked.
        StringBuffer tempBuffer = new StringBuffer();
        if (index >= 0 && index <= 2) {
            tempBuffer.append(chars, 0, 3);
            if (increment) {
                tempBuffer.replace(index, index + 1, text);
                // Example with limit 180 and chars "170:00.00000E": '8' at 1 gives 180, which
                // equals the limit. The minutes "00" and fraction indices 7-8 "00" are zero, so
                // the digit is accepted; with minutes "30" it would be rejected.
                if (U.parseInt(tempBuffer.toString()) == limit) {
                    //判断分是否为0
                    if (U.parseInt(new StringBuffer().append(chars, 4, 2).toString()) != 0) {
                        return false;
                    }
                    //判断分的小数部分是否为0
                    if (U.parseDouble(new StringBuffer().append(chars, 7, 2).toString()) != 0) {
                        return false;
                    }
                }
            }
            // Example: "150" with '9' at 0 gives 950, which exceeds 180 and is rejected. With
            // increment false, the unchanged degrees are compared instead.
            if (U.parseInt(tempBuffer.toString()) > limit) {
                return false;
            }
        } else if (index >= 3 && index <= 5) {
            if (index == 3) {
                // Index 3 is the ':' slot and is redirected to index 4, the first minutes digit.
                index++;
            }
            tempBuffer.append(chars, 4, 2);
            // Index 4 maps to buffer offset 0, and index 5 to offset 1. The bound below is
            // exclusive.
            tempBuffer.replace(index - 4, index - 3, text);
            if (U.parseInt(tempBuffer.toString()) >= limit) {
                return false;
            }
        } else if (index >= 6 && index <= 12) {
            if (index == 6) {
                // Index 6 is the '.' slot and is redirected to index 7.
                index++;
            }
            // Only fraction indices 7-10 are copied. A digit for index 11 is appended after them,
            // because StringBuffer.replace starting at the buffer's end inserts.
            tempBuffer.append(chars, 7, 4);
            tempBuffer.replace(index - 7, index - 6, text);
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
		if(U.isEmpty(text))
   	 		return 0.0;//空字符串时返回0，文本框内容不变
        return DMS.getInstance().parse(text, StringType.DD_MM0, false);
    }

    /**
     * Arrow-key navigation is delegated to the shared CustomArrowKeyMovementMethod instance.
     */
    @Override
    public MovementMethod getDefaultMovementMethod() {
        return CustomArrowKeyMovementMethod.getInstance();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        // Soft keyboards edit the view through this wrapper, so their input follows the same
        // position rules as hardware keys.
        return new LimitInputConnection(super.onCreateInputConnection(editorInfo), false);
    }


    /**
     * These static forwarders expose the private getAllChars, degreeLimit and the validity checks.
     * LimitInputConnection calls them through DmLonEdit.this.
     */
    public static void loadAllChars(DmLonEdit dmLonEdit) {
        dmLonEdit.getAllChars();
    }

    public static int getDegreeLimit(DmLonEdit dmLonEdit) {
        return dmLonEdit.degreeLimit;
    }

    public static boolean isValidEdit(DmLonEdit dmLonEdit, int index, double limit, String text) {
        return dmLonEdit.isValid(index, limit, text);
    }

    public static boolean isValidAtEdit(DmLonEdit dmLonEdit, int index, double limit, String text, boolean increment) {
        return dmLonEdit.isValidAt(index, limit, text, increment);
    }

    /**
     * Changes the cap for both input paths. The ±π range in trySetData does not follow it.
     */
    public void setDegreeLimit(int degreeLimit) {
        this.degreeLimit = degreeLimit;
    }
}
