/*
 * Shows a horizontal catalog tab strip above a ViewPager2 that holds one ParamsItemListFragment
 * page per catalog. Catalogs arrive through the WritePresenter callback onCatalogsLoaded. That
 * callback fills the tab adapter, builds the pages and hands them to the pager adapter. Tab clicks
 * and page swipes both go through selectPage, which keeps the tabs, their scroll position and the
 * pager in step. Child pages call onEnableChanged to lock or unlock tab switching, and refreshData
 * is passed on to the selected page only.
 */
package com.draradex.localmode.deye_5411_full.view.params;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5411_full.databinding.LocalDy5411FragmentRealtimeBinding;
import com.draradex.localmode.deye_5411_full.presenter.WritePresenter;
import com.draradex.localmode.deye_5411_full.view.adapter.CatalogAdapter;
import com.draradex.localmode.deye_5411_full.view.adapter.ViewPagerAdapter;
import com.draradex.localmode.deye_5411_full.view.base.AbsBaseAdapter;
import com.draradex.localmode.deye_5411_full.view.base.AbsBaseFragment;

import java.util.ArrayList;
import java.util.List;

import contract.ChangeCategoryListener;
import callback.DeviceCallback;

public final class ParamsFragment extends AbsBaseFragment<LocalDy5411FragmentRealtimeBinding> implements ChangeCategoryListener {

    private CatalogAdapter catalogAdapter;
    private ViewPagerAdapter pagerAdapter;
    private WritePresenter presenter;

    /**
     * Pages in catalog order, so index i here matches tab i. The list is replaced each time
     * catalogs load.
     */
    private List<AbstractFragment> fragments = new ArrayList<>();

    private final AbsBaseAdapter.OnItemClickListener itemClickListener = (itemView, position) -> selectPage(position);

    /**
     * Swipes go through the same path as tab clicks. setSelectedPosition ignores an unchanged
     * value, so a repeated call does not rebind the tabs.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            selectPage(position);
        }
    };

    private void requestData() {
        // Loading here only cancels the presenter's pending work; the tabs are filled later by
        // onCatalogsLoaded.
        presenter.cancel();
    }

    /**
     * Each catalog travels to its page in the arguments Bundle under ARG_CATALOG, which the page
     * reads in initArguments. For example, 3 catalogs give 3 pages, and page i shows catalog i.
     * This fragment is registered as each page's ChangeCategoryListener.
     */
    private List<AbstractFragment> createFragments(List<CatalogEntity> catalogs) {
        List<AbstractFragment> fragments = new ArrayList<>();
        for (int i = 0, len = catalogs.size(); i < len; i++) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(ParamsItemListFragment.ARG_CATALOG, catalogs.get(i));
            ParamsItemListFragment fragment = new ParamsItemListFragment();
            fragment.setArguments(bundle);
            fragment.setChangeCategoryListener(this);
            fragments.add(fragment);
        }
        return fragments;
    }

    private void selectPage(int position) {
        catalogAdapter.setSelectedPosition(position);
        getBinding().catalogList.scrollToPosition(position);
        getBinding().contentPager.setCurrentItem(position);
    }

    private void onRefresh() {
        // The index falls back to 0 when no adapter exists yet. The size check covers the time
        // before catalogs load: with 0 pages, or selection 2 and only 2 pages, nothing is
        // refreshed.
        int index = 0;
        if (catalogAdapter != null) {
            index = catalogAdapter.getSelectedPosition();
        }
        if (fragments != null && fragments.size() > index && fragments.get(index) != null) {
            fragments.get(index).refreshData();
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
        onRefresh();
    }

    @Override
    protected void loadData() {
        super.loadData();
        requestData();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // catalogAdapter exists at this point because initViews runs before initListeners.
        catalogAdapter.setOnItemClickListener(itemClickListener);
        getBinding().contentPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The presenter is created after initViews, so its callbacks can use both adapters.
        presenter = new WritePresenter(getContext());
        presenter.attachView(presenterCallback);
    }

    @Override
    protected void initViews() {
        super.initViews();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        getBinding().catalogList.setLayoutManager(mLayoutManager);
        catalogAdapter = new CatalogAdapter();
        getBinding().catalogList.setAdapter(catalogAdapter);
        pagerAdapter = new ViewPagerAdapter(getActivity());
        getBinding().contentPager.setAdapter(pagerAdapter);
    }

    @NonNull
    @Override
    protected LocalDy5411FragmentRealtimeBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return LocalDy5411FragmentRealtimeBinding.inflate(inflater, container, false);
    }

    @Override
    public void onEnableChanged(boolean enable) {
        catalogAdapter.setItemClickable(enable);
        getBinding().contentPager.setUserInputEnabled(enable);
    }

    /**
     * Here only onCatalogsLoaded acts; the other callbacks are left empty.
     */
    private final DeviceCallback.WriteView presenterCallback = new DeviceCallback.WriteView() {
        @Override
        public void onItemsLoaded(List<BaseItemEntity> items) {

        }

        @Override
        public void onCatalogsLoaded(List<CatalogEntity> catalogs) {
            catalogAdapter.setItems(catalogs);
            // fragments is reassigned before the pager gets the list, so onRefresh indexes the
            // same pages the pager shows.
            fragments = createFragments(catalogs);
            pagerAdapter.setFragments(fragments);
        }

        @Override
        public void setItemsEnabled(boolean enable) {

        }

        @Override
        public void showReadOnlyItems(List<BaseItemEntity> items) {

        }

        @Override
        public void enableCategorySwitch(boolean enable) {

        }

        @Override
        public void showMessage(String msg) {

        }

        @Override
        public void onWriteSuccess() {

        }

        @Override
        public void onItemChanged(BaseItemEntity item) {

        }

        @Override
        public void showLoading(boolean show) {

        }

        @Override
        public void showInputDialog(boolean show, BaseItemEntity item) {

        }

        @Override
        public void showTimePicker(boolean show, BaseItemEntity item) {

        }

        @Override
        public void showWriteLoading(boolean show, BaseItemEntity item) {

        }

        @Override
        public void showSingleChoiceDialog(boolean show, BaseItemEntity item) {

        }
    };

    @Override
    public void onDestroyView() {
        // The presenter is detached from the callback before the view is torn down.
        presenter.detachView();
        super.onDestroyView();
    }

}
