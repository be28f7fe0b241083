/*
 * Coordinates reading item values from a device. startRead clears every item, shows the list in
 * loading state, then hands it to ReadModel. The model's callback pushes each finished item, and
 * the completion signal, back to the view.
 */
package com.draradex.local.syw.c802.presenter.read;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.model.bean.item.Register;
import com.draradex.local.syw.base.presenter.BasePresenter;
import com.draradex.local.syw.c802.model.ReadModel;
import com.draradex.local.syw.c802.model.bean.command.ResponseReadCommand;

import java.util.List;

public final class ReadPresenter extends BasePresenter<ReadModel, ReadContract.ReadView> {

    private int readType = 0;

    public ReadPresenter(Context context, int readType) {
        super(context);
        this.readType = readType;
        // itemCallback is a field initializer, which Java runs before this constructor body, so
        // the model receives a non-null callback.
        setModel(new ReadModel(getContext(), itemCallback, readType));
    }

    private ReadContract.ReadItemCallback itemCallback = new ReadContract.ReadItemCallback() {

        @Override
        public void onItemRead(BaseItem baseItem) {
            // Results arriving while no view is attached are dropped, and the loading flag is
            // cleared only for items actually shown.
            if (getViewCallback() != null) {
                baseItem.setLoading(false);
                getViewCallback().showItem(baseItem);
            }
        }

        @Override
        public void onComplete() {
            if (getViewCallback() != null) {
                getViewCallback().complete();
            }
        }

    };


    /**
     * Wipes previous results so stale values are not displayed during the new read: every register
     * value becomes null, cached values are cleared, and each item is marked unchanged and
     * loading. Callers must have checked that a view is attached.
     */
    private void resetItems(List<BaseItem> itemList) {
        for (BaseItem baseItem : itemList) {
            List<Register> registerList = baseItem.getRegisters();
            for (Register register : registerList) {
                register.setValue(null);
            }

            baseItem.getValues().clear();

            baseItem.setChanged(false);
            baseItem.setLoading(true);
        }
        getViewCallback().showItems(itemList);
    }


    public void startRead(String deviceSN, List<BaseItem> itemList) {
        // A blank serial number or a null or empty list makes the call do nothing, not even
        // prepare.
        if (TextUtils.isEmpty(deviceSN) || itemList == null || itemList.size() == 0) {
            return;
        }

        // Order matters: the view is prepared and shows the reset list before the model is asked
        // to read.
        if (getViewCallback() != null) {
            getViewCallback().prepare();

            // Update view list
            resetItems(itemList);

            // Start read item list
            getModel().startRead(deviceSN, itemList);
        }
    }

    @NonNull
    public List<ResponseReadCommand> getResponseCommands() {
        // Returns whatever ReadModel.getResponses gives; WritePresenter.writeItems accepts a list
        // of the same type.
        return getModel().getResponses();
    }
}
