/*
 * Cycles a highlight through the bar's ImageView children while the bar is attached to a window.
 * Attaching sends message 0 to UpdateHandler, which moves the active background to the child at
 * the message's what index and schedules the next index. Detaching removes every pending message,
 * which ends the loop. Every cycled child must be an ImageView, and both drawable ids must be set
 * before attaching.
 */
package com.meldara.component.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;

public class WaitingBar extends LinearLayout {
	public int childCount;
	public ImageView currentImageView;
	@DrawableRes
	public int normalResId;
	@DrawableRes
	public int activeResId;
	public UpdateHandler updateHandler;

	protected WaitingBar() {
		super(null);
	}

	public WaitingBar(Context context) {
		this(context, null);
	}

	public WaitingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		updateHandler = new UpdateHandler(this);
	}

	/**
	 * Starts the highlight cycle over the children (all of them unless childCount is set) while the
	 * bar is in a window.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (childCount == 0) {
			childCount = getChildCount();
		}
		if (childCount > 0) {
			updateHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		updateHandler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}
	
	// Highlights one child after another, every 200 ms, wrapping around at the end
	public class UpdateHandler extends Handler {
		public WaitingBar waitingBar;
		UpdateHandler(WaitingBar waitingBar) {
			this.waitingBar = waitingBar;
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int index = msg.what;

			// After a reattach, this resets the child that was still highlighted when the loop
			// stopped.
			if (waitingBar.currentImageView != null) {
				waitingBar.currentImageView.setBackgroundResource(waitingBar.normalResId);
			}
			waitingBar.currentImageView = (ImageView) waitingBar.getChildAt(index);
			waitingBar.currentImageView.setBackgroundResource(waitingBar.activeResId);

			index++;
			// With three children, what 2 highlights child 2, and then index 3 wraps to 0.
			if (index == waitingBar.childCount) {
				index = 0;
			}

			sendEmptyMessageDelayed(index, 200);
		}

	}
}
