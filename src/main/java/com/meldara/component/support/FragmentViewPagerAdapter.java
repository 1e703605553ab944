/*
 * Serves a list of fragments to a ViewPager, one fragment per page in list order.
 */
package com.meldara.component.support;

import android.view.ViewGroup;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentViewPagerAdapter extends FragmentPagerAdapter {
	public List<Fragment> fragments;
	public int count;

	protected FragmentViewPagerAdapter() {
		super(null);
	}

	public FragmentViewPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
		super(fragmentManager);
		this.fragments = fragments;
		// The page count is taken once here, so fragments added to or removed from the list later
		// do not change getCount.
		this.count = fragments.size();
	}

	/**
	 * Empty, so the superclass never detaches the fragment of a page that leaves the pager's
	 * range.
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
