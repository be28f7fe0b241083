/*
 * Drives a parameter-write screen through a WriteModel. writeCatalog asks the model for a
 * catalog's items, startWrite clears and reloads the chosen items, showInteraction opens the
 * editor that matches an item's interaction code, and submitItem sends the new value.
 * writeCallback carries the model's results back, toggles loading indicators and the enabled state
 * of items, and turns write errors into a localized message. The model exists only after
 * attachView, and every callback ignores results while no view is attached.
 */
package com.draradex.localmode.deye_5406_wifi.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.draradex.localmode.deye_5406_wifi.AppResources;
import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;
import com.draradex.localmode.afore_1e20.bean.item.RegisterEntity;
import com.draradex.localmode.deye_5406_wifi.model.WriteModel;

import java.util.List;

import contract.WriteContract;

public final class WritePresenter extends BasePresenter<WriteContract.WriteView> {
    // 本地操作的写数据部分的Model
    private WriteModel writeModel;

    // 本地操作的写数据部分的Model的回调
    private final WriteContract.CatalogCallback writeCallback = new WriteContract.CatalogCallback() {
        @Override
        public void onCatalogLoaded(List<CatalogEntity> catalogs) {
            if (!isViewAttached()) {
                return;
            }

            getView().onCatalogsLoaded(catalogs);
        }

        @Override
        public void onItemsLoaded(List<BaseItemEntity> items) {
            if (!isViewAttached()) {
                return;
            }

            // Hides the spinner that writeCatalog showed before asking the model for items.
            getView().setLoadingVisible(false);
            getView().onItemsLoaded(items);
        }

        @Override
        public void onWriteStarted() {
            if (!isViewAttached()) {
                return;
            }

            // Turns editing back on after startWrite turned it off.
            getView().onAlterStateChanged(true);
            getView().setItemsEnabled(true);
        }

        @Override
        public void onWriteFinished() {
            if (!isViewAttached()) {
                return;
            }

            // Hides the item spinner that submitItem turned on. No item is passed because the
            // callback does not receive one.
            getView().setItemLoadingVisible(false, null);
            getView().onWriteSuccess();
        }

        @Override
        public void onWriteError(String error) {
            // An empty error shows no message, but the writing state set in submitItem is cleared.
            if (!isViewAttached()) {
                return;
            }

            getView().setItemLoadingVisible(false, null);
            if (!TextUtils.isEmpty(error)) {

                String result = getContext().getString(AppResources.string.local_deye_5406_write_error);

                // Codes starting with 01 are cut to their first four characters, so 01A2FF shows
                // as "(01A2)". A bare 01 stays "(01)" because Math.min caps the length. Any other
                // code is shown whole.
                if (error.startsWith("01")) {
                    result = result + "(" + error.substring(0, Math.min(4, error.length())) + ")";
                } else {
                    result = result + "(" + error + ")";
                }

                getView().showMessage(result);
            }
        }

        @Override
        public void onItemUpdated(BaseItemEntity item) {
            if (!isViewAttached()) {
                return;
            }

            // Clears the loading flag startWrite set on each item before the view redraws it.
            item.setLoading(false);
            getView().onItemUpdated(item);
        }
    };

    public WritePresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(WriteContract.WriteView view) {
        super.attachView(view);

        // The model receives writeCallback, so its results reach whichever view is attached when
        // they arrive.
        writeModel = new WriteModel(getContext(), writeCallback);
    }

    public void cancel() {
        writeModel.loadCatalogs();
    }

    public void writeCatalog(@NonNull CatalogEntity catalogEntity) {
        if (!isViewAttached()) {
            return;
        }

        // The spinner turned on here is turned off in onItemsLoaded.
        getView().setLoadingVisible(true);
        writeModel.onCatalogSelected(catalogEntity);
    }

    public void startWrite(CatalogEntity catalogEntity, List<BaseItemEntity> writeItems) {
        // A null catalog or a null or empty item list returns early and leaves the view unchanged.
        if (!isViewAttached() || catalogEntity == null || writeItems == null || writeItems.size() == 0) {
            return;
        }

        // Editing stays off until the model reports onWriteStarted.
        getView().onAlterStateChanged(false);
        getView().setItemsEnabled(false);
        for (BaseItemEntity item : writeItems) {
            // 设置查询状态
            item.setLoading(true);
            // 清空数据
            for (RegisterEntity entity : item.getRegisters()) {
                entity.setValue("");
            }
        }
        // The view shows the items with cleared values first, and onItemUpdated fills each one in.
        getView().showOldItems(writeItems);

        // Only writeItems is passed along with the catalog, so the model handles just the chosen
        // subset.
        writeModel.startReading(catalogEntity, writeItems);
    }

    /**
     * Interaction codes 4 and 6 open the choice dialog, 10 and 12 the time picker, and 1 and 3 the
     * input dialog. Any other code opens nothing.
     */
    public void showInteraction(BaseItemEntity itemEntity) {
        if (!isViewAttached()) {
            return;
        }

        // 根据交互类型显示对应的对话框
        switch (itemEntity.getInteraction()) {
            case 6:
                getView().setSingleChoiceVisible(true, itemEntity);
                break;

            case 10:
            case 12:
                getView().setTimePickerVisible(true, itemEntity);
                break;

            case 1:
            case 3:
                getView().setInputVisible(true, itemEntity);
                break;

            case 4:
                getView().setSingleChoiceVisible(true, itemEntity);
                break;
        }
    }

    public void submitItem(@NonNull BaseItemEntity itemEntity, @NonNull String newValue) {
        if (!isViewAttached()) {
            return;
        }

        // All three editors are hidden no matter which one was open, so the caller need not say
        // which dialog produced newValue.
        getView().setSingleChoiceVisible(false, itemEntity);
        getView().setTimePickerVisible(false, itemEntity);
        getView().setInputVisible(false, itemEntity);
        // This spinner stays visible until onWriteFinished or onWriteError hides it.
        getView().setItemLoadingVisible(true, itemEntity);
        writeModel.writeValues(itemEntity, newValue);
    }
}
