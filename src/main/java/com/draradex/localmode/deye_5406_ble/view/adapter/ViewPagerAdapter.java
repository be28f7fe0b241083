/*
 * Serves ViewPager2 pages from a list of prebuilt fragments, so the page count is the list's size.
 */
package com.draradex.localmode.deye_5406_ble.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.draradex.basecomponent.fragment.AbstractFragment;

import java.util.ArrayList;
import java.util.List;

public final class ViewPagerAdapter extends FragmentStateAdapter {
    private List<AbstractFragment> fragments = new ArrayList<>();

    public ViewPagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public AbstractFragment createFragment(int position) {
        // Returns the stored instance for that position instead of building a new fragment.
        return fragments.get(position);
    }

    public List<AbstractFragment> getFragments() {
        return fragments;
    }

    public void setFragments(List<AbstractFragment> fragments) {
        // Null becomes an empty list. A non-null list is kept by reference and is the same list
        // that getFragments returns.
        this.fragments = fragments == null ? new ArrayList<>() : fragments;
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
