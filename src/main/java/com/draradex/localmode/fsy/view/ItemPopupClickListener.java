/*
 * Handles a tap on an entry of the batch item popup. It clears batchMode so that the dialog that
 * follows stores the new value and refreshes the popup instead of writing the item at once. It
 * then hands the tapped item to the write presenter's dispatchInput, closing the popup first for
 * interaction type 4.
 */
package com.draradex.localmode.fsy.view;

import android.view.View;

import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmode.invt.view.ItemClickListener;

import java.util.List;

class ItemPopupClickListener implements ItemClickListener {
    final List items;
    final WriteCallbacks callbacks;

    ItemPopupClickListener(WriteCallbacks callbacks, List list) {
        this.callbacks = callbacks;
        this.items = list;
    }

    @Override
    public void onItemClick(View v, int position) {
        callbacks.fragment.batchMode = false;
        if (((Item) this.items.get(position)).getValueInfo().getInteractionType() == 4) {
            callbacks.fragment.itemPopup.dismiss();
        }
        callbacks.fragment.writePresenter.dispatchInput((Item) this.items.get(position));
    }
}
