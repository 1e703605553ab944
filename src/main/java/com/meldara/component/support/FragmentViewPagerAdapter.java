package com.meldara.component.support;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * count is kept apart from fragments.size(). getItem needs position < fragments.size().
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {
	public List<Fragment> fragments;
	public int count;

	protected FragmentViewPagerAdapter() {
		super(null);
	}

	/**
	 * Left empty, so the pager never detaches fragments for pages that leave the window.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
}
