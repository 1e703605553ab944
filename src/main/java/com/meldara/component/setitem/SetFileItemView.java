/*
 * Adds a path string to the text-and-image row it inherits from SetTextItemView; only getPath and
 * setPath touch it, and the layout is left unchanged.
 */
package com.meldara.component.setitem;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 文件类型布局,浏览功能
 */
public class SetFileItemView extends SetTextItemView {

	public String path;// 文件路径或文件夹路径

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public SetFileItemView(Context context) {
		super(context);
	}

	public SetFileItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
