/*
 * Builds and shows the device password dialog after the BleConfigFacade path reports a
 * Wi-Fi-related failure code. showPasswordInput posts it with runOnUiThread. The dialog is kept in
 * the activity's passwordDialog so PasswordConfirmListener can dismiss it. The listeners and the
 * input filter each hold this task to reach the activity and the failing code. Cancel sends that
 * code to the failure page, while a valid entry saves the password and restarts linking.
 */
package com.draradex.configlib.activity;

import android.text.InputFilter;
import android.text.InputType;

import app.config3.AppConstants;
import com.draradex.configlib.R;
import com.draradex.configlib.dialog.InputDialog;
import com.draradex.configlib.utils.ConfigHelper;

class PasswordDialogTask implements Runnable {
    final SmartBleLinkConfigActivity activity;
    final int errorCode;

    PasswordDialogTask(SmartBleLinkConfigActivity activity, int errorCode) {
        this.activity = activity;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        // The label embeds loggerSn through String.format. The field is prefilled with the
        // previous device password only when it passes isValidSerial, and otherwise starts empty.
        // Typed or pasted text goes through PasswordInputFilter first and is then capped at
        // AppConstants.RANDOM_LENGTH characters.
        activity.passwordDialog = new InputDialog.Builder(activity)
                .setTitle(activity.getResources().getString(R.string.configlib_device_password_input_dialog_title))
                .setMessage(activity.getResources().getString(R.string.configlib_device_password_input_dialog_message))
                .setLabel(String.format(activity.getResources().getString(R.string.configlib_device_password_input_dialog_label), activity.loggerSn))
                .setHint(activity.getResources().getString(R.string.configlib_device_password_input_dialog_hint))
                .setInputTips(activity.getResources().getString(R.string.configlib_device_password_input_dialog_tips))
                .setText(ConfigHelper.isValidSerial(activity.loggerPassword) ? activity.loggerPassword : "")
                .setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)
                .setFilters(new InputFilter[]{
                        new PasswordInputFilter(this),
                        new InputFilter.LengthFilter(AppConstants.RANDOM_LENGTH)
                })
                .setNegativeButton(activity.getResources().getString(R.string.configlib_device_password_input_dialog_cancel), new DialogCancelListener(this))
                .setPositiveButton(activity.getResources().getString(R.string.configlib_device_password_input_dialog_ok), new DialogOkListener(this))
                .setInputListener(new PasswordConfirmListener(this))
                .create();

        activity.passwordDialog.show();
    }
}
