/*
 * Hosts a horizontal directory strip above a pager that holds one ItemListFragment page per
 * directory of a device. A resource presenter supplies the directory list. showDirectory hands
 * that list to the strip adapter and then builds one page per entry, giving each page the device
 * id and its directory as arguments. Tapping a directory title moves the pager, and selecting a
 * page marks and scrolls to the same entry in the strip, so the two stay in step.
 */
package com.draradex.local.syw.c802.view.real;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.view.adapter.DirectoryListAdapter;
import com.draradex.local.syw.base.view.adapter.OnSelectionListener;
import com.draradex.local.syw.c802.AppResources;
import com.draradex.local.syw.c802.presenter.resource.ResourceContract;
import com.draradex.local.syw.c802.presenter.resource.ResourcePresenter;
import com.draradex.local.syw.c802.view.SJMainActivity;
import com.draradex.local.syw.c802.view.adapter.ViewPagerAapter;

import java.util.ArrayList;
import java.util.List;

public class RealTimeFragment extends AbstractFragment<SJMainActivity> {
    private RecyclerView directoryListView;
    private DirectoryListAdapter directoryAdapter;
    private ViewPager contentPager;
    private ViewPagerAapter pagerAdapter;

    private ResourcePresenter resourcePresenter;

    private String deviceId;

    /**
     * Only taps on the title view move the pager, and only when that page is not already current.
     * The pager's page-change callback then updates the strip.
     */
    private OnSelectionListener directoryClickListener = new OnSelectionListener() {
        @Override
        public void onSelectionChanged(boolean isOpen, int position) {

        }

        @Override
        public void onItemClick(View view, int position) {
            if (view.getId() == AppResources.id.tvDirTitle && contentPager.getCurrentItem() != position) {
                contentPager.setCurrentItem(position);
            }
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Covers both swipes and pager moves started from the strip.
            selectPage(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Only showDirectory acts; the item and loading callbacks stay empty because the child pages
     * show and load their own items.
     */
    private ResourceContract.ResourceView resourceViewCallback = new ResourceContract.ResourceView() {

        @Override
        public void showDirectory(List<BaseItem> directoryList) {
            // The adapter needs the list before populatePages, which reads its count and its
            // entries.
            directoryAdapter.setDirectoryList(directoryList);
            populatePages();
        }

        @Override
        public void showItems(List<BaseItem> itemList) {
        }

        @Override
        public void setProgressVisible(boolean show) {
        }

        @Override
        public void finishLoading() {
        }

        @Override
        public void setListVisible(boolean enable) {
        }
    };

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceId = bundle.getString("device");
        }
    }

    /**
     * Needs the presenter, so it runs after initPresenter.
     */
    private void changeResourceType() {
        resourcePresenter.changeType(2);
    }

    private void initPresenter() {
        resourcePresenter = new ResourcePresenter(getContext(), deviceId, 2);
        resourcePresenter.attachView(resourceViewCallback);
    }

    private void initViews(View rootView) {
        directoryListView = rootView.findViewById(AppResources.id.lvDirectoryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        directoryListView.setLayoutManager(layoutManager);
        directoryAdapter = new DirectoryListAdapter(getContext());
        directoryAdapter.setOnItemClickListener(directoryClickListener);
        directoryListView.setAdapter(directoryAdapter);

        contentPager = rootView.findViewById(AppResources.id.vpContent);
        // Pages are child fragments, so they go through this fragment's child fragment manager.
        pagerAdapter = new ViewPagerAapter(getChildFragmentManager());
        contentPager.setAdapter(pagerAdapter);
        contentPager.addOnPageChangeListener(pageChangeListener);
    }

    private void populatePages() {
        // Builds one new ItemListFragment for each directory, so page i matches strip position i.
        // For example, three directories give pages 0, 1 and 2.
        int size = directoryAdapter.getItemCount();
        List<Fragment> pageList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("device", deviceId);
            bundle.putParcelable("directory", directoryAdapter.getDirectoryList().get(i));
            ItemListFragment fragment = new ItemListFragment();
            fragment.setArguments(bundle);
            pageList.add(fragment);
        }
        pagerAdapter.setPages(pageList);
    }

    private void selectPage(int position) {
        // Does nothing when the strip already marks this position; otherwise it highlights the
        // entry and scrolls the strip to it.
        int selectedIndex = directoryAdapter.getSelectedIndex();
        if (position == selectedIndex) {
            return;
        }
        directoryAdapter.setSelectedIndex(position);
        directoryListView.scrollToPosition(position);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are set up before the presenter because its callback uses the strip adapter and
        // pager adapter.
        View rootView = inflater.inflate(AppResources.layout.localmode_syw_c802_syw_c802_fragment_params, container, false);
        readArguments();
        initViews(rootView);
        initPresenter();
        changeResourceType();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Relies on onCreateView having created the presenter.
        resourcePresenter.detachView();
        super.onDestroy();
    }
}
