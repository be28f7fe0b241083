/*
 * Feeds a ViewPager2 from a list of prebuilt fragments: createFragment returns the instance at the
 * given position and the item count is the list size. setFragments swaps in a new list and treats
 * null as empty. getFragments returns that same list, so changes to it change the count.
 */
package com.draradex.localmode.deye_5411_full.view.adapter;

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
        return fragments.get(position);
    }

    public List<AbstractFragment> getFragments() {
        return fragments;
    }

    public void setFragments(List<AbstractFragment> fragments) {
        this.fragments = fragments == null ? new ArrayList<>() :fragments;
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
