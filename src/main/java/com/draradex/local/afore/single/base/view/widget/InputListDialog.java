package com.draradex.local.afore.single.base.view.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.afore.single.AppResource;
import com.draradex.local.afore.single.base.model.bean.InputItemBean;
import com.draradex.local.afore.single.base.view.adapter.MultipleInputListAdapter;

import java.util.List;

/**
 * Asks for several values at once, one input row per item; confirm hands back the rows with the
 * values typed.
 */
public final class InputListDialog {
    private final Context context;
    private final MultipleInputListAdapter adapter;
    private String title;
    private View.OnClickListener cancelListener;
    private InputConfirmListener confirmListener;
    private boolean confirmEnabled = true;
    private AlertDialog dialog;

    public interface InputConfirmListener {
        void onConfirm(List<InputItemBean> inputItemBeans);
    }

    public InputListDialog(Context context, List<InputItemBean> items) {
        this.context = context;
        adapter = new MultipleInputListAdapter(context);
        adapter.setItems(items);
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    public void setConfirmListener(InputConfirmListener listener) {
        confirmListener = listener;
    }

    public void setConfirmEnabled(boolean enabled) {
        confirmEnabled = enabled;
        Button confirm = dialog == null ? null : dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (confirm != null) {
            confirm.setEnabled(enabled);
        }
    }

    public void setProgressVisible(boolean visible) {
        setConfirmEnabled(!visible);
    }

    public void show() {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        dialog = new AlertDialog.Builder(context).setTitle(title).setView(list)
                .setPositiveButton(AppResource.string.local_confirm, null)
                .setNegativeButton(AppResource.string.local_cancel, null).create();
        dialog.show();
        Button confirm = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        confirm.setEnabled(confirmEnabled);
        confirm.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirm(adapter.getItems());
            }
        });
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            } else {
                dismiss();
            }
        });
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
