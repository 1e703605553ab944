package com.meldara.component.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

	/**
	 * A null value is ignored and the previous detail is kept. Only the field changes.
	 */
	public void setDetail(String detail) {
		if (detail == null){
			return;
		}
		this.detail = detail;
	}

	public void setDrawableLeft(int id){
		// setCompoundDrawables needs explicit bounds, so the icon is sized to a 20dp square here.
		Drawable drawable = context.getResources().getDrawable(id);
		drawable.setBounds(0, 0, DensityUtil.dp2px(context, 20.0F), DensityUtil.dp2px(context, 20.0F));
		titleView.setCompoundDrawables(drawable, null,null,null);
	}

	public void setOnDeleteListener(View.OnClickListener onDeleteListener) {
		deleteView.setOnClickListener(onDeleteListener);
	}

	/**
	 * A null value is ignored, and the text view keeps its previous title.
	 */
	public void setTitle(String title) {
		if (title == null){
			return;
		}
		this.title = title;
		titleView.setText(title);
	}

	protected AttachmentView() {
		super(null);
	}
}
