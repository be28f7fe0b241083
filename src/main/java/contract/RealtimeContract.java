package contract;

import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;

import java.util.List;

/** Real-time reading of the 5406 over BLE: what the model reports to the presenter. */
public interface RealtimeContract {

    interface ModelCallback {
        void onCatalogsLoaded(List<CatalogEntity> catalogs);

        void onItemsLoaded(List<BaseItemEntity> items);

        void onReadComplete();

        void onItemRead(BaseItemEntity item);
    }
}
