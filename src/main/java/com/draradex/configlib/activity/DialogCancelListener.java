/*
 * Negative-button handler for the password dialog: it ends the run by opening the failure page
 * with the code that made PasswordDialogTask show the dialog.
 */
package com.draradex.configlib.activity;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final PasswordDialogTask task;

    DialogCancelListener(PasswordDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SmartBleLinkConfigActivity activity = task.activity;
        activity.navigateToFailed(task.errorCode);
    }
}
