/*
 * Hosts a horizontal catalog strip above a ViewPager2 of per-catalog item pages and keeps the two
 * in step. Its presenter delivers catalogs through showCatalogs, which fills the strip, builds one
 * RealtimeItemListFragment per catalog and hands those pages to the pager adapter. Tapping a
 * catalog and swiping the pager both go through selectPage, so the selection, the strip's scroll
 * position and the current page always move together. Each page gets this fragment as its
 * InputEnabledCallback, so a page's loading state toggles catalog taps and swiping. refreshData
 * switches auto refresh off in MainActivity and forwards the refresh to the page at the selected
 * catalog position.
 */
package com.draradex.localmode.deye_5406_wifi.view.realtime;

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
import com.draradex.localmode.deye_5406_wifi.presenter.ReadPresenter;
import com.draradex.localmode.deye_5406_wifi.view.MainActivity;
import com.draradex.localmode.deye_5406_wifi.view.adapter.CatalogAdapter;
import com.draradex.localmode.deye_5406_wifi.view.adapter.ViewPagerAdapter;
import com.draradex.localmode.deye_5406_wifi.view.base.AbsBaseAdapter;
import com.draradex.localmode.deye_5406_wifi.view.base.AbsBaseFragment;

import java.util.ArrayList;
import java.util.List;

import contract.InputEnabledCallback;
import contract.ReadContract;

/**
 * Implements InputEnabledCallback so that the pages it creates can switch catalog taps and pager
 * swiping on or off.
 */
public final class RealtimeFragment extends AbsBaseFragment<LocalDeye5406FragmentRealtimeBinding>
        implements InputEnabledCallback {

    private CatalogAdapter catalogAdapter;
    private ViewPagerAdapter pagerAdapter;

    /**
     * Replaced as a whole in each showCatalogs call, so index i here matches catalog i in
     * catalogAdapter and page i in the pager. It starts empty, so a refresh before any catalogs
     * arrive finds no page.
     */
    private List<AbstractFragment> pages = new ArrayList<>();

    private ReadPresenter presenter;

    /**
     * Catalog taps use the same path as page swipes.
     */
    private final AbsBaseAdapter.OnItemClickListener itemClickListener =
            (view, position) -> selectPage(position);

    private final ViewPager2.OnPageChangeCallback pageChangeCallback =
            new ViewPager2.OnPageChangeCallback() {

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

            // ViewPager2 ignores setCurrentItem for the item it already shows, so calling
            // selectPage from here does not loop back into this callback.
            selectPage(position);
        }
    };

    // region Functions - Fragment Life Cycle

    @Override
    protected void initAdapters() {
        super.initAdapters();

        // The horizontal orientation lays the catalogs out as a single scrolling row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        getBinding().rvCatalog.setLayoutManager(layoutManager);

        catalogAdapter = new CatalogAdapter();
        getBinding().rvCatalog.setAdapter(catalogAdapter);

        // The pager has no pages until showCatalogs supplies them.
        pagerAdapter = new ViewPagerAdapter(getActivity());
        getBinding().viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();

        // This presenter is separate from each page's own presenter, and dataListener reacts only
        // to catalog lists.
        presenter = new ReadPresenter(getContext());
        presenter.attachView(dataListener);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();

        // Needs catalogAdapter to have been created in initAdapters first.
        catalogAdapter.setItemClickListener(itemClickListener);

        getBinding().viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    protected void loadData() {
        super.loadData();

        // On load, this only cancels the presenter's current work.
        loadData2();
    }

    @Override
    public void refreshData() {
        super.refreshData();

        onRefresh();
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView, so the presenter is detached while the binding still
        // exists.
        presenter.detachView();

        super.onDestroyView();
    }

    // endregion

    // region Functions - UI

    @Override
    public void setInputEnabled(boolean enabled) {
        // A page passes its loading flag here. Strip taps and pager swipes are always switched
        // together.
        catalogAdapter.setEnabled(enabled);
        getBinding().viewPager.setUserInputEnabled(enabled);
    }

    // endregion

    // region Functions - Private

    private void loadData2() {
        presenter.cancel();
    }

    private void onRefresh() {
        // Auto refresh is turned off here and turned back on by a page's onComplete.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setAutoRefresh(false);
        }

        // Falls back to position 0 when the catalog adapter has not been created.
        int selectedPosition = 0;
        if (catalogAdapter != null) {
            selectedPosition = catalogAdapter.getSelectedPosition();
        }

        // Guards the index. For example, with two pages a selected position of 2 is skipped, and
        // with no catalogs loaded nothing is refreshed.
        if (pages != null
                && pages.size() > selectedPosition
                && pages.get(selectedPosition) != null) {
            pages.get(selectedPosition).refreshData();
        }
    }

    /**
     * Builds one page per catalog in the same order, each carrying its CatalogEntity as a
     * serializable argument. An empty catalog list yields no pages.
     */
    private List<AbstractFragment> createPages(List<CatalogEntity> catalogs) {
        List<AbstractFragment> pages = new ArrayList<>();

        for (int i = 0, count = catalogs.size(); i < count; i++) {
            Bundle args = new Bundle();
            args.putSerializable(RealtimeItemListFragment.ARG_CATALOG, catalogs.get(i));

            RealtimeItemListFragment page = new RealtimeItemListFragment();
            page.setArguments(args);
            // The callback is not kept in the arguments, so only pages built here have it.
            page.setCallback(this);

            pages.add(page);
        }

        return pages;
    }

    /**
     * Marks the catalog as selected, scrolls the strip to it, then moves the pager to the same
     * index.
     */
    private void selectPage(int page) {
        catalogAdapter.setSelectedPosition(page);

        getBinding().rvCatalog.scrollToPosition(page);
        getBinding().viewPager.setCurrentItem(page);
    }

    // endregion

    // region Classes

    private final ReadContract.ReadView dataListener = new ReadContract.ReadView() {
        // Only showCatalogs does anything in this listener; every other callback is left empty.
        @Override
        public void setLoading(boolean loading) {

        }

        @Override
        public void setRefreshEnabled(boolean enabled) {

        }

        @Override
        public void showCatalogs(List<CatalogEntity> catalogs) {
            // The strip, the pages list and the pager are replaced together so their indices stay
            // aligned.
            catalogAdapter.setItems(catalogs);

            pages = createPages(catalogs);

            pagerAdapter.setFragments(pages);
        }

        @Override
        public void showItems(List<BaseItemEntity> items) {

        }

        @Override
        public void appendItems(List<BaseItemEntity> items) {

        }

        @Override
        public void updateItem(BaseItemEntity item) {

        }

        @Override
        public void onComplete() {

        }
    };

    // endregion

    // region Override

    @Override
    @NonNull
    protected LocalDeye5406FragmentRealtimeBinding createBinding(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container) {

        // Passes false for attachToParent because the fragment framework attaches the returned
        // view itself.
        return LocalDeye5406FragmentRealtimeBinding.inflate(inflater, container, false);
    }

    // endregion
}
