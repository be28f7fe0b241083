/*
 * Submits the batch popup: it joins the characters at indexes 2 and 3 of each item's first
 * register value, in list order, and writes the joined string for all items in one call. For
 * example, values "AB12" and "CD34" give "1234"; each value must be at least four characters long.
 */
package com.draradex.localmode.fsy.view;

import android.view.View;

import com.draradex.localmodelibrary.bean.item.Item;

import java.util.Iterator;
import java.util.List;

class SubmitClickListener implements View.OnClickListener {
    final List items;
    final WriteCallbacks callbacks;

    SubmitClickListener(WriteCallbacks callbacks, List list) {
        this.callbacks = callbacks;
        this.items = list;
    }

    @Override
    public void onClick(View v) {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            Item item = (Item) iterator.next();
            builder.append(item.getRegisters().get(0).getValue().substring(2, 4));
        }
        callbacks.fragment.writeItems(builder.toString(), this.items);
    }
}
