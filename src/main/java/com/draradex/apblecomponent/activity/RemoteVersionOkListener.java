/*
 * Positive-button handler for the newer-rule dialog: it finishes ConnectDeviceActivity through
 * finishWithSensor with the task's sensor, so the result still reports localCommMode 2.
 */
package com.draradex.apblecomponent.activity;

import android.content.DialogInterface;

class RemoteVersionOkListener implements DialogInterface.OnClickListener {
    final RemoteVersionDialogTask task;

    RemoteVersionOkListener(RemoteVersionDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.task.activity.finishWithSensor(this.task.sensor);
    }
}
