package contract;

import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;

import java.util.List;

/**
 * Parameters of the 5406 over Wi-Fi: what the model reports to the presenter, and what the
 * presenter shows on its views.
 */
public interface WriteContract {

    interface CatalogCallback {
        void onCatalogLoaded(List<CatalogEntity> catalogs);

        void onItemsLoaded(List<BaseItemEntity> items);

        /** The read of the items is over: the controls may be used (and a value written) again. */
        void onWriteStarted();

        void onWriteFinished();

        void onWriteError(String error);

        void onItemUpdated(BaseItemEntity item);
    }

    interface WriteView {
        void onItemsLoaded(List<BaseItemEntity> items);

        void onCatalogsLoaded(List<CatalogEntity> catalogs);

        void setItemsEnabled(boolean enabled);

        void showOldItems(List<BaseItemEntity> oldItems);

        void onAlterStateChanged(boolean isAlter);

        void showMessage(String alterMsg);

        void onWriteSuccess();

        void onItemUpdated(BaseItemEntity item);

        void setLoadingVisible(boolean isVisible);

        void setItemLoadingVisible(boolean isVisible, BaseItemEntity item);

        void setTimePickerVisible(boolean isVisible, BaseItemEntity item);

        void setSingleChoiceVisible(boolean isVisible, BaseItemEntity item);

        void setInputVisible(boolean isVisible, BaseItemEntity item);
    }
}
