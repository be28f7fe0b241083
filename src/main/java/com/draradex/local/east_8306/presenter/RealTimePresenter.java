/*
 * Loads item templates through ItemTemplateLoader and brackets the result with the view's start
 * and complete signals. onStart comes before the request, then onSuccess with the list is followed
 * by onComplete.
 */
package com.draradex.local.east_8306.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.draradex.local.east_8306.base.model.bean.item.BaseItem;
import com.draradex.local.east_8306.base.presenter.BasePresenter;
import com.draradex.local.east_8306.model.ItemTemplateLoader;

import java.util.List;

import item.callback.ItemListLoader.ItemListLoadedListener;
import item.callback.ItemListLoader.ItemListResultCallback;

public class RealTimePresenter extends BasePresenter<ItemListLoadedListener> {

    private ItemTemplateLoader model;

    public RealTimePresenter(Context context) {
        super(context);
        model = new ItemTemplateLoader(context);
    }

    /**
     * The flag is passed unchanged to the loader, and nothing is requested while no view is
     * attached.
     */
    public void loadRealTime(boolean isRealtime){
        if(!isViewAttached()){
            return;
        }
        getView().onStart();
        model.loadTemplates(isRealtime, new ItemListResultCallback() {
            @Override
            public void onItemsLoaded(@NonNull List<BaseItem> items) {
                // onComplete is sent after the list, inside the same callback, so the view sees
                // the data before the end signal.
                getView().onSuccess(items);
                getView().onComplete();
            }
        });
    }
}
