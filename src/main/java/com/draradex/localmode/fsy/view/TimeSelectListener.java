/*
 * Applies the date picked in the time picker to an item that spans several registers. The
 * formatted value is split by ValidationUtils.splitFixed, and each register gets its piece. The
 * first register is then overwritten with the whole value, which is also the value that gets
 * written.
 */
package com.draradex.localmode.fsy.view;

import android.view.View;

import com.bigkoo.pickerview.TimePickerView;
import com.draradex.localmodelibrary.bean.item.Item;
import util.ValidationUtils;

import java.util.Date;

class TimeSelectListener implements TimePickerView.OnTimeSelectListener {
    final Item item;
    final WriteCallbacks callbacks;

    TimeSelectListener(WriteCallbacks callbacks, Item item) {
        this.callbacks = callbacks;
        this.item = item;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        String registerValue = callbacks.fragment.writePresenter.formatDate(item, date, false);
        String[] content = ValidationUtils.splitFixed(registerValue, 4);
        for (int i = 0; i < item.getRegisters().size(); i++) {
            item.getRegisters().get(i).setValue(content[i]);
        }
        item.getRegisters().get(0).setValue(registerValue);
        // Read after the registers are set, so the display text reflects the new date.
        String result = callbacks.fragment.readPresenter.getTextValue(item);
        callbacks.updateItemValue(item, result);
        if (callbacks.fragment.batchMode) {
            callbacks.fragment.writeItem(registerValue, item);
        } else {
            // The popup is rebuilt from pendingItems before refreshAfterWrite, which updates
            // whichever popup fragment.itemPopup points to.
            callbacks.showBatchItems(callbacks.fragment.pendingItems);
            callbacks.refreshAfterWrite(item, result);
        }
    }
}
