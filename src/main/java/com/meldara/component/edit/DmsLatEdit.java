/*
 * Restricts an EditText to a fixed-width latitude template laid out like DMSLAT_PATTERN: degrees
 * at indexes 0-1, minutes at 3-4, seconds at 6-13 with the '.' at 8, and the hemisphere letter at
 * 14. Soft-keyboard input passes through LimitInputConnection and hardware keys through
 * dispatchKeyEvent. Both refresh textChars, check the digit with checkAllowedAt for the cursor's
 * field, fill an empty field with the template, then overwrite the cell under the cursor.
 * Backspace writes 0 into a cell instead of removing it, so the text keeps the template width.
 * trySetData and getData convert between the text and a double through DMS.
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
 * DMS纬度输入框
 */
public class DmsLatEdit extends EditText implements DataAdapter{

    /**
     * dms表示模式
     */
    public static final String DMSLAT_PATTERN= "00:00:00.00000N";

    /**
     * 小数几位
     */
    public static final int PRECISION = 5;

    /**
     * Snapshot of the text, one char per template cell, read by checkAllowedAt; getAllChars
     * refills it and assumes the text is never longer than the template.
     */
    public char[] textChars;

    /**
     * Largest whole degree value accepted, 90 unless setDegreeLimit changes it; the minute and
     * second checks compare the current degrees to degreeLimit-1 to tell whether the maximum is
     * reached.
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
         * Checks a single soft-keyboard character against the cell under the cursor and, if it
         * passes, overwrites that cell; returning false drops it and leaves the text unchanged.
         */
        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            if (text.length() > 1) {
                return AngleDistEditTextUtil.commitEachChar(this, text, newCursorPosition);
            }
            //刷新cursor position
            int cursorPosition = getSelectionStart();
            //刷新一次所有char
            refreshAllChars(DmsLatEdit.this);
            // setSelection here goes to the wrapped connection while getSelectionStart reads the
            // EditText, so the cursor saved above is still the separator index (2, 5 or 8), which
            // checkAllowedAt maps to the next digit cell.
            if(cursorPosition<14&&cursorPosition>=0) {
                if(cursorPosition==2||cursorPosition==5||cursorPosition==8){
                    setSelection(cursorPosition+1,cursorPosition+1);
                }
                if (!U.isDigitsOnly(text)) {
                    return false;
                }
            }
            else {
                if(!(text.toString().equals("N")||text.toString().equals("S")||text.toString().equals("n")||text.toString().equals("s")))
                    return false;
            }

            //判断并输入
            if(cursorPosition>=0&&cursorPosition<=1){
                // Degrees with the digit substituted must not exceed degreeLimit: in
                // 45:30:00.00000N a 9 at index 0 gives 95 and is dropped, and 90 passes only when
                // minutes and seconds are all zero.
                if(!isDigitAllowed(DmsLatEdit.this, cursorPosition, getDegreeLimit(DmsLatEdit.this), text.toString()))
                    return false;
            }
            else if(cursorPosition>=2&&cursorPosition<=4){
                // With equal false the current degrees are compared unchanged; only if they
                // already sit at the limit, as in 90:00:00.00000N, must the new minutes stay below
                // 1, so a 5 at index 3 (giving 50) is dropped. Otherwise minutes must stay below
                // 60.
                if(!checkDigitAllowed(DmsLatEdit.this,1, getDegreeLimit(DmsLatEdit.this)-1, text.toString(),false))
                    if(!isDigitAllowed(DmsLatEdit.this, cursorPosition, 1,text.toString()))
                        return false;
                if(!isDigitAllowed(DmsLatEdit.this, cursorPosition, 60.0, text.toString()))
                    return false;
            }
            else if(cursorPosition>=5&&cursorPosition<=13){
                // Seconds, read as a double from indexes 6-13, must stay below 1E-6 at the degree
                // limit and below 60 otherwise: a 7 at index 6 of 59.00000 gives 79.00000 and is
                // dropped.
                if(!checkDigitAllowed(DmsLatEdit.this,1, getDegreeLimit(DmsLatEdit.this)-1, text.toString(),false))
                    if(!isDigitAllowed(DmsLatEdit.this, cursorPosition, 1E-6,text.toString()))
                        return false;
                if(!isDigitAllowed(DmsLatEdit.this, cursorPosition, 60.0, text.toString()))
                    return false;
            }

