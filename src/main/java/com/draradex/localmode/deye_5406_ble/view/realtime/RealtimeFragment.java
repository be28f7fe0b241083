/*
 * Shows the device's realtime data as one page per catalog, with a horizontal catalog strip above
 * a ViewPager2. When its presenter reports catalogs, the strip is filled and a fresh list of child
 * pages goes to the pager adapter. A strip tap and a pager swipe both go through selectPage, which
 * keeps the strip and the pager in step. A refresh from outside turns off MainActivity's auto
 * refresh and passes the refresh to the page of the selected tab; that page's onComplete turns
 * auto refresh back on.
 */
package com.draradex.localmode.deye_5406_ble.view.realtime;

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
import com.draradex.localmode.deye_5406_ble.presenter.DataPresenter;
import com.draradex.localmode.deye_5406_ble.view.MainActivity;
import com.draradex.localmode.deye_5406_ble.view.adapter.CatalogAdapter;
import com.draradex.localmode.deye_5406_ble.view.adapter.ViewPagerAdapter;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseAdapter;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseFragment;

import java.util.ArrayList;
import java.util.List;

import contract.DeviceCallback;

/**
 * Hosts one RealtimeItemListFragment per catalog in a ViewPager2, with a horizontal catalog strip
 * kept in step with the current page. It also relays interaction on/off from its child pages, as
 * their DeviceCallback.
 */
public final class RealtimeFragment extends AbsBaseFragment<LocalDeye5406FragmentRealtimeBinding> implements DeviceCallback {

    /**
     * Its listener acts only on catalog loads; item data reaches each child page through that
     * page's own presenter.
     */
    private DataPresenter presenter;

    private CatalogAdapter catalogAdapter;
    private ViewPagerAdapter viewPagerAdapter;

    /**
     * Pages in tab order, one per catalog. It starts empty and is replaced whole on each catalog
     * load, and onRefresh indexes it by the strip's selected position.
     */
    private List<AbstractFragment> fragments = new ArrayList<>();

    @Override
    protected void initData() {
        super.initData();
        // presenter is assigned in initPresenter, so that step must have run before initData
        // reaches this call.
        requestData();
    }

    private void requestData() {
        presenter.stop();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new DataPresenter(getContext());
        presenter.attachView(dataListener);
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

    /**
     * Pages are built in the same order as the strip, so index i in the strip and in the pager
     * name the same catalog. The catalog travels in the arguments bundle under CATALOG_KEY, while
     * the callback is set on the instance and is not part of the arguments.
     */
    private List<AbstractFragment> buildFragments(List<CatalogEntity> catalogs) {
        List<AbstractFragment> list = new ArrayList<>();
        for (int i = 0, length = catalogs.size(); i < length; i++) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(RealtimeItemListFragment.CATALOG_KEY, catalogs.get(i));
            // add item list fragment
            RealtimeItemListFragment fragment = new RealtimeItemListFragment();
            fragment.setArguments(bundle);
            fragment.setCallback(this);
            list.add(fragment);
        }
        return list;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        catalogAdapter.setItemClickListener(itemClickListener);
        // Both ways of moving between catalogs end in selectPage, so the strip and the pager
        // cannot drift apart.
        getBinding().viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    private final AbsBaseAdapter.ItemClickListener itemClickListener = (view, position) -> selectPage(position);

    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            selectPage(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    };

    /**
     * Runs for a strip tap and for onPageSelected. After a tap, setCurrentItem moves the pager,
     * and its onPageSelected brings the same position back here, so each step must tolerate a
     * repeat with an unchanged position.
     */
    private void selectPage(int position) {
        catalogAdapter.setSelectedPosition(position);
        getBinding().catalogList.scrollToPosition(position);
        getBinding().viewPager.setCurrentItem(position);
    }

    private final DeviceCallback.DataListener dataListener = new DeviceCallback.DataListener() {
        @Override
        public void onCatalogsLoaded(List<CatalogEntity> catalogList) {
            // The strip and the pages are built from the same list, which keeps their indexes
            // aligned.
            catalogAdapter.setItems(catalogList);
            // --- reload pager fragments.
            fragments = buildFragments(catalogList);
            viewPagerAdapter.setFragments(fragments);
        }

        // The other events are ignored here, because the child pages handle item data.
        @Override
        public void onComplete() {

        }

        @Override
        public void onItemsLoaded(List<BaseItemEntity> items) {

        }

        @Override
        public void onItemsRefreshed(List<BaseItemEntity> items) {

        }

        @Override
        public void onItemUpdated(BaseItemEntity itemEntity) {

        }

        @Override
        public void onRefreshEnabled(boolean enable) {

        }

        @Override
        public void onInteractionEnabled(boolean enable) {

        }
    };

    @Override
    public void setInteractionEnabled(boolean enable) {
        // Called by child pages through DeviceCallback. Disabling blocks both tab taps and swipes,
        // so the user stays on the current page until a page enables interaction again.
        catalogAdapter.setEnabled(enable);
        getBinding().viewPager.setUserInputEnabled(enable);
    }

    @NonNull
    @Override
    protected LocalDeye5406FragmentRealtimeBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return LocalDeye5406FragmentRealtimeBinding.inflate(inflater, container, false);
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before super so that it stops calling into this fragment once
        // its views are gone.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        onRefresh();
    }

    // Refreshes the page of the currently selected catalog.
    private void onRefresh() {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setAutoRefresh(false);
        }
        // Falls back to the first page if initAdapters has not run yet.
        int position = 0;
        if (catalogAdapter != null) {
            position = catalogAdapter.getSelectedPosition();
        }
        // Skips the refresh when no page exists at that position: with no catalogs loaded, or with
        // the selected position 3 and only 3 pages, nothing is refreshed.
        if (fragments != null && fragments.size() > position && fragments.get(position) != null) {
            fragments.get(position).refreshData();
        }
    }

}
