/*
 * Drives the reading of realtime values. readItems prepares a catalog's items on the view and
 * hands the catalog to a RealtimeReadModel, and results come back through readCallback to the
 * bound ReadView. Refresh and category switching stay disabled while a read runs, and onComplete
 * turns both back on. The model exists only after attachView, and any result that arrives while no
 * view is bound is dropped.
 */
package com.draradex.localmode.deye_5411_full.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;
import com.draradex.localmode.afore_1e20.bean.item.RegisterEntity;
import com.draradex.localmode.deye_5411_full.model.RealtimeReadModel;

import java.util.List;

/**
 * 实时数据V层P层
 */
public final class ReadPresenter extends BasePresenter<contract.RealtimeContract.ReadView> {
    private RealtimeReadModel readModel;
    private final contract.RealtimeContract.ReadCallback readCallback = new contract.RealtimeContract.ReadCallback() {
        @Override
        public void onCatalogsLoaded(List<CatalogEntity> resource) {
            if (!isViewAttached()) return;
            getView().onCatalogsLoaded(resource);
        }

        @Override
        public void onComplete() {
            if (!isViewAttached()) return;

            // Turns back on the controls that readItems disabled, before the view is told that the
            // read has finished.
            getView().onRefreshEnableChanged(true);
            getView().onCategorySwitchEnableChanged(true);
            getView().onComplete();
        }

        @Override
        public void onItemsLoaded(List<BaseItemEntity> items) {
            if (!isViewAttached()) return;
            getView().onItemsLoaded(items);
        }

        @Override
        public void onItemLoaded(BaseItemEntity item) {
            if (!isViewAttached()) return;
            item.setLoading(false);
            getView().onItemChanged(item);
        }
    };

    public ReadPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(contract.RealtimeContract.ReadView view) {
        super.attachView(view);
        readModel = new RealtimeReadModel(this.getContext(), readCallback);
    }

    ///////////////////////////////////////////////////////////////////////////
    // external call
    ///////////////////////////////////////////////////////////////////////////

    public void cancel() {
        readModel.loadCatalogs();
    }

    /**
     * 读取单个CatalogEntity
     */
    public void readCatalog(@NonNull CatalogEntity catalog) {
        readModel.notifyItemsLoaded(catalog);
    }

    /**
     * 读取catalog下的所有item
     */
    public void readItems(CatalogEntity catalog) {
        if (!isViewAttached()) return;

        getView().onRefreshEnableChanged(false);
        getView().onCategorySwitchEnableChanged(false);

        // Each item is flagged as loading and each of its register values is blanked, so the view
        // shows empty values until onItemLoaded delivers fresh ones and clears the flag.
        for (BaseItemEntity item : catalog.getItems()) {
            item.setLoading(true);
            for (RegisterEntity register : item.getRegisters()) {
                register.setValue("");
            }
        }
        getView().onItemsUpdated(catalog.getItems());

        // The catalog goes to the model only after the view has shown the cleared items.
        readModel.setCatalog(catalog);
    }
}
