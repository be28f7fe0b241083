/*
 * Loads the top-level item list for either real-time values or parameters, chosen by the realTime
 * flag. Before the load it signals start to the view, then delivers the items and signals end.
 */
package com.draradex.local.east830c.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import app.items.DirectoryQueryView;
import com.draradex.local.east830c.base.model.bean.item.BaseItem;
import com.draradex.local.east830c.base.presenter.BasePresenter;
import com.draradex.local.east830c.model.ItemLoader;

import java.util.List;

public class RealTimePresenter extends BasePresenter<DirectoryQueryView.Listener> {
    private ItemLoader model;

    public RealTimePresenter(Context context) {
        super(context);
        model = new ItemLoader(context);
    }

    public void loadItems(boolean realTime) {
        if (!isViewAttached()) return;
        getView().onStart();
        model.loadItems(realTime, new DirectoryQueryView.Callback() {
            @Override
            public void onLoaded(@NonNull List<BaseItem> items) {
                // Items are delivered before onEnd, so the view has its data by the time it ends
                // its progress state.
                getView().onDirectoriesLoaded(items);
                getView().onEnd();
            }
        });
    }
}
