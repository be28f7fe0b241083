package com.draradex.local.syw.base.view.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.draradex.local.syw.c802.AppResources;

/**
 * An AlertDialog with confirm and cancel buttons; confirm is off while a write runs
 * (setConfirmEnabled, before or after show). Cancel calls its listener, or closes the dialog where
 * none is set.
 */
public abstract class ConfirmDialog {
    protected final Context context;
    protected View.OnClickListener cancelListener;
    private boolean confirmEnabled = true;
    private AlertDialog dialog;

    protected ConfirmDialog(Context context) {
        this.context = context;
    }

    public void setConfirmEnabled(boolean enabled) {
        confirmEnabled = enabled;
        Button confirm = dialog == null ? null : dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (confirm != null) {
            confirm.setEnabled(enabled);
        }
    }

    /** Shows what builder holds; a null button text keeps the app's Confirm or Cancel. */
    protected void show(AlertDialog.Builder builder, String confirmText, String cancelText, View.OnClickListener confirm) {
        dialog = builder.setPositiveButton(confirmText != null ? confirmText : context.getString(AppResources.string.local_confirm), null)
                .setNegativeButton(cancelText != null ? cancelText : context.getString(AppResources.string.local_cancel), null).create();
        dialog.show();
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setEnabled(confirmEnabled);
        button.setOnClickListener(confirm);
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
