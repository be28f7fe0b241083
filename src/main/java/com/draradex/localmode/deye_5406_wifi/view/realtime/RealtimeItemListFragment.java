/*
 * Shows the items of one catalog in a list and asks the presenter to read their values. The
 * catalog comes from the fragment arguments. Each onResume requests the catalog's item list, and
 * showItems then starts a read right away. updateItem redraws one row by its index.
 * Swipe-to-refresh and refreshData both start a new read without listing the items again. While
 * loading, the page forwards its loading flag to the host through setInputEnabled, and onComplete
 * turns MainActivity's auto refresh back on.
 */
package com.draradex.localmode.deye_5406_wifi.view.realtime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draradex.localmode.deye_5406_wifi.R;
import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_wifi.databinding.LocalDeye5406FragmentItemListBinding;
import com.draradex.localmode.deye_5406_wifi.presenter.ReadPresenter;
import com.draradex.localmode.deye_5406_wifi.view.MainActivity;
import com.draradex.localmode.deye_5406_wifi.view.adapter.ItemListAdapter;
import com.draradex.localmode.deye_5406_wifi.view.base.AbsBaseFragment;

import java.util.List;

import contract.InputEnabledCallback;
import contract.ReadContract;

public class RealtimeItemListFragment
        extends AbsBaseFragment<LocalDeye5406FragmentItemListBinding> {

    /**
     * Key under which RealtimeFragment stores the page's CatalogEntity.
     */
    public static final String ARG_CATALOG = "catalog";
    /**
     * Stays null when the page has no arguments, and is then passed to the presenter as null.
     */
    private CatalogEntity catalog;

    private ReadPresenter presenter;

    private ItemListAdapter itemAdapter;
    private InputEnabledCallback listener;

    private final SwipeRefreshLayout.OnRefreshListener refreshListener = () -> {

        // The spinner is hidden at once; the swipe only starts a new read.
        getBinding().refreshLayout.setRefreshing(false);

        refreshItems();
    };

    @Override
    protected void parseArguments() {
        super.parseArguments();

        Bundle args = getArguments();
        if (args != null) {
            // The stored value is cast directly to CatalogEntity, so the argument must hold one or
            // be absent.
            catalog = (CatalogEntity) args.getSerializable(ARG_CATALOG);
        }
    }

    // region Functions - Fragment Life Cycle

    @Override
    protected void initAdapters() {
        super.initAdapters();

        // Gives the refresh spinner the theme color.
        getBinding().refreshLayout.setColorSchemeColors(getResources().getColor(R.color.local_deye_5406_theme));
        getBinding().rvItems.setLayoutManager(new LinearLayoutManager(getContext()));

        itemAdapter = new ItemListAdapter();
        getBinding().rvItems.setAdapter(itemAdapter);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();

        presenter = new ReadPresenter(getContext());
        presenter.attachView(dataListener);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();

        getBinding().refreshLayout.setOnRefreshListener(refreshListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Asks the page's root view to be measured again each time the page resumes, before the
        // items are requested.
        getBinding().getRoot().requestLayout();

        // Every resume requests the catalog's item list, and the result arrives in showItems.
        requestItems();
    }

    @Override
    public void refreshData() {
        super.refreshData();

        // The host calls this for the selected page; it starts a read directly and skips listing
        // the items.
        refreshItems();
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter before the base class tears down the view.
        presenter.detachView();

        super.onDestroyView();
    }

    // endregion

    // region Functions - Public

    public void setCallback(InputEnabledCallback listener) {
        this.listener = listener;
    }

    private void requestItems() {
        // readCatalog asks for the catalog's item list, while startRead in refreshItems reads the
        // values.
        presenter.readCatalog(catalog);
    }

    private void refreshItems() {
        presenter.startRead(catalog);
    }

    // endregion

    // region Classes

    private final ReadContract.ReadView dataListener = new ReadContract.ReadView() {
        @Override
        public void setRefreshEnabled(boolean enabled) {

            // Lets the presenter allow or block the swipe gesture.
            getBinding().refreshLayout.setEnabled(enabled);
        }

        @Override
        public void showItems(List<BaseItemEntity> items) {

            // Showing a fresh list immediately starts a read, so each resume lists the items and
            // then reads their values.
            itemAdapter.setItems(items);

            refreshItems();
        }

        @Override
        public void appendItems(List<BaseItemEntity> items) {

            // Handled like showItems but without starting a read.
            itemAdapter.setItems(items);
        }

        @Override
        public void updateItem(BaseItemEntity item) {

            // Uses item.getIndex() as the adapter position. Passing the item as a payload lets the
            // adapter rebind only part of the row.
            itemAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void setLoading(boolean loading) {
            // listener is set only for pages built by RealtimeFragment; a page the system restores
            // has none, and the call is skipped.
            if (listener == null) {
                return;
            }

            // Passes the loading flag to the host as its enabled value.
            listener.setInputEnabled(loading);
        }

        @Override
        public void onComplete() {

            // Re-enables the auto refresh that RealtimeFragment.onRefresh turned off.
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).setAutoRefresh(true);
            }
        }

        // Pages never receive catalog lists, so this callback does nothing.
        @Override
        public void showCatalogs(List<CatalogEntity> catalogs) {

        }
    };

    // endregion

    // region Override

    @Override
    @NonNull
    protected LocalDeye5406FragmentItemListBinding createBinding(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container) {

        return LocalDeye5406FragmentItemListBinding.inflate(inflater, container, false);
    }

    // endregion
}
