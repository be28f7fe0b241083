/*
 * Validates the text confirmed in the input dialog and applies it to the item. Empty or
 * out-of-range text shows an error inside the dialog and leaves it open. Valid text is formatted
 * into the item's first register and shown as typed, then written at once in batchMode or staged
 * in the batch popup otherwise.
 */
package com.draradex.localmode.fsy.view;

import com.draradex.localmode.fsy.AppResources;
import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.view.widget.InputDialog;
import util.ValidationUtils;

class TextInputResultListener implements InputDialog.OnInputConfirmListener {
    final Item item;
    final WriteCallbacks callbacks;

    TextInputResultListener(WriteCallbacks callbacks, Item item) {
        this.callbacks = callbacks;
        this.item = item;
    }

    @Override
    public void onConfirm(String result) {
        // Emptiness is checked first, so isOutOfRange only ever sees non-empty text.
        if (ValidationUtils.isEmptyString(result)) {
            callbacks.fragment.inputDialog.showError(callbacks.fragment.getString(AppResources.string.cannot_be_empty));
        } else if (callbacks.fragment.writePresenter.isOutOfRange(item, result)) {
            callbacks.fragment.inputDialog.showError(callbacks.fragment.getString(AppResources.string.out_of_range));
        } else {
            String registerValue = callbacks.fragment.writePresenter.formatValue(item, result);
            item.getRegisters().get(0).setValue(registerValue);
            callbacks.updateItemValue(item, result);
            if (callbacks.fragment.batchMode) {
                callbacks.fragment.writeItem(registerValue, item);
            } else {
                callbacks.fragment.inputDialog.dismiss();
                callbacks.refreshAfterWrite(item, result);
            }
        }
    }
}
