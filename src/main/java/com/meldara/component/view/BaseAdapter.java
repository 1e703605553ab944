package com.meldara.component.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates layoutRes for each row. Subclasses fill rows in bindView.
 */
public abstract class BaseAdapter<T> extends BaseArrayAdapter<T> {
	public static final int INVALID_POSITION = -1;

	public LayoutInflater inflater;
	public int layoutRes;
	public int itemType;
	public boolean useViewHolder;

	/**
	 * When useViewHolder is set, the tag holds createViewHolder's result, which by default is the
	 * item.
	 */
	public final View createView(ViewGroup parent, int position, T item) {
		View view = inflater.inflate(layoutRes, parent, false);
		if (useViewHolder) {
			view.setTag(createViewHolder(view, item));
		}
		return view;
	}

	/**
	 * create the ViewHolder; by default the item itself is used as the tag
	 *
	 * @param view returned by createView
	 * @param item the item data
	 * @return ViewHolder or item
	 * @see #useViewHolder
	 */
	public Object createViewHolder(View view, T item) {
		return item;
	}

	/**
	 * bind item data to the view you returned by createView().
	 *
	 * @param position 0-based
	 * @param view the view you returned by createView() or cached view
	 * @param itemType the configured item type
	 * @param item data to bind, maybe null
	 * @return the view you returned by createView()
	 */
	public abstract View bindView(View view, int position, int itemType, boolean dropDown, T item);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final T item = getItem(position);

		final View view;
		final int t;

		// convertView is reused only when useViewHolder is set. Otherwise every call inflates a
		// fresh view.
		if (convertView != null && useViewHolder) {
			view = convertView;
			t = itemType;
		} else {
			view = createView(parent, position, item);
			// inflater.inflate() will set the layout params internally,
			// or we need to check it and set the ViewGroup.LayoutParams by calling convertView.setLayoutParams()

			t = itemType;
		}

		// dropDown is always false here. Drop-down rows also arrive through this path.
		return bindView(view, position, t, false, item);
	}
}
