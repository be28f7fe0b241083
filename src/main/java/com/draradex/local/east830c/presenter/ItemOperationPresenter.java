/*
 * Drives the write of one item value and keeps the item's editing widget in step with it.
 * executeItem marks the widget as loading and writes through ItemWriter. On the result it either
 * finishes the edit or leaves the widget open with loading cleared and reports the error.
 * updateItemState picks the widget family from the item's interaction type.
 */
package com.draradex.local.east830c.presenter;

import android.content.Context;

import app.items.ItemControlView;
import com.draradex.local.east830c.base.model.bean.item.BaseItem;
import com.draradex.local.east830c.base.presenter.BasePresenter;
import com.draradex.local.east830c.model.ItemWriter;

public final class ItemOperationPresenter extends BasePresenter<ItemControlView.Listener> {
    private ItemWriter model;

    public ItemOperationPresenter(Context context) {
        super(context);
        model = new ItemWriter(context);
    }

    /**
     * The state sequence is 2 (loading) before the write, then 3 (loading off, edit stays open) on
     * failure or 0 (edit finished) on success.
     */
    public void executeItem(String sn, BaseItem data) {
        if (!isViewAttached()) return;
        updateItemState(data, 2);
        model.writeItem(sn, data, new ItemControlView.Callback() {
            @Override
            public void onFailure(String msg) {
                updateItemState(data, 3);
                getView().onError(msg);
            }

            @Override
            public void onSuccess(BaseItem item) {
                // On success the state and view update use the item the writer returned, not the
                // data that was passed in.
                updateItemState(item, 0);
                getView().onItemUpdated(item);
            }
        });
    }

    // state 0 finishes the edit, 1 opens it for the item, any other value sets loading (on only for 2)
    public void updateItemState(BaseItem data, int state) {
        if (!isViewAttached()) return;
        // Type -10 or 1 selects the input widget, -20 or 2 the option widget, and -40 or 4 the
        // date task. Any other type changes nothing.
        switch (data.getInteractionType()) {
            case -10:
            case 1:
                if (state == 0) {
                    getView().onInputDismissed();
                } else if (state == 1) {
                    getView().onInputRequested(data);
                } else {
                    getView().onInputLoading(state == 2);
                }
                break;
            case -20:
            case 2:
                if (state == 0) {
                    getView().onOptionDismissed();
                } else if (state == 1) {
                    getView().onOptionRequested(data);
                } else {
                    getView().onOptionLoading(state == 2);
                }
                break;
            case -40:
            case 4:
                if (state == 0) {
                    getView().onTaskEnd();
                } else if (state == 1) {
                    getView().onDateRequested(data);
                } else {
                    // This call takes enabled rather than loading, so the test is inverted: state
                    // 2 disables the widget and state 3 enables it again.
                    getView().onEnabledChanged(state != 2);
                }
                break;
            default:
                break;
        }
    }
}
