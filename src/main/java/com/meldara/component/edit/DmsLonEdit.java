/*
 * Restricts an EditText to a fixed-width longitude template laid out like DMSLON_PATTERN: degrees
 * at indexes 0-2, minutes at 4-5, seconds at 7-14 with the '.' at 9, and the E/W letter at 15.
 * Soft-keyboard text goes through LimitInputConnection and hardware keys through dispatchKeyEvent.
 * Each checks a digit with checkAllowedAt against textChars, a snapshot of the text, before
 * overwriting the cell under the cursor, and fills an empty field with the template first.
 * Backspace puts 0 in a cell rather than removing it, keeping the template width. trySetData and
 * getData move values between the text and a double through DMS.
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
 * DMS经度输入框
 */
public class DmsLonEdit extends EditText implements DataAdapter{

    /**
     * dms表示模式
     */
    public static final String DMSLON_PATTERN="000:00:00.00000E";

    /**
     * 小数几位
     */
    public static final int PRECISION = 5;

    /**
     * Per-cell copy of the text that checkAllowedAt reads; getAllChars must refresh it before each
     * check, and the text must not outgrow it.
     */
    public char[] textChars;

    /**
     * Largest whole degree value, 180 by default; at degreeLimit the minutes and seconds may only
     * be zero.
     */
    public int degreeLimit;

    /**
     * 输入检查
     */
    public class LimitInputConnection extends InputConnectionWrapper{
        /**
         * Create a new InputConnectionWrapper that wraps the given target.
         */
        public LimitInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        /**
         * Single characters are checked for the field under the cursor and written in overwrite
         * mode; longer text is handed to AngleDistEditTextUtil.commitEachChar. A false return
         * drops the character.
         */
        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            if (text.length() > 1) {
                return AngleDistEditTextUtil.commitEachChar(this, text, newCursorPosition);
            }
            int cursorPosition = getSelectionStart();
            refreshAllChars(DmsLonEdit.this);
            if(cursorPosition<15&&cursorPosition>=0) {
                if(cursorPosition==3||cursorPosition==6||cursorPosition==9){
                    // At a separator (3, 6 or 9) the cursor is moved past it on the wrapped
                    // connection, while cursorPosition keeps the separator index that
                    // checkAllowedAt maps onward.
                    setSelection(cursorPosition+1,cursorPosition+1);
                }
                if (!U.isDigitsOnly(text)) {
                    return false;
                }
            }
            else {
                // Index 15 and beyond accept only W, E, w or e.
                if(!(text.toString().equals("W")||text.toString().equals("E")||text.toString().equals("w")||text.toString().equals("e")))
                    return false;

            }
            //判断并输入

            if(cursorPosition>=0&&cursorPosition<=2){

                // Three-digit degrees with the new digit must not exceed degreeLimit: in
                // 179:30:00.00000E an 8 at index 1 gives 189 and is dropped, and 180 needs minutes
                // and seconds all zero.
                if(!isDigitAllowed(DmsLonEdit.this, cursorPosition, getDegreeLimit(DmsLonEdit.this), text.toString()))
                    return false;
            }
            else if(cursorPosition>=3&&cursorPosition<=5){

                // Passing index 2 with equal false tests the current degrees, unchanged, against
                // degreeLimit-1; when they are already 180 the new minutes must be below 1, so a 1
                // at index 4 of 180:00:00.00000E (giving 10) is dropped; otherwise they must be
                // below 60.
                if(!checkDigitAllowed(DmsLonEdit.this,2, getDegreeLimit(DmsLonEdit.this)-1, text.toString(),false))
                    if(!isDigitAllowed(DmsLonEdit.this, cursorPosition, 1,text.toString()))
                        return false;
                if(!isDigitAllowed(DmsLonEdit.this, cursorPosition, 60.0, text.toString()))
                    return false;
            }
            else if(cursorPosition>=6&&cursorPosition<=14){
                // The seconds text from indexes 7-14 must parse below 1E-6 at the degree limit and
                // below 60 otherwise.
                if(!checkDigitAllowed(DmsLonEdit.this,2, getDegreeLimit(DmsLonEdit.this)-1, text.toString(),false))
                    if(!isDigitAllowed(DmsLonEdit.this, cursorPosition, 1E-6,text.toString()))
                        return false;
                if(!isDigitAllowed(DmsLonEdit.this, cursorPosition, 60.0, text.toString()))
                    return false;
            }

