/*
 * Base for list adapters backed by a List. It answers count and item lookups from the list and
 * uses the position as the id. Drop-down rows are rendered by the same getView as normal rows.
 */
package com.meldara.component.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseArrayAdapter<T> extends android.widget.BaseAdapter {
	public List<T> items;
	public final Object lock = new Object();
	public boolean hasData;

	public BaseArrayAdapter() {
		setItems(null);
	}

	public final void setItems(List<T> items) {
		// A null list becomes an empty one, so getCount and getItem never see null. A non-null
		// list is kept by reference, so later edits to it show after notifyDataSetChanged.
		this.items = items == null ? new ArrayList<T>(1) : items;
		hasData = true;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getView(position, convertView, parent);
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
