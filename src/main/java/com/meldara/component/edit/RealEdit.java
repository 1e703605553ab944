/*
 * Edits a double as text with an optional unit suffix, a precision and min/max limits.
 * displayValue clamps, formats and writes a value with the watcher detached, and getData strips
 * the unit and parses the text back. EditWatcher is attached only by the first setMinLimit or
 * setMaxLimit call. It saves the text and cursor before each change, undoes edits that exceed the
 * maximum, and marks out-of-range or invalid values red. setInputType, setPrec and setUnit rebuild
 * the hint.
 */
package com.meldara.component.edit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.meldara.core.utils.U;

public class RealEdit extends EditText implements DataAdapter {
	public boolean keepZeros;
	/**
	 * 单位字符串
	 */
	public String unit;
	/**
	 * 是否显示单位
	 */
	public boolean unitShow;
	/**
	 * 限制的最小值
	 */
	public double minLimit;

	/**
	 * 限制的最大值
	 */
	public double maxLimit = Double.MAX_VALUE;

	/**
	 * 设定后，相应输入框里浮点浮点数，小数部分的最大位数
	 */
	public int prec;

	/**
	 * 用于判断新输入字符串是否合法
	 */
	public EditWatcher watcher;

	/**
	 * 默认的输入框颜色
	 */
	public ColorStateList normalColor;
	
	// character of the hint just before its decimal digits
	public String lastDigit;

	public static String getLastDigit(RealEdit edit) {
		return edit.lastDigit;
	}

	public static EditWatcher getWatcher(RealEdit edit) {
		return edit.watcher;
	}

	public static String getUnitOf(RealEdit edit) {
		return edit.unit;
	}

	/**
	 * 文字输入监听器
	 */
	public class EditWatcher implements TextWatcher {
		public String previousText = "";
		public int previousSelection = 0;
		public CharSequence lastSequence;

		@Override
		public void afterTextChanged(Editable s) {
			String newText = s.toString();
			// Unchanged or cleared text skips every check, so the field can always be emptied.
			if (previousText.equals(newText) || newText.equals("")) {
				return;
			}
			
			// lastSequence holds the text just inserted. If the old text already had the lastDigit
			// character and the insert has a dot, the old text comes back; the watcher is detached
			// around setText so the restore does not re-enter this method.
			if (previousText.contains(lastDigit) && lastSequence.toString().contains(".")) {
				removeTextChangedListener(watcher);
				setText(previousText);
				addTextChangedListener(watcher);
				setSelection(previousSelection);
				return;
			}
			double data = 0;

			if (!U.isEmpty(unit) && newText.endsWith(unit)) {
				newText = newText.replace(unit, "");
			}
			data = U.parseDouble(newText);

			// A value above the maximum restores the text and cursor saved in beforeTextChanged.
			// A value below the minimum is kept and shown in red, so longer numbers can be typed.
			if (!isWithinMax(data)) {
				removeTextChangedListener(watcher);
				setText(previousText);
				addTextChangedListener(watcher);
				setSelection(previousSelection);
				return;
			}

			if (isValidValue(data) == false || !isWithinMin(data)) {
				setTextColor(Color.RED);
			} else {
				// A value exactly at a limit leaves the color as it is, so the red set by
				// displayValue's clamp stays until the value moves off the limit.
				if ((data != getMaxLimit() && data != getMinLimit())) {
					setTextColor(normalColor);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			previousText = s.toString();
			previousSelection = getSelectionEnd();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The count characters from start are the ones just inserted.
			lastSequence = s.subSequence(start, start + count);
		}
	}
	
	protected RealEdit() {
		super(null);
	}

	public RealEdit(Context context) {
		this(context, null);
	}

	public RealEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		unit = "";
		// A negative prec makes displayValue take the digit count from the value itself, and makes
		// the hint use 4 places.
		prec = -1;
		normalColor = getTextColors();
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
	}

	/**
	 * @return the maxLimit
	 */
	public double getMaxLimit() {
		return maxLimit;
	}

	/**
	 * @param maxLimit the maxLimit to set
	 */
	public void setMaxLimit(double maxLimit) {
		// A negative maximum is stored as 0, e.g. -5 becomes 0. Each limit setter creates and
		// attaches the watcher once, so until a limit is set, typed text is never checked.
		this.maxLimit = maxLimit < 0 ? 0 : maxLimit;

		if (watcher == null) {
			watcher = new EditWatcher();
			addTextChangedListener(watcher);
		}

	}

	/**
	 * @return the minLimit
	 */
	public double getMinLimit() {
		return minLimit;
	}

	/**
	 * @param minLimit the minLimit to set
	 */
	public void setMinLimit(double minLimit) {
		this.minLimit = minLimit;

		if (watcher == null) {
			watcher = new EditWatcher();
			addTextChangedListener(watcher);
		}
	}

	public boolean isValidValue(double data) {
		return true;
	}

	public boolean isWithinMax(double data) {
		return data <= getMaxLimit();
	}

	public boolean isWithinMin(double data) {
		return data >= getMinLimit();
	}

