/*
 * Progress dialog built on BaseFragmentDialog. The parent's onCreateView applies the cancel
 * settings and removes the title, and this class then inflates the progress layout as the dialog
 * content.
 */
package com.draradex.local.afore.three.base.view.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.draradex.local.afore.three.AppResources;

public class ProgressFragDialog extends BaseFragmentDialog {
    public ProgressFragDialog() {
        super();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Dialog mDialog = dialog;
        if (mDialog != null) {
            Window window = mDialog.getWindow();
        }
        // Inflated with no parent, so the root view's layout params are not resolved against a
        // container.
        return inflater.inflate(AppResources.layout.local_progress_dialog, null);
    }
}
