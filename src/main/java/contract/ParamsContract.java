package contract;

import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;

import java.util.List;

/** Parameters of the 5406 over BLE: what the model reports to the presenter. */
public interface ParamsContract {

    interface ModelCallback {
        void onCatalogsLoaded(List<CatalogEntity> catalogs);

        void onItemsLoaded(List<BaseItemEntity> items);

        void onReadComplete();

        void onWriteSuccess();

        void onItemRead(BaseItemEntity item);

        /** A rejected write's code or an error text. */
        void onWriteFailed(String error);
    }
}
