/*
 * Drives a parameter screen that reads and writes item values. attachView builds a ParamsModel
 * wired to an inner callback, which passes model events to the view only while a view is attached.
 * Loading a catalog first shows the empty state, and onItemsLoaded clears it. writeCatalog blanks
 * the items, marks them loading, turns off callbacks and loading, and asks the model to read them.
 * handleInteraction picks an editor by interaction code. sendWrite closes every editor, shows the
 * footer for the item and hands the value to the model; a write success or failure hides the
 * footer again.
 */
package com.draradex.localmode.deye_5406_ble.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.draradex.localmode.deye_5406_ble.AppResources;
import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;
import com.draradex.localmode.afore_1e20.bean.item.RegisterEntity;
import com.draradex.localmode.deye_5406_ble.model.ParamsModel;

import java.util.List;

import contract.ItemContract;
import contract.ParamsContract;

public final class ParamsPresenter extends BasePresenter<ItemContract.PresenterListener> {

    private ParamsModel model;

    private final ParamsContract.ModelCallback callbackListener = new ParamsContract.ModelCallback() {

        @Override
        public void onCatalogsLoaded(List<CatalogEntity> catalogs) {
            if (isViewAttached()) {
                getView().onCatalogsLoaded(catalogs);
            }
        }

        @Override
        public void onItemsLoaded(List<BaseItemEntity> baseItemEntities) {
            if (!isViewAttached()) {
                return;
            }
            // Items have arrived, so the empty state set by loadCatalog is turned off before the
            // list is shown.
            getView().onEmptyStateChanged(false);
            getView().onItemsLoaded(baseItemEntities);
        }

        @Override
        public void onReadComplete() {
            if (isViewAttached()) {
                // Turns back on what writeCatalog turned off.
                getView().onCallbackEnabled(true);
                getView().onLoadingChanged(true);
            }
        }

        @Override
        public void onWriteSuccess() {
            if (isViewAttached()) {
                getView().setFooterVisible(false, null);
                getView().onWriteSuccess();
            }
        }

        @Override
        public void onItemRead(BaseItemEntity item) {
            if (isViewAttached()) {
                // Clears the loading flag that writeCatalog set, before the view redraws the item.
                item.setLoading(false);
                getView().onItemChanged(item);
            }
        }

        @Override
        public void onWriteFailed(String ec) {
            // The write loading state is hidden first; a null or empty code shows the plain error text.
            if (isViewAttached()) {
                getView().setFooterVisible(false, null);
                if (TextUtils.isEmpty(ec)) {
                    getView().onMessage(getContext().getString(AppResources.string.local_deye_5406_write_error));
                    return;
                }
                String baseString = getContext().getString(AppResources.string.local_deye_5406_write_error);
                String errorMsg;
                // A code starting with 01 is cut to its first four characters, so 01ABCDEF shows
                // as (01AB) after the error text and a bare 01 shows as (01). Any other code is
                // appended whole.
                if (ec.startsWith("01")) {
                    errorMsg = baseString + "(" + ec.substring(0, Math.min(4, ec.length())) + ")";
                } else {
                    errorMsg = baseString + "(" + ec + ")";
                }
                getView().onMessage(errorMsg);
            }
        }
    };

    public ParamsPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(ItemContract.PresenterListener callback) {
        super.attachView(callback);
        // Each attach replaces the model, so stop, loadCatalog, writeCatalog and sendWrite need
        // attachView to have run first.
        model = new ParamsModel(getContext(), callbackListener);
    }

    public void stop() {
        model.loadCatalogs();
    }

    public void loadCatalog(@NonNull CatalogEntity catalogEntity) {
        if (!isViewAttached()) {
            return;
        }
        getView().onEmptyStateChanged(true);
        model.selectCatalog(catalogEntity);
    }

    public void writeCatalog(CatalogEntity catalogEntity, List<BaseItemEntity> items) {
        // A null catalog or a null or empty item list makes this a no-op, and the view is left
        // unchanged.
        if (!isViewAttached() || catalogEntity == null || items == null || items.size() == 0) {
            return;
        }
        getView().onCallbackEnabled(false);
        getView().onLoadingChanged(false);
        for (BaseItemEntity itemEntity : items) {
            itemEntity.setLoading(true);
            for (RegisterEntity registerEntity : itemEntity.getRegisters()) {
                registerEntity.setValue("");
            }
        }
        getView().onItemsRefreshed(items);
        model.startReading(catalogEntity, items);
    }

    public void handleInteraction(BaseItemEntity itemEntity) {
        if (!isViewAttached()) {
            return;
        }
        // the item's interaction code decides which editor dialog opens
        int interaction = itemEntity.getInteraction();
        // Codes 1 and 3 open the text input, 10 and 12 the time picker, and 4 and 6 the
        // single-choice dialog. Any other code does nothing.
        switch (interaction) {
            case 1:
            case 3:
                getView().toggleInputDialog(true, itemEntity);
                break;
            case 10:
            case 12:
                getView().toggleTimePicker(true, itemEntity);
                break;
            case 6:
            case 4:
                getView().toggleSingleChoiceDialog(true, itemEntity);
                break;
            default:
                break;
        }
    }

    public void sendWrite(@NonNull BaseItemEntity item, @NonNull String str) {
        if (!isViewAttached()) {
            return;
        }
        // All three editors are closed whichever one was open. The footer stays shown for this
        // item until onWriteSuccess or onWriteFailed hides it.
        getView().toggleInputDialog(false, item);
        getView().toggleSingleChoiceDialog(false, item);
        getView().toggleTimePicker(false, item);
        getView().setFooterVisible(true, item);
        model.writeValue(item, str);
    }
}
