/*
 * One page of parameter items for a single catalog, which it takes from the fragment arguments.
 * Each resume and each pull-to-refresh asks the presenter to read the catalog through
 * writeCatalog. refreshData and freshly loaded items send the current list back through
 * startWrite. Tapping a row hands that item to the presenter's showInteraction. The presenter's
 * events come back through ItemListCallback, which edits this fragment's package-private fields
 * directly.
 */
package com.draradex.localmode.deye_5406_wifi.view.params;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.TimePickerView;
import com.draradex.localmode.deye_5406_wifi.AppResources;
import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_wifi.databinding.LocalDeye5406FragmentItemListBinding;
import com.draradex.localmode.deye_5406_wifi.presenter.WritePresenter;
import com.draradex.localmode.deye_5406_wifi.view.adapter.ItemListAdapter;
import com.draradex.localmode.deye_5406_wifi.view.base.AbsBaseAdapter;
import com.draradex.localmode.deye_5406_wifi.view.base.AbsBaseFragment;
import com.draradex.localmode.deye_5406_wifi.widget.InputDialog;
import com.draradex.localmode.deye_5406_wifi.widget.OptionsDialog;

import contract.DeviceCallback;
import contract.WriteContract;

public class ParamsItemListFragment extends AbsBaseFragment<LocalDeye5406FragmentItemListBinding> {
    /**
     * Key under which ParamsFragment stores the page's CatalogEntity as a Serializable.
     */
    public static final String ARG_CATALOG = "catalog";

    /**
     * Stays null if the fragment was created without arguments, and is then passed on to the
     * presenter as null.
     */
    private CatalogEntity catalog;
    /**
     * Set only when ParamsFragment builds the page; otherwise it stays null.
     */
    DeviceCallback parentCallback;
    ItemListAdapter itemListAdapter;
    WritePresenter presenter;
    /**
     * These fields hold the latest editor dialogs so ItemListCallback can dismiss them when told
     * to hide.
     */
    TimePickerView timePicker;
    OptionsDialog singleChoiceDialog;
    InputDialog inputDialog;

    final void requestItems() {
        presenter.writeCatalog(catalog);
    }

    final void submitItems() {
        presenter.startWrite(catalog, itemListAdapter.getItems());
    }

    @Override
    public void refreshData() {
        super.refreshData();
        submitItems();
    }

    private final SwipeRefreshLayout.OnRefreshListener refreshListener = () -> {
        // The swipe spinner is stopped at once, before the request starts.
        getBinding().refreshLayout.setRefreshing(false);
        requestItems();
    };

    private final AbsBaseAdapter.OnItemClickListener itemClickListener = new AbsBaseAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The position comes from the adapter, and getItem throws if it falls outside the
            // list.
            BaseItemEntity item = itemListAdapter.getItem(position);
            presenter.showInteraction(item);
        }
    };

    @Override
    protected void parseArguments() {
        super.parseArguments();
        Bundle bundle = getArguments();
        if (bundle != null) {
            catalog = (CatalogEntity) bundle.getSerializable(ParamsItemListFragment.ARG_CATALOG);
        }
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        getBinding().refreshLayout.setOnRefreshListener(refreshListener);
        itemListAdapter.setItemClickListener(itemClickListener);
    }

    /**
     * Built during construction, before any view exists, so the callback can touch the binding
     * only once the presenter calls it after the view is created.
     */
    private final WriteContract.WriteView presenterCallback = new ItemListCallback(this);

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new WritePresenter(getContext());
        presenter.attachView(presenterCallback);
    }

    @Override
    protected void initAdapters() {
        super.initAdapters();

        getBinding().refreshLayout.setColorSchemeColors(getResources().getColor(AppResources.color.local_deye_5406_theme));
        getBinding().rvItems.setLayoutManager(new LinearLayoutManager(getContext()));

        itemListAdapter = new ItemListAdapter();
        getBinding().rvItems.setAdapter(itemListAdapter);
    }

    @NonNull
    @Override
    protected LocalDeye5406FragmentItemListBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return LocalDeye5406FragmentItemListBinding.inflate(inflater, container, false);
    }

    // Exposes the binding to the presenter callback in this package
    @NonNull
    @Override
    protected LocalDeye5406FragmentItemListBinding getBinding() {
        return super.getBinding();
    }

    public void setParentCallback(DeviceCallback parentCallback) {
        this.parentCallback = parentCallback;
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
        // Items are fetched on every resume rather than in loadData, so returning to the page
        // reloads them. The presenter exists by then because initPresenter runs in onViewCreated.
        requestItems();
    }
}
