/*
 * Parameter screen that shows one tab per catalog in a horizontal list, above a ViewPager2 holding
 * one ParamsItemListFragment per catalog. Its WritePresenter callback acts only on catalog loads,
 * which fill the tab list and rebuild the pages. Item events go to each page's own presenter
 * through ItemListCallback. Tab taps and page swipes both pass through selectTab, which keeps the
 * selected tab, its scroll position and the current page aligned. Pages report edit mode back
 * through setInteractionEnabled, and refreshData is forwarded to the page of the selected tab.
 */
package com.draradex.localmode.deye_5406_wifi.view.params;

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
import com.draradex.localmode.deye_5406_wifi.databinding.LocalDeye5406FragmentRealtimeBinding;
import com.draradex.localmode.deye_5406_wifi.presenter.WritePresenter;
import com.draradex.localmode.deye_5406_wifi.view.adapter.CatalogAdapter;
import com.draradex.localmode.deye_5406_wifi.view.adapter.ViewPagerAdapter;
import com.draradex.localmode.deye_5406_wifi.view.base.AbsBaseAdapter;
import com.draradex.localmode.deye_5406_wifi.view.base.AbsBaseFragment;

import java.util.ArrayList;
import java.util.List;

import contract.DeviceCallback;
import contract.WriteContract;

public final class ParamsFragment extends AbsBaseFragment<LocalDeye5406FragmentRealtimeBinding> implements DeviceCallback {
    /**
     * Indexed like the catalog list, so tab position n maps to the page built from catalog n.
     */
    private List<AbstractFragment> fragments = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;
    private CatalogAdapter catalogAdapter;

    private WritePresenter presenter;

    /**
     * This is loadData's only request step, and it calls cancel on the presenter.
     */
    private void requestData() {
        presenter.cancel();
    }

    /**
     * Each page gets its catalog in its arguments under ARG_CATALOG, read back in parseArguments,
     * and gets this fragment as its parent callback.
     */
    private List<AbstractFragment> createFragments(List<CatalogEntity> catalogList) {
        List<AbstractFragment> fragmentList = new ArrayList<>();
        for (int i = 0, size = catalogList.size(); i < size; i++) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(ParamsItemListFragment.ARG_CATALOG, catalogList.get(i));
            ParamsItemListFragment fragment = new ParamsItemListFragment();
            fragment.setArguments(bundle);
            fragment.setParentCallback(this);
            fragmentList.add(fragment);
        }
        return fragmentList;
    }

    private final AbsBaseAdapter.OnItemClickListener itemClickListener = (view, position) -> selectTab(position);

    /**
     * A tap that changes the page runs this twice: once directly, and again from onPageSelected
     * after setCurrentItem. On the second pass the adapter does not redraw, because
     * setSelectedPosition skips an unchanged value.
     */
    private void selectTab(int position) {
        catalogAdapter.setSelectedPosition(position);
        getBinding().rvCatalog.scrollToPosition(position);
        getBinding().viewPager.setCurrentItem(position);
    }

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
            selectTab(position);
        }
    };

    private void onRefresh() {
        // Falls back to page 0 when the tab adapter does not exist yet.
        int position = catalogAdapter != null ? catalogAdapter.getSelectedPosition() : 0;
        // Skips a selection past the page list; for example, selected position 3 with three pages
        // does nothing.
        if (fragments != null && fragments.size() > position && fragments.get(position) != null) {
            fragments.get(position).refreshData();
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
    protected void bindListeners() {
        super.bindListeners();
        // catalogAdapter exists here because the base class runs initAdapters before this hook.
        catalogAdapter.setItemClickListener(itemClickListener);
        getBinding().viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    private final WriteContract.WriteView presenterCallback = new WriteContract.WriteView() {
        @Override
        public void onItemsLoaded(List<BaseItemEntity> items) {

        }

        @Override
        public void onCatalogsLoaded(List<CatalogEntity> catalogs) {
            catalogAdapter.setItems(catalogs);
            // Every catalog load builds new pages, and the ViewPager adapter receives the new
            // list.
            fragments = createFragments(catalogs);
            viewPagerAdapter.setFragments(fragments);
        }

        @Override
        public void setItemsEnabled(boolean enabled) {

        }

        @Override
        public void showOldItems(List<BaseItemEntity> oldItems) {

        }

        @Override
        public void onAlterStateChanged(boolean isAlter) {

        }

        @Override
        public void showMessage(String alterMsg) {

        }

        @Override
        public void onWriteSuccess() {

        }

        @Override
        public void onItemUpdated(BaseItemEntity item) {

        }

        @Override
        public void setLoadingVisible(boolean isVisible) {

        }

        @Override
        public void setItemLoadingVisible(boolean isVisible, BaseItemEntity item) {

        }

        @Override
        public void setTimePickerVisible(boolean isVisible, BaseItemEntity item) {

        }

        @Override
        public void setSingleChoiceVisible(boolean isVisible, BaseItemEntity item) {

        }

        @Override
        public void setInputVisible(boolean isVisible, BaseItemEntity item) {

        }
    };

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The presenter is created per view, after listeners are bound, and is detached in
        // onDestroyView.
        presenter = new WritePresenter(getContext());
        presenter.attachView(presenterCallback);
    }

    @Override
    protected void initAdapters() {
        super.initAdapters();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        getBinding().rvCatalog.setLayoutManager(layoutManager);
        catalogAdapter = new CatalogAdapter();
        getBinding().rvCatalog.setAdapter(catalogAdapter);

        viewPagerAdapter = new ViewPagerAdapter(getActivity());
        getBinding().viewPager.setAdapter(viewPagerAdapter);
    }

    @Override
    public void setInteractionEnabled(boolean isEnabled) {
        // Disabling clears the tab adapter's enabled flag and stops page swipes.
        catalogAdapter.setEnabled(isEnabled);
        getBinding().viewPager.setUserInputEnabled(isEnabled);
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
