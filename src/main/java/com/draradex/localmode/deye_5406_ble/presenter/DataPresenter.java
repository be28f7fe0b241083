/*
 * Drives a realtime data screen. attachView builds a RealtimeModel wired to an inner callback, and
 * that callback passes catalog lists, item lists, single-item reads and the end of a read on to
 * the view. Each event is dropped when no view is attached. readItems marks every item of a
 * catalog as loading with blank register values, locks interaction and refresh, and then starts
 * the model reading. onReadComplete unlocks both again.
 */
package com.draradex.localmode.deye_5406_ble.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;
import com.draradex.localmode.afore_1e20.bean.item.RegisterEntity;
import com.draradex.localmode.deye_5406_ble.model.RealtimeModel;

import java.util.List;

import contract.DeviceCallback;
import contract.RealtimeContract;

public final class DataPresenter extends BasePresenter<DeviceCallback.DataListener> {

    private RealtimeModel model;

    /**
     * Each event checks isViewAttached, so nothing reaches a view after detachView.
     */
    private final RealtimeContract.ModelCallback callbackListener = new RealtimeContract.ModelCallback() {

        @Override
        public void onCatalogsLoaded(List<CatalogEntity> catalogs) {
            if (isViewAttached()) {
                getView().onCatalogsLoaded(catalogs);
            }
        }

        @Override
        public void onItemsLoaded(List<BaseItemEntity> baseItemEntities) {
            if (isViewAttached()) {
                getView().onItemsLoaded(baseItemEntities);
            }
        }

        @Override
        public void onReadComplete() {
            if (isViewAttached()) {
                getView().onInteractionEnabled(true);
                getView().onRefreshEnabled(true);
                getView().onComplete();
            }
        }

        @Override
        public void onItemRead(BaseItemEntity item) {
            if (isViewAttached()) {
                item.setLoading(false);
                getView().onItemUpdated(item);
            }
        }
    };

    public DataPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(DeviceCallback.DataListener callback) {
        super.attachView(callback);
        // A new model is built on every attach, so model stays null until the first attachView;
        // stop, loadCatalog and readItems all depend on that call having happened.
        model = new RealtimeModel(getContext(), callbackListener);
    }

    public void stop() {
        // Asks the model for the catalog list; the result comes back through onCatalogsLoaded.
        model.loadCatalogs();
    }

    public void loadCatalog(@NonNull CatalogEntity catalogItem) {
        model.selectCatalog(catalogItem);
    }

    public void readItems(CatalogEntity mCurCatalog) {
        if(!isViewAttached()){
            return;
        }
        // Interaction and refresh stay off until onReadComplete turns them back on. The items are
        // redrawn blank before reading starts, so old values are not shown while new ones load.
        getView().onInteractionEnabled(false);
        getView().onRefreshEnabled(false);
        for (BaseItemEntity itemEntity : mCurCatalog.getItems()) {
            itemEntity.setLoading(true);
            for (RegisterEntity registerEntity : itemEntity.getRegisters()) {
                registerEntity.setValue("");
            }
        }
        getView().onItemsRefreshed(mCurCatalog.getItems());
        model.startReading(mCurCatalog);
    }
}
