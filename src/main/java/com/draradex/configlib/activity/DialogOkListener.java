/*
 * Listener that PasswordDialogTask attaches to the password dialog's positive button; it keeps the
 * task that built the dialog.
 */
package com.draradex.configlib.activity;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {
    final PasswordDialogTask task;

    DialogOkListener(PasswordDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
