/*
 * Loads the items of a Directory through ItemsDeliverer and passes the resulting list to the
 * attached view's onSuccess. Nothing is requested while no view is attached.
 */
package com.draradex.local.east_8306.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.draradex.local.east_8306.base.model.bean.item.BaseItem;
import com.draradex.local.east_8306.base.presenter.BasePresenter;
import com.draradex.local.east_8306.model.ItemsDeliverer;
import com.draradex.local.east_8306.model.bean.resource.Directory;

import java.util.List;

import item.callback.ItemListCallbacks.ItemListConsumer;
import item.callback.ItemListCallbacks.ItemListLoadListener;

public class DirectoryPresenter extends BasePresenter<ItemListLoadListener> {
    /**
     * The deliverer is built without a Context, so it can be created at field initialisation
     * rather than in the constructor. It is shared by every loadDirectory call.
     */
    private ItemsDeliverer model = new ItemsDeliverer();

    public DirectoryPresenter(Context context) {
        super(context);
    }

    public void loadDirectory(Directory directory){
        if(!isViewAttached()){
            return;
        }
        model.deliverItems(directory, new ItemListConsumer() {
            @Override
            public void onItems(@NonNull List<BaseItem> items) {
                getView().onSuccess(items);
            }
        });
    }
}
