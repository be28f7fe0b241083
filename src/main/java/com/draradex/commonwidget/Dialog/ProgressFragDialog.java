/*
 * Shows the shared progress layout in a dialog whose window is given a fully transparent
 * background and no dimming. Only the layout's own content shows over the screen below.
 */
package com.draradex.commonwidget.Dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.draradex.commonwidget.AppResources;

/**
 * The busy spinner shown while a step runs: a transparent, undimmed dialog holding the progress
 * layout.
 */
public class ProgressFragDialog extends BaseFragmentDialog {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The window is styled only when dialog and its window exist. Otherwise the layout is
        // still returned, without those changes.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().setDimAmount(0.0f);
        }
        return inflater.inflate(AppResources.layout.progress_dialog, null);
    }
}
