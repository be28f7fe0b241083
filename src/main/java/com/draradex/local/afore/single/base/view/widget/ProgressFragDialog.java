/*
 * A progress dialog built on BaseFragmentDialog. The base call applies the cancel settings and
 * removes the title, and then the progress layout is inflated as the dialog's content.
 */
package com.draradex.local.afore.single.base.view.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draradex.local.afore.single.AppResource;

public class ProgressFragDialog extends BaseFragmentDialog {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.getWindow();
        }

        // Inflated with a null parent, so the layout params of the layout's root view are not
        // applied.
        return inflater.inflate(AppResource.layout.local_progress_dialog,null);
    }

}
