/*
 * Lists the items of one catalog with pull-to-refresh. The catalog comes from the fragment
 * arguments. Each onResume asks the fragment's own ReadPresenter to read the catalog.
 * onItemsLoaded fills the list and then starts a value read, whose results come back through
 * onItemsUpdated or onItemChanged. Other presenter callbacks turn pull-to-refresh on or off, pass
 * category-switch locking to the parent, and turn the activity's auto refresh back on when a read
 * completes.
 */
package com.draradex.localmode.deye_5411_full.view.realtime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.localmode.deye_5411_full.AppResources;
import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5411_full.databinding.LocalDy5411FragmentItemListBinding;
import com.draradex.localmode.deye_5411_full.presenter.ReadPresenter;
import com.draradex.localmode.deye_5411_full.view.MainActivity;
import com.draradex.localmode.deye_5411_full.view.adapter.ItemListAdapter;
import com.draradex.localmode.deye_5411_full.view.base.AbsBaseFragment;

import java.util.List;

import contract.ChangeCategoryListener;
import contract.RealtimeContract.ReadView;

/**
 * @Description 实时数据列表容器
 */
public class RealtimeItemListFragment extends AbsBaseFragment<LocalDy5411FragmentItemListBinding> {

    /**
     * Key under which RealtimeFragment.createPageFragments stores the catalog entity.
     */
    public static final String CATALOG_ARG = "catalog";

    private CatalogEntity catalog;
    private ChangeCategoryListener changeCategoryListener;

    private ItemListAdapter adapter;

    private ReadPresenter presenter;

    @Override
    public void onResume() {
        super.onResume();
        getBinding().getRoot().requestLayout();
        // Runs on every resume, not only the first, so returning to this page reads the catalog
        // again.
        loadItems();
    }

    private void loadItems() {
        // readCatalog answers through onItemsLoaded, which then chains into readItems;
        // refreshItems skips the first step and only reads values.
        presenter.readCatalog(catalog);
    }

    private void refreshItems() {
        presenter.readItems(catalog);
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If there are no arguments, catalog stays null and is passed to the presenter as it
            // is.
            catalog = (CatalogEntity) bundle.getSerializable(CATALOG_ARG);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        getBinding().refreshLayout.setOnRefreshListener(refreshListener);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new ReadPresenter(getContext());
        presenter.attachView(presenterCallback);
    }

    @Override
    protected void initViews() {
        super.initViews();
        getBinding().refreshLayout.setColorSchemeColors(getResources().getColor(AppResources.color.local_deye_5411_theme));
        getBinding().itemList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ItemListAdapter();
        getBinding().itemList.setAdapter(adapter);
    }

    @Override
    protected @NonNull LocalDy5411FragmentItemListBinding createBinding(@NonNull LayoutInflater inflater,
                                                                        @Nullable ViewGroup parent) {
        return LocalDy5411FragmentItemListBinding.inflate(inflater, parent, false);
    }

    public void setChangeCategoryListener(ChangeCategoryListener changeCategoryListener) {
        this.changeCategoryListener = changeCategoryListener;
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        refreshItems();
    }

    private final ReadView presenterCallback = new ReadView() {
        @Override
        public void onCatalogsLoaded(List<CatalogEntity> catalogs) {

        }

        @Override
        public void onItemsLoaded(List<BaseItemEntity> items) {
            adapter.setItems(items);
            // The value read starts only after the item list is in the adapter, so updates have
            // rows to land on.
            refreshItems();
        }

        @Override
        public void onItemsUpdated(List<BaseItemEntity> items) {
            adapter.setItems(items);
        }

        @Override
        public void onItemChanged(BaseItemEntity item) {
            // The item's index is used as the adapter position, so it must match where that item
            // sits in the list set last.
            adapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void onRefreshEnableChanged(boolean enable) {
            //下拉刷新设置
            getBinding().refreshLayout.setEnabled(enable);
        }

        @Override
        public void onCategorySwitchEnableChanged(boolean enable) {
            // Requires setChangeCategoryListener to have been called first; otherwise this throws.
            changeCategoryListener.onEnableChanged(enable);
        }

        @Override
        public void onComplete() {
            // Undoes the setAutoRefresh(false) that RealtimeFragment.onRefresh sets.
            AbstractActivity activity = RealtimeItemListFragment.this.activity;
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).setAutoRefresh(true);
            }
        }
    };

    private final SwipeRefreshLayout.OnRefreshListener refreshListener = () -> {
        // The spinner is hidden at once, so it doesn't show progress while readItems runs.
        getBinding().refreshLayout.setRefreshing(false);
        refreshItems();
    };

}
