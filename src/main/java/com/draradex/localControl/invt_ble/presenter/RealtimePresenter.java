/*
 * Binds an InvtBleRealtimeModel to a CatalogCallbacks.ItemEvents view. modelCallback forwards
 * chosen items, item lists and catalog lists to the view and raises the loading state when the
 * model starts. attachView creates the model, so it must come before readCatalog, loadCatalog or
 * stopReading. The static flag behind isLoading is shared by all RealtimePresenter instances.
 */
package com.draradex.localControl.invt_ble.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ble.callback2.CatalogCallbacks;

import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;
import com.draradex.localmode.afore_1e20.bean.item.RegisterEntity;
import com.draradex.localControl.invt_ble.model.InvtBleRealtimeModel;

import java.util.List;

public final class RealtimePresenter extends BasePresenter<CatalogCallbacks.ItemEvents> {

    private static boolean catalogLoading = true;
    public static boolean isLoading() {
        return catalogLoading;
    }

    private InvtBleRealtimeModel model;
    private final CatalogCallbacks.CatalogEvents modelCallback = new CatalogCallbacks.CatalogEvents() {
        @Override
        public void onItemChosen(BaseItemEntity item) {
            if (!isViewAttached()) return;
            // Clears the loading marker on the chosen item before the view shows it.
            item.setLoading(false);
            getView().onItemSelected(item);
        }

        @Override
        public void onStart() {
            // Sets the shared flag to true each time the model starts a load.
            catalogLoading = true;
            getView().onLoadingChanged(true);
        }

        @Override
        public void onItemsReady(List<BaseItemEntity> items) {
            if (!isViewAttached()) return;
            getView().onItemsLoaded(items);
        }

        @Override
        public void onCatalogsReady(List<CatalogEntity> catalogs) {
            if (!isViewAttached()) return;
            getView().onCatalogsLoaded(catalogs);
        }
    };

    public RealtimePresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(CatalogCallbacks.ItemEvents view) {
        super.attachView(view);
        model = new InvtBleRealtimeModel(getContext(), modelCallback);
    }

    public void readCatalog(@NonNull CatalogEntity catalog) {
        model.notifyItemsReady(catalog);
    }

    public void loadCatalog(CatalogEntity catalog) {
        if (!isViewAttached()) return;
        // Clears the flag, marks every item as loading and empties each register value, then
        // refreshes the view and starts the model reading.
        catalogLoading = false;
        getView().onLoadingChanged(false);
        for (BaseItemEntity item : catalog.getItems()) {
            item.setLoading(true);
            for (RegisterEntity register : item.getRegisters()) {
                register.setValue("");
            }
        }
        getView().onItemsUpdated(catalog.getItems());
        model.start(catalog);
    }

    public void stopReading() {
        model.loadRealtime();
    }
}
