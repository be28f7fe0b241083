package com.draradex.local.afore.three.base.view.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;

import com.draradex.local.afore.three.AppResources;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists an item's options (its option table in key order) with the set ones checked; confirm
 * reports the checked positions. A null button text keeps the default.
 */
public final class MultiChoiceDialog {
    private final Context context;
    private final SparseArray<String> options;
    private final boolean[] checked;
    private String title;
    private String confirmText;
    private String cancelText;
    private OnMultiChoiceListener confirmListener;
    private View.OnClickListener cancelListener;
    private boolean confirmEnabled = true;
    private AlertDialog dialog;

    public interface OnMultiChoiceListener {
        void onChoicesSelected(List<Integer> selectedIndexs);
    }

    public MultiChoiceDialog(Context context, SparseArray<String> options) {
        this.context = context;
        this.options = options;
        this.checked = new boolean[options.size()];
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setCheckedIndexes(List<Integer> indexes) {
        for (Integer index : indexes) {
            if (index != null && index >= 0 && index < checked.length) {
                checked[index] = true;
            }
        }
    }

    public void setPositiveButton(String text, OnMultiChoiceListener listener) {
        confirmText = text;
        confirmListener = listener;
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        cancelText = text;
        cancelListener = listener;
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

    public void show() {
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = options.valueAt(i);
        }
        dialog = new AlertDialog.Builder(context).setTitle(title)
                .setMultiChoiceItems(labels, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(confirmText != null ? confirmText : context.getString(AppResources.string.local_confirm), null)
                .setNegativeButton(cancelText != null ? cancelText : context.getString(AppResources.string.local_cancel), null)
                .create();
        dialog.show();
        Button confirm = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        confirm.setEnabled(confirmEnabled);
        confirm.setOnClickListener(v -> {
            List<Integer> selected = new ArrayList<>();
            for (int i = 0; i < checked.length; i++) {
                if (checked[i]) {
                    selected.add(i);
                }
            }
            if (confirmListener != null) {
                confirmListener.onChoicesSelected(selected);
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
