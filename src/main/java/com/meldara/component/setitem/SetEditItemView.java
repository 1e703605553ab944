/*
 * Works the same way as AutoCompleteEditItemView but with a plain EditText: a row holds the field
 * and a clear image, with the row's background tied to focus. The constructor installs OnClick on
 * the image to empty the field, and OnFocused on the field to show the image and focus background
 * on focus and revert both on blur. keepImageVisible spares the image on blur. Setters forward to
 * the field or image, many of them skipping when the field is null. Calling
 * setOnClickImageListener or setOnFocusChangeListener replaces these built-in listeners.
 */
package com.meldara.component.setitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meldara.component.R;

import java.lang.reflect.Method;

/**
 * 带编辑框的布局
 */
public class SetEditItemView extends FrameLayout {
	public ImageView image;
	public EditText edit;
	/**
	 * The LinearLayout row; its background, not the field's, is what OnFocused changes.
	 */
	public View container;

	/**
	 * Adds the filter only if no current filter equals() it, and ignores null. The old filters are
	 * copied in order into a new array with one extra slot, so three existing filters put the new
	 * one at index 3.
	 */
	public void addFilter(InputFilter inputFilter) {
		if (inputFilter == null)
			return;
		// A null filter array would break the length reads and the loop below, so it is first
		// replaced by an empty array.
		if (edit.getFilters() == null) {
			edit.setFilters(new InputFilter[] {});
		}
		boolean has = false;
		// Keeps looping after a match; has only tells whether any matched.
		for (InputFilter temp : edit.getFilters()) {
			if (temp.equals(inputFilter)) {
				has = true;
			}
		}
		if (!has) {
			InputFilter[] filters = new InputFilter[edit.getFilters().length + 1];
			for (int i = 0; i < edit.getFilters().length; i++) {
				filters[i] = edit.getFilters()[i];
			}
			filters[edit.getFilters().length] = inputFilter;
			edit.setFilters(filters);
		}
	}

	public Drawable getEditBackground() {
		if (edit != null)
			return edit.getBackground();
		return null;
	}

	public boolean getEditFoucusable() {
		if (edit != null)
			return edit.isFocusable();
		return false;
	}

	/**
	 * A missing image gives -1, which matches none of VISIBLE, INVISIBLE or GONE.
	 */
	public int getImageVisibility() {
		if (image != null)
			return image.getVisibility();
		return -1;
	}

	public String getText() {
		return edit != null ? edit.getText().toString() : "";
	}

