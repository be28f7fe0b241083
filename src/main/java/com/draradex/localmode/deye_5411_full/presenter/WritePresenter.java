/*
 * Mediates the parameter-setting screen. View actions call writeCatalog, writeItems, writeValue or
 * updateButtons, which adjust the WriteView and then call the DeyeParamModel, and the model's
 * results come back through writeCallback. Reading items disables item controls and category
 * switching until onComplete turns them back on. A single write shows a write-loading state that
 * onWriteSuccess or onWriteFailed hides. The model is created in attachView, so that call must
 * come first, and every callback ignores its result while no view is bound.
 */
package com.draradex.localmode.deye_5411_full.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.draradex.localmode.deye_5411_full.AppResources;
import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;
import com.draradex.localmode.afore_1e20.bean.item.RegisterEntity;
import com.draradex.localmode.deye_5411_full.model.DeyeParamModel;

import java.util.List;

/**
 * 参数设置V层P层
 */
public final class WritePresenter extends BasePresenter<callback.DeviceCallback.WriteView> {
    private DeyeParamModel writeModel;
    private final callback.DeviceCallback.WriteCallback writeCallback = new callback.DeviceCallback.WriteCallback() {
        @Override
        public void onCatalogsLoaded(List<CatalogEntity> resource) {
            if (!isViewAttached()) return;

            getView().onCatalogsLoaded(resource);
        }

        @Override
        public void onComplete() {
            if (!isViewAttached()) return;

            getView().setItemsEnabled(true);
            getView().enableCategorySwitch(true);
        }

        @Override
        public void onWriteSuccess() {
            if (!isViewAttached()) return;

            getView().showWriteLoading(false, null);
            getView().onWriteSuccess();
        }

        @Override
        public void onItemsLoaded(List<BaseItemEntity> items) {
            if (!isViewAttached()) return;

            // Hides the loading state that writeCatalog showed before it asked the model to read
            // the catalog.
            getView().showLoading(false);
            getView().onItemsLoaded(items);
        }

        @Override
        public void onItemLoaded(BaseItemEntity item) {
            if (!isViewAttached()) return;

            item.setLoading(false);
            getView().onItemChanged(item);
        }

        @Override
        public void onWriteFailed(String errorCode) {
            if (!isViewAttached()) return;

            getView().showWriteLoading(false, null);

            // The message is the localized write error text followed by the code in brackets. A
            // code that starts with "01" is cut to its first four characters, so "0183ABCD" is
            // shown as error(0183), while any other code is shown in full.
            String error = getContext().getString(AppResources.string.local_deye_5411_write_error);
            if (errorCode.startsWith("01")) {
                errorCode = error + "(" + errorCode.substring(0, 4) + ")";
            } else {
                errorCode = error + "(" + errorCode + ")";
            }

            getView().showMessage(errorCode);
        }
    };

    public WritePresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(callback.DeviceCallback.WriteView view) {
        super.attachView(view);
        // Every attach replaces the model with a new one tied to writeCallback.
        writeModel = new DeyeParamModel(this.getContext(), writeCallback);
    }

    ///////////////////////////////////////////////////////////////////////////
    // external call
    ///////////////////////////////////////////////////////////////////////////

    public void cancel() {
        writeModel.loadCatalogs();
    }

    /**
     * 读取单个CatalogEntity
     */
    public void writeCatalog(@NonNull CatalogEntity catalog) {
        if (!isViewAttached()) return;

        getView().showLoading(true);
        writeModel.readCatalog(catalog);
    }

    /**
     * 选择多组items，进行批量读取
     */
    public void writeItems(CatalogEntity catalog, List<BaseItemEntity> items) {
        if (!isViewAttached()) return;

        getView().setItemsEnabled(false);
        getView().enableCategorySwitch(false);

        // Each selected item is flagged as loading and its register values are blanked before the
        // view shows them, so old values are not displayed while the model reads.
        for (BaseItemEntity item : items) {
            item.setLoading(true);
            for (RegisterEntity register : item.getRegisters()) {
                register.setValue("");
            }
        }
        getView().showReadOnlyItems(items);

        writeModel.startRead(catalog, items);
    }

    /**
     * 参数设置阶段，单个写
     */
    public void writeValue(@NonNull BaseItemEntity item, @NonNull String hexValue) {
        if (!isViewAttached()) return;

        // All three editors are dismissed for this item before the write-loading state is shown,
        // whichever editor was open.
        getView().showInputDialog(false, item);
        getView().showSingleChoiceDialog(false, item);
        getView().showTimePicker(false, item);
        getView().showWriteLoading(true, item);

        writeModel.writeItem(item, hexValue);
    }

    /**
     * 根据item的交互类型刷新界面
     */
    public void updateButtons(BaseItemEntity item) {
        if (isViewAttached()) {
            // The interaction type picks the editor: 1 or 3 opens the input dialog, 4 or 6 the
            // single-choice dialog, and 10 or 12 the time picker, while any other type opens
            // nothing.
            switch (item.getInteraction()) {
                case 1:
                case 3: {
                    getView().showInputDialog(true, item);
                    break;
                }

                case 4:
                case 6: {
                    getView().showSingleChoiceDialog(true, item);
                    break;
                }

                case 10:
                case 12: {
                    getView().showTimePicker(true, item);
                    break;
                }

                default: {
                    break;
                }
            }
        }
    }
}
