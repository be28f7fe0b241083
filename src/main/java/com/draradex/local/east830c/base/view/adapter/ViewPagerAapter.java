package com.draradex.local.east830c.base.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages are the given fragments, in list order.
 */
public class ViewPagerAapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public ViewPagerAapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        // A null or empty argument leaves the adapter with a fresh empty list, so a list passed
        // in earlier by a caller is left untouched.
        if (fragments == null || fragments.size() == 0) {
            this.fragments = new ArrayList<>();
        } else {
            this.fragments = fragments;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

}
