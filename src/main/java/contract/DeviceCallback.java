package contract;

import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;

import java.util.List;

/** A parameters page asks its host to lock or free the catalog strip and the other pages. */
public interface DeviceCallback {
    void setInteractionEnabled(boolean enabled);

    /** What the 5406 BLE real-time presenter shows on its pages. */
    interface DataListener {
        void onCatalogsLoaded(List<CatalogEntity> catalogs);

        void onComplete();

        /** Shows a catalog's items and starts reading them. */
        void onItemsLoaded(List<BaseItemEntity> items);

        /** Shows the items being read, without starting a read. */
        void onItemsRefreshed(List<BaseItemEntity> items);

        void onItemUpdated(BaseItemEntity item);

        void onRefreshEnabled(boolean enabled);

        void onInteractionEnabled(boolean enabled);
    }
}
