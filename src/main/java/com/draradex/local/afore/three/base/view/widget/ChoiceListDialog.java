package com.draradex.local.afore.three.base.view.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.afore.three.AppResources;
import com.draradex.local.afore.three.base.model.bean.item.BaseItem;
import com.draradex.local.afore.three.base.view.adapter.ItemListAdapter;
import com.draradex.localmode.invt.view.ItemClickListener;

import java.util.List;

/**
 * Lists items that are written together: a tap edits one of them, confirm writes them all.
 */
public final class ChoiceListDialog {
    private final Context context;
    private final ItemListAdapter adapter;
    private final View.OnClickListener confirmListener;
    private boolean confirmEnabled = true;
    private AlertDialog dialog;

    public ChoiceListDialog(Context context, ItemClickListener itemListener, View.OnClickListener confirmListener) {
        this.context = context;
        this.confirmListener = confirmListener;
        adapter = new ItemListAdapter(context);
        adapter.setOnItemClickListener(itemListener);
    }

    public void setItems(List<BaseItem> items) {
        adapter.setItems(items);
    }

    public void updateItem(int position, BaseItem item) {
        adapter.getItems().set(position, item);
        adapter.notifyItemChanged(position);
    }

    public void setConfirmEnabled(boolean enabled) {
        confirmEnabled = enabled;
        Button confirm = dialog == null ? null : dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (confirm != null) {
            confirm.setEnabled(enabled);
        }
    }

    public void setLoading(boolean visible) {
        setConfirmEnabled(!visible);
    }

    public void showList() {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        dialog = new AlertDialog.Builder(context).setView(list)
                .setPositiveButton(AppResources.string.local_confirm, null)
                .setNegativeButton(AppResources.string.local_cancel, (d, w) -> d.dismiss()).create();
        dialog.show();
        Button confirm = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        confirm.setEnabled(confirmEnabled);
        confirm.setOnClickListener(confirmListener);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
