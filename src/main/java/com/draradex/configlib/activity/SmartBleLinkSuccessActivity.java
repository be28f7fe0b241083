/*
 * Shows the success screen after Bluetooth-assisted setup and sends the user home. Every exit
 * posts a successful ConfigResultEvent on the EventBus. The main button goes home directly when no
 * Wi-Fi SSID is reported, or first offers the system Wi-Fi settings when one is. The optional
 * debug log button opens the log screen.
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
import com.draradex.commonwidget.Dialog.CustomAlertDialog;
import com.draradex.commonwidget.widget.SubButton;
import com.draradex.configlib.R;
import com.draradex.configlib.base.AbstractActivity;
import com.draradex.configlib.help.ConfigSettings;
import com.draradex.configlib.help.DebugLogger2;
import com.draradex.configlib.help.EventLogHelper;
import com.draradex.configlib.help.RouteConfig;
import com.draradex.configlib.utils.ActivityStackManager;
import com.draradex.configlib.utils.DateUtils;
import com.draradex.configlib.utils.WifiUtils;

import event.ConfigResultEvent;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/com/draradex/configlib/activity/SmartBleLinkSuccessActivity", group = "configlib")
public class SmartBleLinkSuccessActivity extends AbstractActivity {

    /**
     * The positive button opens the system Wi-Fi settings and leaves this screen in place; only
     * the negative button continues to navigateToHome.
     */
    private void showSuccessDialog(final String ssid) {
        CustomAlertDialog build = new CustomAlertDialog.CustomAlertDialogBuilder(SmartBleLinkSuccessActivity.this)
                .setMessage(getResources().getString(R.string.configlib_configresultactivity_9))
                .setPositiveButton(getResources().getString(R.string.configlib_configresultactivity_10), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(wifiSettingsIntent);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.configlib_configresultactivity_11), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        navigateToHome();
                    }
                }).create();
        build.show();
    }

    private void navigateToHome() {
        // The success event carries no error code, unlike the events posted from the failure
        // screen.
        EventBus.getDefault().post(new ConfigResultEvent(ConfigSettings.getInstance().getAppName(), DateUtils.getCurrentMillis(), true));
        // The tracked activities are finished first, so the setup screens are closed before the
        // home route below is opened.
        ActivityStackManager.getInstance().finishAllActivities();
        // The route path and group come from RouteConfig. CLEAR_TOP with SINGLE_TOP reuses an
        // existing instance of that screen in its task instead of stacking a copy.
        ARouter.getInstance()
                .build(RouteConfig.getInstance().getPath(), RouteConfig.getInstance().getName())
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged on each creation, including when the activity is recreated.
        EventLogHelper.logEvent(application, 0x0fbd, 1, "");

        setContentView(R.layout.configlib_ap_success_activity);
        ARouter.getInstance().inject(this);
        getIntent();


        SubButton button = (SubButton) findViewById(R.id.btnNext);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String connectedSsid = WifiUtils.getConnectedApSsid(activity);
                // When WifiUtils reports a connected SSID, the dialog is shown first; an empty or
                // null result goes straight home.
                if (!TextUtils.isEmpty(connectedSsid)) {
                    showSuccessDialog(connectedSsid);
                } else {
                    navigateToHome();
                }
            }
        });

        SubButton btnLog = (SubButton) findViewById(R.id.btnLog);
        // The log button is shown and wired only when DebugLogger2 is enabled at creation.
        if (DebugLogger2.getInstance().isEnabled()) {
            btnLog.setVisibility(View.VISIBLE);

            btnLog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts the success result but, unlike navigateToHome, leaves the activity
                    // stack alone before opening the log screen.
                    EventBus.getDefault().post(new ConfigResultEvent(ConfigSettings.getInstance().getAppName(), DateUtils.getCurrentMillis(), true));
                    DebugLogActivity.start(activity, false);
                }
            });
        } else {
            btnLog.setVisibility(View.GONE);
        }
    }


}
