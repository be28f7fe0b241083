/*
 * Shows the device-configuration success screen. When the user finishes, it publishes a successful
 * LoggerEvent, closes the configuration screens and routes to the destination held by RouteConfig.
 * If the phone is still joined to the device's access point, the user is first offered the system
 * Wi-Fi settings before finishing.
 */
package com.draradex.configlib.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.commonwidget.widget.SubButton;
import com.draradex.configlib.R;
import com.draradex.configlib.base.AbstractActivity;
import com.draradex.configlib.dialog.CustomAlertDialog;
import com.draradex.configlib.help.ConfigSettings;
import com.draradex.configlib.help.DebugLogger2;
import com.draradex.configlib.help.EventLogHelper;
import com.draradex.configlib.help.RouteConfig;
import com.draradex.configlib.utils.ActivityStackManager;
import com.draradex.configlib.utils.DateUtils;
import com.draradex.configlib.utils.WifiUtils;
import event.LoggerEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with ARouter under the configlib group so the configuration flow can route here by
 * path.
 */
@Route(group = "configlib", path = "/com/draradex/configlib/activity/ApModeSuccessActivity")
public class ApModeSuccessActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.configlib_ap_success_activity);
        ARouter.getInstance().inject(this);
        // Records that the success screen was shown.
        EventLogHelper.logEvent(context, 1026, 1, "");

        SubButton btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty SSID means the phone is still on the device's access point, so a
                // warning dialog comes before finishing.
                String apSSID = WifiUtils.getConnectedApSsid(activity);
                if (!TextUtils.isEmpty(apSSID)) {
                    showSuccessDialog(apSSID);
                } else {
                    finishConfig();
                }
            }
        });

        SubButton btnLog = findViewById(R.id.btnLog);
        if (DebugLogger2.getInstance().isEnabled()) {
            btnLog.setVisibility(View.VISIBLE);
            btnLog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Publishes the successful result before opening the log viewer. true makes
                    // the viewer select its AP log source.
                    EventBus.getDefault().post(new LoggerEvent(ConfigSettings.getInstance().getAppName(), DateUtils.getCurrentMillis(), true));
                    DebugLogActivity.start(activity, true);
                }
            });
        } else {
            btnLog.setVisibility(View.GONE);
        }
    }

    /**
     * The positive button only opens Wi-Fi settings and leaves this screen in place. The negative
     * button finishes the flow.
     */
    private void showSuccessDialog(String apSSID) {
        new CustomAlertDialog.Builder(ApModeSuccessActivity.this)
                .setMessage(getResources().getString(R.string.configlib_configresultactivity_9))
                .setPositiveButton(getResources().getString(R.string.configlib_configresultactivity_10), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.configlib_configresultactivity_11), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finishConfig();
                    }
                })
                .create().show();
    }

    /**
     * The successful result is posted first, then every activity held by ActivityStackManager is
     * finished. Only then does it route to the path and group supplied by RouteConfig. NEW_TASK
     * lets the navigation start even though the screen stack has just been cleared.
     */
    private void finishConfig() {
        EventBus.getDefault().post(new LoggerEvent(ConfigSettings.getInstance().getAppName(), DateUtils.getCurrentMillis(), true));
        ActivityStackManager.getInstance().finishAllActivities();
        ARouter.getInstance().build(RouteConfig.getInstance().getPath(), RouteConfig.getInstance().getName())
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation();
    }
}
