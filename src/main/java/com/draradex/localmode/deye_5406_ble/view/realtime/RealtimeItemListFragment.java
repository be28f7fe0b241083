/*
 * Shows the items of one catalog as a swipe-to-refresh list and serves as one page inside
 * RealtimeFragment. Each resume asks its own DataPresenter to load the catalog. When the items
 * arrive, they are shown and a read of their values starts at once; its results replace the list
 * or update single rows. Swipes and refreshes from the parent start that read again, and a
 * completion event turns MainActivity's auto refresh back on.
 */
package com.draradex.localmode.deye_5406_ble.view.realtime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draradex.localmode.deye_5406_ble.AppResources;
import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_ble.databinding.LocalDeye5406FragmentItemListBinding;
import com.draradex.localmode.deye_5406_ble.presenter.DataPresenter;
import com.draradex.localmode.deye_5406_ble.view.MainActivity;
import com.draradex.localmode.deye_5406_ble.view.adapter.ItemListAdapter;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseFragment;

import java.util.List;

import contract.DeviceCallback;

public class RealtimeItemListFragment extends AbsBaseFragment<LocalDeye5406FragmentItemListBinding> {

    private DataPresenter presenter;
    private DeviceCallback callback;
    private CatalogEntity catalog;
    private ItemListAdapter itemAdapter;

    /**
     * Bundle key shared with RealtimeFragment.buildFragments, which stores this page's catalog
     * under it.
     */
    public static final String CATALOG_KEY = "catalog";

    @Override
    protected void readArguments() {
        super.readArguments();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, catalog stays null and is passed to the presenter as null.
            catalog = (CatalogEntity) bundle.getSerializable(CATALOG_KEY);
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
        refreshItems();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        getBinding().refreshLayout.setOnRefreshListener(refreshListener);
    }

    private final SwipeRefreshLayout.OnRefreshListener refreshListener = () -> {
        // The spinner stops at once, so it does not track the read that follows.
        getBinding().refreshLayout.setRefreshing(false);
        refreshItems();
    };

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new DataPresenter(getContext());
        presenter.attachView(dataListener);
    }

    @Override
    protected void initAdapters() {
        super.initAdapters();
        getBinding().refreshLayout.setColorSchemeColors(getResources().getColor(AppResources.color.local_deye_5406_theme));
        getBinding().itemList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemAdapter = new ItemListAdapter();
        getBinding().itemList.setAdapter(itemAdapter);
    }

    private void loadCatalogItems() {
        presenter.loadCatalog(catalog);
    }

    private void refreshItems() {
        presenter.readItems(catalog);
    }

    private final DeviceCallback.DataListener dataListener = new DeviceCallback.DataListener() {
        @Override
        public void onCatalogsLoaded(List<CatalogEntity> catalogList) {

        }

        @Override
        public void onComplete() {
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).setAutoRefresh(true);
            }
        }

        @Override
        public void onItemsLoaded(List<BaseItemEntity> items) {
            itemAdapter.setItems(items);
            // Loading supplies the list of items and reading fills in their values, so every load
            // is followed straight away by a read.
            refreshItems();
        }

        @Override
        public void onItemsRefreshed(List<BaseItemEntity> items) {
            itemAdapter.setItems(items);
        }

        @Override
        public void onItemUpdated(BaseItemEntity itemEntity) {
            // The item's index serves as its adapter position. Passing the entity as a payload
            // lets the adapter rebind just that row instead of the whole list.
            itemAdapter.notifyItemChanged(itemEntity.getIndex(), itemEntity);
        }

        @Override
        public void onRefreshEnabled(boolean enable) {
            // Lets the presenter turn the swipe gesture on and off.
            getBinding().refreshLayout.setEnabled(enable);
        }

        @Override
        public void onInteractionEnabled(boolean enable) {
            // Forwarded to the parent, which locks tab and page switching. A page the system
            // restores has no callback, and the call is skipped.
            if (callback != null) {
                callback.setInteractionEnabled(enable);
            }
        }
    };

    @NonNull
    @Override
    protected LocalDeye5406FragmentItemListBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return LocalDeye5406FragmentItemListBinding.inflate(inflater, container, false);
    }

    public void setCallback(DeviceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        getBinding().getRoot().requestLayout();
        // Runs on every resume, so returning to this page fetches its items again from the start.
        loadCatalogItems();
    }

}
