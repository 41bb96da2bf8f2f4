/*
 * Serves a fixed list of fragments to a FragmentPagerAdapter by position, and reports a count of
 * zero when the list is null.
 */
package com.valnerix.lcb.marchone.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments;
    /**
     * Protected, so only classes in this package or subclasses can create it.
     */
    protected MainPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // position must lie within the list, since it is used directly as the index.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
