/*
 * A ConfirmDialog that lists the given InputItemBeans in a RecyclerView through a
 * MultipleInputListAdapter. On confirm, it passes the adapter's items to the InputConfirmListener.
 * The title and listeners must be set before show, because show reads them when it builds a new
 * list view and dialog. The adapter and its items are created once, in the constructor, and are
 * reused on every show.
 */
package com.draradex.local.afore.single.base.view.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.afore.single.base.model.bean.InputItemBean;
import com.draradex.local.afore.single.base.view.adapter.MultipleInputListAdapter;
import com.draradex.local.syw.base.view.widget.ConfirmDialog;

import java.util.List;

/**
 * Asks for several values at once, one input row per item; confirm hands back the rows with the
 * values typed.
 */
public final class InputListDialog extends ConfirmDialog {
    private final MultipleInputListAdapter adapter;
    private String title;
    private InputConfirmListener confirmListener;

    public interface InputConfirmListener {
        void onConfirm(List<InputItemBean> inputItemBeans);
    }

    public InputListDialog(Context context, List<InputItemBean> items) {
        super(context);
        adapter = new MultipleInputListAdapter(context);
        adapter.setItems(items);
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        // cancelListener is a field inherited from ConfirmDialog.
        cancelListener = listener;
    }

    public void setConfirmListener(InputConfirmListener listener) {
        confirmListener = listener;
    }

    /**
     * Confirm is disabled while progress is visible and enabled again once it is hidden.
     */
    public void setProgressVisible(boolean visible) {
        setConfirmEnabled(!visible);
    }

    /**
     * Each call builds a new RecyclerView with the shared adapter, so the same items appear every
     * time the dialog opens.
     */
    public void show() {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        show(new AlertDialog.Builder(context).setTitle(title).setView(list), null, null, v -> {
            // With no listener set, pressing confirm hands the items to no one.
            if (confirmListener != null) {
                confirmListener.onConfirm(adapter.getItems());
            }
        });
    }
}
