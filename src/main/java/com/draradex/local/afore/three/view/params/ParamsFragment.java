/*
 * Builds the parameter settings screen: a horizontal strip of directory tabs above a ViewPager
 * with one page per directory. onCreateView reads the device id and password, sets up both views,
 * then asks a ResourceModel to load the directories using the password. When onDirectoriesLoaded
 * fires, the tabs are filled and one page is made per directory, a DebuggingFragment for debug
 * directories and an ItemListFragment otherwise. Tab clicks move the pager, and page changes
 * highlight and scroll the tab strip, so both stay on the same index.
 */
package com.draradex.local.afore.three.view.params;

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
import com.draradex.local.afore.three.R;
import com.draradex.local.afore.three.base.model.bean.item.BaseItem;
import com.draradex.local.afore.three.base.view.adapter.DirectoryListAdapter;
import com.draradex.localmode.invt.view.ItemClickListener;
import com.draradex.local.afore.three.presenter.resource.ResourceContract;
import com.draradex.local.afore.three.presenter.resource.ResourceModel;
import com.draradex.local.afore.three.view.SJMainActivity;
import com.draradex.local.afore.three.view.adapter.ViewPagerAapter;
import com.draradex.local.afore.three.view.debug.DebuggingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 类功能描述：参数设置
 *
 */
public class ParamsFragment extends AbstractFragment<SJMainActivity> {

    /**
     * Passed to ResourceModel and to every page.
     */
    private String deviceId;
    /**
     * Used to load the directories and handed to every page.
     */
    private String devicePassword;

    private ResourceModel resourcePresenter;

    private RecyclerView directoryView;
    private ViewPager contentPager;

    /**
     * Tab position i and page i always refer to the same directory, because updatePages builds the
     * pages from this adapter's items in order.
     */
    private DirectoryListAdapter directoryAdapter;
    private ViewPagerAapter pagerAdapter;

    /**
     * 读取 Bundle 中传递过来的参数
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            deviceId = arguments.getString("device");
            devicePassword = arguments.getString("password");
        }
    }

    /**
     * 加载目录资源文件
     */
    private void loadResources() {
        // The directories arrive in resourceCallback.onDirectoriesLoaded.
        resourcePresenter.loadDirectories(false, devicePassword);
    }

    /**
     * 初始化 Presenter
     */
    private void initPresenter() {
        resourcePresenter = new ResourceModel(getContext(), deviceId);
        resourcePresenter.attachView(resourceCallback);
    }

    /**
     * 初始化 View
     */
    private void initViews(View view) {
        directoryView = view.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        directoryView.setLayoutManager(layoutManager);

        directoryAdapter = new DirectoryListAdapter(getContext());
        directoryAdapter.setOnItemClickListener(directoryClickListener);
        directoryView.setAdapter(directoryAdapter);

        contentPager = view.findViewById(R.id.vpContent);

        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        pagerAdapter = new ViewPagerAapter(getChildFragmentManager());
        contentPager.setAdapter(pagerAdapter);
        contentPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * 设置显示的页面
     */
    private void updatePages() {
        // Pages are rebuilt from the adapter's current items, so this must run after setItems;
        // each page gets its own Bundle with the same device id and password plus its own
        // directory.
        int pageCount = directoryAdapter.getItemCount();

        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            BaseItem directory = directoryAdapter.getItems().get(i);
            Bundle args = new Bundle();
            args.putString("device", deviceId);
            args.putString("password", devicePassword);
            args.putParcelable("directory", directory);

            if (directory.isDebug()) {
                Fragment debuggingFragment = new DebuggingFragment();
                debuggingFragment.setArguments(args);

                fragments.add(debuggingFragment);
            } else {
                ItemListFragment itemListFragment = new ItemListFragment();
                itemListFragment.setArguments(args);

                fragments.add(itemListFragment);
            }
        }

        // Replaces the whole page set; with no directories the pager is left with no pages.
        pagerAdapter.setFragments(fragments);

    }

    /**
     * 根据位置来选择目录
     *
     * @param position 位置
     */
    private void selectDirectory(int position) {
        // Skips the update when that tab is already highlighted.
        if (position == directoryAdapter.getSelectedPosition()) {
            return;
        }
        directoryAdapter.setSelectedPosition(position);
        // Keeps the highlighted tab on screen when the pager is swiped to a page whose tab is
        // scrolled out of view.
        directoryView.scrollToPosition(position);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.local_afore_1e05_fragment_params, container, false);

        // readArguments comes before initPresenter because ResourceModel is built with deviceId,
        // and initViews comes before loadResources because the callback fills directoryAdapter.
        readArguments();
        initViews(view);
        initPresenter();
        loadResources();

        return view;
    }

    @Override
    public void onDestroy() {
        resourcePresenter.detachView();

        super.onDestroy();
    }

    /**
     * 目录点击监听
     */
    private ItemClickListener directoryClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Only the title text changes the page, and only to a different page; setCurrentItem
            // then fires onPageSelected, which updates the tab highlight.
            if (view.getId() == R.id.tvDirTitle &&
                    contentPager.getCurrentItem() != position) {

                contentPager.setCurrentItem(position);
            }
        }
    };

    /**
     * 页面切换监听
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            selectDirectory(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 资源文件加载的回调接口
     */
    private ResourceContract.ResourceView resourceCallback = new ResourceContract.ResourceView() {
        @Override
        public void onDirectoriesLoaded(boolean isAutoKeyPressed, List<BaseItem> directories) {
            // The tabs are set first because updatePages reads its page count and directories from
            // this adapter.
            directoryAdapter.setItems(directories);
            updatePages();
        }

        @Override
        public void onItemsLoaded(List<BaseItem> items) {
        }

        @Override
        public void showLoading(boolean isLoading) {
        }

        @Override
        public void onReadRequested() {
        }

        @Override
        public void setRefreshEnabled(boolean enabled) {

        }
    };
}
