/*
 * Parameters screen: a horizontal catalog tab strip above a ViewPager2 with one
 * ParamsItemListFragment page per catalog. Its presenter reports catalogs through
 * onCatalogsLoaded, which fills the tabs and builds the pages; the other presenter callbacks are
 * empty here. Tab clicks and page swipes both go through selectTab, so the tab highlight, tab
 * scroll and current page stay in step. Pages call setInputEnabled to lock tab clicks and swiping,
 * and onFragmentVisible is passed on to the selected page.
 */
package com.draradex.localmode.deye_5406_ble.view.params;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_ble.databinding.LocalDeye5406FragmentRealtimeBinding;
import com.draradex.localmode.deye_5406_ble.presenter.ParamsPresenter;
import com.draradex.localmode.deye_5406_ble.view.adapter.CatalogAdapter;
import com.draradex.localmode.deye_5406_ble.view.adapter.ViewPagerAdapter;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseAdapter;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseFragment;

import java.util.ArrayList;
import java.util.List;

import contract.ItemContract;
import contract.InputEnabledCallback;

public final class ParamsFragment extends AbsBaseFragment<LocalDeye5406FragmentRealtimeBinding> implements InputEnabledCallback {
    private CatalogAdapter catalogAdapter;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Replaced as a whole on each catalog load; onRefresh indexes it with the tab adapter's
     * selected position.
     */
    private List<AbstractFragment> fragments = new ArrayList<>();
    private ParamsPresenter presenter;

    /**
     * A tab's position is its catalog index, which is also the index of its page.
     */
    private final AbsBaseAdapter.ItemClickListener itemClickListener = (view, position) -> selectTab(position);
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
            // Swipes reach selectTab too; setting the tab adapter to the position it already holds
            // returns without a redraw.
            selectTab(position);
        }
    };
    private final ItemContract.PresenterListener presenterListener = new ItemContract.PresenterListener() {
        @Override
        public void onItemsLoaded(List<BaseItemEntity> items) {
        }

        @Override
        public void onCatalogsLoaded(List<CatalogEntity> catalogs) {
            catalogAdapter.setItems(catalogs);
            // Pages are rebuilt from the new list, so the page at index i shows catalogs.get(i).
            fragments = createFragments(catalogs);
            viewPagerAdapter.setFragments(fragments);
        }

        @Override
        public void onLoadingChanged(boolean enabled) {

        }

        @Override
        public void onItemsRefreshed(List<BaseItemEntity> items) {

        }

        @Override
        public void onCallbackEnabled(boolean enabled) {

        }

        @Override
        public void onMessage(String message) {

        }

        @Override
        public void onWriteSuccess() {

        }

        @Override
        public void onEmptyStateChanged(boolean visible) {

        }

        @Override
        public void onItemChanged(BaseItemEntity item) {

        }

        @Override
        public void setFooterVisible(boolean visible, BaseItemEntity item) {

        }

        @Override
        public void toggleSingleChoiceDialog(boolean visible, BaseItemEntity item) {

        }

        @Override
        public void toggleTimePicker(boolean visible, BaseItemEntity item) {

        }

        @Override
        public void toggleInputDialog(boolean visible, BaseItemEntity item) {

        }
    };

    private void requestData() {
        presenter.stop();
    }

    private List<AbstractFragment> createFragments(List<CatalogEntity> catalogs) {
        List<AbstractFragment> fragments = new ArrayList<>();
        for (int i = 0, catalogsSize = catalogs.size(); i < catalogsSize; i++) {
            CatalogEntity catalog = catalogs.get(i);
            Bundle bundle = new Bundle();
            // Each page gets its catalog as a serializable argument, read back in its
            // readArguments, and this fragment as the callback that locks tab input.
            bundle.putSerializable(ParamsItemListFragment.ARG_CATALOG, catalog);
            ParamsItemListFragment fragment = new ParamsItemListFragment();
            fragment.setArguments(bundle);
            fragment.setCallback(this);
            fragments.add(fragment);
        }
        return fragments;
    }

    private void selectTab(int position) {
        catalogAdapter.setSelectedPosition(position);
        // Scrolls the tab strip so the chosen tab is on screen, then moves the pager to the same
        // index.
        getBinding().catalogList.scrollToPosition(position);
        getBinding().viewPager.setCurrentItem(position);
    }

    private void onRefresh() {
        // Falls back to page 0 before the tab adapter exists; the bounds and null checks then
        // return quietly when no page matches, for example before any catalogs have loaded.
        int selectedPosition = catalogAdapter != null ? catalogAdapter.getSelectedPosition() : 0;
        if (fragments == null || fragments.size() <= selectedPosition || fragments.get(selectedPosition) == null) {
            return;
        }

        // Only the selected page is told it is visible, not every page.
        fragments.get(selectedPosition).onFragmentVisible();
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();

        onRefresh();
    }

    @Override
    protected void initData() {
        super.initData();

        // Runs after initPresenter, so presenter is already set here.
        requestData();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        catalogAdapter.setItemClickListener(itemClickListener);
        getBinding().viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();

        // This presenter is separate from the ones each page builds, and its listener here acts
        // only on catalog loads.
        presenter = new ParamsPresenter(getContext());
        presenter.attachView(presenterListener);
    }

    @Override
    protected void initAdapters() {
        super.initAdapters();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        getBinding().catalogList.setLayoutManager(layoutManager);
        catalogAdapter = new CatalogAdapter();
        getBinding().catalogList.setAdapter(catalogAdapter);

        viewPagerAdapter = new ViewPagerAdapter(getActivity());
        getBinding().viewPager.setAdapter(viewPagerAdapter);
    }

    @Override
    public void setInputEnabled(boolean enabled) {
        // false disables tab clicks and swiping between pages, and true restores both.
        catalogAdapter.setEnabled(enabled);
        getBinding().viewPager.setUserInputEnabled(enabled);
    }

    @NonNull
    @Override
    protected LocalDeye5406FragmentRealtimeBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return LocalDeye5406FragmentRealtimeBinding.inflate(inflater, container, false);
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }
}
