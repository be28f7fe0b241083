/*
 * Feeds a pager from a replaceable list of fragments. A null or empty argument to setFragments
 * clears the held list; otherwise the given list object itself is kept, not copied. Either case
 * then notifies the pager.
 */
package com.draradex.local.afore.single.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAapter extends FragmentPagerAdapter {

    public ViewPagerAapter(FragmentManager fm) {
        super(fm);
    }

    private List<Fragment> fragments = new ArrayList<>();

    public void setFragments(List<Fragment> fragments) {
        if (fragments == null || fragments.size() == 0) {
            // Clears whichever list is held now, which may be one a caller passed earlier.
            this.fragments.clear();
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
