/*
 * Drives an item write through ParamWriter and mirrors its progress on the attached view. execute
 * first puts the control into its writing state. On success it resets the control and hands the
 * item to onSuccess. On failure it marks the control failed and passes the message to onError.
 * updateControls picks the view call from the item's interaction type combined with the action
 * code.
 */
package com.draradex.local.east_8306.presenter;

import android.content.Context;

import com.draradex.local.east_8306.base.model.bean.item.BaseItem;
import com.draradex.local.east_8306.base.presenter.BasePresenter;
import com.draradex.local.east_8306.model.ParamWriter;

import item.callback.ItemControlCallbacks.ItemActionCallback;
import item.callback.ItemControlCallbacks.ItemControlListener;

public final class ControlPresenter extends BasePresenter<ItemControlListener> {

    private ParamWriter model;

    public ControlPresenter(Context context) {
        super(context);
        model = new ParamWriter(context);
    }

    public void execute(String device, final BaseItem cachedItem) {
        if(!isViewAttached()){
            return;
        }
        // Action 2 is sent before the write starts; for a type 1 item this calls
        // setEditable(true).
        updateControls(cachedItem, 2);
        model.write(device, cachedItem, new ItemActionCallback() {
            @Override
            public void onItemClicked(BaseItem clickedItem) {
                // Success uses the item handed back by the writer, not the cached one.
                updateControls(clickedItem, 0);
                getView().onSuccess(clickedItem);
            }

            @Override
            public void onMessage(String message) {
                // onMessage carries only text, so the failure state is applied to the cached item
                // from the outer call.
                updateControls(cachedItem, 3);
                getView().onError(message);
            }
        });
    }

    // action: 0 = write finished, 2 = write started, 3 = write failed
    public void updateControls(BaseItem cachedItem, int action) {
        if(!isViewAttached()){
            return;
        }
        // Each pair of cases shares one branch, so 1 and -10 behave the same, and any other type
        // leaves the view untouched. Action 1 has its own branch, but execute does not pass it.
        switch (cachedItem.getInteractionType()) {
            case 1:
            case -10:
                if(action==0){
                    getView().refresh();
                }else if(action==1){
                    getView().addItem(cachedItem);
                }else {
                    // Actions 2 and 3 both land here, giving true for 2 and false for 3.
                    getView().setEditable(action==2);
                }
                break;
            case 2:
            case -20:
                if(action==0){
                    getView().clearSelection();
                }else if(action==1){
                    getView().removeItem(cachedItem);
                }else {
                    getView().setChecked(action==2);
                }
                break;
            case 4:
            case -40:
                if(action==0){
                    getView().reset();
                }else if(action==1){
                    getView().updateItem(cachedItem);
                }else {
                    getView().setVisible(action==2);
                }
                break;
        }
    }
}
