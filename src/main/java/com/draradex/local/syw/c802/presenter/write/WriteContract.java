/*
 * Contract for the write screen: WriteCallback carries a write's outcome from the model to the
 * presenter, and WriteView exposes the editors, dialogs and enable switches that the presenter
 * drives.
 */
package com.draradex.local.syw.c802.presenter.write;

import com.draradex.local.syw.base.model.bean.item.BaseItem;

import java.util.List;

public interface WriteContract {

    interface WriteCallback {

        void onSuccess();

        void onFailure(String error);

    }

    interface WriteView {

        /**
         * showLoading comes from WritePresenter.dispatchInteraction, which receives true when a
         * single selected item opens its editor directly.
         */
        void showInputItem(BaseItem baseItem, boolean showLoading);

        void showSwitchItem(BaseItem baseItem, boolean showLoading);

        void showMultiEditor();

        void showItemList(List<BaseItem> itemList);

        void showTextItem(BaseItem baseItem, boolean showLoading);

        void showTimeItem();

        void showSelectItem(BaseItem baseItem, boolean showLoading);

        void showSafetyItem(BaseItem baseItem, boolean showLoading);

        void showError(String errorCode);

        void showSuccess();

        void showCheckDialog();

        void showSimpleDialog();

        void showParamDialog();

        void showSwitchDialog();

        /**
         * WritePresenter turns these on as a write starts, and turns most of them off again in its
         * result callback.
         */
        void setSingleEnabled(boolean enabled);

        void setSwitchEnabled(boolean enabled);

        void setSettingEnabled(boolean enabled);

        void setSafetyEnabled(boolean enabled);

        void setMultiEnabled(boolean enabled);

        void setWriteEnabled(boolean enabled);

    }
}
