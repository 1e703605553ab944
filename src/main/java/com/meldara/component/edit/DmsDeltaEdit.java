/*
 * Edits a signed degree-minute-second angle in the fixed layout "+000:00:00.00000": the sign is at
 * index 0, degrees at 1 to 3, minutes at 5 to 6 and seconds at 8 to 15. Digits overwrite the
 * character at the cursor and deletion turns the previous character into '0', so the text keeps
 * its length. Hardware keys go through dispatchKeyEvent and soft-keyboard input through
 * LimitInputConnection. Both validate against a chars snapshot with checkEntryFlag, where degrees
 * may reach degreeLimit only when minutes and seconds are zero. parseValue splits the text back
 * into signed fields, and getData returns radians.
 */
package com.meldara.component.edit;

import android.content.Context;
import android.text.Editable;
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

public class DmsDeltaEdit extends EditText implements DataAdapter {
    /**
     * Inclusive degree bound: checkEntryFlag rejects degrees above it and, at exactly this value,
     * allows only zero minutes and seconds. The default is 180.
     */
    public int degreeLimit;
    public int degrees;
    public int minutes;
    public double seconds;
    /**
     * One slot per pattern character, refreshed by getAllChars before each validation.
     */
    public char[] chars;

    private void getAllChars() {
        int count = getText().length();
        for (int i = 0; i < count; i++) {
            chars[i] = getText().charAt(i);
        }
    }

    public final static int PRECISION = 5;
    public final static String DMS_PATTERN = "+000:00:00.00000";

