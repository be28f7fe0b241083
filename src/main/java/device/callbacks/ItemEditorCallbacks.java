/*
 * Declares two view listeners that extend the ItemViewCallbacks contracts: one adds toggle, check,
 * long-press, swipe, delete, title and back events for item detail, the other adds edit start and
 * edit error reporting.
 */
package device.callbacks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.draradex.localmode.daqin_b50d.entity.Item;

public interface ItemEditorCallbacks {

    interface ItemDetailListener extends ItemViewCallbacks.ItemView {
        void onItemToggled(boolean isToggle, @NotNull Item item);

        /**
         * Unlike every other Item argument in this listener, the parent item here may be null.
         */
        void onItemChecked(boolean isChecked, @Nullable Item parentItem);

        void showTitle(@NotNull String title);

        void onBack();

        void onItemLongPressed(boolean isLongPressed, @NotNull Item item);

        void onItemSwiped(boolean isSwipe, @NotNull Item item);

        void onItemDeleted(boolean isDeleted, @NotNull Item item);
    }

    interface EditableItemListener extends ItemViewCallbacks.ItemListView {

        void onEditStart();

        void showEditError(@NotNull String message);
    }
}
