/*
 * Shows an item's options as a single-choice list in a plain AlertDialog, not the confirm dialog.
 * There is no confirm step: a tap reports the option's position at once. An enabled flag is kept
 * so that setConfirmEnabled works both before show and while the dialog is shown, by applying it
 * to the list view.
 */
package com.draradex.local.afore.three.base.view.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.util.SparseArray;
import android.widget.ListView;

/**
 * Lists an item's options (the values of its option table, in key order) with the current one
 * checked; a tap reports the option's position.
 */
public final class SingleChoiceDialog {
    private final Context context;
    private final SparseArray<String> options;
    private final OnOptionSelectListener listener;
    private String title;
    /**
     * -1 checks no option until setSelectedIndex is called.
     */
    private int checkedIndex = -1;
    private boolean choiceEnabled = true;
    private AlertDialog dialog;

    public interface OnOptionSelectListener {
        void onOptionSelected(int keyIndex);
    }

    public SingleChoiceDialog(Context context, SparseArray<String> options, OnOptionSelectListener listener) {
        this.context = context;
        this.options = options;
        this.listener = listener;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setSelectedIndex(int index) {
        // A position in the option table, not a key; for example, with keys 1 and 4, index 1
        // checks the option with key 4.
        checkedIndex = index;
    }

    public void setConfirmEnabled(boolean enabled) {
        choiceEnabled = enabled;
        // Before show only the flag changes, and show applies it later.
        if (dialog != null) {
            dialog.getListView().setEnabled(enabled);
        }
    }

    public void setLoading(boolean loading) {
        setConfirmEnabled(!loading);
    }

    public void show() {
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = options.valueAt(i);
        }
        // Each show builds a new dialog; the field keeps the latest one so that dismiss and
        // setConfirmEnabled reach it.
        dialog = new AlertDialog.Builder(context).setTitle(title)
                .setSingleChoiceItems(labels, checkedIndex, (d, which) -> {
                    if (listener != null) {
                        // which is the position among the labels, counted in key order.
                        listener.onOptionSelected(which);
                    }
                }).create();
        dialog.show();
        ListView list = dialog.getListView();
        // Applied after show, so a disable set beforehand carries over to the new list.
        list.setEnabled(choiceEnabled);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
