/*
 * Feeds a fixed list of pages to a pager, one page per list entry, in list order.
 */
package com.draradex.local.afore.three.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAapter extends FragmentPagerAdapter {
  
    private List<Fragment> fragments = new ArrayList<>();
  
    public ViewPagerAapter(FragmentManager fm) {
        super(fm); 
    }
  
    /**
     * A non-empty list is held as given, not copied; null or empty clears the current list. Either
     * way the pager is told to refresh.
     */
    public void setFragments(List<Fragment> f){
        if (f != null && f.size() != 0) {
            fragments = f;
        } else {
            fragments.clear();
        }
        notifyDataSetChanged();
    }
  
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
  
    @Override
    public int getCount() {
        return fragments.size();
    }
}
