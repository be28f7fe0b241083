/*
 * Declares item-list contracts: Listener gets start, end, the loaded items or an error message,
 * while ItemsCallback receives only an item list marked @NonNull.
 */
package app.items;

import androidx.annotation.NonNull;

import com.draradex.local.east830c.base.model.bean.item.BaseItem;

import java.util.List;

public interface ItemQueryView {

    interface Listener {

        void onStart();

        void onEnd();

        void onItemsLoaded(List<BaseItem> items);

        void onError(String errorMessage);
    }

    interface ItemsCallback {

        void onItems(@NonNull List<BaseItem> itemList);

    }
}
