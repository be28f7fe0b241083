package com.draradex.local.east_8306.base.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * FragmentPagerAdapter keeps created fragments in the FragmentManager, so replacing the list may
 * not swap pages already created.
 */
public class ViewPagerAapter extends FragmentPagerAdapter {

    //ViewPager子项数据源
    private List<Fragment> fragments = new ArrayList<>();

    public ViewPagerAapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Null or empty input leaves a fresh empty list, so a caller's earlier list is left untouched;
     * otherwise the caller's list is used by reference.
     */
    public void setFragments(List<Fragment> fragments){
        if (fragments == null || fragments.size() == 0){
            this.fragments = new ArrayList<>();
        }else{
            this.fragments = fragments;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
