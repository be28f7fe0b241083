/*
 * Handles a pick in the single-choice option dialog, whose list is the item's full option set, so
 * the picked position indexes options directly. The register value from getOptionText goes into
 * the item's first register, and the option's label becomes the display text. As in the other
 * result listeners, batchMode then decides between writing now and refreshing the batch popup.
 */
package com.draradex.localmode.fsy.view;

import android.util.SparseArray;

import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.view.widget.OptionDialog3;

class OptionResultListener implements OptionDialog3.OptionSelectListener {
    final Item item;
    final WriteCallbacks callbacks;
    final SparseArray options;

    OptionResultListener(WriteCallbacks callbacks, Item item, SparseArray options) {
        this.callbacks = callbacks;
        this.item = item;
        this.options = options;
    }

    @Override
    public void onOptionSelected(int position) {
        String registerValue = callbacks.fragment.writePresenter.getOptionText(item, options, position);
        item.getRegisters().get(0).setValue(registerValue);
        // valueAt goes by index order, not by key, matching the position the dialog reports.
        String result = (String) options.valueAt(position);
        callbacks.updateItemValue(item, result);
        if (callbacks.fragment.batchMode) {
            callbacks.fragment.writeItem(registerValue, item);
        } else {
            callbacks.fragment.optionDialog.dismiss();
            callbacks.refreshAfterWrite(item, (String) options.valueAt(position));
        }
    }
}
