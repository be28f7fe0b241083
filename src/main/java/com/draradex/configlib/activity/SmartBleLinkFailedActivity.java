/*
 * Shows the failure screen of the Bluetooth-assisted network setup and offers ways forward: back
 * to the Wi-Fi form, on to the reload screen, written or video help, and the debug log. The error
 * code from the launching intent is kept in errorCode. It is shown in the message and attached to
 * every failure ConfigResultEvent posted on the EventBus. Each exit path posts that event before
 * leaving, so a listener may receive it more than once if the user taps several buttons. Help
 * addresses come from AppConfig strings, and their rows are hidden in onCreate when the string is
 * empty.
 */
package com.draradex.configlib.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.commonutil.apputil.AppConfig;
import com.draradex.commonwidget.widget.SubButton;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.configlib.R;
import com.draradex.configlib.base.AbstractActivity;
import com.draradex.configlib.bean.ConfigParam;
import com.draradex.configlib.dialog.CustomAlertDialog;
import com.draradex.configlib.help.ConfigSettings;
import com.draradex.configlib.help.DebugLogger2;
import com.draradex.configlib.help.EventLogHelper;
import com.draradex.configlib.utils.DateUtils;
import com.draradex.configlib.utils.WifiUtils;

import event.ConfigResultEvent;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/com/draradex/configlib/activity/SmartBleLinkFailedActivity", group = "configlib")
public class SmartBleLinkFailedActivity extends AbstractActivity {
    /**
     * Stays -1 when the launching intent carries no "errorCode" extra, so the message would then
     * end with "(-1)".
     */
    private int errorCode = -1;

