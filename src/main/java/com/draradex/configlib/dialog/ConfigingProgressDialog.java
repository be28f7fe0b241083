/*
 * Shows a bottom-anchored progress dialog on a transparent background that, unlike the
 * auto-connect progress dialog, can be cancelled with the back key but not by touching outside.
 * Cancel and dismiss events reach an optional ProgressListener after the superclass has handled
 * each one.
 */
package com.draradex.configlib.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.draradex.commonwidget.Dialog.BaseFragmentDialog;
import com.draradex.configlib.R;

@SuppressLint("ALL")
public class ConfigingProgressDialog extends BaseFragmentDialog {

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public interface ProgressListener {
        void onDismiss();

        void onCancel();
    }

    /**
     * Optional; a null listener just means cancel and dismiss go unreported.
     */
    private ProgressListener listener;

    @Override
    public void onCancel(DialogInterface dialog) {
        // When the back key cancels the dialog, this runs first, and the dismiss that follows also
        // reaches the listener through onDismiss.
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setCancelable2(true); // 返回键可按
        setCanceledOnTouchOutside2(false); // 点击dialog以外区域不消失
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Inflated with no parent, so the window's bottom gravity and transparent background
        // decide placement and edges.
        View view = inflater.inflate(R.layout.configlib_smartlink_configing_progress_dialog_layout, null);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