	@Override
	public boolean trySetData(double data) {
		return displayValue(data, prec);
	}

	@Override
	public double getData() {
		String str = getText().toString();
		if (!U.isEmpty(unit) && str.endsWith(unit)) {
			str = str.replace(unit, "");
		}
		return U.parseDouble(str);
	}

	public boolean displayValue(double data, int digits) {

		setTextColor(normalColor);
		// Clamping happens only once a watcher exists; e.g. with max 10, 12.5 is shown as 10 in
		// red. The watcher stays detached until after setText, so this text skips its checks.
		if (watcher != null) {
			removeTextChangedListener(watcher);
			if (data > this.getMaxLimit()) {
				data = this.getMaxLimit();
				setTextColor(Color.RED);
			}
			if (data < this.getMinLimit()) {
				data = this.getMinLimit();
				setTextColor(Color.RED);
			}
		}

		String text = "";
		if (Double.isInfinite(data)) {
			text = data > 0 ? "∞" : "-∞";
		} else if (Double.isNaN(data)) {
			text = "NAN";
		} else {
			// With negative digits the count follows the value's plain text: "3.125" gives 3, and
			// text without a dot gives 1.
			if (digits < 0) {
				keepZeros = false;
				String digitStr = U.toPlainString(data);
				int index = digitStr.indexOf(".");
				if (index == -1) {
					digits = 1;
				} else {
					int digit = digitStr.length() - index - 1;
					digits = digit;
				}
			}
			
			double num = U.roundDoubleViaString(data, digits);
			// Decimal input gets a fixed-point string; otherwise the rounded value is cast to int,
			// which drops any fraction.
			if ((getInputType() & InputType.TYPE_NUMBER_FLAG_DECIMAL) == InputType.TYPE_NUMBER_FLAG_DECIMAL) {
				text = unitShow ?  U.formatFixedTrimmed(digits, num, keepZeros) + unit : U.formatFixedTrimmed(digits, num, keepZeros);
			} else {
				text = unitShow ? U.intToString((int)num)+ unit : U.intToString((int)num);
			}
		}

		this.setText(text);
		if (watcher != null) {
			addTextChangedListener(watcher);
		}
		return true;
	}

	/**
	 * @return the prec
	 */
	public int getPrec() {
		return prec;
	}

	/**
	 * @param prec the prec to set
	 */
	public void setPrec(int prec) {
		this.prec = prec;

		if ((getInputType() & InputType.TYPE_NUMBER_FLAG_DECIMAL) == InputType.TYPE_NUMBER_FLAG_DECIMAL) {
			setHint(this.prec < 0 ? U.formatFixed(4, 0) + unit : U.formatFixed(this.prec, 0) + unit);
		}
	}

	/**
	 * @return the unit
	 */
	public String getUnit() {
		return unit;
	}

	/**
	 * @param unit the unit to set
	 */
	public void setUnit(String unit) {
		// A unit equal to the current one, ignoring case, changes nothing.
		if (this.unit.equalsIgnoreCase(unit) || (U.isEmpty(this.unit) && U.isEmpty(unit))) {
			return;
		}
		
		// The value is read while the old unit is still set, so getData strips the old suffix; it
		// is then redisplayed with the new one.
		double value = getData();
		this.unit = unit == null ? "" : unit;

		if (!U.isEmpty(getText())) {
			trySetData(value);
		}
		
		if ((getInputType() & InputType.TYPE_NUMBER_FLAG_DECIMAL) == InputType.TYPE_NUMBER_FLAG_DECIMAL) {
			setHint(this.prec < 0 ? U.formatFixed(4, 0) + this.unit : U.formatFixed(this.prec, 0) + this.unit);
		} else {
			setHint("0" + this.unit);
		}
	}

	/**
	 * @param unitShow the unitShow to set
	 */
	public void setUnitShow(boolean unitShow) {
		if (this.unitShow != unitShow) {
			this.unitShow = unitShow;
			if (!U.isEmpty(getText())) {
				double value = getData();
				trySetData(value);
				// Redisplays the current value so the unit is added or dropped, then selects all
				// of it.
				selectAll();
			}
		}
	}

	@Override
	public void setInputType(int type) {
		super.setInputType(type);

		String hint = "0";
		if ((getInputType() & InputType.TYPE_NUMBER_FLAG_DECIMAL) == InputType.TYPE_NUMBER_FLAG_DECIMAL) {
			String tmp = this.prec < 0 ? U.formatFixed(4, 0) + unit
					: U.formatFixed(this.prec, 0) + unit;
			hint = tmp;
			int digits = this.prec < 0 ? 4 : this.prec;
			// Takes the single character that sits digits+1 places before the unit in the hint:
			// with 4 places and an empty unit, that is index length-5.
			lastDigit = tmp.substring(tmp.length() - unit.length() - digits - 1, tmp.length() - unit.length() - digits);
		}

		this.setHint(hint);
	}

	public void setLengthFilter(int length) {
		InputFilter[] filters = new InputFilter[1];
		filters[0] = new InputFilter.LengthFilter(length);
		this.setFilters(filters);
	}

}
