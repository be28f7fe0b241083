/*
 * Pairs the model and view callbacks of the real-time screen. It is the read-only counterpart of
 * the parameter contract, with no write results, loading flag or dialogs.
 */
package com.draradex.localmode.afore_1e20.contract;

import com.draradex.localmode.afore_1e20.bean.item.BaseItemEntity;
import com.draradex.localmode.afore_1e20.bean.item.CatalogEntity;

import java.util.List;

/**
 * The real-time screen: what the model reports to the presenter, and what the presenter shows.
 */
public interface IRealtimeContract {
    interface IModelCallback {
        void getResource(List<CatalogEntity> catalogEntityList);

        void getItemList(List<BaseItemEntity> baseItemEntityList);

        void getItemValue(BaseItemEntity baseItemEntity);

        void allItemsComplete();
    }

    interface IViewCallback {
        void onCatalogList(List<CatalogEntity> catalogEntities);

        void onItemList(List<BaseItemEntity> itemEntities);

        void onItemListLoading(List<BaseItemEntity> itemEntities);

        void onRefreshItem(BaseItemEntity item);

        void onRefreshable(boolean isRefreshable);

        /**
         * Takes the same kind of enable flag as IChangeCategoryListener, so the page can lock or
         * unlock catalog switching.
         */
        void setChangeCategoryEnable(boolean isEnable);
    }
}
