/*
 * Shows the items of one catalog, taken from the fragment arguments, as a vertical list with
 * pull-to-refresh. Each resume calls presenter.readCatalog. When items arrive through
 * onItemsLoaded, the list is filled and presenter.loadCatalog is then called for the same catalog.
 * onItemsUpdated replaces the list, and onItemSelected redraws one row. The pull gesture is
 * enabled only while the presenter reports loading, and its spinner is hidden at once.
 */
package com.draradex.localControl.invt_ble.view.realtime;

import app.ble.callback2.CatalogCallbacks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draradex.localControl.invt_ble.AppResources;
import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;
import com.draradex.localControl.invt_ble.databinding.LocalInvtBleFragmentItemListBinding;
import com.draradex.localControl.invt_ble.presenter.RealtimePresenter;
import com.draradex.localControl.invt_ble.view.adapter.ItemListAdapter;
import com.draradex.localControl.invt_ble.view.base.AbsBaseFragment;

import java.util.List;

public class RealtimeItemListFragment extends AbsBaseFragment<LocalInvtBleFragmentItemListBinding> {

    /**
     * RealtimeFragment.buildPages uses this key, so both sides must agree on it.
     */
    public static final String ARGUMENT_CATALOG = "catalog";

    /**
     * Stays null when the fragment has no arguments bundle, and is then passed to the presenter as
     * null.
     */
    private CatalogEntity catalog;
    private RealtimePresenter presenter;
    private ItemListAdapter itemAdapter;

    private final CatalogCallbacks.ItemEvents dataCallback = new CatalogCallbacks.ItemEvents() {
        @Override
        public void onItemsLoaded(List<BaseItemEntity> items) {
            itemAdapter.setItems(items);

            // After showing the items delivered for readCatalog, the page requests loadCatalog,
            // the same call a pull-to-refresh makes.
            reloadItems();
        }

        @Override
        public void onCatalogsLoaded(List<CatalogEntity> catalogs) {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            // Pull-to-refresh is available only while the presenter's loading flag is true.
            getBinding().refreshLayout.setEnabled(isLoading);
        }

        @Override
        public void onItemsUpdated(List<BaseItemEntity> items) {
            itemAdapter.setItems(items);
        }

        @Override
        public void onItemSelected(BaseItemEntity item) {
            // item.getIndex() is used as the adapter position, so it must match the item's row in
            // the list last given to setItems. Passing the item as payload lets the adapter do a
            // partial rebind.
            itemAdapter.notifyItemChanged(item.getIndex(), item);
        }
    };

    private final SwipeRefreshLayout.OnRefreshListener refreshListener = () -> {
        // The spinner is cleared immediately rather than when the reload finishes.
        getBinding().refreshLayout.setRefreshing(false);

        reloadItems();
    };

    /**
     * Called on every resume, so returning to this page reads its catalog again.
     */
    private void loadItems() {
        presenter.readCatalog(catalog);
    }

    private void reloadItems() {
        presenter.loadCatalog(catalog);
    }

    @Override
    protected void readArguments() {
        super.readArguments();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The stored value must be a CatalogEntity, otherwise the cast throws
            // ClassCastException.
            catalog = (CatalogEntity) bundle.getSerializable(ARGUMENT_CATALOG);
        }
    }

    @Override
    @NonNull
    protected LocalInvtBleFragmentItemListBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return LocalInvtBleFragmentItemListBinding.inflate(inflater, container, false);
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

        getBinding().refreshLayout.setColorSchemeColors(getResources().getColor(AppResources.color.local_invt_ble_theme));

        getBinding().itemList.setLayoutManager(new LinearLayoutManager(getContext()));
        getBinding().itemList.setAdapter(itemAdapter = new ItemListAdapter());
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();

        getBinding().refreshLayout.setOnRefreshListener(refreshListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Asks the page to re-measure each time it becomes visible again, before the items are
        // read.
        getBinding().getRoot().requestLayout();
        loadItems();
    }

    @Override
    public void onDestroyView() {
        // Detaching before super stops callbacks that would touch this fragment's destroyed views.
        presenter.detachView();

        super.onDestroyView();
    }
}
