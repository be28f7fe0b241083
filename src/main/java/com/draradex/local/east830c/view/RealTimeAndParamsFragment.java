/*
 * Serves both the real-time view and the parameter settings screen, chosen by the boolean
 * "realTime" argument. RealTimePresenter loads the list of directories, which fills a horizontal
 * tab list. The same list also produces one ItemListFragment page per directory in a ViewPager.
 * Tapping a directory title moves the pager, and any page change moves the tab selection, so both
 * stay on the same index.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.local.east830c.AppResources;
import com.draradex.local.east830c.base.model.bean.item.BaseItem;
import com.draradex.local.east830c.base.view.adapter.DirectoryListAdapter;
import com.draradex.local.east830c.base.view.adapter.ViewPagerAapter;
import com.draradex.local.east830c.base.view.adapter.OnItemClickListener;
import com.draradex.local.east830c.presenter.RealTimePresenter;

import app.items.DirectoryQueryView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 实时视图、参数设置共用的Fragment
 */
public class RealTimeAndParamsFragment extends AbstractFragment<EAST830CMainActivity> {

    /**
     * 标记是实时视图、参数设置哪个
     */
    private boolean realTime;

    /**
     * The horizontal tab strip and the pager pages share indexes: tab i always corresponds to page
     * i.
     */
    private RecyclerView directoryRecycler;
    private DirectoryListAdapter directoryAdapter;
    private RealTimePresenter realTimePresenter;

    private ViewPager viewPager;
    private ViewPagerAapter pagerAdapter;

    /**
     * Reacts only to taps on the title view and ignores the page already shown. The resulting page
     * change updates the tab through pageChangeListener.
     */
    private OnItemClickListener directoryClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (view.getId() != AppResources.id.tvDirTitle || viewPager.getCurrentItem() == position) {
                return;
            }
            viewPager.setCurrentItem(position);
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            selectPage(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private DirectoryQueryView.Listener directoryListener = new DirectoryQueryView.Listener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onEnd() {

        }

        @Override
        public void onDirectoriesLoaded(@NonNull List<BaseItem> directories) {
            // The tabs are set first because buildPages counts and reads the adapter's items.
            directoryAdapter.setItems(directories);
            buildPages();
        }

        @Override
        public void onError(String errorMessage) {

        }
    };

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // If arguments exist but lack the key, the screen is real-time. If there are no arguments
        // at all, the field keeps its default of false.
        realTime = bundle.getBoolean("realTime", true);
    }

    /**
     * 加载 实时视图 OR 参数设置 数据
     *
     * 加载成功之后，会刷新directoryList中的数据源
     */
    private void loadItems() {
        realTimePresenter.loadItems(realTime);
    }

    private void initPresenter() {
        realTimePresenter = new RealTimePresenter(getContext());
        realTimePresenter.attachView(directoryListener);
    }

    private void initViews(View view) {
        directoryRecycler = (RecyclerView) view.findViewById(AppResources.id.lvDirectoryList);
        LinearLayoutManager directoryManager = new LinearLayoutManager(getContext());
        directoryManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        directoryRecycler.setLayoutManager(directoryManager);
        directoryAdapter = new DirectoryListAdapter(getContext());
        directoryAdapter.setOnItemClickListener(directoryClickListener);
        directoryRecycler.setAdapter(directoryAdapter);

        TextView allText = (TextView) view.findViewById(AppResources.id.tvAll);
        // The "all" entry is hidden on this screen.
        allText.setVisibility(View.GONE);

        viewPager = (ViewPager) view.findViewById(AppResources.id.vpContent);
        // The child fragment manager is used because the pages are nested inside this fragment.
        pagerAdapter = new ViewPagerAapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void buildPages() {
        // Builds one ItemListFragment per directory item in order. For example, three directories
        // give pages 0 to 2 matching tabs 0 to 2. Each item is cast to Serializable to travel in
        // the arguments.
        int size = directoryAdapter.getItemCount();
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            Fragment f = new ItemListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("directory", (Serializable)directoryAdapter.getItems().get(i));
            f.setArguments(bundle);
            fragmentList.add(f);
        }
        pagerAdapter.setFragments(fragmentList);
    }

    private void selectPage(int position) {
        // Stops early when the tab is already selected; otherwise it highlights the tab and
        // scrolls the strip so the tab is visible.
        if (position == directoryAdapter.getSelectedPosition()) {
            return;
        }
        directoryAdapter.setSelectedPosition(position);
        directoryRecycler.scrollToPosition(position);
    }

    /**
     * 实时视图、参数设置Fragment共用xml，在loadItems加载的数据不同
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(AppResources.layout.local_830c_fragment_real_params, container, false);
        // The realTime flag must be read before loadItems, and the views must exist before the
        // presenter's callback fills them.
        readArguments();
        initViews(rootView);
        initPresenter();
        loadItems();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Detaching stops directory results from reaching this fragment after it is destroyed.
        realTimePresenter.detachView();
        super.onDestroy();
    }
}