    /**
     * Used only when the phone reports a connected Wi-Fi SSID. The positive button opens the
     * system Wi-Fi settings, and the negative one opens the help chosen by helpType: 1 for the
     * document and 2 for the video. Any other value makes the negative button do nothing.
     */
    private void showHelpDialog(final String ssid, final int helpType) {
        new CustomAlertDialog.Builder(this)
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
                        if (helpType == 1) {
                            openDocManual();
                        } else if (helpType == 2) {
                            openVideoManual();
                        }
                    }
                })
                .create().show();
    }

    /**
     * Logs the event, posts a failure result carrying errorCode, then opens the configured
     * document address in whatever app handles ACTION_VIEW. The event is still posted when the
     * address is empty and nothing is opened.
     */
    private void openDocManual() {
        EventLogHelper.logEvent(application, 0x0fc1, 1, "");
        EventBus.getDefault()
                .post(new ConfigResultEvent(ConfigSettings.getInstance().getAppName(),
                        DateUtils.getCurrentMillis(), false, errorCode));

        String value = AppConfig.getConfigString(application, "bluetoothManual_DOC");
        if (!TextUtils.isEmpty(value)) {
            Uri uri = Uri.parse(value);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Same flow as openDocManual, but it reads the "bluetoothManual_VIDEO" key and logs its own
     * event code.
     */
    private void openVideoManual() {
        EventLogHelper.logEvent(application, 0x0fc2, 1, "");
        EventBus.getDefault()
                .post(new ConfigResultEvent(ConfigSettings.getInstance().getAppName(),
                        DateUtils.getCurrentMillis(), false, errorCode));

        String value = AppConfig.getConfigString(application, "bluetoothManual_VIDEO");
        if (!TextUtils.isEmpty(value)) {
            Uri uri = Uri.parse(value);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.configlib_smartblelink_failed_activity);
        ARouter.getInstance().inject(this);

        Intent intent = getIntent();
        // The current field value, -1, is the default, so a missing extra leaves it unchanged.
        errorCode = intent.getIntExtra("errorCode", errorCode);

        SubTextView mFailedMessageTextView = (SubTextView) findViewById(R.id.tvFailed);
        // The message is replaced only when dialogs are enabled in ConfigSettings, with the
        // localized text followed by the code in parentheses, for example "...(3)" for errorCode
        // 3. Otherwise the layout's own text stays.
        if (ConfigSettings.getInstance().isDialogEnabled()) {
            mFailedMessageTextView.setText(getResources().getString(R.string.configlib_smartlink_failed_activity_1) + "(" + errorCode + ")");
        }
        SubButton btn = (SubButton) findViewById(R.id.btnReturn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogHelper.logEvent(application, 0x0fc0, 1, "");

                // The failure result is posted on every tap, even when the navigation below is
                // skipped.
                EventBus.getDefault()
                        .post(new ConfigResultEvent(ConfigSettings.getInstance().getAppName(),
                                DateUtils.getCurrentMillis(), false, errorCode));
                ConfigParam configParam = ConfigSettings.getInstance().getConfigParam();
                // Navigation needs a saved ConfigParam with a non-empty serial. Without one, the
                // tap only logs and posts the result, and this screen stays.
                if (configParam != null && !TextUtils.isEmpty(configParam.getLoggerSn())) {
                    // Returns to the Wi-Fi form with the saved logger values and configType fixed
                    // to "smartblelink". CLEAR_TOP with SINGLE_TOP reuses an existing form
                    // instance in the task and closes the screens above it instead of stacking a
                    // new copy.
                    ARouter.getInstance()
                            .build("/com/draradex/configlib/activity/SmartBleLinkWiFiFormActivity", "configlib")
                            .withString("loggerSn", configParam.getLoggerSn())
                            .withString("loggerPassword", configParam.getLoggerPassword())
                            .withString("loggerSSID", configParam.getLoggerSSID())
                            .withString("configType", "smartblelink")
                            .withInt("configMode", configParam.getConfigMode())
                            .withString("loggerFrequencyBrand", configParam.getLoggerFrequencyBrand())
                            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .navigation();
                }
            }
        });

        // Despite the variable name, this is the btnAp button, and it leads to the reload screen
        // rather than the log.
        SubButton btnLog = (SubButton) findViewById(R.id.btnAp);
        btnLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault()
                        .post(new ConfigResultEvent(ConfigSettings.getInstance().getAppName(),
                                DateUtils.getCurrentMillis(), false, errorCode));

                ConfigParam configParam = ConfigSettings.getInstance().getConfigParam();
                if (configParam != null && !TextUtils.isEmpty(configParam.getLoggerSn())) {
                    // Unlike the return path, this keeps the saved configType, forces
                    // isRecommendSmartlink to false, passes no loggerSSID and adds no intent
                    // flags, so the reload screen is pushed on top of this one.
                    ARouter.getInstance()
                            .build("/com/draradex/configlib/activity/SmartBleLinkReloadActivity", "configlib")
                            .withString("loggerSn", configParam.getLoggerSn())
                            .withString("loggerPassword", configParam.getLoggerPassword())
                            .withString("configType", configParam.getConfigType())
                            .withBoolean("isRecommendSmartlink", false)
                            .withInt("configMode", configParam.getConfigMode())
                            .withString("loggerFrequencyBrand", configParam.getLoggerFrequencyBrand())
                            .navigation();
                }
            }
        });


        //加载文字帮助
        LinearLayout lyTextHelp = (LinearLayout) findViewById(R.id.lyTextHelp);
        lyTextHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a connected network the user is first offered the Wi-Fi settings; with an
                // empty or null SSID the document opens directly.
                String connectedSsid = WifiUtils.getConnectedApSsid(activity);
                if (!TextUtils.isEmpty(connectedSsid)) {
                    showHelpDialog(connectedSsid, 1);
                } else {
                    openDocManual();
                }
            }
        });


        //加载视频帮助
        LinearLayout lyVideoHelp = (LinearLayout) findViewById(R.id.lyVideoHelp);
        lyVideoHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String connectedSsid = WifiUtils.getConnectedApSsid(activity);
                if (!TextUtils.isEmpty(connectedSsid)) {
                    showHelpDialog(connectedSsid, 2);
                } else {
                    openVideoManual();
                }
            }
        });


        // Rows are hidden when their address is empty, so the click paths above normally run only
        // with a configured address. openDocManual and openVideoManual read the value again at
        // click time.
        String value = AppConfig.getConfigString(application, "bluetoothManual_DOC");
        if (!TextUtils.isEmpty(value)) {
            lyTextHelp.setVisibility(View.VISIBLE);
        } else {
            lyTextHelp.setVisibility(View.GONE);
        }

        value = AppConfig.getConfigString(application, "bluetoothManual_VIDEO");
        if (!TextUtils.isEmpty(value)) {
            lyVideoHelp.setVisibility(View.VISIBLE);
        } else {
            lyVideoHelp.setVisibility(View.GONE);
        }


        SubButton btnDebugLog = (SubButton) findViewById(R.id.btnLog);
        // The debug log button and its listener exist only while DebugLogger2 is enabled at
        // creation; otherwise the button is removed from the layout.
        if (DebugLogger2.getInstance().isEnabled()) {
            btnDebugLog.setVisibility(View.VISIBLE);

            btnDebugLog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts the failure result, as the other exits do, before opening the log
                    // screen.
                    EventBus.getDefault()
                            .post(new ConfigResultEvent(ConfigSettings.getInstance().getAppName(),
                                    DateUtils.getCurrentMillis(), false, errorCode));

                    DebugLogActivity.start(activity, false);
                }
            });
        } else {
            btnDebugLog.setVisibility(View.GONE);
        }
    }
}
