/*
 * Runs a self-test over one directory's items. It resets every item to a blank loading state,
 * starts DirectoryReader for the given serial number, and forwards each read item and then
 * completion to the view, bracketed by onBegin and onFinish.
 */
package com.draradex.local.east830c.presenter;

import android.content.Context;

import app.items.ItemLoadContract;
import com.draradex.local.east830c.base.model.bean.item.BaseItem;
import com.draradex.local.east830c.base.presenter.BasePresenter;
import com.draradex.local.east830c.model.DirectoryReader;
import com.draradex.local.east830c.model.bean.resource.Directory;
import callback.ItemOperationCallback;

public final class TestRunPresenter extends BasePresenter<ItemOperationCallback<BaseItem>> {
    private DirectoryReader model;

    public TestRunPresenter(Context context) {
        super(context);
        model = new DirectoryReader(context);
    }

    /**
     * Reset values and states
     *
     * @param directory a directory holded some items which we want to reset.
     */
    private void resetItems(Directory directory) {
        // The reset runs before reading starts, so no value from an earlier run stays visible, and
        // every item shows as loading until its result arrives.
        for (BaseItem item : directory.getItems()) {
            item.getValues().clear();
            item.setChanged(false);
            item.setLoading(true);
        }
    }

    public void runTest(String sn, Directory directory) {
        if (!isViewAttached()) return;

        getView().onBegin();
        resetItems(directory);
        model.startReading(sn, directory, new ItemLoadContract.Listener() {
            @Override
            public void onItem(BaseItem entry) {
                // Null entries from the reader are dropped without notifying the view.
                if (entry == null) return;
                getView().onItemResult(entry);
            }

            @Override
            public void complete() {
                getView().onFinish();
            }
        });
    }
}
