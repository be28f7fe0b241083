package contract;

import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;

import java.util.List;

/** What the 5406 BLE parameters presenter shows on its pages. */
public interface ItemContract {

    interface PresenterListener {
        void onItemsLoaded(List<BaseItemEntity> items);

        void onCatalogsLoaded(List<CatalogEntity> catalogs);

        /** Enables (true) or locks (false) refreshing and the item rows. */
        void onLoadingChanged(boolean enabled);

        void onItemsRefreshed(List<BaseItemEntity> items);

        /** Enables (true) or locks (false) the host's catalog strip. */
        void onCallbackEnabled(boolean enabled);

        void onMessage(String message);

        void onWriteSuccess();

        /** The catalog's items are loading (true) or shown (false). */
        void onEmptyStateChanged(boolean visible);

        void onItemChanged(BaseItemEntity item);

        /** A write of the item is running (true) or over (false). */
        void setFooterVisible(boolean visible, BaseItemEntity item);

        void toggleSingleChoiceDialog(boolean visible, BaseItemEntity item);

        void toggleTimePicker(boolean visible, BaseItemEntity item);

        void toggleInputDialog(boolean visible, BaseItemEntity item);
    }
}
