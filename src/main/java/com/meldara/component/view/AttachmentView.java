/*
 * Builds an attachment row in code. A title TextView with an optional left icon sits centred
 * vertically, and a delete icon is pinned to the right edge. Callers fill the row through
 * setTitle, setDrawableLeft and setOnDeleteListener. The detail value is only stored and returned,
 * never displayed.
 */
package com.meldara.component.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldara.core.utils.DensityUtil;

public class AttachmentView extends RelativeLayout {
	public TextView titleView;
	public ImageView deleteView;

	public String title;
	public String detail;

	public Context context;

	public String getDetail() {
		return detail;
	}

	public String getTitle() {
		return title;
	}

	public void setDetail(String detail) {
		// A null detail is ignored and the previous value stays.
		if (detail == null){
			return;
		}
		this.detail = detail;
	}

	public void setDrawableLeft(int id){
		Drawable drawable = context.getResources().getDrawable(id);
		// setCompoundDrawables draws with the drawable's own bounds, so they must be set here, to
		// a 20dp square.
		drawable.setBounds(0, 0, DensityUtil.dp2px(context, 20.0F), DensityUtil.dp2px(context, 20.0F));
		titleView.setCompoundDrawables(drawable, null,null,null);
	}

	public void setOnDeleteListener(View.OnClickListener onDeleteListener) {
		deleteView.setOnClickListener(onDeleteListener);
	}

	public void setTitle(String title) {
		// A null title is ignored, so both the field and the shown text stay unchanged.
		if (title == null){
			return;
		}
		this.title = title;
		titleView.setText(title);
	}

	protected AttachmentView() {
		super(null);
	}

	public AttachmentView(Context context) {
		// Delegates so both constructors build the same children.
		this(context, null);
	}

	public AttachmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The children are created in the constructor, so the setters that touch titleView and
		// deleteView work straight after construction.
		titleView = new TextView(context);
		titleView.setCompoundDrawablePadding(DensityUtil.dp2px(context, 4f));
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(CENTER_VERTICAL);
		addView(titleView, titleParams);
		deleteView = new ImageView(context);
		deleteView.setImageResource(android.R.drawable.ic_delete);
		RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		deleteParams.addRule(ALIGN_PARENT_RIGHT);
		deleteParams.addRule(CENTER_VERTICAL);
		addView(deleteView, deleteParams);
	}
}
