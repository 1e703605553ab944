/*
 * An ImageView that holds its on-screen bounds after TDGallery's transform, for hit-testing.
 */
package com.meldara.component.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TDGalleryImageView extends ImageView {
	public Rect transformRect;

	public TDGalleryImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Rect getTransformRect() {
		// Until TDGallery sets a rect, the untransformed hit rect is used; it is computed once and
		// cached, so it does not follow later moves.
		if (null == this.transformRect) {
			this.transformRect = new Rect();
			getHitRect(this.transformRect);
		}
		return transformRect;
	}

	public void setTransformRect(Rect transformRect) {
		this.transformRect = transformRect;
	}

}
