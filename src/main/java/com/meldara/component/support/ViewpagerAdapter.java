/*
 * Serves prebuilt views from a SparseArray as ViewPager pages, keyed by position, with the page
 * count set by the caller.
 */
package com.meldara.component.support;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

public class ViewpagerAdapter extends PagerAdapter {
	public SparseArray<View> views;
	public int count;

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// Any exception from addView, such as the view already having a parent, is swallowed, and
		// the same view is still returned as the page key.
		try {
			((ViewPager) container).addView(views.get(position), 0);
		} catch (Exception e) {
			
		}
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The page key is the view itself, so a page matches only when the identical view object
		// comes back.
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable savedState, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		// Returning null means the pager keeps no adapter state.
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}
}
