/*
 * Two listener interfaces that share no state. CatalogListener reports catalog and item loading
 * from start to finish or failure. ItemListener reports view loading, selection, errors,
 * completion and per-item read and write outcomes. Implementers must supply every method, since
 * none has a default body.
 */
package app.ble.callback2;

import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;

import java.util.List;

/**
 * Contains all callback interfaces related to BLE/device items and catalogs
 */
public interface ItemCallbacks {

    /**
     * Callback for loading catalog and item data
     */
    interface CatalogListener {
        void onStart();
        void onFinish();
        void onCatalogsReady(List<CatalogEntity> catalogs);
        void onItemChosen(BaseItemEntity item);
        void onItemsReady(List<BaseItemEntity> items);
        void onFailure(String errorMsg);
    }

    /**
     * Callback for item view interactions and data updates
     */
    interface ItemListener {
        void onLoadingChanged(boolean loading);
        void onItemsLoaded(List<BaseItemEntity> items);
        void onCatalogsLoaded(List<CatalogEntity> catalogs);
        void onItemsUpdated(List<BaseItemEntity> items);
        void onItemSelected(BaseItemEntity item);
        void onError(String errorMsg);
        void onComplete();
        /**
         * Each of the four read and write callbacks takes a success flag along with the item.
         */
        void onItemReadSuccess(boolean success, BaseItemEntity item);
        void onItemWriteSuccess(boolean success, BaseItemEntity item);
        void onItemReadFail(boolean success, BaseItemEntity item);
        void onItemWriteFail(boolean success, BaseItemEntity item);
    }
}
