package com.draradex.local.afore.single.presenter.write;

import com.draradex.local.afore.single.base.model.bean.item.BaseItem;

import java.util.List;

/**
 * Editing and writing items: the editor an item asks for (writeImmediately: written on confirm,
 * else kept on the item until the picker's confirm), the editors' state while a write runs, and
 * its outcome.
 */
public interface WriteContract {
    interface WriteCallback {
        void onWriteStart();

        void onWriteSuccess();

        void onTimeInput(BaseItem item, boolean writeImmediately);

        void onTextInput(BaseItem item, boolean writeImmediately);

        void onMultiChoiceInput(BaseItem item, boolean writeImmediately);

        void onChoiceInput(BaseItem item, boolean writeImmediately);

        void onMessage(String message);

        void onMultiEnabled(boolean enabled);

        void onInputEnabled(boolean enabled);

        void onInputDismiss();

        void onMultiChoiceDismiss();

        void onChoiceEnabled(boolean enabled);

        void onChoiceDismiss();

        void onMultiChoiceEnabled(boolean enabled);

        void onPickerShow(List<BaseItem> items);

        void onPickerEnabled(boolean enabled);

        void onPickerDismiss();

        void onInputListShow(List<BaseItem> items, String title);

        void onInputListEnabled(boolean enabled);

        void onInputListDismiss();
    }
}
