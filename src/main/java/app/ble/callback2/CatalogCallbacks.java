package app.ble.callback2;

import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;

import java.util.List;

/**
 * Contains all callback interfaces related to catalog and items events
 */
public interface CatalogCallbacks {

    /**
     * Callback of catalog data retrieval
     */
    interface CatalogEvents {
        /**
         * Like ItemCallbacks.CatalogListener without onFinish or onFailure, so failures cannot be
         * reported through it.
         */
        void onStart();
        void onCatalogsReady(List<CatalogEntity> catalogs);
        void onItemsReady(List<BaseItemEntity> items);
        void onItemChosen(BaseItemEntity item);
    }

    /**
     * Callback of interaction with item view
     */
    interface ItemEvents {
        /**
         * Same data methods as ItemCallbacks.ItemListener, without error, completion or read/write
         * outcomes.
         */
        void onLoadingChanged(boolean loading);
        void onItemsLoaded(List<BaseItemEntity> items);
        void onCatalogsLoaded(List<CatalogEntity> catalogs);
        void onItemsUpdated(List<BaseItemEntity> items);
        void onItemSelected(BaseItemEntity item);
    }
}
