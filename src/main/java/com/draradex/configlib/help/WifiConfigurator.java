/*
 * Runs one Wi-Fi provisioning attempt in the background and reports the outcome through a
 * two-method callback. startConfig converts the SSID, BSSID and password to bytes and hands them
 * to a ConfigTask, an AsyncTask that shows a progress dialog, builds a ConfigWorker and waits for
 * its results. The task holds its owner only weakly. When it finishes, it calls notifySuccess or
 * notifyFailure, which post to the handler, clear the current task and invoke the callback. A new
 * start or cancelConfig cancels any running task first.
 */
package com.draradex.configlib.help;

import android.os.AsyncTask;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.draradex.configlib.dialog.ConfigingProgressDialog;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.List;

import convert.ByteConverter;
import convert.HexConverter;
import wificonfig.ConfigResult;
import wificonfig.ConfigResultListener;
import wificonfig.ConfigTaskListener;
import wificonfig.ConfigWorker;

public class WifiConfigurator implements ConfigResultListener {
    private FragmentActivity activity;
    private String ssid;
    private String password;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds this object, and the callbacks run there.
     */
    private Handler handler = new Handler();
    private ConfigCallback callback;
    private ConfigTask configTask;

    public WifiConfigurator(FragmentActivity activity, ConfigCallback callback,
                               String ssid, String password) {
        this.activity = activity;
        this.callback = callback;
        this.ssid = ssid;
        this.password = password;
    }

    private void notifyFailure() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (configTask != null) {
                    // Clearing the task here means a cancelConfig after completion finds nothing
                    // to cancel.
                    configTask = null;
                }
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    private void notifySuccess() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (configTask != null) {
                    configTask = null;
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void onResult(ConfigResult configResult) {

    }

    public interface ConfigCallback {
        void onSuccess();
        void onFailure();
    }

    public void startConfig(String ssid, String bssid, String password) {
        Logger.e("ssid=" + ssid + ",bssid=" + bssid);
        // Only one task runs at a time: the previous one is cancelled, its dialog dismissed and
        // its worker cancelled.
        if (configTask != null) {
            configTask.cancelTask();
        }
        configTask = new ConfigTask(this);
        // Arguments are positional; doInBackground reads them as ssid, bssid, password, repeat
        // count and skip flag, in that order.
        configTask.execute(ByteConverter.toBytes(ssid),
                HexConverter.parseBssid(bssid),
                ByteConverter.toBytes(password),
                // 重复次数
                ByteConverter.toBytes("1"),
                // 不跳过二次连接
                ByteConverter.toBytes("1"));
    }

    static class ConfigTask extends AsyncTask<byte[], Void, List<ConfigResult>> {

        private final Object lock = new Object();
        private FragmentActivity activity;

        private ConfigingProgressDialog progressDialog;

        private ConfigTaskListener listener;
        /**
         * Weak, so a pending task does not keep the configurator alive; if it has been collected,
         * no callback is made.
         */
        private WeakReference<WifiConfigurator> owner;

        ConfigTask(WifiConfigurator consumer) {
            this.owner = new WeakReference<WifiConfigurator>(consumer);
        }

        void cancelTask() {
            cancel(true);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Taken under the same lock that doInBackground holds while creating the worker.
            // Either the worker already exists and is cancelled here, or it is created afterwards
            // and the isCancelled check there stops it.
            synchronized (lock) {
                if (listener != null) {
                    listener.cancel();
                }
            }
        }

        @Override
        protected List<ConfigResult> doInBackground(byte[]... params) {
            int times = -1;
            WifiConfigurator consumer = owner.get();
            if (consumer != null) {
                activity = owner.get().activity;
            }
            synchronized (lock) {
                byte[] ssid = params[0];
                byte[] bssid = params[1];
                byte[] password = params[2];
                byte[] repeatTimesArray = params[3];
                byte[] skipTwiceConnectArray = params[4];
                // An empty count array yields -1; otherwise the bytes are read as decimal text, so
                // non-numeric content throws NumberFormatException.
                if (repeatTimesArray.length == 0) {
                    times = -1;
                } else {
                    times = Integer.parseInt(new String(repeatTimesArray));
                }
                listener = new ConfigWorker(ssid, bssid, password, activity.getApplicationContext());
                // Skipping is enabled only when the first byte is exactly 1.
                boolean skipTwiceConnect = skipTwiceConnectArray[0] == 1;
                listener.setSkipTwiceConnect(skipTwiceConnect);
                if (consumer != null) {
                    listener.setResultListener(consumer);
                }
                if (isCancelled()) {
                    listener.cancel();
                }
            }
            // Runs outside the lock, so cancelTask can reach the worker while this call blocks.
            return listener.runForResults(times);
        }

        @Override
        protected void onPreExecute() {
            WifiConfigurator consumer = owner.get();
            if (consumer != null) {
                activity = owner.get().activity;
            }
            progressDialog = new ConfigingProgressDialog();
            progressDialog.setListener(new ConfigingProgressDialog.ProgressListener() {
                @Override
                public void onDismiss() {
                    // Dismissing the progress dialog, whether by the user or by cancelTask,
                    // cancels the worker.
                    if (listener != null) {
                        listener.cancel();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            progressDialog.showWithTag(activity.getSupportFragmentManager(), "FragmentDialog");
        }

        @Override
        protected void onPostExecute(List<ConfigResult> results) {
            WifiConfigurator consumer = owner.get();
            if (progressDialog != null) {
                // Allowing state loss lets the dialog close even if the activity has already saved
                // its state.
                progressDialog.dismissAllowingStateLoss();
            }
            // Only the first result decides the outcome, and a cancelled attempt is reported as a
            // failure.
            ConfigResult configResult = results.get(0);
            if (!configResult.isCancelled()) {
                if (configResult.isSuccess()) {
                    if (consumer != null) {
                        consumer.notifySuccess();
                    }
                } else {
                    if (consumer != null) {
                        consumer.notifyFailure();
                    }
                }
            } else {
                if (consumer != null) {
                    consumer.notifyFailure();
                }
            }
        }
    }

    public void cancelConfig() {
        if (configTask != null) {
            configTask.cancelTask();
            configTask = null;
        }
    }
}
