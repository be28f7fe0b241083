/*
 * Shows a horizontal strip of catalogs above a ViewPager2 with one RealtimeItemListFragment page
 * per catalog. The presenter reports catalogs through dataCallback, which fills the strip adapter
 * and the pager adapter from the same list, so strip position i and page i always name the same
 * catalog. Taps on the strip and page swipes both go through selectPage, which keeps the strip
 * highlight, the strip scroll and the current page in step. The adapters are created in
 * setupViews, and bindListeners and dataCallback use them, so setupViews must run before either of
 * those.
 */
package com.draradex.localControl.invt_ble.view.realtime;

import app.ble.callback2.CatalogCallbacks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;
import com.draradex.localControl.invt_ble.databinding.LocalInvtBleFragmentRealtimeBinding;
import com.draradex.localControl.invt_ble.presenter.RealtimePresenter;
import com.draradex.localControl.invt_ble.view.adapter.CatalogAdapter;
import com.draradex.localControl.invt_ble.view.adapter.ViewPagerAdapter;
import com.draradex.localControl.invt_ble.view.base.AbsBaseAdapter;
import com.draradex.localControl.invt_ble.view.base.AbsBaseFragment;

import java.util.ArrayList;
import java.util.List;

public final class RealtimeFragment extends AbsBaseFragment<LocalInvtBleFragmentRealtimeBinding> {

    private RealtimePresenter presenter;
    private CatalogAdapter catalogAdapter;
    private ViewPagerAdapter pagerAdapter;

    /**
     * Only onCatalogsLoaded does work here. Item-level events are handled by each page fragment,
     * which attaches its own presenter.
     */
    private final CatalogCallbacks.ItemEvents dataCallback = new CatalogCallbacks.ItemEvents() {
        @Override
        public void onCatalogsLoaded(List<CatalogEntity> catalogs) {
            catalogAdapter.setItems(catalogs);
            // Rebuilding the pages from the same list passed to the strip keeps the two adapters
            // index-aligned. An empty list leaves both the strip and the pager empty.
            pagerAdapter.setFragments(buildPages(catalogs));
        }

        @Override
        public void onItemsLoaded(List<BaseItemEntity> items) {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onItemsUpdated(List<BaseItemEntity> items) {
        }

        @Override
        public void onItemSelected(BaseItemEntity item) {
        }
    };

    /**
     * Strip taps reuse the page path. With the loading flag set, tapping entry 2 while page 0 is
     * shown highlights entry 2 and moves the pager to page 2. The pager then fires
     * onPageSelected(2), which calls selectPage with the same position again.
     */
    private final AbsBaseAdapter.OnItemClickListener itemClickListener = (itemView, position) -> {
        selectPage(position);
    };

    /**
     * Only onPageSelected adds behavior. The two scroll overrides just call through to the base
     * callback.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            selectPage(position);
        }
    };

    @Override
    public void refreshData() {
        presenter.stopReading();
    }

    /**
     * Each page receives its catalog through its argument bundle under the key that
     * RealtimeItemListFragment.readArguments reads back. Fragment arguments are kept when the
     * framework recreates a page, so a recreated page still has its catalog.
     */
    private List<Fragment> buildPages(List<CatalogEntity> catalogs) {
        List<Fragment> fragments = new ArrayList<>();
        int size = catalogs.size();

        for (int i = 0; i < size; i++) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(RealtimeItemListFragment.ARGUMENT_CATALOG, catalogs.get(i));

            RealtimeItemListFragment fragment = new RealtimeItemListFragment();
            fragment.setArguments(bundle);

            fragments.add(fragment);
        }

        return fragments;
    }

    private void selectPage(int position) {
        // Selection is applied only while the static RealtimePresenter.isLoading() returns true.
        // Otherwise a tap changes nothing, and a swipe still moves the pager but leaves the strip
        // highlight and scroll unchanged.
        if (RealtimePresenter.isLoading()) {
            catalogAdapter.setSelectedPosition(position);
            getBinding().catalogList.scrollToPosition(position);
            getBinding().viewPager.setCurrentItem(position);
        }
    }

    @Override
    @NonNull
    protected LocalInvtBleFragmentRealtimeBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Passing false leaves attaching the view to the parent to the fragment container.
        return LocalInvtBleFragmentRealtimeBinding.inflate(inflater, container, false);
    }

    @Override
    protected void registerPresenter() {
        super.registerPresenter();

        presenter = new RealtimePresenter(getContext());
        presenter.attachView(dataCallback);
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Horizontal layout makes the catalog list scroll sideways as a tab strip.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        getBinding().catalogList.setLayoutManager(layoutManager);
        // The adapters are assigned inline here. bindListeners and onCatalogsLoaded dereference
        // them, so they must not run before this method.
        getBinding().catalogList.setAdapter(catalogAdapter = new CatalogAdapter());
        getBinding().viewPager.setAdapter(pagerAdapter = new ViewPagerAdapter(getActivity()));
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();

        catalogAdapter.setItemClickListener(itemClickListener);
        getBinding().viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    protected void loadData() {
        super.loadData();

        refreshData();
    }

    @Override
    public void onDestroyView() {
        // Detaching first stops the presenter calling dataCallback, whose handlers touch adapters
        // bound to the view being destroyed.
        presenter.detachView();

        super.onDestroyView();
    }
}
