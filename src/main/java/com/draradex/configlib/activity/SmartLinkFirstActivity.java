/*
 * Shows the first step of SmartLink setup. It takes the logger values from the launching intent,
 * fills in defaults, and forwards them to SmartLinkSecActivity when Next is tapped. All reading
 * and view wiring live in init, which runs from both onCreate and onNewIntent so that a reused
 * instance picks up new extras. A tappable phrase in the help text opens
 * SmartlinkModeSetTipDialog.
 */
package com.draradex.configlib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.commonutil.apputil.SpanUtils;
import com.draradex.commonwidget.widget.SubImageButton;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.configlib.R;
import com.draradex.configlib.base.AbstractActivity;
import com.draradex.configlib.dialog.SmartlinkModeSetTipDialog;
import com.draradex.configlib.help.EventLogHelper;
import com.draradex.configlib.utils.ConfigHelper;

@Route(path = "/com/draradex/configlib/activity/SmartLinkFirstActivity", group = "configlib")
public class SmartLinkFirstActivity extends AbstractActivity {
    private String loggerSn;
    private String loggerPassword;
    private String loggerSSID;
    /**
     * Mode 2 is the starting value and is also used when the intent has no "configMode" extra.
     */
    private int configMode = 2;
    /**
     * Kept non-null so the value forwarded to the next screen is never null.
     */
    private String loggerFrequencyBrand = "";

    private SubImageButton backButton;
    private SubTextView titleText;
    private SubTextView howSetText;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.configlib_smartlink_frist_activity);
        ARouter.getInstance().inject(this);

        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in init would still return the first intent and the new
        // extras would be ignored.
        setIntent(intent);
        init();
    }

    /**
     * Runs on every creation and every new intent. The event is logged each time, and the
     * listeners are set again on the same views, replacing the earlier ones.
     */
    private void init() {
        EventLogHelper.logEvent(application, 0x07d1, 1, "");

        Intent intent = getIntent();
        loggerSn = intent.getStringExtra("loggerSn");
        loggerPassword = intent.getStringExtra("loggerPassword");
        loggerSSID = intent.getStringExtra("loggerSSID");
        // A missing or empty SSID is derived from the serial by ConfigHelper.buildApSsidTrimmed.
        if (TextUtils.isEmpty(loggerSSID)) {
            loggerSSID = ConfigHelper.buildApSsidTrimmed(loggerSn);
        }
        configMode = intent.getIntExtra("configMode", 2);
        loggerFrequencyBrand = intent.getStringExtra("loggerFrequencyBrand");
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
        nextButton = (Button) findViewById(R.id.btnNext);
        howSetText = (SubTextView) findViewById(R.id.tvHowSet);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/com/draradex/configlib/activity/SmartLinkSecActivity", "configlib")
                        .withString("loggerSn", loggerSn)
                        .withString("loggerPassword", loggerPassword)
                        .withString("loggerSSID", loggerSSID)
                        .withInt("configMode", configMode)
                        .withString("loggerFrequencyBrand", loggerFrequencyBrand)
                        .navigation();
            }
        });


        // Builds an underlined phrase at size 12. Clicking it logs an event and shows the mode tip
        // dialog through the support fragment manager.
        SpanUtils spanUtils = new SpanUtils(activity)
                .append(getString(R.string.configlib_smartlink_first_activity_6)).setFontSize(12, true)
                .setUnderline()
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        EventLogHelper.logEvent(application, 0x07d2, 1, "");
                        SmartlinkModeSetTipDialog dialog = new SmartlinkModeSetTipDialog();
                        dialog.showWithTag(activity.getSupportFragmentManager(), "FragmentDialog");
                    }

                    // Overrides the span's paint each time it is drawn: the tap highlight is made
                    // transparent, and the text is drawn dark gray with underline turned off. Any
                    // exception from the color lookup is printed, and the paint is left as it was.
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        try {
                            howSetText.setHighlightColor(ContextCompat.getColor(application, R.color.transparent));
                            ds.setColor(ContextCompat.getColor(application, R.color.text_dark_gray));
                            ds.setUnderlineText(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        howSetText.setText(spanUtils.create());
        // LinkMovementMethod routes taps on the text to the ClickableSpan; without it, onClick
        // would never fire.
        howSetText.setMovementMethod(new LinkMovementMethod());
    }
}
