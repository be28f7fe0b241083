/*
 * Only declares callback interfaces. ModelCallback uses the imported bean types; ReadCallback and
 * ReadView name the Wi-Fi beans in full because those share simple names with the imports.
 */
package contract;

import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;

import java.util.List;

/**
 * Real-time reading: the 5406 over BLE (ModelCallback) and the 5411 (ReadCallback: what its model
 * reports to its presenter; ReadView: what the presenter shows on its real-time screens).
 */
public interface RealtimeContract {

    interface ModelCallback {
        void onCatalogsLoaded(List<CatalogEntity> catalogs);

        void onItemsLoaded(List<BaseItemEntity> items);

        void onReadComplete();

        void onItemRead(BaseItemEntity item);
    }

    interface ReadCallback {
        void onCatalogsLoaded(List<com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity> catalogs);

        void onComplete();

        void onItemsLoaded(List<com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity> items);

        void onItemLoaded(com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity item);
    }

    interface ReadView {
        /**
         * Carries ReadCallback's load results on to the screen, and adds per-item changes and the
         * enable switches.
         */
        void onCatalogsLoaded(List<com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity> catalogs);

        void onItemsLoaded(List<com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity> items);

        void onItemsUpdated(List<com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity> items);

        void onItemChanged(com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity item);

        /**
         * The refresh control and the category switch are toggled by separate calls, so each can
         * be locked on its own.
         */
        void onRefreshEnableChanged(boolean enable);

        void onCategorySwitchEnableChanged(boolean enable);

        void onComplete();
    }
}
