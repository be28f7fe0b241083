/*
 * Shows configuration log entries as plain text, with buttons to copy them to the clipboard, clear
 * them and go back. The source of the entries depends on two settings. When dialogs are enabled,
 * the intent flag chooses between the AP list from WifiConnector and the BLE list from
 * BleConfigFacade. Otherwise the entries come from DebugLogger2. refreshLog rebuilds the whole
 * text on each call and then scrolls to the end.
 */
package com.draradex.configlib.activity;

import app.util2.WifiConnector;
import app.ble.util.BleConfigFacade;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.draradex.apconfig.log.APDebugLog;
import com.draradex.bleconfig.log.BLEDebugLog;
import com.draradex.commonwidget.widget.SubImageButton;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.configlib.R;
import com.draradex.configlib.base.AbstractActivity;
import com.draradex.regerakit.entity.DebugLogItem;
import com.draradex.configlib.help.ConfigSettings;
import com.draradex.configlib.help.DebugLogger2;
import toast.ToastHelper;

import java.util.List;

/**
 * The success and failure screens open this viewer through start, passing true.
 */
public class DebugLogActivity extends AbstractActivity {

    private SubImageButton backButton;
    private NestedScrollView scrollView;
    private SubTextView logText;
    private SubTextView clearButton;
    private SubTextView copyButton;

    /**
     * Chooses between the AP and BLE log lists. It only has an effect when dialogs are enabled.
     */
    private boolean isApLog = false;

    /**
     * Opens the viewer with the "isAP" flag that onCreate reads back.
     */
    public static void start(Activity activity, boolean isApLog) {
        Intent intent = new Intent(activity, DebugLogActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAP", isApLog);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.configlib_debug_log_activity);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The flag stays false when the intent has no extras or lacks the key.
            isApLog = bundle.getBoolean("isAP", false);
        }

        scrollView = findViewById(R.id.svLog);
        logText = findViewById(R.id.tvLog);
        copyButton = findViewById(R.id.tvCopy);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies whatever the text view currently shows, including the "No Config Logs"
                // placeholder when there are no entries.
                String text = logText.getText().toString();
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("config_log", text);
                cm.setPrimaryClip(clipData);
                ToastHelper.show(context, "Copied");
            }
        });
        clearButton = findViewById(R.id.tvClear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the DebugLogger2 store and then redraws.
                DebugLogger2.getInstance().clearLogs();
                refreshLog();
            }
        });
        backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        refreshLog();
    }

    private void refreshLog() {
        // When dialogs are enabled the text comes from the AP or BLE source. Otherwise
        // DebugLogger2 supplies it and a heading is added.
        if (ConfigSettings.getInstance().isDialogEnabled()) {
            if (isApLog) {
                List<APDebugLog> apLogList = WifiConnector.INSTANCE.getDebugLogs();
                if (apLogList != null && !apLogList.isEmpty()) {
                    StringBuilder sb = new StringBuilder();

                    for (APDebugLog entity : apLogList) {
                        if (entity != null) {
                            // Each entry takes three lines: date, message and a blank separator.
                            // Null entries are skipped.
                            sb.append(entity.getDate()).append("\n").append(entity.getMessage()).append("\n\n");
                        }
                    }
                    logText.setText(sb.toString());
                } else {
                    // A null list and an empty list both show the same placeholder.
                    logText.setText("No Config Logs");
                }
            } else {
                List<BLEDebugLog> bleLogList = BleConfigFacade.INSTANCE.getDebugLogs();
                if (bleLogList != null && !bleLogList.isEmpty()) {
                    StringBuilder sb = new StringBuilder();

                    for (BLEDebugLog entity : bleLogList) {
                        if (entity != null) {
                            sb.append(entity.getDate()).append("\n").append(entity.getMessage()).append("\n\n");
                        }
                    }
                    logText.setText(sb.toString());
                } else {
                    logText.setText("No Config Logs");
                }
            }
        } else {
            List<DebugLogItem> itemList = DebugLogger2.getInstance().getLogs();
            if (itemList != null && !itemList.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                // Only this branch adds a heading line before the entries.
                sb.append("The Configuration Log：\n");
                for (DebugLogItem entity : itemList) {
                    if (entity != null) {
                        sb.append(entity.getDate()).append("\n").append(entity.getContent()).append("\n").append("\n");
                    }
                }
                logText.setText(sb.toString());
            } else {
                logText.setText("No Config Logs");
            }
        }

        // Runs after every redraw, so both the initial load and each clear end at the bottom of
        // the text.
        scrollToBottom();
    }

    private void scrollToBottom() {
        // Deferring with post lets the text view lay out its new content first, so fullScroll uses
        // the updated height.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }
}
