/*
 * Shows a two-page detection screen, with the self-test first and the report second, under two
 * text tabs. A tab click moves the pager, and each page selection restyles both tabs from their
 * DetectionTab entries, so tabs and pager stay in step in both directions. onCreateView must build
 * the tab data before any restyle and the adapter before the pages are added.
 */
package com.draradex.local.east830c.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.local.east830c.AppResources;
import com.draradex.local.east830c.base.view.adapter.ViewPagerAapter;
import com.draradex.local.east830c.model.bean.DetectionTab;

import java.util.ArrayList;
import java.util.List;

public class DetectionFragment extends AbstractFragment<EAST830CMainActivity> {
    private ViewPager contentPager;
    private TextView tabZero;
    private TextView tabOne;
    private ViewPagerAapter pagerAdapter;
    /**
     * Index 0 and index 1 match tabZero and tabOne, and also the pager pages.
     */
    private List<DetectionTab> tabs;
    /**
     * Shared by both tab views. The clicked view's id chooses page 0 or 1.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == AppResources.id.tvDetectionTab0) {
                contentPager.setCurrentItem(0);
            } else if (id == AppResources.id.tvDetectionTab1) {
                contentPager.setCurrentItem(1);
            }
        }
    };
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Selection is the only page event handled. Scrolling progress does not change the tab
            // styles.
            updateTabs(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void initTabs() {
        tabs = new ArrayList<>();
        tabs.add(new DetectionTab(getString(AppResources.string.local_830c_detection_tab0),
                AppResources.drawable.local_830c_bg_detection_tab0_enable,
                AppResources.drawable.local_830c_bg_detection_tab0_disable));
        tabs.add(new DetectionTab(getString(AppResources.string.local_830c_detection_tab1),
                AppResources.drawable.local_830c_bg_detection_tab1_enable,
                AppResources.drawable.local_830c_bg_detection_tab1_disable));
    }

    private void initViews(View parent) {
        tabZero = parent.findViewById(AppResources.id.tvDetectionTab0);
        tabZero.setOnClickListener(tabClickListener);
        tabOne = parent.findViewById(AppResources.id.tvDetectionTab1);
        tabOne.setOnClickListener(tabClickListener);
        contentPager = parent.findViewById(AppResources.id.vpContent);
        pagerAdapter = new ViewPagerAapter(getChildFragmentManager());
        contentPager.setAdapter(pagerAdapter);
        contentPager.addOnPageChangeListener(pageChangeListener);
    }

    private void initFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // The order here fixes the page indices: 0 is the self-test and 1 is the report, matching
        // the tab order.
        fragments.add(new ItalySelfTestFragment());
        fragments.add(new ReportFragment());
        pagerAdapter.setFragments(fragments);
    }

    /**
     * Index 0 enables the first tab, and any other index enables the second. Both views are then
     * restyled with text, text color and background from their entries.
     */
    private void updateTabs(int index) {
        if (index == 0) {
            tabs.get(0).setEnable(true);
            tabs.get(1).setEnable(false);
        } else {
            tabs.get(1).setEnable(true);
            tabs.get(0).setEnable(false);
        }
        tabZero.setText(tabs.get(0).getText());
        tabZero.setTextColor(getResources().getColor(tabs.get(0).getTextColor()));
        tabZero.setBackgroundResource(tabs.get(0).getBackground());
        tabOne.setText(tabs.get(1).getText());
        tabOne.setTextColor(getResources().getColor(tabs.get(1).getTextColor()));
        tabOne.setBackgroundResource(tabs.get(1).getBackground());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parent = inflater.inflate(AppResources.layout.local_830c_fragment_detection, container, false);
        // initTabs must run before updateTabs, and initViews before initFragments, because
        // initFragments uses the adapter created in initViews.
        initTabs();
        initViews(parent);
        initFragments();
        // Styles the tabs for page 0 directly, so they are set before any page selection is
        // reported.
        updateTabs(0);
        return parent;
    }
}
