/*
 * Binds an InvtBleParamsModel to an ItemListener view. The model reports progress through
 * modelCallback, which forwards selection, item lists, catalog lists, completion and errors to the
 * view only while it is attached. attachView creates a fresh model on each call, so it must run
 * before readCatalog, loadCatalog, stopReading or writeValue. The loading flag is static, so
 * isLoading reflects the latest onStart or loadCatalog across every CatalogPresenter.
 */
package com.draradex.localControl.invt_ble.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ble.callback2.ItemCallbacks;

import com.draradex.localControl.invt_ble.AppResources;
import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;
import com.draradex.localmode.afore_1e20.bean.item.RegisterEntity;
import com.draradex.localControl.invt_ble.model.InvtBleParamsModel;

import java.util.List;

public final class CatalogPresenter extends BasePresenter<ItemCallbacks.ItemListener> {

    /**
     * Starts true; onStart sets it true and loadCatalog sets it false.
     */
    private static boolean catalogLoading = true;
    public static boolean isLoading() {
        return catalogLoading;
    }

    private InvtBleParamsModel model;
    private final ItemCallbacks.CatalogListener modelCallback = new ItemCallbacks.CatalogListener() {
        @Override
        public void onItemChosen(BaseItemEntity item) {
            if (!isViewAttached()) return;
            // The chosen item's loading marker is cleared before the view receives it.
            item.setLoading(false);
            getView().onItemSelected(item);
        }

        @Override
        public void onStart() {
            // Set before the attach check, so the flag changes even when no view is attached.
            catalogLoading = true;
            if (!isViewAttached()) return;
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

        @Override
        public void onFinish() {
            if (!isViewAttached()) return;
            getView().onItemWriteSuccess(false, null);
            getView().onComplete();
        }

        @Override
        public void onFailure(String errorCode) {
            if (!isViewAttached()) return;
            getView().onItemWriteSuccess(false, null);
            String errorMessage = getContext().getString(AppResources.string.local_invt_ble_write_error);
            // Codes starting with "01" are cut to their first four characters, so "0102AB" shows
            // as "(0102)". Any other code is shown whole.
            if (errorCode.startsWith("01")) {
                String subCode = errorCode.substring(0, 4);
                errorMessage += "(" + subCode + ")";
            } else {
                errorMessage += "(" + errorCode + ")";
            }
            getView().onError(errorMessage);
        }
    };

    public CatalogPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(ItemCallbacks.ItemListener view) {
        super.attachView(view);
        model = new InvtBleParamsModel(getContext(), modelCallback);
    }

    public void readCatalog(@NonNull CatalogEntity catalog) {
        model.notifyItemsReady(catalog);
    }

    public void loadCatalog(CatalogEntity catalog) {
        if (!isViewAttached()) return;
        // Before the model starts, this clears the flag, marks each item as loading and blanks
        // every register value, so the view shows no stale readings.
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
        model.loadParams();
    }

    public void onInteraction(BaseItemEntity item) {
        if (!isViewAttached()) return;
        // Codes 1 and 3 raise read-success, 4 and 6 raise read-fail, and 10 and 12 raise
        // write-fail, each with true. Any other code does nothing.
        switch (item.getInteraction()) {
            case 1:
            case 3:
                getView().onItemReadSuccess(true, item);
                break;
            case 4:
            case 6:
                getView().onItemReadFail(true, item);
                break;
            case 10:
            case 12:
                getView().onItemWriteFail(true, item);
                break;
            default:
                break;
        }
    }

    public void writeValue(@NonNull BaseItemEntity item, @NonNull String value) {
        if (!isViewAttached()) return;
        // Turns off the read-success, read-fail and write-fail states with false and turns on the
        // write-in-progress state with true, then hands the value to the model.
        getView().onItemReadSuccess(false, item);
        getView().onItemReadFail(false, item);
        getView().onItemWriteFail(false, item);
        getView().onItemWriteSuccess(true, item);
        model.writeItem(item, value);
    }
}
