package app.items;

import androidx.annotation.NonNull;

import com.draradex.local.east830c.base.model.bean.item.BaseItem;

import callback.ItemOperationCallback;

import java.util.List;

public interface DirectoryQueryView {

    interface QueryCallback extends ItemOperationCallback<List<BaseItem>> {

    }

    interface ResultListener {

        void onResult(@NonNull List<BaseItem> itemList);

    }
}
