/*
 * Shows the realtime data screen as a horizontal strip of catalogs above a ViewPager2 that holds
 * one item-list page per catalog. Its own ReadPresenter reports catalogs through onCatalogsLoaded,
 * which fills the strip and rebuilds every page. A strip tap and a page swipe both go through
 * selectPage, so the strip and the pager stay on the same index. Each page calls back through
 * ChangeCategoryListener to lock or unlock category switching. refreshData refreshes only the page
 * at the strip's selected position.
 */
package com.draradex.localmode.deye_5411_full.view.realtime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5411_full.databinding.LocalDy5411FragmentRealtimeBinding;
import com.draradex.localmode.deye_5411_full.presenter.ReadPresenter;
import com.draradex.localmode.deye_5411_full.view.MainActivity;
import com.draradex.localmode.deye_5411_full.view.adapter.CatalogAdapter;
import com.draradex.localmode.deye_5411_full.view.adapter.ViewPagerAdapter;
import com.draradex.localmode.deye_5411_full.view.base.AbsBaseAdapter;
import com.draradex.localmode.deye_5411_full.view.base.AbsBaseFragment;

import java.util.ArrayList;
import java.util.List;

import contract.ChangeCategoryListener;
import contract.RealtimeContract.ReadView;

/**
 * @Description 实时数据页
 */
public final class RealtimeFragment extends AbsBaseFragment<LocalDy5411FragmentRealtimeBinding> implements ChangeCategoryListener {

    private CatalogAdapter catalogAdapter;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Starts as an empty list so onRefresh has a list to check before any catalogs arrive;
     * onCatalogsLoaded replaces it with a new list.
     */
    private List<AbstractFragment> fragments = new ArrayList<>();

    private ReadPresenter presenter;

    @Override
    protected void loadData() {
        super.loadData();
        // Stops any read this fragment's presenter has running, so the presenter must already
        // exist from initPresenter.
        cancelRunningReads();
    }

    private void cancelRunningReads() {
        presenter.cancel();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Uses the adapter built in initViews, so initViews must run before this or the call
        // throws.
        catalogAdapter.setOnItemClickListener(itemClickListener);
        getBinding().contentPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new ReadPresenter(getContext());
        presenter.attachView(presenterCallback);
    }

    @Override
    protected void initViews() {
        super.initViews();
        //初始化类目列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        getBinding().catalogList.setLayoutManager(linearLayoutManager);
        catalogAdapter = new CatalogAdapter();
        getBinding().catalogList.setAdapter(catalogAdapter);

        //初始化ViewPager
        viewPagerAdapter = new ViewPagerAdapter(getActivity());
        getBinding().contentPager.setAdapter(viewPagerAdapter);
    }

    @Override
    protected @NonNull LocalDy5411FragmentRealtimeBinding createBinding(@NonNull LayoutInflater inflater,
                                                                        @Nullable ViewGroup parent) {
        return LocalDy5411FragmentRealtimeBinding.inflate(inflater, parent, false);
    }

    @Override
    public void refreshData() {
        super.refreshData();
        onRefresh();
    }


    @Override
    public void onEnableChanged(boolean enable) {
        // Blocking both strip taps and pager swipes keeps the user on the current catalog while a
        // page's presenter has switching turned off.
        catalogAdapter.setItemClickable(enable);
        getBinding().contentPager.setUserInputEnabled(enable);
    }

    /**
     * setCurrentItem in selectPage fires onPageSelected, which calls selectPage again with the
     * same position; the second pass changes nothing.
     */
    private final AbsBaseAdapter.OnItemClickListener itemClickListener = (view, position) -> selectPage(position);

    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Keeps the strip's highlight and scroll in step with the page the user swiped to.
            selectPage(position);
        }
    };

    private final ReadView presenterCallback = new ReadView() {
        @Override
        public void onCatalogsLoaded(List<CatalogEntity> catalogs) {
            //更新列表
            catalogAdapter.setItems(catalogs);
            // Each catalog load builds new fragment instances, and the old list is dropped.
            fragments = createPageFragments(catalogs);
            viewPagerAdapter.setFragments(fragments);
        }

        @Override
        public void onItemsLoaded(List<BaseItemEntity> items) {
        }

        @Override
        public void onItemsUpdated(List<BaseItemEntity> items) {
        }

        @Override
        public void onItemChanged(BaseItemEntity item) {
        }

        @Override
        public void onRefreshEnableChanged(boolean enable) {
        }

        @Override
        public void onCategorySwitchEnableChanged(boolean enable) {
        }

        @Override
        public void onComplete() {
        }
    };

    @Override
    public void onDestroyView() {
        // Detaching first stops presenter callbacks from reaching views that super.onDestroyView
        // is about to release.
        presenter.detachView();
        super.onDestroyView();
    }

    private void onRefresh() {
        // Auto refresh stays off during a manual refresh; the page's onComplete turns it back on.
        AbstractActivity activity = this.activity;
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setAutoRefresh(false);
        }
        // Falls back to page 0 when the strip adapter doesn't exist yet. With three pages and a
        // selected position of 3, the size check below fails and nothing is refreshed.
        int position = 0;
        if (catalogAdapter != null) {
            position = catalogAdapter.getSelectedPosition();
        }

        //刷新当前页面
        if (fragments != null && fragments.size() > position && fragments.get(position) != null) {
            fragments.get(position).refreshData();
        }
    }

    private List<AbstractFragment> createPageFragments(List<CatalogEntity> catalogEntities) {
        List<AbstractFragment> list = new ArrayList<>();
        for (int i = 0, size = catalogEntities.size(); i < size; i++) {
            Bundle bundle = new Bundle();
            //传递参数
            bundle.putSerializable(RealtimeItemListFragment.CATALOG_ARG, catalogEntities.get(i));
            RealtimeItemListFragment fragment = new RealtimeItemListFragment();
            fragment.setArguments(bundle);
            // Each page reports lock and unlock changes to this fragment through onEnableChanged.
            fragment.setChangeCategoryListener(this);
            list.add(fragment);
        }
        return list;
    }

    private void selectPage(final int position) {
        // Updates the strip highlight first, scrolls the strip so the tab is visible, then moves
        // the pager.
        catalogAdapter.setSelectedPosition(position);
        getBinding().catalogList.scrollToPosition(position);
        getBinding().contentPager.setCurrentItem(position);
    }

}
