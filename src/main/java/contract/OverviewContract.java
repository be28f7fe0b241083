package contract;

import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;

import java.util.List;

/**
 * The 5411 overview: what its model reports to its presenter (CatalogCallback) and what the
 * presenter shows on the overview screen (CatalogListener).
 */
public interface OverviewContract {

    interface CatalogCallback {
        void onCatalogsLoaded(List<CatalogEntity> catalogs);

        void onComplete();

        void onCatalogsRefreshed(List<CatalogEntity> catalogs);

        void onItemLoaded(BaseItemEntity item);
    }

    interface CatalogListener {
        void onValuesLoaded(List<CatalogEntity> catalogs);

        void onCatalogsLoaded(List<CatalogEntity> catalogs);

        void onItemChanged(BaseItemEntity item);

        void onComplete();
    }
}
