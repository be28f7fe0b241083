/*
 * One page of the parameters screen, listing the items of the single catalog passed in as an
 * argument. It builds its own presenter and hands it an ItemEventListener, which updates this
 * fragment's package-private adapter, dialog fields and binding. Each resume and each
 * pull-to-refresh calls loadCatalog. A row click sends the item to handleInteraction, and the
 * presenter answers through the listener, for example by opening a dialog whose confirmed value is
 * written and then reloaded.
 */
package com.draradex.localmode.deye_5406_ble.view.params;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.TimePickerView;
import com.draradex.localmode.deye_5406_ble.AppResources;
import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_ble.databinding.LocalDeye5406FragmentItemListBinding;
import com.draradex.localmode.deye_5406_ble.presenter.ParamsPresenter;
import com.draradex.localmode.deye_5406_ble.view.adapter.ItemListAdapter;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseAdapter;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseFragment;
import com.draradex.localmode.deye_5406_ble.widget.InputDialog;
import com.draradex.localmode.deye_5406_ble.widget.OptionDialog2;

import contract.ItemContract;
import contract.InputEnabledCallback;

public class ParamsItemListFragment extends AbsBaseFragment<LocalDeye5406FragmentItemListBinding> {
    /**
     * Bundle key that ParamsFragment uses to pass each page its catalog.
     */
    public static final String ARG_CATALOG = "catalog";

    InputEnabledCallback callback;
    ParamsPresenter presenter;

    ItemListAdapter itemAdapter;
    /**
     * These hold the most recently opened dialog or picker so a later hide call can dismiss it.
     */
    OptionDialog2 singleChoiceDialog;
    InputDialog inputDialog;
    TimePickerView timePicker;

    private CatalogEntity catalog;

    private final SwipeRefreshLayout.OnRefreshListener refreshListener = this::onRefresh;
    private final AbsBaseAdapter.ItemClickListener itemClickListener = new AbsBaseAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View view, int index) {
            // The click index is used directly as the list index, so it must be the adapter
            // position of the row.
            BaseItemEntity item = itemAdapter.getItem(index);
            presenter.handleInteraction(item);
        }
    };
    private final ItemContract.PresenterListener presenterListener = new ItemEventListener(this);

    final void requestItems() {
        presenter.loadCatalog(catalog);
    }

    final void submitItems() {
        presenter.writeCatalog(catalog, itemAdapter.getItems());
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // catalog stays null when the fragment has no arguments.
        catalog = (CatalogEntity) bundle.getSerializable(ARG_CATALOG);
    }

    private void onRefresh() {
        // The spinner is cleared at once, before the reload is requested.
        getBinding().refreshLayout.setRefreshing(false);

        requestItems();
    }

    // Re-declared here so that the presenter callbacks in this package can reach the binding.
    @NonNull
    @Override
    protected LocalDeye5406FragmentItemListBinding getBinding() {
        return super.getBinding();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        getBinding().refreshLayout.setOnRefreshListener(refreshListener);
        // itemAdapter exists here because initAdapters runs one step earlier in the base order.
        itemAdapter.setItemClickListener(itemClickListener);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();

        presenter = new ParamsPresenter(getContext());
        presenter.attachView(presenterListener);
    }

    @Override
    protected void initAdapters() {
        super.initAdapters();
        getBinding().refreshLayout.setColorSchemeColors(getResources().getColor(AppResources.color.local_deye_5406_theme));
        getBinding().itemList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemAdapter = new ItemListAdapter();
        getBinding().itemList.setAdapter(itemAdapter);
    }

    @NonNull
    @Override
    protected LocalDeye5406FragmentItemListBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return LocalDeye5406FragmentItemListBinding.inflate(inflater, container, false);
    }

    public void setCallback(InputEnabledCallback callback) {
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
        // Resume comes after onViewCreated, so the presenter and adapter are ready, and the items
        // reload each time the page returns to the foreground.
        requestItems();
    }
}
