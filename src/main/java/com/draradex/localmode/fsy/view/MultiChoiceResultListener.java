/*
 * Receives the positions ticked in the multi-choice dialog and turns them into option keys. It
 * builds the register value from those keys and stores it in the item's first register, together
 * with the item's new display text. With batchMode set, the value is written at once; otherwise
 * the dialog is closed and the batch popup row is refreshed for a later submit.
 */
package com.draradex.localmode.fsy.view;

import android.util.SparseArray;

import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.view.widget.OptionDialog2;

import java.util.ArrayList;
import java.util.List;

class MultiChoiceResultListener implements OptionDialog2.OnOptionsSelectedListener {
    final Item item;
    final WriteCallbacks callbacks;
    final SparseArray options;

    MultiChoiceResultListener(WriteCallbacks callbacks, Item item, SparseArray options) {
        this.callbacks = callbacks;
        this.item = item;
        this.options = options;
    }

    @Override
    public void onSelected(List<Integer> selectedPositions) {
        // options is the full list including key 0, unlike the copy the dialog shows, so a
        // dialog position is one less than its option's key, the bit it sets.
        List<Integer> keys = new ArrayList<>();
        for (Integer position : selectedPositions) {
            // For example, ticked positions 0 and 2 become keys 1 and 3.
            keys.add(position + 1);
        }
        String registerValue = callbacks.fragment.writePresenter.buildBitmask(item, options, keys);
        item.getRegisters().get(0).setValue(registerValue);
        // Read back after the register is set, so the display text reflects the new bitmask.
        String result = callbacks.fragment.readPresenter.getCheckedValues(item).get(0);
        callbacks.updateItemValue(item, result);
        if (callbacks.fragment.batchMode) {
            callbacks.fragment.writeItem(registerValue, item);
        } else {
            callbacks.fragment.multiChoiceDialog.dismiss();
            callbacks.refreshAfterWrite(item, result);
        }
    }
}