            if(U.isEmpty(getText())) {
                setText(DMSLAT_PATTERN);
            }

            // Overwrite mode: the pass-through branch of deleteSurroundingText removes the
            // character after the cursor before the new one is inserted; at a separator the cursor
            // has already moved past it, so the digit lands in the next cell.
            if(cursorPosition==2||cursorPosition==5||cursorPosition==8) {
                deleteSurroundingText(0,1);
                return super.commitText(text, newCursorPosition);
            }
            else if(cursorPosition<15) {
                deleteSurroundingText(0,1);
                return super.commitText(text, newCursorPosition);
            }
            return false;

        }

        /**
         * A backward delete zeroes the cell before the cursor instead of shortening the text;
         * forward deletes, such as the one commitText issues, pass straight through.
         */
        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            if ( beforeLength > afterLength) {
                int cursorPosition = getSelectionStart();
                if (cursorPosition > 0 && cursorPosition <= 14) {
                    if (cursorPosition == 3 || cursorPosition == 6 || cursorPosition == 9) {
                        //分隔符处只移动光标
                    } else {
                        //google method调用super类方法
                        super.deleteSurroundingText(1, 0);
                        // The removed cell is refilled with 0; for a delete of more than one
                        // character only this one cell is zeroed and the cursor is not set back.
                        super.commitText("0", cursorPosition);
                        if(beforeLength!=1)
                            return false;
                    }
                } else if (cursorPosition == 15) {
                    //末尾方向位只移动光标
                } else {
                    return false;
                }
                setSelection(cursorPosition - 1, cursorPosition - 1);
                return false;
            }
            else
                return super.deleteSurroundingText(beforeLength, afterLength);
        }

        /**
         * Only key-up events are acted on: digits and N/S go through commitText so they meet the
         * same rules, backspace becomes a one-character backward delete, other keys go to the
         * wrapped connection, and key-down events are swallowed.
         */
        @Override
        public boolean sendKeyEvent(KeyEvent event){
            if(event.getAction()==KeyEvent.ACTION_UP){
                char c = 0;
                if((event.getKeyCode()>=KeyEvent.KEYCODE_0)&&(event.getKeyCode()<=KeyEvent.KEYCODE_9)){
                    c=(char)(event.getKeyCode()+'0'-KeyEvent.KEYCODE_0);
                }
                else if((event.getKeyCode()==KeyEvent.KEYCODE_N)||(event.getKeyCode()==KeyEvent.KEYCODE_S)){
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

    public static void refreshAllChars(DmsLatEdit dmsLatEdit) {
        dmsLatEdit.getAllChars();
    }

    /**
     * Cells beyond the current text length keep whatever they held before, for example after the
     * field was emptied.
     */
    private void getAllChars(){
        int scope=this.getText().length();
        for(int i=0;i<scope;i++)
            this.textChars[i]=this.getText().charAt(i);
    }

    public static int getDegreeLimit(DmsLatEdit dmsLatEdit) {
        return dmsLatEdit.degreeLimit;
    }

    /**
     * 以点的形式输入,范围形式
     */
    public static boolean isDigitAllowed(DmsLatEdit dmsLatEdit, int cursorPosition, double limit, String digitToBeInput) {
        return dmsLatEdit.isAllowedAt(cursorPosition,limit,digitToBeInput);
    }

    /**
     * 以范围的形式输入
     */
    public static boolean checkDigitAllowed(DmsLatEdit dmsLatEdit, int cursorPosition, double limit, String digitToBeInput, boolean equal){
        return dmsLatEdit.checkAllowedAt(cursorPosition,limit,digitToBeInput,equal);
    }

    /**
     * @param targetDegree 经纬度值
     */
    @Override
    public boolean trySetData(double targetDegree) {
        // Only values within ±1.5707963267949066 (half of π), inclusive, are accepted; NaN fails
        // both comparisons and is rejected too, leaving the text unchanged.
        if(!(targetDegree<=1.5707963267949066 && targetDegree>=-1.5707963267949066)) {
            return false;
        }
        else{
            this.setText(DMS.getInstance().format(targetDegree, StringType.DD_MM_SS, true, true, true, PRECISION));
            return true;
        }
    }

    /**
     * Hardware-key path: edits the Editable directly with the same per-cell rules as
     * LimitInputConnection and returns true for keys it handles, so the EditText's own insert and
     * delete never run for them; handled keys act on key-down only.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        //删除按键
        int cursorPosition = getSelectionStart();
        if((event.getKeyCode()==KeyEvent.KEYCODE_DEL)) {
            if(event.getAction()==KeyEvent.ACTION_UP)return true;
            //文本显示框多余位置不重新赋值
            if(cursorPosition>0&&cursorPosition<=14){
                if(cursorPosition==3||cursorPosition==6||cursorPosition==9){
                    setSelection(cursorPosition-1,cursorPosition-1);
                }
                else{
                    // The digit before the cursor becomes 0; setText resets the selection, so the
                    // cursor is put back before that cell.
                    setText(getText().replace((cursorPosition-1), cursorPosition, "0"));
                    setSelection(cursorPosition-1,cursorPosition-1);
                }
            }
            else if(cursorPosition==15){
                setSelection(cursorPosition-1,cursorPosition-1);
            }
            return true;
        }

        //处理可打印按键
        if(event.isPrintingKey()) {

            //先判断再拷贝
            String keyPadText = ("" + ((event.getKeyCode() == KeyEvent.KEYCODE_N||event.getKeyCode() == KeyEvent.KEYCODE_S) ? event.getDisplayLabel() : event.getNumber()));

            // Indexes 0-13 take digits only, and from 14 on only N or S in either case; a rejected
            // key is still consumed.
            if(cursorPosition<14&&cursorPosition>=0) {
                if (!U.isDigitsOnly(keyPadText))
                    return true;
            }
            else{
                if(!(keyPadText.equals("N")||keyPadText.equals("S")||keyPadText.equals("n")||keyPadText.equals("s")))
                    return true;
            }

            //判断并输入
            if ((event.getKeyCode() >= KeyEvent.KEYCODE_0)&&(event.getKeyCode() <= KeyEvent.KEYCODE_9)) {

                // Key-up is consumed without effect; the snapshot is then refreshed so the range
                // checks see the current text.
                if(event.getAction()==KeyEvent.ACTION_UP)return true;

                //刷新text面值
                getAllChars();

                if(cursorPosition>=0&&cursorPosition<=1){
                    if(!isDigitAllowed(this,cursorPosition,degreeLimit,keyPadText))
                        return true;
                }
                else if(cursorPosition>=2&&cursorPosition<=4){
                    if(!checkDigitAllowed(DmsLatEdit.this,1, degreeLimit-1, keyPadText,false))
                        if(!isDigitAllowed(DmsLatEdit.this, cursorPosition, 1,keyPadText))
                            return true;
                    if(!isDigitAllowed(this, cursorPosition,60.0,keyPadText))
                        return true;
                }
                else if(cursorPosition>=5&&cursorPosition<=13){
                    if(!checkDigitAllowed(DmsLatEdit.this,1, degreeLimit-1, keyPadText,false))
                        if(!isDigitAllowed(DmsLatEdit.this, cursorPosition, 1E-6,keyPadText))
                            return true;
                    if(!isDigitAllowed(this, cursorPosition,60.0,keyPadText))
                        return true;
                }


                //以表格的方式来显示
                if(U.isEmpty(getText())) {
                    setText(DMSLAT_PATTERN);
                }
                //文本显示框多余位置不重新赋值
                if(cursorPosition==2||cursorPosition==5||cursorPosition==8) {
                    // A digit typed on a separator goes into the next cell and the cursor moves
                    // two places: at index 2 it replaces index 3 and leaves the cursor at 4.
                    setText(getText().replace((cursorPosition+1), (cursorPosition+2), keyPadText));
                    setSelection(cursorPosition+2,cursorPosition+2);
                }
                else {
                    if(cursorPosition<14) {
                        setText(getText().replace(cursorPosition, (cursorPosition+1), keyPadText));
                        setSelection(cursorPosition + 1, cursorPosition + 1);
                    }
                    else
                        return false;

                }
                return true;
            }
            else if (event.getKeyCode() == KeyEvent.KEYCODE_N||event.getKeyCode() == KeyEvent.KEYCODE_S) {
                if(event.getAction()==KeyEvent.ACTION_UP)return true;
                // The hemisphere letter is replaced only when the cursor sits on index 14;
                // elsewhere the key is swallowed and the cursor does not move.
                if(cursorPosition==14)
                    setText(getText().replace(cursorPosition, (cursorPosition+1), keyPadText));
                return true;
            }
            else {
                // Other printing keys are swallowed on an empty field and otherwise get default
                // EditText handling.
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
        // Degree field. With equal true the digit is substituted at the cursor, and a value
        // exactly at limit needs minutes (3-4) and seconds (6-13) both zero; with equal false the
        // current degrees are checked as they are. Degrees above limit fail either way.
        if(cursorPosition>=0&&cursorPosition<=1){
            StringBuffer stringBuffer=new StringBuffer();
            stringBuffer.append(textChars, 0, 2);
            if(equal) {
                stringBuffer.replace(cursorPosition, cursorPosition + 1, s);
                if (U.parseInt(stringBuffer.toString()) == limit) {
                    StringBuffer minStringBuffer = new StringBuffer();
                    minStringBuffer.append(textChars, 3, 2);
                    if (U.parseInt(minStringBuffer.toString()) != 0) {
                        return false;
                    }
                    minStringBuffer = new StringBuffer();
                    minStringBuffer.append(textChars, 6, 8);
                    if (U.parseDouble(minStringBuffer.toString()) != 0) {
                        return false;
                    }
                }
            }
            if(U.parseInt(stringBuffer.toString())>limit)
                return false;
        }
        else if(cursorPosition>=2&&cursorPosition<=4){
            // Minutes field: a cursor on the ':' at 2 counts as 3, and the two-digit minutes after
            // substitution must be strictly below limit.
            if(cursorPosition==2)
                cursorPosition=3;
            StringBuffer stringBuffer=new StringBuffer();
            stringBuffer.append(textChars, 3, 2);
            stringBuffer.replace(cursorPosition-3, cursorPosition-2, s);
            if(U.parseInt(stringBuffer.toString())>=limit)
                return  false;
        }
        else if(cursorPosition>=5&&cursorPosition<=13){
            // Seconds field: separators 5 and 8 shift to 6 and 9, then index cursor-6 of the eight
            // chars from 6 (text like 59.00000) is replaced, so cursor 9 edits the first
            // fractional digit; the parsed double must be strictly below limit.
            if(cursorPosition==5)
                cursorPosition=6;
            if(cursorPosition==8)
                cursorPosition=9;
            StringBuffer stringBuffer=new StringBuffer();
            stringBuffer.append(textChars, 6, 8);
            stringBuffer.replace(cursorPosition-6, cursorPosition-5, s);
            if(U.parseDouble(stringBuffer.toString())>=limit)
                return false;
        }


        // Indexes outside 0-13, such as the hemisphere cell, are not range-checked.
        return true;
    }

    @Override
    public double getData() {
        // An empty field reads as 0 instead of being parsed.
        String s = getText().toString();
        //如果text为空
        if(U.isEmpty(s)){
            return 0;
        }
        return DMS.getInstance().parse(s, StringType.DD_MM_SS, true);
    }

    @Override
    public MovementMethod getDefaultMovementMethod() {
        return CustomArrowKeyMovementMethod.getInstance();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Soft-keyboard input is wrapped in LimitInputConnection so it meets the same cell rules
        // as hardware keys.
        return new LimitInputConnection(super.onCreateInputConnection(outAttrs), false);
    }

    public void setDegreeLimit(int degreeLimit) {
        this.degreeLimit = degreeLimit;
    }

    /**
     * This constructor skips the setup below, leaving textChars null and degreeLimit 0.
     */
    protected DmsLatEdit(){
        super(null);
    }

    public DmsLatEdit(Context context) {
        this(context, null);
    }

    public DmsLatEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        textChars = new char[DMSLAT_PATTERN.length()];
        degreeLimit = 90;
    }
}
