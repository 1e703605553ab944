/*
 * Feeds an auto-complete dropdown from a fixed list of strings, showing only the subset its filter
 * picks. Typed text goes to ArrayFilter. performFiltering copies allItems and keeps the entries
 * that contain the text, ignoring case. publishResults then stores that subset in visibleItems and
 * notifies the view, which reads rows through getCount, getItem and getView. Before the first
 * filter pass, visibleItems is null and the adapter reports no rows.
 */
package com.meldara.component.support;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.meldara.component.R;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteEditViewAdapter extends BaseAdapter implements Filterable{
	public Context context;

	/**
	 * Rows now shown; each published filter result replaces this list, and it is null before the
	 * first one.
	 */
	public List<String> visibleItems;
	public List<String> allItems;

	public ArrayFilter filter;

	public AutoCompleteEditViewAdapter(Context context, List<String> allItems) {
		this.context = context;
		this.allItems = allItems;
	}

	@Override
	public int getCount() {
		return visibleItems == null ? 0 : visibleItems.size();
	}

	@Override
	public Filter getFilter() {
		// Built on first request and then reused, so every call returns the same filter.
		if (null == filter){
			filter = new ArrayFilter();
		}
		return filter;
	}

	@Override
	public Object getItem(int position) {
		// Indexes the filtered subset, not allItems, and needs a filter pass to have set
		// visibleItems first.
		return visibleItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated and its TextView cached in a ViewHolder tag; a recycled row reuses
		// that holder.
		if (null == convertView){
			convertView = View.inflate(context, R.layout.describe_auto_complete_item, null);
			viewHolder = new ViewHolder();
			viewHolder.text = (TextView) convertView.findViewById(R.id.text_item);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.text.setText(visibleItems.get(position));
		return convertView;
	}

	public class ArrayFilter extends Filter{
		private ArrayFilter() {}

		@Override
		public FilterResults performFiltering(CharSequence constraint) {
			FilterResults filterResults = new FilterResults();

			List<String> list = new ArrayList<>();
			list.clear();
			list.addAll(allItems);

			List<String> newValues = new ArrayList<>();
			//判断输入字符是否为空，为空时，显示全部列表
			if (constraint == null || constraint.length() == 0){
				filterResults.values = list;
				filterResults.count = list.size();
			}else{
				// Both sides are lower-cased, so "ab" keeps "Cab" and "ABC" but drops "xyz".
				constraint = constraint.toString().toLowerCase();
				for (int i = 0; i< list.size(); i++){
					if (list.get(i).toLowerCase().contains(constraint)){
						newValues.add(list.get(i));
					}
				}
				filterResults.values = newValues;
				filterResults.count = newValues.size();
			}
			return filterResults;
		}

		@Override
		public void publishResults(CharSequence constraint, FilterResults filterResults) {
			visibleItems = (List<String>) filterResults.values;
			// A non-empty result refreshes the rows; an empty one invalidates the data set.
			if (filterResults.count > 0){
				notifyDataSetChanged();
			}else{
				notifyDataSetInvalidated();
			}
		}
	}

	public class ViewHolder {
		public TextView text;
	}

	public interface OnItemClickListener{

	}
}
