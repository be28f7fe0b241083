/*
 * Loads the items of one directory for a list view. The directory goes to a DirectoryForwarder,
 * and whatever item list it returns is handed to the attached view.
 */
package com.draradex.local.east830c.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import app.items.ItemQueryView;
import com.draradex.local.east830c.base.model.bean.item.BaseItem;
import com.draradex.local.east830c.base.presenter.BasePresenter;
import com.draradex.local.east830c.model.DirectoryForwarder;
import com.draradex.local.east830c.model.bean.resource.Directory;

import java.util.List;

public class DirectoryPresenter extends BasePresenter<ItemQueryView.Listener> {
    private DirectoryForwarder model = new DirectoryForwarder();

    public DirectoryPresenter(Context context) {
        super(context);
    }

    public void loadDirectory(Directory directory) {
        // With no view attached, nothing is requested, so the forwarder is never called.
        if (!isViewAttached()) return;
        model.forwardItems(directory, new ItemQueryView.ItemsCallback() {
            @Override
            public void onItems(@NonNull List<BaseItem> items) {
                // The forwarder's list reaches the view unchanged, with no filtering here.
                getView().onItemsLoaded(items);
            }
        });
    }

}
