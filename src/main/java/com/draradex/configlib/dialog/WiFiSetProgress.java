/*
 * Shows a progress layout in a dialog with a transparent window background. Unlike the other
 * dialogs, it does not change the cancel settings or set a minimum width, and it has no click
 * handling of its own.
 */
package com.draradex.configlib.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.draradex.commonwidget.Dialog.BaseFragmentDialog;
import com.draradex.configlib.AppResources;

public class WiFiSetProgress extends BaseFragmentDialog {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return inflater.inflate(AppResources.layout.configlib_wifi_progress_dialog, null);
    }
}
