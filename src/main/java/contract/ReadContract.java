package contract;

import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;

import java.util.List;

/**
 * Real-time reading of the 5406 over Wi-Fi: what the model reports to the presenter, and what the
 * presenter shows on its views.
 */
public interface ReadContract {

    interface CatalogListener {
        void onCatalogLoaded(List<CatalogEntity> catalogs);

        void onItemsLoaded(List<BaseItemEntity> items);

        void onReadFinished();

        void onItemUpdated(BaseItemEntity item);
    }

    interface ReadView {
        /** Enables (true) or locks (false) the catalog strip while a read runs. */
        void setLoading(boolean loading);

        void setRefreshEnabled(boolean enabled);

        void showCatalogs(List<CatalogEntity> catalogs);

        /** Shows a catalog's items and starts reading them. */
        void showItems(List<BaseItemEntity> items);

        /** Shows the items being read, without starting a read. */
        void appendItems(List<BaseItemEntity> items);

        void updateItem(BaseItemEntity item);

        void onComplete();
    }
}
