/*
 * Feeds ViewPager2 from a list of ready-made fragments. Page i returns the fragment at index i,
 * and the page count is the list size.
 */
package com.draradex.localmode.deye_5406_wifi.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.draradex.basecomponent.fragment.AbstractFragment;

import java.util.ArrayList;
import java.util.List;

public final class ViewPagerAdapter extends FragmentStateAdapter {

    private List<AbstractFragment> fragments = new ArrayList<>();

    public ViewPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public AbstractFragment createFragment(int position) {
        // Builds no fragment; the list must already hold one at each index below getItemCount.
        return fragments.get(position);
    }

    public List<AbstractFragment> getFragments() {
        return fragments;
    }

    public void setFragments(List<AbstractFragment> fragments) {
        // A null list becomes an empty one, so getItemCount returns 0.
        this.fragments = fragments != null ? fragments : new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
