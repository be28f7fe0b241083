/*
 * Wraps one ItemListAdapter in the inherited confirm dialog. setItems fills the adapter, and
 * updateItem swaps a single edited row in place. showPicker builds a new vertical RecyclerView
 * around that same adapter and shows it. The confirm listener is fixed in the constructor and
 * passed to the inherited show with null button texts.
 */
package com.draradex.local.afore.single.base.view.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.afore.single.base.model.bean.item.BaseItem;
import com.draradex.local.afore.single.base.view.adapter.ItemListAdapter;
import com.draradex.local.syw.base.view.widget.ConfirmDialog;
import com.draradex.localmode.invt.view.ItemClickListener;

import java.util.List;

/**
 * Lists items that are written together: a tap edits one of them, confirm writes them all.
 */
public final class ItemPickerDialog extends ConfirmDialog {
    private final ItemListAdapter adapter;
    private final View.OnClickListener confirmListener;

    public ItemPickerDialog(Context context, ItemClickListener itemListener, View.OnClickListener confirmListener) {
        super(context);
        this.confirmListener = confirmListener;
        adapter = new ItemListAdapter(context);
        adapter.setOnItemClickListener(itemListener);
    }

    public void setItems(List<BaseItem> items) {
        adapter.setItems(items);
    }

    /**
     * set replaces the row rather than inserting one, so the row count stays the same and only
     * this position redraws; position must lie within the adapter's list.
     */
    public void updateItem(int position, BaseItem item) {
        adapter.getItems().set(position, item);
        adapter.notifyItemChanged(position);
    }

    public void setProgressVisible(boolean visible) {
        // The flag is inverted: visible progress turns confirm off, hidden progress turns it back
        // on.
        setConfirmEnabled(!visible);
    }

    public void showPicker() {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // Each call gets a new list view, but the adapter is shared, so rows updated before
        // showing are already in it.
        list.setAdapter(adapter);
        show(new AlertDialog.Builder(context).setView(list), null, null, confirmListener);
    }
}
