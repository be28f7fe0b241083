/*
 * Progress indicator shown as a dialog fragment: after the base setup it makes the window
 * background transparent with ColorDrawable(0) and sets the dim amount to 0 so the screen behind
 * stays undimmed, then returns the inflated progress_dialog layout as the fragment's view.
 */
package com.rentarex.smartfuture.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.rentarex.smartfuture.AppResources;

public class ProgressFragDialog extends BaseFragmentDialog {

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        if (this.dialog != null && this.dialog.getWindow() != null) {
            this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            this.dialog.getWindow().setDimAmount(0.0f);
        }
        return layoutInflater.inflate(AppResources.layout.progress_dialog, null);
    }

}
