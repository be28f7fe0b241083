package com.draradex.local.east830c.presenter;

import android.content.Context;

import app.items.ItemControlView;
import com.draradex.local.east830c.base.model.bean.item.BaseItem;
import com.draradex.local.east830c.base.presenter.BasePresenter;
import com.draradex.local.east830c.model.ItemWriter;

public final class ItemOperationPresenter extends BasePresenter<ItemControlView.ControlView> {
    private ItemWriter model;

    public ItemOperationPresenter(Context context) {
        super(context);
        model = new ItemWriter(context);
    }

    public void executeItem(String sn, BaseItem data) {
        if (!isViewAttached()) return;
        // State 2 turns on the item's loading. On failure, state 3 turns it off and an error is
        // shown. On success, state 0 closes the edit for the returned item.
        updateItemState(data, 2);
        model.writeItem(sn, data, new ItemControlView.ControlCallback() {
            @Override
            public void onFailure(String msg) {
                updateItemState(data, 3);
                getView().showError(msg);
            }

            @Override
            public void onSuccess(BaseItem item) {
                updateItemState(item, 0);
                getView().showItem(item);
            }
        });
    }

    // state 0 finishes the edit, 1 opens it for the item, any other value sets loading (on only for 2)
    public void updateItemState(BaseItem data, int state) {
        if (!isViewAttached()) return;
        // Each negative code shares its dialog kind with the positive code of the same size. Any
        // other interaction type leaves the view unchanged.
        switch (data.getInteractionType()) {
            case -10:
            case 1:
                if (state == 0) {
                    getView().finishInput();
                } else if (state == 1) {
                    getView().showInputDialog(data);
                } else {
                    getView().setInputLoading(state == 2);
                }
                break;
            case -20:
            case 2:
                if (state == 0) {
                    getView().finishOption();
                } else if (state == 1) {
                    getView().showOptionDialog(data);
                } else {
                    getView().setOptionLoading(state == 2);
                }
                break;
            case -40:
            case 4:
                if (state == 0) {
                    getView().finishDateTime();
                } else if (state == 1) {
                    getView().showDateTimeDialog(data);
                } else {
                    getView().setDateTimeLoading(state == 2);
                }
                break;
            default:
                break;
        }
    }
}
