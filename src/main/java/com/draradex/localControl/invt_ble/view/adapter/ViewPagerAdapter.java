/*
 * Gives a ViewPager2 pages from a caller-supplied list of ready-made fragments. The page count and
 * the fragment for each position both come from that one list.
 */
package com.draradex.localControl.invt_ble.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Viewpage2 Adapter
 */
public final class ViewPagerAdapter extends FragmentStateAdapter {

    /**
     * Never null, because setFragments turns null into a new empty list.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Constructs an {@link FragmentStateAdapter} derived from {@link FragmentActivity}.
     */
    public ViewPagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public void setFragments(List<Fragment> fragments) {
        if (fragments == null) {
            // With null, the adapter reports 0 pages.
            this.fragments = new ArrayList<>();
        } else {
            // Stores the caller's list itself, so later edits to that list change what
            // createFragment and getItemCount return.
            this.fragments = fragments;
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance for the position, which the pager asks for in the range 0 to
        // getItemCount() - 1.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
