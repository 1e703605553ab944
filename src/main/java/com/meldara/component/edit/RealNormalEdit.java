/*
 * Shows an angle held in radians as scale units per π through RealEdit, after wrapping it into [0,
 * 2π); getData converts the text back and gives 0 until a range sets scale.
 */
package com.meldara.component.edit;

import android.content.Context;
import android.util.AttributeSet;

import com.meldara.core.utils.U;

public class RealNormalEdit extends RealEdit {

	public double scale;

	public double currentValue;

	public RealNormalEdit(Context context) {
		super(context);
	}

	public RealNormalEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean trySetData(double data) {
		// Wraps by whole turns: 7π/2 is 630°, and 630 - 360 = 270°, giving 3π/2; the same step
		// below turns -90° into 270°.
		if (data >= Math.PI * 2) {
			double deg = Math.toDegrees(data);
			deg = deg - Math.floor(deg / 360) * 360;
			data = Math.toRadians(deg);
		}

		if (data < 0) {
			double deg = Math.toDegrees(data);
			deg = deg - Math.floor(deg / 360) * 360;
			data = Math.toRadians(deg);
		}
		currentValue = data;
		super.trySetData(data * scale / Math.PI);
		return true;
	}

	@Override
	public double getData() {
		if (scale != 0) {
			return Math.PI
					* U.parseDouble(getText().toString())
					/ scale ;
		}
		return 0;
	}

	public void setFineRange() {
		this.scale = 3200;
		setMaxLimit(6400);
		double data = currentValue;
		if (data > Double.NEGATIVE_INFINITY) {
			trySetData(data);
		}
	}
	
	public void setCoarseRange() {
		// 200 units per π makes a full turn 400, the coarse maximum; fine mode uses 3200 and 6400.
		this.scale = 200;
		setMaxLimit(400);
		double data = currentValue;
		if (data > Double.NEGATIVE_INFINITY) {
			trySetData(data);
		}
	}

}
