/*
 * Pairs two callback interfaces for the parameter screen. The model reports catalogs, items,
 * per-item values and write results through IModelCallback, and the view side receives lists,
 * loading and refresh states and dialog requests through IViewCallback.
 */
package com.draradex.localmode.afore_1e20.contract;

import com.draradex.localmode.afore_1e20.bean.item.BaseItemEntity;
import com.draradex.localmode.afore_1e20.bean.item.CatalogEntity;

import java.util.List;

/**
 * The parameter screen: what the model reports to the presenter (reads and writes), and what the
 * presenter shows (lists, loading states and the dialog for an item's interaction).
 */
public interface IParamsContract {
    interface IModelCallback {
        void getResource(List<CatalogEntity> catalogEntityList);

        void getItemList(List<BaseItemEntity> baseItemEntityList);

        void getItemValue(BaseItemEntity baseItemEntity);

        void allItemsComplete();

        void writeSuccess();

        /**
         * Carries the failure text, which the view side can be handed through onWriteFailed.
         */
        void writeFailed(String errorMessage);
    }

    interface IViewCallback {
        void onCatalogList(List<CatalogEntity> catalogEntities);

        void showLoading(boolean isShow);

        void onItemList(List<BaseItemEntity> itemEntities);

        void onItemListLoading(List<BaseItemEntity> itemEntities);

        void onRefreshItem(BaseItemEntity item);

        void onRefreshable(boolean isRefreshable);

        void setChangeCategoryEnable(boolean isEnable);

        /**
         * Each dialog method takes a show flag and the item, so one method both opens and closes
         * that item's dialog.
         */
        void onNormalDialog(boolean isShow, BaseItemEntity item);

        void onInputDialog(boolean isShow, BaseItemEntity item);

        void onSingleChoiceDialog(boolean isShow, BaseItemEntity item);

        void onMultipleChoiceDialog(boolean isShow, BaseItemEntity item);

        void onTimePicker(boolean isShow, BaseItemEntity item);

        void onWriteLoading(boolean isShow, BaseItemEntity item);

        void onWriteSuccess();

        void onWriteFailed(String errorMsg);
    }
}
