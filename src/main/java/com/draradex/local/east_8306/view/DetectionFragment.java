/*
 * Shows a two-page detection screen: a ViewPager holds a self-test page and a report page, with
 * two text tabs above it. A tab click moves the pager, and the pager's page-selected callback
 * restyles both tabs. That way the tab state follows the pager whether the page changed by click
 * or by swipe. onCreateView must build the tab data, then the views, then the pages, because
 * updateTabs reads both the tab list and the tab views.
 */
package com.draradex.local.east_8306.view;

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
import com.draradex.local.east_8306.AppResources;
import com.draradex.local.east_8306.base.view.adapter.ViewPagerAapter;
import com.draradex.local.east_8306.model.bean.DetectionTab;

import java.util.ArrayList;
import java.util.List;

public class DetectionFragment extends AbstractFragment<EAST8306MainActivity> {

    private TextView tab0View;
    private TextView tab1View;
    private ViewPager viewPager;
    /**
     * updateTabs reads indexes 0 and 1, which match tab0View, tab1View and pager pages 0 and 1.
     */
    private List<DetectionTab> tabs;
    private ViewPagerAapter pagerAdapter;

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Clicks from any view other than the two tabs are ignored.
            if(id==AppResources.id.tvDetectionTab0){
                viewPager.setCurrentItem(0);
            }else if(id==AppResources.id.tvDetectionTab1){
                viewPager.setCurrentItem(1);
            }
        }
    };
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Both swipes and setCurrentItem calls that change the page arrive here, keeping the
            // tabs in step.
            updateTabs(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(AppResources.layout.local_8306_fragment_detection, container, false);
        initTabs();
        initViews(inflate);
        initPages();
        // onPageSelected is not fired for the pager's first page, so the initial tab style is set
        // here.
        updateTabs(0);
        return inflate;
    }

    private void initTabs() {
        tabs = new ArrayList<>();
        // Each tab gets its label and the _enable and _disable background drawables for its state.
        DetectionTab tab0 = new DetectionTab(getString(AppResources.string.local_8306_detection_tab0), AppResources.drawable.local_8306_bg_detection_tab0_enable, AppResources.drawable.local_8306_bg_detection_tab0_disable);
        tabs.add(tab0);
        DetectionTab tab1 = new DetectionTab(getString(AppResources.string.local_8306_detection_tab1), AppResources.drawable.local_8306_bg_detection_tab1_enable, AppResources.drawable.local_8306_bg_detection_tab1_disable);
        tabs.add(tab1);
    }

    private void initViews(View inflate) {
        tab0View = inflate.findViewById(AppResources.id.tvDetectionTab0);
        tab0View.setOnClickListener(tabClickListener);
        tab1View = inflate.findViewById(AppResources.id.tvDetectionTab1);
        tab1View.setOnClickListener(tabClickListener);
        viewPager = inflate.findViewById(AppResources.id.vpContent);
        // The child fragment manager is used because the pages live inside this fragment.
        pagerAdapter = new ViewPagerAapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void initPages() {
        List<Fragment> pageFragments = new ArrayList<>();
        ItalySelfTestFragment selfTestFragment = new ItalySelfTestFragment();
        pageFragments.add(selfTestFragment);
        ReportFragment reportFragment = new ReportFragment();
        pageFragments.add(reportFragment);
        // List order sets pager positions: self-test at 0 and report at 1, matching the tab click
        // handler.
        pagerAdapter.setFragments(pageFragments);
    }

    private void updateTabs(int position) {
        // Any position other than 0 selects tab 1, so with two pages only position 1 reaches the
        // else branch.
        if(position==0){
            tabs.get(0).setEnable(true);
            tabs.get(1).setEnable(false);
        }else {
            tabs.get(1).setEnable(true);
            tabs.get(0).setEnable(false);
        }
        // Both tabs are restyled on every call, so the previously selected tab is switched back as
        // well.
        tab0View.setText(tabs.get(0).getText());
        tab0View.setTextColor(getResources().getColor(tabs.get(0).getTextColor()));
        tab0View.setBackgroundResource(tabs.get(0).getBackground());

        tab1View.setText(tabs.get(1).getText());
        tab1View.setTextColor(getResources().getColor(tabs.get(1).getTextColor()));
        tab1View.setBackgroundResource(tabs.get(1).getBackground());
    }
}
