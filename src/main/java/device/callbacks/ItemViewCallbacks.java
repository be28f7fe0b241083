/*
 * Declares two view contracts for presenting items and categories: ItemView covers loading,
 * enabling, editing, messages and selections, and ItemListView covers filtered results, single
 * items and refresh.
 */
package device.callbacks;

import org.jetbrains.annotations.NotNull;

import com.draradex.localmode.daqin_b50d.entity.Category;
import com.draradex.localmode.daqin_b50d.entity.Item;

import java.util.List;

public interface ItemViewCallbacks {

    interface ItemView {
        void showItems(@NotNull List<? extends Item> items);

        void showMessage(@NotNull String message);

        void setLoading(boolean isLoading);

        void showItemDetail(@NotNull Item item);

        void setEnabled(boolean enabled);

        void showCategories(@NotNull List<? extends Category> categories);

        void setEditable(boolean editable);

        void showSelectedCategories(@NotNull List<? extends Category> categories);

        void showSelectedItems(@NotNull List<? extends Item> items);
    }

    /**
     * ItemListView does not extend ItemView, but both declare showItems and showCategories with
     * identical signatures, so a class implementing both satisfies each pair with one method; the
     * wildcard lists can be read but not added to.
     */
    interface ItemListView {
        void showItems(@NotNull List<? extends Item> items);

        void showCategories(@NotNull List<? extends Category> categories);

        void showFilteredItems(@NotNull List<? extends Item> items);

        void showItem(@NotNull Item item);

        void showFilteredCategories(@NotNull List<? extends Category> categories);

        void refresh();
    }
}