    @Override
    public boolean trySetData(double data) {
        // Only angles strictly between -2π and 2π are shown; otherwise the text stays as it is and
        // false is returned.
        if (data < 2 * Math.PI && data > -2 * Math.PI) {
            String dms = DMS.getInstance().format(data, StringType.DDD_MM_SS, false, false, true, PRECISION);
            // A '+' is added when the output has no '-', which keeps the sign at index 0 that
            // every field index depends on.
            if (!dms.contains("-"))
                dms = "+" + dms;
            this.setText(dms);
            return true;
        }
        return false;
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Read once before any change, so every branch below works on the cursor as it was when
        // the key arrived.
        int selection = getSelectionStart();
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            if (event.getAction() == KeyEvent.ACTION_UP) // 防止多个事件同时响应
                return true;
            // 当光标为0时，或在前隔字符的前时，响应删除事件无效
            if (selection <= 0 || selection > 16)
                return true;
            else if (selection == 5 || selection == 8 || selection == 11 || selection == 1) {
                // At 1, 5, 8 and 11 the previous character is the sign or a separator, so the
                // cursor only steps left over it.
                this.setSelection(selection - 1, selection - 1);
                return true;
            } else {
                Editable edit = this.getText();
                // Zeroes the digit before the cursor and steps left. For example, "+123:..." with
                // the cursor at 3 becomes "+103:..." with the cursor at 2.
                this.setText(edit.replace(selection - 1, selection, "0"));
                this.setSelection(selection - 1, selection - 1);
                return true;
            }
        }
        if (event.isPrintingKey()) {
            // Within the digit area, non-digit printing keys are swallowed.
            if (selection <= 15 && selection >= 1) {
                if (!U.isDigitsOnly(event.getNumber() + "")) {
                    return true;
                }
            } else if (selection == 0) {
                // A digit typed with the cursor before the sign goes into the first degree digit
                // after the same check as position 1, and the cursor lands at 2.
                if (U.isDigitsOnly(event.getNumber() + "")) {
                    if (U.isEmpty(getText())) {
                        setText(DMS_PATTERN);
                    }
                    getAllChars();
                    boolean isValid = checkFieldEntry(selection + 1, degreeLimit, event.getNumber() + "");
                    if (!isValid) {
                        return true;
                    }
                    Editable edit = this.getText();
                    this.setText(edit.replace(selection + 1, selection + 2, event.getNumber() + ""));
                    selection = selection + 2;
                    this.setSelection(selection, selection);
                    return true;
                } else if (!(event.getNumber() + "").equals("+") && !(event.getNumber() + "").equals("-")) {
                    return true;
                }
            }
            if (event.getKeyCode() >= KeyEvent.KEYCODE_0 && event.getKeyCode() <= KeyEvent.KEYCODE_9) {
                if (event.getAction() == KeyEvent.ACTION_UP) // 防止多个事件同时响应
                    return true;
                getAllChars();
                String value = event.getNumber() + "";
                boolean isValid = true;
                if (selection >= 1 && selection <= 3) {
                    isValid = checkFieldEntry(selection, degreeLimit, event.getNumber() + "");
                } else if (selection >= 4 && selection <= 6) {
                    // With isCheck false this reads the current degrees without substituting the
                    // digit. It fails only when they exceed degreeLimit - 1, that is, when the
                    // degrees sit at the limit.
                    isValid = checkEntryFlag(3, degreeLimit - 1, event.getNumber() + "", false);
                    if (!isValid)
                        isValid = checkFieldEntry(selection, 1, event.getNumber() + "");
                    if (!isValid)
                        return true;
                    isValid = checkFieldEntry(selection, 60, event.getNumber() + "");
                } else if (selection >= 7 && selection <= 15) {
                    isValid = checkEntryFlag(3, degreeLimit - 1, event.getNumber() + "", false);
                    if (!isValid)
                        isValid = checkFieldEntry(selection, 1 / 1e6, event.getNumber() + "");
                    if (!isValid)
                        return true;
                    // The seconds are compared as a decimal below 60, so "59.99999" is the largest
                    // accepted value.
                    isValid = checkFieldEntry(selection, 60, event.getNumber() + "");
                }
                if (!isValid) {
                    return true;
                }
                if (U.isEmpty(getText())) {
                    setText(DMS_PATTERN);
                }
                // On a ':' or '.' the digit goes into the next index and the cursor skips two, for
                // example from 4 to 6.
                if (selection == 4 || selection == 7 || selection == 10) {
                    Editable edit = this.getText();
                    this.setText(edit.replace(selection + 1, selection + 2, value));
                    selection = selection + 2;
                    this.setSelection(selection, selection);
                    return true;
                }
                if (selection <= 15) {
                    Editable edit = this.getText();
                    this.setText(edit.replace(selection, selection + 1, value));
                    selection = selection + 1;
                    this.setSelection(selection, selection);
                    return true;
                }
                return false;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_PLUS || event.getKeyCode() == KeyEvent.KEYCODE_MINUS) {
                if (event.getAction() == KeyEvent.ACTION_UP) // 防止多个事件同时响应
                    return true;
                // The sign can only be changed with the cursor before it; elsewhere the key is
                // consumed and nothing changes.
                if (selection == 0) {
                    Editable edit = this.getText();
                    this.setText(edit.replace(selection, selection + 1, (event.getNumber() + "")));
                }
                return true;
            } else {
                // Other printing keys reach the default handling only when there is text; on an
                // empty field they are swallowed.
                if (!U.isEmpty(getText()))
                    return super.dispatchKeyEvent(event);
                else return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Builds the field that writing value at selection would produce and tests it against limit.
     * The degree branch uses '>', so the limit itself is allowed, while the minute and second
     * branches use '>=', which excludes it. In the degree branch the digit is substituted only
     * when isCheck is true; with false it tests the degrees already present.
     */
    public final boolean checkEntryFlag(int selection, double limit, String value, boolean isCheck) {
        if (selection >= 1 && selection <= 3) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(chars, 1, 3);
            // When the degrees reach the limit, minutes and seconds must be zero
            if (isCheck) {
                int startIndex1 = selection - 1;
                int endIndex1 = selection;
                buffer.replace(startIndex1, endIndex1, value);
                int input = U.parseInt(buffer.toString());
                // For example, with limit 180 and "+170:30:00.00000", typing '8' at 2 gives 180
                // while the minutes are 30, so the entry is rejected.
                if (input == limit) {
                    StringBuffer buffer1 = new StringBuffer();
                    buffer1.append(chars, 5, 2);
                    int input1 = U.parseInt(buffer1.toString());
                    if (input1 != 0) {
                        return false;
                    }
                    StringBuffer buffer2 = new StringBuffer();
                    buffer2.append(chars, 8, 8);
                    double input2 = U.parseDouble(buffer2.toString());
                    if (input2 != 0) {
                        return false;
                    }
                }
            }
            int input = U.parseInt(buffer.toString());
            if (input > limit) {
                return false;
            }
        } else if (selection >= 4 && selection <= 6) {
            // A cursor on the ':' before the minutes is checked as the first minute digit at index
            // 5.
            if (selection == 4) {
                selection = 5;
            }
            StringBuffer buffer = new StringBuffer();
            buffer.append(chars, 5, 2);
            int startIndex = selection - 5;
            int endIndex = selection - 4;
            buffer.replace(startIndex, endIndex, value);
            int input = U.parseInt(buffer.toString());
            if (input >= limit) {
                return false;
            }
        } else if (selection >= 7 && selection <= 15) {
            // Cursors on the ':' at 7 and the '.' at 10 map to the digit that follows. The whole
            // "00.00000" slice is then parsed as a decimal.
            if (selection == 7) {
                selection = 8;
            }
            if (selection == 10) {
                selection = 11;
            }
            StringBuffer buffer = new StringBuffer();
            buffer.append(chars, 8, 8);
            int startIndex = selection - 8;
            int endIndex = selection - 7;
            buffer.replace(startIndex, endIndex, value);
            double input = U.parseDouble(buffer.toString());
            if (input >= limit) {
                return false;
            }
        }
        return true;
    }

    /**
     * Substitutes the digit and applies the zero-minutes-and-seconds rule at the degree limit.
     */
    public final boolean checkFieldEntry(int selection, double limit, String value) {
        return checkEntryFlag(selection, limit, value, true);
    }

    /**
     * These static forwarders let LimitInputConnection reach the outer instance's checks and
     * snapshot.
     */
    public static boolean checkEditEntry(DmsDeltaEdit editText, int selection, double limit, String value) {
        return editText.checkFieldEntry(selection, limit, value);
    }

    public static boolean checkEditEntryFlag(DmsDeltaEdit editText, int selection, double limit, String value, boolean isCheck) {
        return editText.checkEntryFlag(selection, limit, value, isCheck);
    }

    public static void loadChars(DmsDeltaEdit editText) {
        editText.getAllChars();
    }

    public static int getDegreeLimit(DmsDeltaEdit editText) {
        return editText.degreeLimit;
    }

    public final void parseValue() {
        String value = this.getText().toString();
        if (U.isEmpty(value)) {
            degrees = 0;
            minutes = 0;
            seconds = 0;
        } else {
            String[] strings = value.split(":");
            // Needs exactly two ':' separators; otherwise the previous values stay.
            if (strings.length != 3) {
                return;
            }
            // Any first part without '+' counts as negative and all three fields are negated, so
            // "-010:30:00.00000" gives -10, -30 and -0.0. substring(1) drops the sign character.
            if (strings[0].contains("+")) {
                degrees = U.parseInt(strings[0].substring(1));
                minutes = U.parseInt(strings[1]);
                seconds = U.parseDouble(strings[2]);
            } else {
                degrees = -U.parseInt(strings[0].substring(1));
                minutes = -U.parseInt(strings[1]);
                seconds = -U.parseDouble(strings[2]);
            }
        }
    }

    @Override
    public double getData() {
        parseValue();
        // For example, "+010:30:00.00000" gives 10 + 30/60 = 10.5 degrees, about 0.1833 rad.
        return (degrees + minutes / 60.0 + seconds / 3600.0) * Math.PI / 180;
    }

    @Override
    public MovementMethod getDefaultMovementMethod() {
        return CustomArrowKeyMovementMethod.getInstance();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new LimitInputConnection(super.onCreateInputConnection(outAttrs), false);
    }

    public class LimitInputConnection extends InputConnectionWrapper {
        public LimitInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            if (text.length() > 1) {
                return AngleDistEditTextUtil.commitEachChar(this, text, newCursorPosition);
            }
            // Read before setSelection may move the cursor off a separator, so the range checks
            // below still see the original position.
            int selection = DmsDeltaEdit.this.getSelectionStart();
            loadChars(DmsDeltaEdit.this);
            if (selection <= 15 && selection >= 1) {
                if (selection == 4 || selection == 7 || selection == 10) {
                    setSelection(selection + 1, selection + 1);
                }
                if (!U.isDigitsOnly(text)) {
                    return false;
                }
            } else if (selection == 0) {
                if (U.isDigitsOnly(text)) {
                    if (U.isEmpty(DmsDeltaEdit.this.getText())) {
                        DmsDeltaEdit.this.setText(DMS_PATTERN);
                    }
                    loadChars(DmsDeltaEdit.this);
                    boolean isValid = checkEditEntry(DmsDeltaEdit.this, selection + 1, getDegreeLimit(DmsDeltaEdit.this), text.toString());
                    if (!isValid) {
                        return false;
                    }
                    // The degree digit is written straight into the text instead of being
                    // committed, and false is returned once the cursor is at 2.
                    DmsDeltaEdit.this.setText(DmsDeltaEdit.this.getText().replace(selection + 1, selection + 2, text));
                    selection = selection + 2;
                    setSelection(selection, selection);
                    return false;
                } else if (!text.toString().equals("+") && !text.toString().equals("-")) {
                    return false;
                }
            }
            // A sign at position 0 passes these checks untouched and replaces the old sign through
            // the delete-and-commit at the end.
            boolean isValid = true;
            if (selection >= 1 && selection <= 3) {
                isValid = checkEditEntry(DmsDeltaEdit.this, selection, getDegreeLimit(DmsDeltaEdit.this), text.toString());
            } else if (selection >= 4 && selection <= 6) {
                // Position 2 lies in the degree range, so with isCheck false this fails only when
                // the current degrees exceed degreeLimit - 1.
                isValid = checkEditEntryFlag(DmsDeltaEdit.this, 2, getDegreeLimit(DmsDeltaEdit.this) - 1, text.toString(), false);
                if (!isValid)
                    isValid = checkFieldEntry(selection, 1, text.toString());
                if (!isValid)
                    return false;
                isValid = checkFieldEntry(selection, 60, text.toString());
            } else if (selection >= 7 && selection <= 15) {
                isValid = checkEditEntryFlag(DmsDeltaEdit.this, 2, getDegreeLimit(DmsDeltaEdit.this) - 1, text.toString(), false);
                if (!isValid)
                    isValid = checkFieldEntry(selection, 1 / 1e6, text.toString());
                if (!isValid)
                    return false;
                isValid = checkFieldEntry(selection, 60, text.toString());
            }
            if (!isValid) {
                return false;
            }
            if (U.isEmpty(DmsDeltaEdit.this.getText())) {
                DmsDeltaEdit.this.setText(DMS_PATTERN);
            }
            // In effect this rejects positions 16 and beyond, where no character is left to
            // overwrite.
            if (selection != 4 && selection != 7 && selection != 10 && selection >= 16) {
                return false;
            }
            // Removing the next character and committing the new one replaces it in place.
            deleteSurroundingText(0, 1);
            return super.commitText(text, newCursorPosition);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Only backspace-style requests, with more characters before than after, are
            // rewritten; others go to the wrapped connection.
            if (beforeLength > afterLength) {
                int selection = DmsDeltaEdit.this.getSelectionStart();
                // Nothing before the sign can be deleted; at 1 the cursor just steps over the
                // sign.
                if (selection <= 1 || selection > 16) {
                    if (selection == 1) {
                        setSelection(selection - 1, selection - 1);
                    }
                    return false;
                } else if (selection == 5 || selection == 8 || selection == 11) {
                    setSelection(selection - 1, selection - 1);
                    return false;
                }
                // Exactly one character is zeroed whatever beforeLength asks for. The cursor moves
                // back only when a single character was requested.
                super.deleteSurroundingText(1, 0);
                super.commitText("0", selection);
                if (beforeLength != 1) {
                    return false;
                }
                setSelection(selection - 1, selection - 1);
                return false;
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Acts only on ACTION_UP and reports each handled key as false. Digit and sign keys
            // become one character, for example KEYCODE_4 gives '4', and go through commitText.
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return false;
            }
            char ch;
            if (event.getKeyCode() >= KeyEvent.KEYCODE_0 && event.getKeyCode() <= KeyEvent.KEYCODE_9) {
                ch = (char) ((event.getKeyCode() + '0') - KeyEvent.KEYCODE_0);
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_PLUS || event.getKeyCode() == KeyEvent.KEYCODE_MINUS) {
                // Sign keys commit the sign character
                ch = event.getKeyCode() == KeyEvent.KEYCODE_PLUS ? '+' : '-';
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                // Sends backspace through the deleteSurroundingText override above, so it zeroes a
                // digit instead of removing it.
                deleteSurroundingText(1, 0);
                return false;
            } else {
                return super.sendKeyEvent(event);
            }
            commitText(String.valueOf(ch), 1);
            return false;
        }
    }

    public void setDegreeLimit(int degreeLimit) {
        this.degreeLimit = degreeLimit;
    }

    protected DmsDeltaEdit() {
        super(null);
    }

    public DmsDeltaEdit(Context context) {
        this(context, null);
    }

    public DmsDeltaEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        chars = new char[DMS_PATTERN.length()];
        degreeLimit = 180;
    }
}
