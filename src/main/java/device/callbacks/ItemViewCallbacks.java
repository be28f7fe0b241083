package device.callbacks;

import annotations.NonNull2;

import com.draradex.localmode.daqin_b50d.entity.Category;
import com.draradex.localmode.daqin_b50d.entity.Item;

import java.util.List;

/**
 * List parameters are read-only wildcards, so implementers accept lists of any Item or Category
 * subtype but cannot add to them.
 */
public interface ItemViewCallbacks {

    /**
     * This is the base of ItemEditorCallbacks.ItemDetailListener. Adding a method here forces
     * every detail listener to implement it.
     */
    interface ItemView {
        void showItems(@NonNull2 List<? extends Item> items);

        void showMessage(@NonNull2 String message);

        void setLoading(boolean isLoading);

        void showItemDetail(@NonNull2 Item item);

        void setEnabled(boolean enabled);

        void showCategories(@NonNull2 List<? extends Category> categories);

        void setEditable(boolean editable);

        void showSelectedCategories(@NonNull2 List<? extends Category> categories);

        void showSelectedItems(@NonNull2 List<? extends Item> items);
    }

    /**
     * This is the base of ItemEditorCallbacks.EditableItemListener.
     */
    interface ItemListView {
        void showItems(@NonNull2 List<? extends Item> items);

        void showCategories(@NonNull2 List<? extends Category> categories);

        void showFilteredItems(@NonNull2 List<? extends Item> items);

        void showItem(@NonNull2 Item item);

        void showFilteredCategories(@NonNull2 List<? extends Category> categories);

        void refresh();
    }
}
