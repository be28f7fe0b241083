/*
 * Negative-button handler for the newer-rule dialog: it leaves ConnectDeviceActivity through
 * goBack, which sets a cancelled result with serial, password and mode.
 */
package com.draradex.apblecomponent.activity;

import android.content.DialogInterface;

class RemoteVersionCancelListener implements DialogInterface.OnClickListener {
    final RemoteVersionDialogTask task;

    RemoteVersionCancelListener(RemoteVersionDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.task.activity.goBack();
    }
}
