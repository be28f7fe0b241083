/*
 * Shows an item's options as a checkable list. The checked array is sized from the options once,
 * in the constructor, and handed to the AlertDialog, whose callback writes each toggle into it.
 * Confirm walks the array and reports the positions checked at that moment. setCheckedIndexes has
 * to run before show for its checks to appear. Reported indexes are positions in the option table,
 * not its keys.
 */
package com.draradex.local.afore.three.base.view.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.draradex.local.syw.base.view.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists an item's options (its option table in key order) with the set ones checked; confirm
 * reports the checked positions. A null button text keeps the default.
 */
public final class MultiChoiceDialog extends ConfirmDialog {
    private final SparseArray<String> options;
    /**
     * One flag per option position; setCheckedIndexes only sets flags, so calling it again adds
     * checks without clearing earlier ones.
     */
    private final boolean[] checked;
    private String title;
    private String confirmText;
    private String cancelText;
    private OnMultiChoiceListener confirmListener;

    public interface OnMultiChoiceListener {
        void onChoicesSelected(List<Integer> selectedIndexs);
    }

    public MultiChoiceDialog(Context context, SparseArray<String> options) {
        super(context);
        this.options = options;
        this.checked = new boolean[options.size()];
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setCheckedIndexes(List<Integer> indexes) {
        for (Integer index : indexes) {
            // Null, negative or too-large indexes are skipped; for example, with three options
            // index 3 is ignored.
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

    public void setLoading(boolean visible) {
        setConfirmEnabled(!visible);
    }

    public void show() {
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            // valueAt walks the table in ascending key order, so with keys 0 and 5, position 1
            // labels key 5.
            labels[i] = options.valueAt(i);
        }
        show(new AlertDialog.Builder(context).setTitle(title)
                .setMultiChoiceItems(labels, checked, (d, which, isChecked) -> checked[which] = isChecked), confirmText, cancelText, v -> {
            // Positions come out in ascending order; an empty list is reported when nothing is
            // checked.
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
    }
}
