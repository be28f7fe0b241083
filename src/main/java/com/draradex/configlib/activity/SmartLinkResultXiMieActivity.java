/*
 * Shows the XiMie result screen on top of the KuaiShan layout: a static image, a tip line with an
 * underlined link, and a list of possible failure reasons. onCreate reads the serial, password,
 * SSID, config mode and frequency brand from the intent. The Return button and the tip link both
 * forward those five values after logging an event and posting a ConfigEvent with a false flag.
 * Return goes back to SmartLinkFirstActivity, clearing the screens above it, while the link opens
 * SmartLinkReloadActivity on top. With no animation, it overrides neither onResume nor onPause.
 */
package com.draradex.configlib.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.commonutil.apputil.SpanUtils;
import com.draradex.commonwidget.widget.SubImageButton;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.configlib.AppResources;
import com.draradex.configlib.base.AbstractActivity;
import com.draradex.configlib.help.ConfigSettings;
import com.draradex.configlib.help.EventLogHelper;
import com.draradex.configlib.utils.ConfigHelper;
import com.draradex.configlib.utils.DateUtils;
import event.ConfigEvent;

import org.greenrobot.eventbus.EventBus;

@Route(
        group = "configlib",
        path = "/com/draradex/configlib/activity/SmartLinkResultXiMieActivity"
)
public class SmartLinkResultXiMieActivity extends AbstractActivity
{

    /**
     * tipView is also used inside the link's updateDrawState, so it must be found before the span
     * is first drawn.
     */
    SubTextView tipView;
    SubTextView reasonView;
    Button returnButton;
    SubImageButton backButton;
    SubTextView titleView;
    ImageView ximieImage;

    /**
     * Set only in onCreate from intent extras and read by both click handlers when they fire.
     */
    private String loggerSn;
    private String loggerPassword;
    private String loggerSSID;
    private int configMode = 2;
    private String loggerFrequencyBrand = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Uses the KuaiShan layout, so every view ID below, including the image's, is one defined
        // by that layout.
        setContentView(AppResources.layout.configlib_smartlink_result_kuaishan_activity);
        ARouter.getInstance().inject(this);

        // Logs this screen's event code on each creation.
        EventLogHelper.logEvent(application, 2015, 1, "");

        Intent intent = getIntent();
        loggerSn = intent.getStringExtra("loggerSn");
        loggerPassword = intent.getStringExtra("loggerPassword");
        loggerSSID = intent.getStringExtra("loggerSSID");
        // A missing or empty SSID is rebuilt from the serial number, so the routes do not forward
        // an empty one.
        if (TextUtils.isEmpty(loggerSSID))
        {
            loggerSSID = ConfigHelper.buildApSsidTrimmed(loggerSn);
        }
        configMode = intent.getIntExtra("configMode", 2);
        loggerFrequencyBrand = intent.getStringExtra("loggerFrequencyBrand");
        // Forced to an empty string so the routes never receive null for this key.
        if (loggerFrequencyBrand == null) loggerFrequencyBrand = "";

        tipView = (SubTextView) findViewById(AppResources.id.tvTip);
        reasonView = (SubTextView) findViewById(AppResources.id.tvReason);
        returnButton = (Button) findViewById(AppResources.id.btnReturn);

