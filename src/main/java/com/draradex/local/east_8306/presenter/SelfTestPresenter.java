/*
 * Runs a self-test on one device over a Directory's items. The view is told to start, and every
 * item in the directory is reset to an empty, unchanged, loading state. RealtimeReader then
 * reports items one at a time to onSuccess and signals the end with onComplete.
 */
package com.draradex.local.east_8306.presenter;

import android.content.Context;

import com.draradex.local.east_8306.base.model.bean.item.BaseItem;
import com.draradex.local.east_8306.base.presenter.BasePresenter;
import com.draradex.local.east_8306.model.RealtimeReader;
import com.draradex.local.east_8306.model.bean.resource.Directory;

import java.util.List;

import item.callback.BaseItemCallbacks;
import base.BaseView;

public final class SelfTestPresenter extends BasePresenter<BaseView<BaseItem>> {
    private RealtimeReader model;

    public SelfTestPresenter(Context context) {
        super(context);
        model = new RealtimeReader(context);
    }

    public void startTest(String device, Directory category){
        if(!isViewAttached()){
            return;
        }
        getView().onStart();//新的自检，先清除掉旧的自检结果
        // The reset runs before the reader starts, so values from an earlier run are gone before
        // new results arrive.
        resetItems(category);
        model.start(device, category, new BaseItemCallbacks.ItemCompletionCallback() {
            @Override
            public void onItem(BaseItem item) {
                // A null item is dropped, so the view receives only real results.
                if(item==null){
                    return;
                }
                getView().onSuccess(item);
            }

            @Override
            public void complete() {
                getView().onComplete();
            }
        });
    }

    private void resetItems(Directory category) {
        List<BaseItem> items = category.getItems();
        for(BaseItem item : items){
            // Clearing matters because parsers such as ErrorTime append to this list rather than
            // replacing it.
            item.getValues().clear();
            item.setChanged(false);
            item.setLoading(true);
        }
    }
}
