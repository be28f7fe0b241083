package app.items;

import androidx.annotation.NonNull;

import com.draradex.local.east830c.base.model.bean.item.BaseItem;

import callback.ItemOperationCallback;

import java.util.List;

/**
 * Contract for querying items.
 */
public interface ItemQueryView {

    interface QueryCallback extends ItemOperationCallback<List<BaseItem>> {

    }

    interface ResultListener {

        void onResult(@NonNull List<BaseItem> itemList);

    }
}
