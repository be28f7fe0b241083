/*
 * Shows the device-configuration failure screen with the error code and offers four ways out:
 * retry, open web configuration, open document or video help, and view the debug log. The error
 * code comes from the launching intent. The retry settings come from the shared ConfigSettings
 * parameter snapshot taken in onCreate. Before leaving the screen, each exit path except plain
 * back navigation posts a LoggerEvent marked unsuccessful with that error code. When the phone is
 * still joined to the device's access point, the help and web actions first show a dialog offering
 * the system Wi-Fi settings, and a numeric code tells the dialog which action to resume.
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
import com.draradex.configlib.utils.ConfigHelper;
import com.draradex.configlib.utils.DateUtils;
import com.draradex.configlib.utils.WifiUtils;
import event.LoggerEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with ARouter under the configlib group so other screens can navigate here by path.
 */
@Route(group = "configlib", path = "/com/draradex/configlib/activity/ApModeFailedActivity")
public class ApModeFailedActivity extends AbstractActivity {
    /**
     * Snapshot of the shared configuration parameters taken once in onCreate. When it is null the
     * Return button only logs and posts the event, and navigates nowhere.
     */
    private ConfigParam configParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.configlib_ap_failed_activity);
        // Records that the failure screen was shown. The Return button logs its own separate
        // event.
        EventLogHelper.logEvent(context, 1027, 1, "");
        configParam = ConfigSettings.getInstance().getConfigParam();
        ARouter.getInstance().inject(this);

        // Falls back to -1 when the launching intent carries no errorCode extra, matching the
        // field's initial value.
        errorCode = getIntent().getIntExtra("errorCode", -1);
        SubTextView tvFailed = findViewById(R.id.tvFailed);
        // The error code is appended to the heading only when dialogs are enabled. Otherwise the
        // layout's own text is left in place.
        if (ConfigSettings.getInstance().isDialogEnabled()) {
            tvFailed.setText(getResources().getString(R.string.configlib_smartlink_failed_activity_1) + "(" + errorCode + ")");
        }

        SubButton btnReturn = findViewById(R.id.btnReturn);
        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogHelper.logEvent(context, 1028, 1, "");
                // The unsuccessful result is published before navigating away, so subscribers
                // receive it even though this screen is left behind.
                EventBus.getDefault().post(new LoggerEvent(ConfigSettings.getInstance().getAppName(), DateUtils.getCurrentMillis(), false, errorCode));

                if (configParam != null) {
                    // The route depends on the config type. "smartlink" reopens the SmartLink
                    // reload screen and "smartblelink" the BLE Wi-Fi form. Anything else,
                    // including a null type, goes to the AP-mode form. Every branch forwards the
                    // same six extras.
                    if ("smartlink".equals(configParam.getConfigType())) {
                        // NEW_TASK | CLEAR_TOP | SINGLE_TOP makes the route reuse an existing
                        // instance of the target screen and drop the screens above it.
                        ARouter.getInstance().build("/com/draradex/configlib/activity/SmartLinkReloadActivity", "configlib")
                                .withString("loggerSn", configParam.getLoggerSn())
                                .withString("loggerPassword", configParam.getLoggerPassword())
                                .withString("loggerSSID", configParam.getLoggerSSID())
                                .withString("configType", configParam.getConfigType())
                                .withInt("configMode", configParam.getConfigMode())
                                .withString("loggerFrequencyBrand", configParam.getLoggerFrequencyBrand())
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .navigation();
                    } else if ("smartblelink".equals(configParam.getConfigType())) { // SmartBle
                        ARouter.getInstance().build("/com/draradex/configlib/activity/SmartBleLinkWiFiFormActivity", "configlib")
                                .withString("loggerSn", configParam.getLoggerSn())
                                .withString("loggerPassword", configParam.getLoggerPassword())
                                .withString("loggerSSID", configParam.getLoggerSSID())
                                .withString("configType", configParam.getConfigType())
                                .withInt("configMode", configParam.getConfigMode())
                                .withString("loggerFrequencyBrand", configParam.getLoggerFrequencyBrand())
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .navigation();
                    } else { // AP mode
                        ARouter.getInstance().build("/com/draradex/configlib/activity/ApModeWiFiFormDataActivity", "configlib")
                                .withString("loggerSn", configParam.getLoggerSn())
                                .withString("loggerPassword", configParam.getLoggerPassword())
                                .withString("loggerSSID", configParam.getLoggerSSID())
                                .withString("configType", configParam.getConfigType())
                                .withInt("configMode", configParam.getConfigMode())
                                .withString("loggerFrequencyBrand", configParam.getLoggerFrequencyBrand())
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .navigation();
                    }
                }
            }
        });

        SubButton btnWeb = findViewById(R.id.btnWeb);
        btnWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty SSID means the phone is still on the device's access point, so the
                // user is warned first. Help code 3 makes the dialog resume with web
                // configuration.
                String apSSID = WifiUtils.getConnectedApSsid(activity);
                if (!TextUtils.isEmpty(apSSID)) {
                    showFailureDialog(apSSID, 3);
                } else {
                    openWebConfig();
                }
            }
        });

        LinearLayout lyTextHelp = findViewById(R.id.lyTextHelp);
        lyTextHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Help code 1 makes the warning dialog continue with the document help.
                String apSSID = WifiUtils.getConnectedApSsid(activity);
                if (!TextUtils.isEmpty(apSSID)) {
                    showFailureDialog(apSSID, 1);
                } else {
                    openDocHelp();
                }
            }
        });

        LinearLayout lyVideoHelp = findViewById(R.id.lyVideoHelp);
        lyVideoHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Help code 2 makes the warning dialog continue with the video help.
                String apSSID = WifiUtils.getConnectedApSsid(activity);
                if (!TextUtils.isEmpty(apSSID)) {
                    showFailureDialog(apSSID, 2);
                } else {
                    openVideoHelp();
                }
            }
        });

        // Each help row is shown only when its URL is configured, and openDocHelp and
        // openVideoHelp check the same keys again before opening anything.
        if (!TextUtils.isEmpty(AppConfig.getConfigString(context, "wifiAP_DOC"))) {
            lyTextHelp.setVisibility(View.VISIBLE);
        } else {
            lyTextHelp.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(AppConfig.getConfigString(context, "wifiAP_VIDEO"))) {
            lyVideoHelp.setVisibility(View.VISIBLE);
        } else {
            lyVideoHelp.setVisibility(View.GONE);
        }

        SubButton btnLog = findViewById(R.id.btnLog);
        // The log button is wired up only when the debug logger is enabled; otherwise it stays
        // hidden with no listener.
        if (DebugLogger2.getInstance().isEnabled()) {
            btnLog.setVisibility(View.VISIBLE);
            btnLog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Publishes the unsuccessful result before opening the log viewer. Passing
                    // true makes the viewer select its AP log source.
                    EventBus.getDefault().post(new LoggerEvent(ConfigSettings.getInstance().getAppName(), DateUtils.getCurrentMillis(), false, errorCode));
                    DebugLogActivity.start(activity, true);
                }
            });
        } else {
            btnLog.setVisibility(View.GONE);
        }
    }

    /**
     * The positive button sends the user to system Wi-Fi settings to leave the device network. The
     * negative button runs the help action named by the code: 1 for document, 2 for video, 3 for
     * web configuration. Any other code does nothing.
     */
    private void showFailureDialog(String apSSID, int help) {
        new CustomAlertDialog.Builder(ApModeFailedActivity.this)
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
                        if (help == 1) {
                            openDocHelp();
                        } else if (help == 2) {
                            openVideoHelp();
                        } else if (help == 3) {
                            openWebConfig();
                        }
                    }
                }).create().show();
    }

    private void openDocHelp() {
        // Logs the event and posts the unsuccessful result even when no document URL is configured
        // and nothing opens.
        EventLogHelper.logEvent(context, 1076, 1, "");
        EventBus.getDefault().post(new LoggerEvent(ConfigSettings.getInstance().getAppName(), DateUtils.getCurrentMillis(), false, errorCode));

        String apHelpUrl = AppConfig.getConfigString(context, "wifiAP_DOC");
        if (!TextUtils.isEmpty(apHelpUrl)) {
            Uri uri = Uri.parse(apHelpUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    private void openVideoHelp() {
        // Logs the event and posts the unsuccessful result even when no video URL is configured
        // and nothing opens.
        EventLogHelper.logEvent(context, 1077, 1, "");
        EventBus.getDefault().post(new LoggerEvent(ConfigSettings.getInstance().getAppName(), DateUtils.getCurrentMillis(), false, errorCode));

        String videoHelpUrl = AppConfig.getConfigString(context, "wifiAP_VIDEO");
        if (!TextUtils.isEmpty(videoHelpUrl)) {
            Uri uri = Uri.parse(videoHelpUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Unlike the help actions, this always opens a URL. It uses the configured
     * device-configuration address, or the ConfigHelper help URL when that key is empty.
     */
    private void openWebConfig() {
        EventBus.getDefault().post(new LoggerEvent(ConfigSettings.getInstance().getAppName(), DateUtils.getCurrentMillis(), false, errorCode));

        String webUrl = AppConfig.getConfigString(context, "webDeviceConfigUrl");
        Uri uri;
        if (!TextUtils.isEmpty(webUrl)) {
            uri = Uri.parse(webUrl);
        } else {
            String defaultUrl = ConfigHelper.getHelpUrl(activity);
            uri = Uri.parse(defaultUrl);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Holds -1 until onCreate reads the intent. The click handlers and LoggerEvents read it later.
     */
    private int errorCode = -1;
}