        backButton = findViewById(AppResources.id.btnBack);
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                closeActivity();
            }
        });

        titleView = findViewById(AppResources.id.tvTitle);
        // Puts the XiMie title into the shared layout's title view.
        titleView.setText(getString(AppResources.string.configlib_smartlink_ximie_activity_1));

        returnButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Logs the same event code as the KuaiShan screen's Return button.
                EventLogHelper.logEvent(application, 2018, 1, "");

                ConfigEvent event = new ConfigEvent(ConfigSettings.getInstance().getAppName(),
                        DateUtils.getCurrentMillis(), false);
                EventBus.getDefault().post(event);

                // NEW_TASK, CLEAR_TOP and SINGLE_TOP bring an existing SmartLinkFirstActivity to
                // the front, finish the screens above it, and deliver these extras through
                // onNewIntent instead of creating another copy.
                ARouter.getInstance().build(
                        "/com/draradex/configlib/activity/SmartLinkFirstActivity",
                        "configlib")
                        .withString("loggerSn", loggerSn)
                        .withString("loggerPassword", loggerPassword)
                        .withString("loggerSSID", loggerSSID)
                        .withInt("configMode", configMode)
                        .withString("loggerFrequencyBrand", loggerFrequencyBrand)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .navigation();
            }
        });



        // Plain lead-in text followed by an underlined link string; only the second part carries
        // the click span.
        SpanUtils tipUtils = new SpanUtils(activity)
                .append(getString(AppResources.string.configlib_smartlink_failed_common_activity_3))
                .setFontSize(14, true)
                .append(getString(AppResources.string.configlib_smartlink_failed_common_activity_4))
                .setFontSize(14, true)
                .setUnderline()
                .setClickSpan(
                        new ClickableSpan()
                        {
                            // 重写点击事件回调函数，可在点击时执行一些页面跳转的操作
                            @Override
                            public void onClick(View widget)
                            {

                                EventLogHelper.logEvent(application, 2020, 1, "");
                                ConfigEvent event = new ConfigEvent(ConfigSettings.getInstance().getAppName(),
                                        DateUtils.getCurrentMillis(), false);
                                EventBus.getDefault().post(event);

                                // No flags here, so the reload screen stacks on top of this one
                                // and Back returns here.
                                ARouter.getInstance().build(
                                        "/com/draradex/configlib/activity/SmartLinkReloadActivity",
                                        "configlib")
                                        .withString("loggerSn", loggerSn)
                                        .withString("loggerPassword", loggerPassword)
                                        .withString("loggerSSID", loggerSSID)
                                        .withInt("configMode", configMode)
                                        .withString("loggerFrequencyBrand", loggerFrequencyBrand)
                                        .navigation();
                            }

                            // 可使用该方法自定义链接文本的相关事件
                            @Override
                            public void updateDrawState(TextPaint paint) {
                                try {
                                    // A transparent highlight stops the TextView painting a
                                    // pressed-state box behind the link.
                                    tipView.setHighlightColor(ContextCompat.getColor(application, AppResources.color.transparent));

                                    // The link colour here is configlib_title_bg_color1, whereas
                                    // the KuaiShan screen uses configlib_text_notable_color for
                                    // the same link.
                                    paint.setColor(ContextCompat.getColor(application, AppResources.color.configlib_title_bg_color1));
                                    paint.setUnderlineText(true);
                                } catch (Exception e) {
                                    // Colour lookup failures are only printed; the paint keeps
                                    // whatever colour it already had.
                                    e.printStackTrace();
                                }
                            }
                        }
                );

        tipView.setText(tipUtils.create());
        // LinkMovementMethod is what routes taps to the ClickableSpan; without it the link never
        // fires.
        tipView.setMovementMethod(new LinkMovementMethod());



        // Unlike the KuaiShan screen, the size and colour calls appear once, after the last reason, not
        // after each one. Keep that position when adding a reason.
        SpanUtils reasonUtils = new SpanUtils(activity)
                .appendLine(activity
                        .getString(AppResources.string.configlib_smartlink_failed_common_activity_5))
                .appendLineBreak()
                .setFontSize(15, false)
                .appendLine(activity
                        .getString(AppResources.string.configlib_smartlink_failed_common_activity_6))
                .appendLineBreak()
                .setFontSize(15, false)
                .appendLine(activity
                        .getString(AppResources.string.configlib_smartlink_failed_common_activity_7))
                .appendLineBreak()
                .setFontSize(15, false)
                .appendLine(activity
                        .getString(AppResources.string.configlib_smartlink_failed_common_activity_8))
                .appendLineBreak()
                .setFontSize(15, false)
                .appendLine(activity
                        .getString(AppResources.string.configlib_smartlink_failed_common_activity_9_1))
                .appendLineBreak()
                .setFontSize(15, false)
                .appendLine(activity
                        .getString(AppResources.string.configlib_smartlink_failed_common_activity_9))
                .appendLineBreak()
                .setFontSize(15, false)
                .setFontSize(13, true)
                .setForegroundColor(ContextCompat.getColor(application, AppResources.color.text_light_black))
        ;

        reasonView.setText(reasonUtils.create());

        // The image view keeps the KuaiShan ID because the layout is shared; it receives a static
        // drawable instead of a frame animation.
        ximieImage = (ImageView)findViewById(AppResources.id.ivKuaishan);
        Drawable drawable = getResources().getDrawable(AppResources.drawable.configlib_ic_net_light_off);
        ximieImage.setImageDrawable(drawable);
    }
}
