package com.draradex.local.afore.three.presenter.write;

import com.draradex.local.afore.three.base.model.bean.item.BaseItem;

import java.util.List;

/**
 * Editing and writing items: the editor an item asks for (immediate: written on confirm, else
 * kept on the item until the group's confirm), the editors' state while a write runs, and its
 * outcome.
 */
public interface WriteContract {
    interface WriteView {
        void onInputEnabled(boolean enabled);

        void onDismissChoiceList();

        void onChoiceListEnabled(boolean enabled);

        void onMultiChoiceEnabled(boolean enabled);

        void onDismissMultiChoice();

        void onDismissInput();

        void onMessage(String message);

        void onSingleChoiceEnabled(boolean enabled);

        void onWriteStart();

        void onDismissSingleChoice();

        void onWriteSuccess();

        void showChoiceList(List<BaseItem> items);

        void onWriteProgress(boolean isFinished);

        void showMultiChoice(BaseItem item, boolean saveImmediately);

        void showInputDialog(BaseItem item, boolean saveImmediately);

        void showTimePicker(BaseItem item, boolean saveImmediately);

        void showSingleChoice(BaseItem item, boolean saveImmediately);
    }
}
