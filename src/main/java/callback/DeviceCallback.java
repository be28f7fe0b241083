/*
 * Only declares methods, with no behaviour of its own: the model's results arrive through
 * WriteCallback, and the screen-side operations in WriteView take whole item or catalog lists,
 * single items, messages and on/off flags.
 */
package callback;

import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;

import java.util.List;

/**
 * Parameter reading and writing of the 5411: what its model reports to its presenter
 * (WriteCallback) and what the presenter shows on its parameter screens (WriteView).
 */
public interface DeviceCallback {

    interface WriteCallback {
        void onCatalogsLoaded(List<CatalogEntity> catalogs);

        void onComplete();

        void onWriteSuccess();

        void onItemsLoaded(List<BaseItemEntity> items);

        void onItemLoaded(BaseItemEntity item);

        /**
         * A failure carries its reason as a string, while onWriteSuccess carries nothing.
         */
        void onWriteFailed(String error);
    }

    interface WriteView {
        void onItemsLoaded(List<BaseItemEntity> items);

        void onCatalogsLoaded(List<CatalogEntity> catalogs);

        void setItemsEnabled(boolean enable);

        void showReadOnlyItems(List<BaseItemEntity> items);

        void enableCategorySwitch(boolean enable);

        void showMessage(String msg);

        void onWriteSuccess();

        void onItemChanged(BaseItemEntity item);

        void showLoading(boolean show);

        /**
         * Each of these dialog and loading methods pairs an on/off flag with the item it concerns.
         */
        void showInputDialog(boolean show, BaseItemEntity item);

        void showTimePicker(boolean show, BaseItemEntity item);

        void showWriteLoading(boolean show, BaseItemEntity item);

        void showSingleChoiceDialog(boolean show, BaseItemEntity item);
    }
}
