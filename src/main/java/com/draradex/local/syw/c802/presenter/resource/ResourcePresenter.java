/*
 * Loads resource items and directories for one device and forwards them to the view.
 * selectDirectory computes isDirectoryMode for the chosen item, hides the list behind a progress
 * indicator in that mode, and asks ResourceModel to load. onResourceLoaded restores the list while
 * the flag is still set. The flag is the state these two paths share.
 */
package com.draradex.local.syw.c802.presenter.resource;

import android.content.Context;

import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.presenter.BasePresenter;
import com.draradex.local.syw.c802.model.ResourceModel;

import java.util.List;

public class ResourcePresenter extends BasePresenter<ResourceModel, ResourceContract.ResourceView> {

    /**
     * Fixed at construction and sent with every load that selectDirectory starts.
     */
    private String deviceSN;

    private int type = 0;

    public ResourcePresenter(Context context, String deviceSN, int type) {
        super(context);
        this.deviceSN = deviceSN;
        this.type = type;
        // The callback field is initialized before this body runs, so the model gets a live
        // reference.
        setModel(new ResourceModel(context, callback, type));
    }

    private ResourceContract.ResourceCallback callback = new ResourceContract.ResourceCallback() {
        @Override
        public void onResourceLoaded(List<BaseItem> itemList) {
            ResourceContract.ResourceView resourceView = getViewCallback();
            if (resourceView != null) {
                // Undoes the hiding done in selectDirectory; outside directory mode the visibility
                // is left as it is.
                if (isDirectoryMode) {
                    resourceView.setListVisible(true);
                    resourceView.setProgressVisible(false);
                }
                resourceView.showItems(itemList);
                resourceView.finishLoading();
            }
        }

        @Override
        public void onDirectoryLoaded(List<BaseItem> directoryList) {
            ResourceContract.ResourceView resourceView = getViewCallback();
            if (resourceView != null) {
                resourceView.showDirectory(directoryList);
            }
        }
    };


    public void changeType(int type) {
        // Only reloads in the model; the presenter's own type field, which updateDirectoryFlag
        // reads, keeps its constructor value.
        getModel().loadItems(type);
    }

    private boolean isDirectoryMode;

    public void selectDirectory(BaseItem item) {
        ResourceContract.ResourceView resourceView = getViewCallback();
        if (resourceView != null) {
            // The flag is computed first because both the check below and the later
            // onResourceLoaded read it.
            updateDirectoryFlag(item);

            if (isDirectoryMode) {
                resourceView.setListVisible(false);
                resourceView.setProgressVisible(true);
            }
            getModel().startLoad(deviceSN, item);
        }
    }

    public void updateDirectoryFlag(BaseItem item) {
        // Reset on every call, so only a matching pair sets it: type 1 with id 3, or type 3 with
        // id 2. Type 2 and any other type leave it false.
        this.isDirectoryMode = false;
        int id = item.getId();
        switch (type) {
            case 1: {
                if(id==3){
                    isDirectoryMode=true;
                }
            }
            break;

            case 2:
            break;

            case 3: {
                if(id==2){
                    isDirectoryMode=true;
                }
            }
            break;
        }
    }
}
