/*
 * Builds and shows the dialog offered when a fetched rule carries a newer Android version than the
 * stored one; showRemoteVersionDialog posts it to the UI thread. Both button listeners hold this
 * task and read its activity and sensor fields.
 */
package com.draradex.apblecomponent.activity;

import com.draradex.apblecomponent.R;
import com.draradex.commonwidget.Dialog.CustomAlertDialog;

class RemoteVersionDialogTask implements Runnable {
    final ConnectDeviceActivity activity;
    final String sensor;

    RemoteVersionDialogTask(ConnectDeviceActivity activity, String sensor) {
        this.activity = activity;
        this.sensor = sensor;
    }

    @Override
    public void run() {
        // Cancel returns a cancelled result. OK finishes with the sensor, and the rule fetched on
        // this path was not written, so the returned file path depends on what LocalModeCache
        // already holds.
        CustomAlertDialog dialog = (new CustomAlertDialog.CustomAlertDialogBuilder(activity.context)).setTitle(activity.getResources().getString(R.string.apble_remote_version_tips_dialog_title)).setMessage(activity.getResources().getString(R.string.apble_remote_version_tips_dialog_message)).setNegativeButton(activity.getResources().getString(R.string.apble_remote_version_tips_dialog_cancel), new RemoteVersionCancelListener(this)).setPositiveButton(activity.getResources().getString(R.string.apble_remote_version_tips_dialog_ok), new RemoteVersionOkListener(this)).create();
        dialog.show();
    }
}
