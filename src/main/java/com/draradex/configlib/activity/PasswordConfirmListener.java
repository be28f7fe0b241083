/*
 * Receives the text confirmed in the device password dialog and acts only on input that
 * ConfigHelper.isValidSerial accepts. That input is stored as the activity's loggerPassword and
 * the dialog is dismissed if it is still showing. Then startLinking runs again, retrying the
 * BleConfigFacade path with the new password.
 */
package com.draradex.configlib.activity;

import com.draradex.configlib.dialog.InputDialog;
import com.draradex.configlib.utils.ConfigHelper;

class PasswordConfirmListener implements InputDialog.InputListener {
    final PasswordDialogTask task;

    PasswordConfirmListener(PasswordDialogTask task) {
        this.task = task;
    }

    @Override
    public void onInput(String input) {
        if (ConfigHelper.isValidSerial(input)) {
            SmartBleLinkConfigActivity activity = task.activity;
            activity.loggerPassword = input;
            if (activity.passwordDialog != null && activity.passwordDialog.isShowing()) {
                try {
                    activity.passwordDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            task.activity.startLinking();
        }
    }
}