            // On an empty field the template is written, the snapshot reloaded and the degree rule
            // rerun against the template with the new digit at the cursor.
            if(U.isEmpty(getText())) {
                setText(DMSLON_PATTERN);
                refreshAllChars(DmsLonEdit.this);
                if(!isDigitAllowed(DmsLonEdit.this, cursorPosition, getDegreeLimit(DmsLonEdit.this), text.toString()))
                    return false;
            }
            // Both branches overwrite: one character after the cursor is removed through the
            // pass-through branch of deleteSurroundingText, then the new one is inserted.
            if(cursorPosition==3||cursorPosition==6||cursorPosition==9) {
                deleteSurroundingText(0,1);
                return super.commitText(text, newCursorPosition);
            }
            else if(cursorPosition<16) {
                deleteSurroundingText(0,1);
                return super.commitText(text, newCursorPosition);
            }

            return false;
        }

        /**
         * Backward deletes zero one cell rather than shortening the text; a cursor right after a
         * separator (4, 7 or 10) or after the letter (16) only steps back, and forward deletes
         * pass through.
         */
        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            if(beforeLength>afterLength) {
                int cursorPosition = getSelectionStart();
                if (cursorPosition > 0 && cursorPosition <= 15) {
                    if (cursorPosition == 4 || cursorPosition == 7 || cursorPosition == 10) {
                        //分隔符处只移动光标
                    } else {
                        super.deleteSurroundingText(1,0);
                        // Inserting 0 where the cell was removed keeps the width; deletes longer
                        // than one character stop after this single cell.
                        super.commitText("0",cursorPosition);
                        if(beforeLength!=1)
                            return false;
                    }
                } else if (cursorPosition == 16) {
                    //末尾方向位只移动光标
                } else {
                    // A cursor at 0 or outside 1-16 deletes nothing.
                    return false;
                }
                setSelection(cursorPosition - 1, cursorPosition - 1);
                return false;
            }
            else
                return super.deleteSurroundingText(beforeLength,afterLength);
        }

        /**
         * Acts on key-up only: digits, W and E are routed through commitText for checking,
         * backspace becomes a one-character backward delete, other keys pass to the wrapped
         * connection, and key-down events are dropped.
         */
        @Override
        public boolean sendKeyEvent(KeyEvent event){
            if(event.getAction()==KeyEvent.ACTION_UP){
                char c = 0;
                if((event.getKeyCode()>=KeyEvent.KEYCODE_0)&&(event.getKeyCode()<=KeyEvent.KEYCODE_9)){
                    c=(char)(event.getKeyCode()+'0'-KeyEvent.KEYCODE_0);
                }
                else if((event.getKeyCode()==KeyEvent.KEYCODE_W)||(event.getKeyCode()==KeyEvent.KEYCODE_E)){
                    // Letter key codes are consecutive from KEYCODE_A, so KEYCODE_W yields 'W'.
                    c=(char)(event.getKeyCode()-KeyEvent.KEYCODE_A+'A');
                }
                else if(event.getKeyCode()==KeyEvent.KEYCODE_DEL){
                    deleteSurroundingText(1,0);
                    return false;
                }
                else{
                    return super.sendKeyEvent(event);
                }
                commitText(String.valueOf(c),1);
                return false;

            }
            return false;
        }
    }

    public static void refreshAllChars(DmsLonEdit dmsLonEdit) {
        dmsLonEdit.getAllChars();
    }

    /**
     * Copies the text into textChars index by index; cells past the text length keep their earlier
     * values.
     */
    private void getAllChars(){
        int scope=this.getText().length();
        for(int i=0;i<scope;i++)
            this.textChars[i]=this.getText().charAt(i);
    }

    public static int getDegreeLimit(DmsLonEdit dmsLonEdit) {
        return dmsLonEdit.degreeLimit;
    }

    /**
     * 以点的形式输入
     */
    public static boolean isDigitAllowed(DmsLonEdit dmsLonEdit, int cursorPosition, double limit, String digitToBeInput) {
        return dmsLonEdit.isAllowedAt(cursorPosition,limit,digitToBeInput);
    }

    /**
     * 以范围的形式输入
     */
    public static boolean checkDigitAllowed(DmsLonEdit dmsLonEdit, int cursorPosition, double limit, String digitToBeInput, boolean equal){
        return dmsLonEdit.checkAllowedAt(cursorPosition,limit,digitToBeInput,equal);
    }
    /**
     * @param targetDegree 经纬度值
     */
    @Override
    public boolean trySetData(double targetDegree) {
        // Only values within ±Math.PI inclusive are shown; others, NaN included, return false with
        // the text unchanged.
        if(!(targetDegree<=Math.PI&&targetDegree>=-Math.PI))
            return false;
        else {
            // The text is rebuilt by DMS in DDD_MM_SS form with PRECISION fractional digits,
            // matching the five fractional cells of the template.
            this.setText(DMS.getInstance().format(targetDegree, StringType.DDD_MM_SS, true, false, true, PRECISION));
            return true;
        }
    }

    /**
     * Hardware-key path applying the same per-cell rules to the Editable directly; handled keys
     * return true so the EditText's own editing never runs, and they act on key-down only.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //删除按键
        int cursorPosition = getSelectionStart();
        if((event.getKeyCode()==KeyEvent.KEYCODE_DEL)) {

            if(event.getAction()==KeyEvent.ACTION_UP)return true;
            //文本显示框多余位置不重新赋值
            if(cursorPosition>0&&cursorPosition<=15){
                if(cursorPosition==4||cursorPosition==7||cursorPosition==10){
                    setSelection(cursorPosition-1,cursorPosition-1);
                }
                else{
                    // The digit before the cursor becomes 0 and the cursor, reset by setText, is
                    // moved back before it.
                    setText(getText().replace((cursorPosition-1), cursorPosition, "0"));
                    setSelection(cursorPosition-1,cursorPosition-1);
                }
            }
            else if(cursorPosition==16){
                setSelection(cursorPosition-1,cursorPosition-1);
            }

            return true;
        }

        //处理可打印按键
        if(event.isPrintingKey()) {

            // getNumber gives the digit for number keys; E and W are rebuilt as uppercase letters
            // from their key codes instead.
            String keyPadText = ("" + event.getNumber());
            if (event.getKeyCode() == KeyEvent.KEYCODE_E || event.getKeyCode() == KeyEvent.KEYCODE_W)
                keyPadText = "" + (char) (event.getKeyCode() - KeyEvent.KEYCODE_A + 'A');
            // Digits are required at indexes 0-14 and the E/W letter from 15 on; rejected keys are
            // consumed.
            if(cursorPosition<15&&cursorPosition>=0) {
                if (!U.isDigitsOnly(keyPadText))
                    return true;
            }
            else{
                if(!(keyPadText.equals("W")||keyPadText.equals("E")||keyPadText.equals("w")||keyPadText.equals("e")))
                    return true;
            }
            if ((event.getKeyCode() >= KeyEvent.KEYCODE_0)&&(event.getKeyCode() <= KeyEvent.KEYCODE_9)) {

                if(event.getAction()==KeyEvent.ACTION_UP)return true;

                //以表格的方式来显示
                if(U.isEmpty(getText())) {
                    // The template is filled before the snapshot is taken, so on an empty field
                    // textChars holds the template when the checks run.
                    setText(DMSLON_PATTERN);
                }
                //刷新text面值
                getAllChars();

                if(cursorPosition>=0&&cursorPosition<=2){

                    if(!isDigitAllowed(this,cursorPosition,degreeLimit,keyPadText))
                        return true;
                }
                else if(cursorPosition>=3&&cursorPosition<=5){

                    if(!checkDigitAllowed(DmsLonEdit.this,2, degreeLimit-1, keyPadText,false))
                        if(!isDigitAllowed(DmsLonEdit.this, cursorPosition, 1,keyPadText))
                            return true;
                    if(!isDigitAllowed(this, cursorPosition,60.0,keyPadText))
                        return true;
                }
                else if(cursorPosition>=6&&cursorPosition<=14){
                    if(!checkDigitAllowed(DmsLonEdit.this,2, degreeLimit-1, keyPadText,false))
                        if(!isDigitAllowed(DmsLonEdit.this, cursorPosition, 1E-6,keyPadText))
                            return true;
                    if(!isDigitAllowed(this, cursorPosition,60.0,keyPadText))
                        return true;
                }

                // A digit on a separator (3, 6 or 9) fills the following cell and moves the cursor
                // two places, e.g. index 6 writes index 7 and leaves the cursor at 8.
                if(cursorPosition==3||cursorPosition==6||cursorPosition==9) {
                    setText(getText().replace((cursorPosition+1), (cursorPosition+2), keyPadText));
                    setSelection(cursorPosition+2,cursorPosition+2);
                }
                else {
                    if(cursorPosition<15) {
                        setText(getText().replace(cursorPosition, (cursorPosition+1), keyPadText));
                        setSelection(cursorPosition + 1, cursorPosition + 1);
                    }
                    else
                        return false;

                }
                return true;
            }
            else if (event.getKeyCode() ==KeyEvent.KEYCODE_E||event.getKeyCode() == KeyEvent.KEYCODE_W) {
                if(event.getAction()==KeyEvent.ACTION_UP)return true;
                // The direction letter is replaced only when the cursor is on index 15; the key is
                // consumed either way and the cursor stays.
                if(cursorPosition==15)
                    setText(getText().replace(cursorPosition, cursorPosition + 1, keyPadText));
                return true;
            }
            else {
                // Other printing keys are consumed on an empty field and otherwise handled by
                // EditText.
                if (U.isEmpty(this.getText()))
                    return true;
                return super.dispatchKeyEvent(event);
            }

        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 同digit点的形式输入，以点的形式给出
     */
    public final boolean isAllowedAt(int cursorPosition, double limit,String s){
        return checkAllowedAt(cursorPosition,limit,s, true);
    }

    /**
     *以范围的形式，标明是否可以等于当前位置
     */
    public final boolean checkAllowedAt(int cursorPosition, double limit, String s,boolean equal) {
        // Degree field, indexes 0-2: with equal true the digit is substituted and a value equal to
        // limit needs minutes (4-5) and seconds (7-14) zero; with equal false the current degrees
        // are tested as they are. A value above limit fails in both cases.
        if(cursorPosition>=0&&cursorPosition<=2){
            StringBuffer stringBuffer=new StringBuffer();
            stringBuffer.append(textChars, 0, 3);
            if(equal) {
                stringBuffer.replace(cursorPosition, cursorPosition + 1, s);
                if (U.parseInt(stringBuffer.toString()) == limit) {
                    StringBuffer minStringBuffer = new StringBuffer();
                    minStringBuffer.append(textChars, 4, 2);
                    if (U.parseInt(minStringBuffer.toString()) != 0) {
                        return false;
                    }
                    minStringBuffer = new StringBuffer();
                    minStringBuffer.append(textChars, 7, 8);
                    if (U.parseDouble(minStringBuffer.toString()) != 0) {
                        return false;
                    }
                }
            }
            if(U.parseInt(stringBuffer.toString())>limit)
                return false;
        }
        else if(cursorPosition>=3&&cursorPosition<=5){
            // Minutes field: the ':' at 3 counts as 4, and the two-digit minutes after
            // substitution must be strictly below limit.
            if(cursorPosition==3)
                cursorPosition=4;
            StringBuffer stringBuffer=new StringBuffer();
            stringBuffer.append(textChars, 4, 2);
            stringBuffer.replace(cursorPosition-4, cursorPosition-3, s);
            if(U.parseInt(stringBuffer.toString())>=limit)
                return  false;
        }
        else if(cursorPosition>=6&&cursorPosition<=14){
            // Seconds field: separators 6 and 9 map to 7 and 10; index cursor-7 of the eight chars
            // from 7 is replaced, so cursor 10 edits the first fractional digit, and the parsed
            // double must be strictly below limit.
            if(cursorPosition==6)
                cursorPosition=7;
            if(cursorPosition==9)
                cursorPosition=10;
            StringBuffer stringBuffer=new StringBuffer();
            stringBuffer.append(textChars, 7, 8);
            stringBuffer.replace(cursorPosition-7, cursorPosition-6, s);
            if(U.parseDouble(stringBuffer.toString())>=limit)
                return false;
        }


        return true;

    }

    @Override
    public double getData() {
        // An empty field reads as 0; otherwise the text is parsed by DMS with the DD_MM_SS type
        // and the flag false.
        String s = getText().toString();
        //如果text为空
        if(U.isEmpty(s)){
            return 0;
        }
        return DMS.getInstance().parse(s, StringType.DD_MM_SS, false);
    }

    @Override
    public MovementMethod getDefaultMovementMethod() {
        return CustomArrowKeyMovementMethod.getInstance();
    }
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Routes soft-keyboard input through a non-mutable LimitInputConnection so it meets the
        // same rules as hardware keys.
        return new LimitInputConnection(super.onCreateInputConnection(outAttrs), false);
    }

    public void setDegreeLimit(int degreeLimit) {
        this.degreeLimit = degreeLimit;
    }

    /**
     * Skips the setup in the main constructor, so textChars stays null and degreeLimit 0.
     */
    protected DmsLonEdit(){
        super(null);
    }

    public DmsLonEdit(Context context) {
        this(context, null);
    }

    public DmsLonEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        textChars = new char[DMSLON_PATTERN.length()];
        degreeLimit = 180;
    }
}
