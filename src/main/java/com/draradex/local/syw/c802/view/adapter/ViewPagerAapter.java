/*
 * Pager adapter that serves a replaceable list of fragments, one page per list entry.
 */
package com.draradex.local.syw.c802.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAapter extends FragmentPagerAdapter {
    private List<Fragment> pages = new ArrayList<>();

    public ViewPagerAapter(FragmentManager fm) {
        super(fm);
    }

    public void setPages(List<Fragment> pages) {
        // Null or empty input clears the list currently held, which may be a list a caller passed
        // earlier. Otherwise the caller's list itself is kept, not copied.
        if (pages == null || pages.size() == 0){
            this.pages.clear();
        }else{
            this.pages = pages;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

}
