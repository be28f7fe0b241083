/*
 * Reads the logger serial, password, SSID, config mode and band from the launching intent. It
 * fills in an SSID from the serial and an empty band when they are missing, and shows the tip for
 * that band. On Next it routes the same five values on, under the same keys, to the second Growatt
 * step; Back closes this screen. The layout must be set before the views are looked up, and the
 * click listeners read the fields at click time.
 */
package com.draradex.configlib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.commonwidget.widget.SubImageButton;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.configlib.R;
import com.draradex.configlib.base.AbstractActivity;
import com.draradex.configlib.utils.ConfigHelper;

/**
 * First Growatt step: shows the tip for the router's band, collects the logger values from the intent and forwards
 * them to GrowattConfigSecActivity.
 */
@Route(path = "/com/draradex/configlib/activity/GrowattConfigFirstActivity", group = "configlib")
public class GrowattConfigFirstActivity extends AbstractActivity {
    private String loggerSn;
    private String loggerPassword;
    private String loggerSSID;
    /**
     * Defaults to 2 when the intent has no "configMode" extra.
     */
    private int configMode = 2;
    /**
     * Never null after onCreate, because a missing extra is replaced with "" before the tip lookup
     * and before forwarding.
     */
    private String loggerFrequencyBrand = "";

    private SubImageButton backButton;
    private SubTextView titleText;
    private SubTextView tipsText;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.configlib_growatt_config_first_activity);
        ARouter.getInstance().inject(this);

        Intent intent = getIntent();
        loggerSn = intent.getStringExtra("loggerSn");
        loggerPassword = intent.getStringExtra("loggerPassword");
        loggerSSID = intent.getStringExtra("loggerSSID");
        // A missing or empty SSID is derived from the logger serial.
        if (TextUtils.isEmpty(loggerSSID)) {
            loggerSSID = ConfigHelper.buildApSsidTrimmed(loggerSn);
        }
        // Uses the same default as the field, so a missing extra gives 2 either way.
        configMode = intent.getIntExtra("configMode", 2);
        loggerFrequencyBrand = intent.getStringExtra("loggerFrequencyBrand");
        // getStringExtra gives null for a missing extra. Replacing it with "" keeps null away from
        // the tip lookup and from the next screen.
        if (loggerFrequencyBrand == null) {
            loggerFrequencyBrand = "";
        }

        backButton = (SubImageButton) findViewById(R.id.btnBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        titleText = (SubTextView) findViewById(R.id.tvTitle);
        tipsText = (SubTextView) findViewById(R.id.tvFrequencyTips);
        tipsText.setText(ConfigHelper.getFirstConfigStepTips(activity, loggerFrequencyBrand));
        nextButton = (Button) findViewById(R.id.btnNext);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the values under the same keys this screen read. loggerPassword is
                // still null here when the launching intent lacked it.
                ARouter.getInstance().build("/com/draradex/configlib/activity/GrowattConfigSecActivity", "configlib")
                        .withString("loggerSn", loggerSn)
                        .withString("loggerPassword", loggerPassword)
                        .withString("loggerSSID", loggerSSID)
                        .withInt("configMode", configMode)
                        .withString("loggerFrequencyBrand", loggerFrequencyBrand)
                        .navigation();
            }
        });
    }
}
