/*
 * A RealEdit whose values must begin with the digits of prefix, a static field shared by every
 * instance; displayValue and the watcher color other values red. The limit getters are overridden,
 * so RealEdit's clamp and watcher compare against the prefix joined to the stored limit.
 */
package com.meldara.component.edit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.meldara.core.utils.U;

public class RealIntTagEdit extends RealEdit {
	public static int prefix;
	
	public static String tagText = "";

	public RealIntTagEdit(Context context) {
		super(context);
	}

	public RealIntTagEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean matchesPrefix() {
		if (prefix > 0) {
			String prefixStr = U.toPlainString(Math.abs(super.getData()));
			return prefixStr.startsWith(Integer.toString(prefix));
		} else {
			return false;
		}
	}

	@Override
	public boolean isValidValue(double data) {
		if (prefix > 0) {
			return U.toPlainString(Math.abs(data)).startsWith(Integer.toString(prefix));
		}
		return true;
	}

	@Override
	public double getMaxLimit() {
		// Joins the texts: prefix 3 with maxLimit 25.0 gives "325.0", i.e. 325, and a zero limit
		// gives the prefix alone. getMinLimit does the same with the magnitude and puts the sign
		// back.
		return maxLimit != 0 ? U.parseDouble(prefix + "" + maxLimit) : prefix;
	}

	@Override
	public double getMinLimit() {
		boolean negative = minLimit < 0 ? true : false;
		double data = minLimit != 0 ? U.parseDouble(prefix + "" + Math.abs(minLimit)) : prefix;
		return negative ? -data : data;
	}

	@Override
	public boolean displayValue(double data, int digits) {
		super.displayValue(data, digits);

		if (prefix > 0) {
			String prefixStr = U.toPlainString(Math.abs(data));
			if (!prefixStr.startsWith(Integer.toString(prefix))) {
				this.setTextColor(Color.RED);
				return true;
			}
		}
		return true;
	}

}
