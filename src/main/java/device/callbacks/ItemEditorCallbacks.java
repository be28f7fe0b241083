package device.callbacks;

import annotations.NonNull2;
import annotations.Nullable2;

import com.draradex.localmode.daqin_b50d.entity.Item;

public interface ItemEditorCallbacks {

    /**
     * Implementers must also provide every ItemViewCallbacks.ItemView method.
     */
    interface ItemDetailListener extends ItemViewCallbacks.ItemView {
        void onItemToggled(boolean isToggle, @NonNull2 Item item);

        /**
         * parentItem may be null, unlike the item argument of every other callback here.
         */
        void onItemChecked(boolean isChecked, @Nullable2 Item parentItem);

        void showTitle(@NonNull2 String title);

        void onBack();

        void onItemLongPressed(boolean isLongPressed, @NonNull2 Item item);

        void onItemSwiped(boolean isSwipe, @NonNull2 Item item);

        void onItemDeleted(boolean isDeleted, @NonNull2 Item item);
    }

    /**
     * Adds edit events to the list view contract; showEditError takes a non-null message.
     */
    interface EditableItemListener extends ItemViewCallbacks.ItemListView {

        void onEditStart();

        void showEditError(@NonNull2 String message);
    }
}