	/**
	 * Each reflective call sits in its own try block, so if the first method is not found the
	 * second is still tried; found methods get false. With disabled false nothing runs.
	 */
	private void setSoftInputDisabled(boolean disabled) {
		if (disabled) {
			try {
				final Method method = EditText.class.getMethod("setSoftInputShownOnFocus", boolean.class);
				method.setAccessible(true);
				method.invoke(edit, false);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				final Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
				method.setAccessible(true);
				method.invoke(edit, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public void setEditBackgroundColor(int color) {
		if (edit != null) {
			edit.setBackgroundColor(color);
		}
	}

	@SuppressWarnings("deprecation")
	public void setEditBackgroundDrawable(Drawable bg) {
		if (edit != null) {
			edit.setBackgroundDrawable(bg);
		}
	}

	public void setEditBackgroundResource(int resid) {
		if (edit != null) {
			edit.setBackgroundResource(resid);
		}
	}

	/**
	 * Keeps touch focus in step with keyboard focus. When focus is turned off, a shown clear image
	 * is hidden; when it is turned on, focus is requested, which triggers the field's focus
	 * listener.
	 */
	public void setEditFocusable(boolean focusable) {
		if (edit != null) {
			edit.setFocusable(focusable);
			edit.setFocusableInTouchMode(focusable);
			if (!focusable) {
				if (image.getVisibility() == View.VISIBLE) {
					image.setVisibility(View.GONE);
				}
			} else
				edit.requestFocus();
		}
	}
	
	/**
	 * Drops all current filters, length limits included, in favour of this single one.
	 */
	public void setEditTextFilter(InputFilter filter) {
		if (edit != null) {
			edit.setFilters(new InputFilter[] { filter });
		}
	}

	public void setEditTextFilters(InputFilter[] filters) {
		if (edit != null) {
			edit.setFilters(filters);
		}
	}

	/**
	 * Adds the limit without removing other filters, because it goes through addFilter.
	 */
	public void setEditTextMaxLength(int maxLength) {
		addFilter(new InputFilter.LengthFilter(maxLength));
	}

	/**
	 * Routes through setEditFocusable, so enabling requests focus and disabling hides the image;
	 * the FrameLayout itself is not enabled or disabled.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		edit.setEnabled(enabled);
		image.setEnabled(enabled);
		setEditFocusable(enabled);
	}

	public void setImageVisibility(int visibility) {
		if (image != null) {
			image.setVisibility(visibility);
		}
	}

	public void setImeOptions(int options) {
		edit.setImeOptions(options);
	}

	public void setInputType(int type) {
		if (edit != null) {
			edit.setInputType(type);
		}
	}

	/**
	 * Empties the field when the image is clicked, by setting null text.
	 */
	public class OnClick implements OnClickListener {
		public SetEditItemView owner;

		@Override
		public void onClick(View arg0) {
			if (getEditOf(owner) != null) {
				getEditOf(owner).setText(null);
			}
		}
	}

	/**
	 * Replaces the constructor's OnClick, so the image no longer clears the field by itself.
	 */
	public void setOnClickImageListener(OnClickListener onClickListener) {
		if (image != null) {
			image.setOnClickListener(onClickListener);
		}
	}

	/**
	 * Installs the listener on the field instead of this view, which removes OnFocused and with it
	 * the image and background changes.
	 */
	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener l) {
		if (edit != null) {
			edit.setOnFocusChangeListener(l);
		}
	}

	public class OnFocused implements OnFocusChangeListener {
		public SetEditItemView owner;
		/**
		 * Never set by the constructor, so it stays false and blur hides the image.
		 */
		public boolean keepImageVisible;

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				SetEditItemView.getImageOf(owner).setVisibility(View.VISIBLE);
				SetEditItemView.getContainerOf(owner).setBackgroundResource(R.drawable.bg_edittext_focus);
			} else {
				if (!this.keepImageVisible) {
					SetEditItemView.getImageOf(owner).setVisibility(View.GONE);
				}
				SetEditItemView.getContainerOf(owner).setBackgroundResource(R.drawable.bg_edittext_normal);
			}
		}
	}

	/**
	 * The highlight colour from text_high_light_color is set alongside, so the text selected on
	 * focus is drawn in it.
	 */
	public void setSelectAllOnFocus(boolean selectAll) {
		if (edit != null) {
			edit.setSelectAllOnFocus(selectAll);
			edit.setHighlightColor(getResources().getColor(R.color.text_high_light_color));
		}
	}

	public void setSelection(int index)
	{
		if(edit != null)
		{
			edit.setSelection(edit.getText().length());;
		}
	}

	public void setText(int resid) {
		if (edit != null) {
			edit.setText(resid);
		}
	}

	public void setText(CharSequence text) {
		if (edit != null) {
			edit.setText(text);
		}
	}

	protected SetEditItemView() {
		super(null);
	}

	public SetEditItemView(Context context) {
		this(context, null);
	}

	/**
	 * Builds the container with the edit field and the clear image (hidden until the field has
	 * focus), and attaches OnClick to the image and OnFocused to the field.
	 */
	public SetEditItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setBackgroundResource(R.drawable.bg_edittext_normal);
		container = row;
		edit = new EditText(context);
		// Zero width and weight 1 let the field fill whatever row width the image leaves.
		row.addView(edit, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		image = new ImageView(context);
		image.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		image.setVisibility(View.GONE);
		row.addView(image, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		OnClick onClick = new OnClick();
		onClick.owner = this;
		image.setOnClickListener(onClick);
		OnFocused onFocused = new OnFocused();
		onFocused.owner = this;
		edit.setOnFocusChangeListener(onFocused);
	}

	/**
	 * Accessors for the inner listeners; they throw NullPointerException for a null owner.
	 */
	public static ImageView getImageOf(SetEditItemView owner) {
		return owner.image;
	}

	public static View getContainerOf(SetEditItemView owner) {
		return owner.container;
	}

	public static EditText getEditOf(SetEditItemView owner) {
		return owner.edit;
	}
}
