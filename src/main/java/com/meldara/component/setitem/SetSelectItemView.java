/*
 * Adds an int position to SetTextItemView's row, read and written through getPositon and
 * setPositon; it starts at 0 and no range is checked.
 */
package com.meldara.component.setitem;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉选择框类型
 */
public class SetSelectItemView extends SetTextItemView {

	public int position; // 默认选中项

	public int getPositon() {
		return position;
	}

	public void setPositon(int position) {
		this.position = position;
	}

	public SetSelectItemView(Context context) {
		super(context);
	}

	public SetSelectItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
