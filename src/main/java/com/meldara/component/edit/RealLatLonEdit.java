/*
 * Edits an angle in a fixed-width field that overwrites instead of inserting: a DecimalFormat
 * pattern of digits and an optional dot, then one suffix letter for the sign. Values are kept in
 * radians and shown as |value|·scale/π. A mode method (setLatitude, setLongitude or their HighRes
 * forms) sets the range, scale, suffixes, dot index and length filter. Hardware keys go through
 * dispatchKeyEvent and soft-keyboard input through LimitInputConnection; both copy the text into
 * digitBuffer and call isDigitAllowed, so a typed digit cannot push the digit part above range.
 * Deleting writes a 0 in place.
 */
package com.meldara.component.edit;

import android.content.Context;
import android.text.InputFilter;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import com.meldara.core.utils.U;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class RealLatLonEdit extends EditText implements DataAdapter {
	public String shortPattern;

	public String longPattern;

	public String currentPattern;

	public int range;

	public char[] digitBuffer;

	public double scale;

	public String positiveSuffix;

	public String negativeSuffix;

	public int dotIndex;

	/**
	 * Pattern length plus one for the suffix, so the suffix sits at index maxLength-1 and the
	 * positions below it hold digits or the dot.
	 */
	public int maxLength;

	public int prec;

	public double currentValue;

	@Override
	public boolean trySetData(double data) {
		// The bound is π·range/scale radians: π/2 in both latitude modes and π in both longitude
		// modes. Before a mode is set, range and scale are both 0, the bound is NaN and every
		// value is refused.
		if (!(data <= Math.PI * range / scale
				&& data >= -(Math.PI * range / scale))) {
			return false;
		}
		String sign = data >= 0 ? positiveSuffix : negativeSuffix;
		currentValue = data;
		// E.g. π/4 in latitude mode gives 50, which the pattern "000.0000000" formats as
		// "050.0000000", followed by the suffix N.
		data = Math.abs(data * scale / Math.PI);
		NumberFormat f1 = new DecimalFormat(currentPattern);
		f1.format(data);
		setText(f1.format(data) + sign);
		return true;
	}

	public boolean isDigitAllowed(int deltaPos, int maxValue, String digits) {
		// Positions outside the digit part pass unchecked. Otherwise the digit replaces the one at
		// the cursor, or the one after the dot when the cursor is on the dot, and the result must
		// not exceed maxValue. In latitude mode, a 2 over the first digit of "050.0000000" gives
		// 250, above 100, so it is refused. getAllChars must fill digitBuffer first.
		if (deltaPos < 0 || deltaPos >= maxLength - 1) {
			return true;
		}
		if (deltaPos == dotIndex) {
			deltaPos += 1;
		}

		StringBuffer buffer = new StringBuffer();
		buffer.append(digitBuffer, 0, maxLength - 1);
		buffer.replace(deltaPos, deltaPos + 1, digits);
		return !(U.parseDouble(buffer.toString()) > maxValue);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent evt) {
		boolean returnKeyCode = true;
		int position = getSelectionStart();

		if (evt.getKeyCode() == KeyEvent.KEYCODE_DEL) {
			if (evt.getAction() == KeyEvent.ACTION_UP) {
				return true;
			}

			if (position > 0 && position <= maxLength - 1) {
				if (position != dotIndex + 1) {
					// Overwrites the character before the cursor with 0 instead of removing it,
					// which keeps the width; over the dot, only the cursor moves.
					setText(getText().replace(position - 1, position, "0"));
				}
			} else if (position == maxLength) {
				// cursor behind the suffix: only move it back
			} else {
				return true;
			}
			setSelection(position - 1, position - 1);
			return true;
		} else if (evt.isPrintingKey()) {
			String digits = (evt.getNumber() != 0 ? evt.getNumber() : evt.getDisplayLabel()) + "";

			// Digit positions accept only digits, and the suffix position accepts only one of the
			// two suffix letters.
			if (position < maxLength - 1 && position >= 0) {
				if (U.isDigitsOnly(digits) == false) {
					return true;
				}
			} else {
				if (!digits.equals(positiveSuffix) && !digits.equals(negativeSuffix)) {
					return true;
				}	
			}

			if (evt.getKeyCode() >= KeyEvent.KEYCODE_0
					&& evt.getKeyCode() <= KeyEvent.KEYCODE_9) {
				digits = evt.getNumber() + "";

				if (evt.getAction() == KeyEvent.ACTION_UP) {
					return true;
				}

				getAllChars();
				if (position >= 0 && position < maxLength - 1) {
					if (isDigitAllowed(position, range, digits) == false) {
						return returnKeyCode;
					}
				}

				// A digit typed on the dot lands on the digit after it, and the cursor jumps past
				// both.
				if (position == dotIndex) {
					setText(getText().replace(position + 1, position + 2,
							digits));
					setSelection(position + 2, position + 2);
				} else if (position < maxLength - 1) {
					setText(getText().replace(position, position + 1, digits));
					setSelection(position + 1, position + 1);
				} else {
					return false;
				}
				return true;
			} else if (digits.equals(positiveSuffix) || digits.equals(negativeSuffix)) {
				if (evt.getAction() == KeyEvent.ACTION_UP) {
					return true;
				}

				if (position == maxLength - 1) {
					setText(getText().replace(position, position + 1, digits));
				}	
				return true;
			} else if (!U.isEmpty(getText())) {
				return super.dispatchKeyEvent(evt);
			} else {
				return returnKeyCode;
			}
		} else {
			return super.dispatchKeyEvent(evt);
		}
	}

	@Override
	public double getData() {
		double sign = 1;
		if (getText().toString().contains(positiveSuffix)) {
			sign = 1;
		} else {
			sign = -1;
		}
		// The character class strips the suffix letters before parsing, so "050.0000000S" with
		// scale 200 gives -π·50/200 = -π/4. With scale 0 only the sign, ±1, is returned.
		if (scale != 0) {
			return sign
					* Math.PI
					* U.parseDouble(getText()
							.toString()
							.replaceAll(
									"[" + positiveSuffix + "|"
											+ negativeSuffix + "]", ""))
							/ scale;
		}
		return sign;
	}

	@Override
	public MovementMethod getDefaultMovementMethod() {
		return CustomArrowKeyMovementMethod.getInstance();
	}

	public int getPrec() {
		return prec;
	}

	public void setPrec(int prec) {
		this.prec = prec;

		// A negative prec gives seven decimals; otherwise prec zeros, with a dot only when prec is
		// above 0, so prec 2 gives "000.00" and "0000.00". The mode methods read these patterns,
		// so a new precision reaches them only when a mode method runs after this.
		if (this.prec < 0) {
			shortPattern = "000.0000000";
			longPattern = "0000.0000000";
		} else {
			shortPattern = "000";
			longPattern = "0000";
			StringBuilder strBuilder = new StringBuilder();
			if (this.prec > 0) {
				shortPattern = shortPattern + ".";
				longPattern = longPattern + ".";
			}

			for (int i = 0; i < this.prec; i++) {
				strBuilder.append("0");
			}
			shortPattern += strBuilder.toString();
			longPattern += strBuilder.toString();
		}
		currentPattern = scale == 200 ? shortPattern : longPattern;
		maxLength = currentPattern.length() + 1;
		digitBuffer = new char[maxLength];
	}

	private void getAllChars() {
		// Copies the text char by char into digitBuffer; places past the text length keep their
		// earlier contents.
		int length = getText().length();
		for (int i = 0; i < length; i++) {
			digitBuffer[i] = getText().charAt(i);
		}
	}

	protected RealLatLonEdit() {
		super(null);
	}

	public RealLatLonEdit(Context context) {
		this(context, null);
	}

	public RealLatLonEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPrec(-1);
	}
	
	public void setLengthFilter(int length) {
		InputFilter[] filters = new InputFilter[1];
		filters[0] = new InputFilter.LengthFilter(length);
		this.setFilters(filters);
	}


	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		InputConnection conn = super.onCreateInputConnection(outAttrs);
		return new LimitInputConnection(conn, false);
	}
	
	public class LimitInputConnection extends InputConnectionWrapper {

		public LimitInputConnection(InputConnection target, boolean mutable) {
			super(target, mutable);
		}

		@Override
		public boolean commitText(CharSequence text, int newCursorPosition) {
			String digits = text.toString();
			int position = getSelectionStart();
			RealLatLonEdit.refreshChars(RealLatLonEdit.this);

			if (position < maxLength - 1 && position >= 0) {
				if (U.isDigitsOnly(digits) == false) {
					return false;
				}
			} else {
				if (!digits.equals(RealLatLonEdit.getPositiveSuffix(RealLatLonEdit.this)) && !digits.equals(RealLatLonEdit.getNegativeSuffix(RealLatLonEdit.this))) {
					return false;
				}	
			}

			if (position >= 0 && position < maxLength - 1) {
				if (RealLatLonEdit.this.isDigitAllowed(position, range, digits) == false) {
					return false;
				}
			}

			
			// On the dot, the cursor moves past it. The character after the cursor is then deleted
			// and the new text committed in its place, overwriting one character.
			if (position == dotIndex) {
				setSelection(position + 1, position + 1);
			} else {
				if (position >= maxLength) {
					return false;
				}
			}
			deleteSurroundingText(0, 1);
			return super.commitText(text, newCursorPosition);
		}


		@Override
		public boolean sendKeyEvent(KeyEvent event) {
			if (event.getAction() != KeyEvent.ACTION_UP) {
				return false;
			}
			if (event.getKeyCode() >= KeyEvent.KEYCODE_0 && event.getKeyCode() <= KeyEvent.KEYCODE_9) {
				// Key codes 0-9 and A-Z are contiguous, so the offset maps them to characters:
				// KEYCODE_7 becomes '7' and KEYCODE_N becomes 'N'.
				commitText((char)(event.getKeyCode() + '0' - KeyEvent.KEYCODE_0) + "", 1);
				return false;
			}
			if (event.getKeyCode() == KeyEvent.KEYCODE_N || event.getKeyCode() == KeyEvent.KEYCODE_S
					|| event.getKeyCode() == KeyEvent.KEYCODE_E || event.getKeyCode() == KeyEvent.KEYCODE_W) {
				commitText((char)(event.getKeyCode() + 'A' - KeyEvent.KEYCODE_A) + "", 0);
				return false;
			}
			if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
				int position = RealLatLonEdit.this.getSelectionStart();
				if (position > 0 && position <= maxLength - 1) {
					// Backspace just after the dot only moves the cursor onto it. Elsewhere the
					// previous character is replaced with 0 and the cursor is set one back.
					if (position == dotIndex + 1) {
						setSelection(position - 1, position - 1);
						return false;
					}
					deleteSurroundingText(1, 0);
					super.commitText("0", position);
				} else if (position == maxLength) {
					// cursor behind the suffix: only move it back
				} else {
					return false;
				}
				setSelection(position - 1, position - 1);
				return false;
			}
			return super.sendKeyEvent(event);
		}
	}

	public static void refreshChars(RealLatLonEdit edit) {
		edit.getAllChars();
	}
	
	public static int getMaxLength(RealLatLonEdit edit) {
		return edit.maxLength;
	}
	
	public static String getPositiveSuffix(RealLatLonEdit edit) {
		return edit.positiveSuffix;
	}
	
	public static String getNegativeSuffix(RealLatLonEdit edit) {
		return edit.negativeSuffix;
	}
	
	public static int getRange(RealLatLonEdit edit) {
		return edit.range;
	}
	
	public static int getDotIndex(RealLatLonEdit edit) {
		return edit.dotIndex;
	}

	/**
	 * Latitude mode: range 100 on scale 200, suffixes N/S, and the dot at 3 in the short pattern.
	 * The stored value is then redisplayed in the new format.
	 */
	public void setLatitude() {
		this.range = 100;
		currentPattern = shortPattern;
		maxLength = currentPattern.length() + 1;
		digitBuffer = new char[maxLength];
		this.positiveSuffix = "N";
		this.negativeSuffix = "S";
		this.scale = 200;
		this.dotIndex = 3;
		setLengthFilter(this.maxLength);

		trySetData(currentValue);
	}

	public void setLongitude() {
		this.range = 200;
		currentPattern = shortPattern;
		maxLength = currentPattern.length() + 1;
		digitBuffer = new char[maxLength];
		this.positiveSuffix = "E";
		this.negativeSuffix = "W";
		this.scale = 200;
		this.dotIndex = 3;
		setLengthFilter(this.maxLength);

		trySetData(currentValue);
	}

	/**
	 * Scale 3200 per π with range 1600 keeps the π/2 bound at a finer resolution; the long pattern
	 * has four integer digits, so the dot is at 4.
	 */
	public void setLatitudeHighRes() {
		this.range = 1600;
		currentPattern = longPattern;
		maxLength = currentPattern.length() + 1;
		digitBuffer = new char[maxLength];
		this.positiveSuffix = "N";
		this.negativeSuffix = "S";
		this.scale = 3200;
		this.dotIndex = 4;
		setLengthFilter(this.maxLength);

		trySetData(currentValue);
	}

	public void setLongitudeHighRes() {
		this.range = 3200;
		currentPattern = longPattern;
		maxLength = currentPattern.length() + 1;
		digitBuffer = new char[maxLength];
		this.positiveSuffix = "E";
		this.negativeSuffix = "W";
		this.scale = 3200;
		this.dotIndex = 4;

		setLengthFilter(this.maxLength);
		trySetData(currentValue);
	}
}
