/*
 * Builds a title bar in code: a back image at the left, a centred title, and a smaller subtitle
 * ("son" title) at the bottom that starts hidden. Static padding settings are shared by every
 * instance and read only by the constructor, so they must be set before a view is created. Showing
 * or hiding the subtitle swaps the title between two prepared layout params. Tapping the back
 * image or the title goes back through an EventBus event on Android 13 and newer, or through a
 * simulated back key on older versions.
 */
package com.meldara.component.view;

import android.app.Instrumentation;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldara.core.event.EventGoBack;
import com.meldara.core.utils.L;
import com.meldara.core.utils.U;

import org.greenrobot.eventbus.EventBus;

public class TitleView extends RelativeLayout implements View.OnClickListener {
	/**
	 * Fixed id given to the back image so onClick can recognise it by id.
	 */
	public static final int BTN_BACK_ID = 111;

	/**
	 * Sent inside the EventGoBack posted on Android 13 and newer; the older back-key path ignores
	 * it.
	 */
	public int backType;

	public TextView titleTextView;
	public TextView sonTitleTextView;
	public ImageView backImageView;
	public String sonText;
	/**
	 * Stays false until either padding setter is called; only then does the constructor apply
	 * btnLeftPadding and btnRightPadding, otherwise the image keeps its own padding.
	 */
	public static boolean btnPaddingSet;
	public static int btnLeftPadding = 16;
	public static int btnRightPadding = 10;
	public static int lineHeight = 25;
	public static int textLeftRightMargin;
	public static int textPadding;
	/**
	 * Title params used while the subtitle is GONE, centring the title both ways;
	 * sonTitleVisibleParams centres it only horizontally, leaving room for the subtitle at the
	 * bottom.
	 */
	public RelativeLayout.LayoutParams sonTitleGoneParams;
	public RelativeLayout.LayoutParams sonTitleVisibleParams;
	public static void setBtnLeftPadding(int btnLeftPadding) {
		TitleView.btnPaddingSet = true;
		TitleView.btnLeftPadding = btnLeftPadding;
	}
	public static void setBtnRightPadding(int btnRightPadding) {
		TitleView.btnPaddingSet = true;
		TitleView.btnRightPadding = btnRightPadding;
	}
	public static void setLineHeight(int lineHeight) {
		TitleView.lineHeight = lineHeight;
	}
	public static void setTextLeftRightMargin(int textLeftRightMargin) {
		TitleView.textLeftRightMargin = textLeftRightMargin;
	}
	public static void setTextPadding(int textPadding) {
		TitleView.textPadding = textPadding;
	}
	public void updateSonText(String sonText, int max) {
		// Keeps the full text, so getSonText returns it untruncated while the view shows the
		// shortened form.
		this.sonText = sonText;
		this.sonTitleTextView.setText(truncate(sonText, max));
	}
	// Cuts the text to max characters and appends an ellipsis
	public final String truncate(String text, int max) {
		// A null text throws NullPointerException. With max 15, "Settings and privacy" (20 chars)
		// becomes "Settings and pr..." (18 chars); text of 15 chars or fewer comes back unchanged.
		return text.length() > max ? text.substring(0, max) + "..." : text;
	}
	public ImageView getBackImageView() {
		return backImageView;
	}
	public String getSonText() {
		return sonText;
	}
	public TextView getSonTitleTextView() {
		return sonTitleTextView;
	}
	public int getSonTitleVisibility() {
		if (U.isNotEmptyObject(sonTitleTextView)) {
			return sonTitleTextView.getVisibility();
		} else {
			return GONE;
		}
	}
	public String getText() {
		return titleTextView.getText().toString().trim();
	}
	public TextView getTitleTextView() {
		return titleTextView;
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == backImageView.getId() || v.getId() == titleTextView.getId()) {
			// On Android 13 (TIRAMISU) and newer, going back is left to subscribers of EventGoBack
			// on the default bus.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				EventBus.getDefault().post(new EventGoBack(backType));
			} else {
				// sendKeyDownUpSync waits until the key event is handled and cannot run on the
				// main thread, so the back key is injected from a new thread.
				new Thread() {
					@Override
					public void run() {
						try {
							Instrumentation inst = new Instrumentation();
							inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
						} catch (Exception e) {
							L.logError("Exception when onBack");
						}
					}
				}.start();
			}

		}
	}
	public void setBackByReId(int resid) {
		backImageView.setImageResource(resid);
	}
	public void setBackType(int backType) {
		this.backType = backType;
	}
	public void setSonText(int sonTextId) {
		setSonText(getContext().getString(sonTextId));
	}
	public void setSonText(String sonText) {
		// Subtitles longer than 15 characters are cut to 15 plus "...".
		updateSonText(sonText, 15);
	}
	public void setSonTextSize(int textSize) {
		// Size is in pixels, not sp, so callers convert scaled units themselves.
		sonTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}
	public void setSonTitleVisibility(int sonTitleVisibility) {
		if (U.isNotEmptyObject(sonTitleTextView)) {
			// INVISIBLE counts like VISIBLE here and gets the horizontal-only params, so only GONE
			// re-centres the title vertically.
			titleTextView.setLayoutParams(sonTitleVisibility == GONE ? sonTitleGoneParams : sonTitleVisibleParams);
			sonTitleTextView.setVisibility(sonTitleVisibility);
		}
	}

	public void setText(int textId) {
		titleTextView.setText(textId);
	}
	public void setText(String text) {
		titleTextView.setText(text);
	}

	public void setTextSize(int textSize) {
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}

	protected TitleView() {
		super(null);
	}

	public TitleView(Context context) {
		this(context, null);
	}

	/**
	 * Builds the back image (id BTN_BACK_ID) on the left and the title, centred alone or above the
	 * subtitle; both the back image and the title call onClick.
	 */
	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		backImageView = new ImageView(context);
		backImageView.setId(BTN_BACK_ID);
		backImageView.setImageResource(android.R.drawable.ic_media_previous);
		if (btnPaddingSet) {
			backImageView.setPadding(btnLeftPadding, 0, btnRightPadding, 0);
		}
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		backParams.addRule(ALIGN_PARENT_LEFT);
		addView(backImageView, backParams);
		titleTextView = new TextView(context);
		// Reads the static textPadding now, so later changes to it affect only views created
		// afterwards.
		titleTextView.setPadding(textPadding, 0, textPadding, 0);
		sonTitleGoneParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		sonTitleGoneParams.addRule(CENTER_IN_PARENT);
		sonTitleVisibleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		sonTitleVisibleParams.addRule(CENTER_HORIZONTAL);
		addView(titleTextView, sonTitleGoneParams);
		sonTitleTextView = new TextView(context);
		sonTitleTextView.setVisibility(GONE);
		RelativeLayout.LayoutParams sonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		sonParams.addRule(CENTER_HORIZONTAL);
		sonParams.addRule(ALIGN_PARENT_BOTTOM);
		addView(sonTitleTextView, sonParams);
		backImageView.setOnClickListener(this);
		titleTextView.setOnClickListener(this);
	}
}
