/*
 * Drives a Wi-Fi provisioning run through the multicast SmartLink linker while a progress dialog
 * is shown. startConfig shows the dialog and starts the linker with the SSID and password; the
 * linker reports back through the OnSmartLinkListener methods, which move onto the handler's
 * thread, close the dialog and report success or failure to the ConfigCallback. Dismissing the
 * dialog calls stopConfig, which detaches the listener and stops the linker.
 */
package com.draradex.configlib.help;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.hiflying.smartlink.SmartLinkedModule;
import com.draradex.configlib.dialog.ConfigingProgressDialog;

public class SmartLinkConfigurator implements com.hiflying.smartlink.OnSmartLinkListener {
    private com.hiflying.smartlink.ISmartLinker smartLink;
    private ConfigingProgressDialog progressDialog;
    private ConfigCallback callback;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * this object, normally the UI thread.
     */
    private Handler handler = new Handler();
    private FragmentActivity activity;

    public SmartLinkConfigurator(FragmentActivity activity, ConfigCallback callback) {
        this.activity = activity;
        this.callback = callback;
        smartLink = com.hiflying.smartlink.v7.MulticastSmartLinker.getInstance();
        // 60000 ms, that is one minute.
        smartLink.setTimeoutPeriod(60000);
        ((com.hiflying.smartlink.v7.MulticastSmartLinker) smartLink).X(2);

        progressDialog = new ConfigingProgressDialog();
        progressDialog.setListener(new ConfigingProgressDialog.ProgressListener() {
            @Override
            public void onDismiss() {
                // Any dismissal of the dialog, including those made in onLinked and onTimeOut if
                // the dialog reports them, stops the linker.
                stopConfig();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public void startConfig(String ssid, String password) {
        progressDialog.showWithTag(activity.getSupportFragmentManager(), "FragmentDialog");
        try {
            smartLink.setOnSmartLinkListener(this);
            smartLink.start(activity.getApplicationContext(), password, ssid);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed start is reported like a timeout, so the dialog closes and the caller gets
            // onFailure.
            onTimeOut();
        }
    }

    @Override
    public void onLinked(SmartLinkedModule smartLinkedModule) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismissAllowingStateLoss();
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void onTimeOut() {
        // Same handling as onLinked, except that onFailure is reported.
        handler.post(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismissAllowingStateLoss();
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    @Override
    public void onCompleted() {
        handler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public void stopConfig() {
        if (smartLink != null) {
            smartLink.setOnSmartLinkListener(null);
            smartLink.stop();
        }
    }

    public interface ConfigCallback {
        void onSuccess();

        void onFailure();
    }
}
