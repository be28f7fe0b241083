/*
 * Shows a result screen in the smart-link setup flow with a looping frame animation, a tip line
 * whose underlined part is a link, and a styled list of possible failure reasons. onCreate reads
 * the logger serial, password, SSID, config mode and frequency brand from the launching intent
 * into fields. The Return button and the tip link both forward those same five values to the next
 * screen. Each of those two actions first logs an event and posts a ConfigEvent with a false flag
 * on the default EventBus. onResume and onPause start and stop the animation that onCreate
 * attaches to the image.
 */
package com.draradex.configlib.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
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
import util.DensityUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered under group configlib with the same path that SmartLinkResultUnknowActivity's
 * kuaishan option builds; path and group must match there for navigation to find this screen.
 */
@Route(
        group = "configlib",
        path = "/com/draradex/configlib/activity/SmartLinkResultKuaiShanActivity"
)
public class SmartLinkResultKuaiShanActivity extends AbstractActivity{

    /**
     * Looked up in onCreate; tipView is also referenced from the link's updateDrawState, so it
     * must be assigned before the span is first drawn.
     */
    SubTextView tipView, reasonView, titleView;
    SubImageButton backButton;
    Button returnButton;
    ImageView kuaishanImage;

    private AnimationDrawable frameAnimation;

    /**
     * Carried through unchanged to the next screen; set only in onCreate from intent extras and
     * read by both click handlers when they fire.
     */
    private String loggerSn;
    private String loggerPassword;
    private String loggerSSID;
    /**
     * The initial 2 matches the fallback used when the intent has no configMode extra, so the
     * value is 2 either way if nothing is passed.
     */
    private int configMode = 2;
    /**
     * Never null after onCreate, which replaces a missing extra with an empty string.
     */
    private String loggerFrequencyBrand = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.configlib_smartlink_result_kuaishan_activity);

        ARouter.getInstance().inject(this);

        // Logs this screen's event code once per creation, which includes re-creation after a
        // configuration change.
        EventLogHelper.logEvent(application, 2014, 1, "");

        Intent intent = getIntent();
        loggerSn = intent.getStringExtra("loggerSn");
        loggerPassword = intent.getStringExtra("loggerPassword");
        loggerSSID = intent.getStringExtra("loggerSSID");
        // An empty or missing SSID is rebuilt from the serial, so later routes receive a value
        // derived from loggerSn when the caller passed none.
        if (TextUtils.isEmpty(loggerSSID))
        {
            loggerSSID = ConfigHelper.buildApSsidTrimmed(loggerSn);
        }
        configMode = intent.getIntExtra("configMode", 2);
        loggerFrequencyBrand = intent.getStringExtra("loggerFrequencyBrand");
        if (loggerFrequencyBrand == null) loggerFrequencyBrand = "";

        tipView = (SubTextView)findViewById(AppResources.id.tvTip);
        reasonView = (SubTextView)findViewById(AppResources.id.tvReason);
        returnButton = (Button)findViewById(AppResources.id.btnReturn);

        backButton = findViewById(AppResources.id.btnBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        titleView = findViewById(AppResources.id.tvTitle);
        titleView.setText(getString(AppResources.string.configlib_smartlink_flashing_activity_1));

        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EventLogHelper.logEvent(application, 2018, 1, "");

                // Posted with false here, whereas the ManShan screen's finish action posts true.
                ConfigEvent event = new ConfigEvent(ConfigSettings.getInstance().getAppName(),
                        DateUtils.getCurrentMillis(), false);
                EventBus.getDefault().post(event);

                // CLEAR_TOP with SINGLE_TOP brings an existing SmartLinkFirstActivity instance to
                // the front, removing the screens above it and handing it these extras through
                // onNewIntent rather than creating a second copy.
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

        kuaishanImage = (ImageView)findViewById(AppResources.id.ivKuaishan);
        // Attached but not started here; onResume starts it, which also covers the first display
        // since onResume follows onCreate.
        frameAnimation = (AnimationDrawable) this.getResources().getDrawable(
                AppResources.drawable.configlib_frame_anim_kuaishan);
        kuaishanImage.setImageDrawable(frameAnimation);

        // Builds plain text followed by a link: the first string carries only the size, the second
        // carries size, underline and the click span, so only that part reacts to taps.
        SpanUtils tipUtils = new SpanUtils(activity)
                .append(getString(AppResources.string.configlib_smartlink_failed_common_activity_3))
                .setFontSize(14, true)
                .append(getString(AppResources.string.configlib_smartlink_failed_common_activity_4))
                .setFontSize(14, true)
                .setUnderline()
                .setClickSpan(
                        new ClickableSpan() {
                            // 重写点击事件回调函数，可在点击时执行一些页面跳转的操作
                            @Override
                            public void onClick(View widget) {
                                // Unlike the Return button, this navigation sets no flags, so the
                                // reload screen opens on top and Back returns here.
                                EventLogHelper.logEvent(application, 2020, 1, "");
                                ConfigEvent event = new ConfigEvent(ConfigSettings.getInstance().getAppName(),
                                        DateUtils.getCurrentMillis(), false);
                                EventBus.getDefault().post(event);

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
                                    // Clearing the highlight colour stops the TextView from
                                    // painting a coloured box behind the link while it is pressed.
                                    tipView.setHighlightColor(ContextCompat.getColor(application, AppResources.color.transparent));

                                    paint.setColor(ContextCompat.getColor(application, AppResources.color.configlib_text_notable_color));
                                    paint.setUnderlineText(true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                );

        tipView.setText(tipUtils.create());
        // Without LinkMovementMethod the ClickableSpan receives no touch events and the link would
        // not respond.
        tipView.setMovementMethod(new LinkMovementMethod());




        // Six reason lines; each appendLine is followed by its own size, line height and colour
        // setters so the style applies to that line, and appendLineBreak adds a blank line between
        // entries. The 15dp line height is converted to pixels for the current screen density.
        SpanUtils reasonUtils = new SpanUtils(activity)
                .appendLine(activity
                        .getString(AppResources.string.configlib_smartlink_failed_common_activity_5))
                .setFontSize(15, true)
                .setLineHeight(DensityUtils.dp2px(application,15))
                .setForegroundColor(ContextCompat.getColor(application, AppResources.color.configlib_text_describe_color))
                .appendLineBreak()
                .appendLine(activity
                        .getString(AppResources.string.configlib_smartlink_failed_common_activity_6))
                .setFontSize(15, true)
                .setLineHeight(DensityUtils.dp2px(application,15))
                .setForegroundColor(ContextCompat.getColor(application, AppResources.color.configlib_text_describe_color))
                .appendLineBreak()
                .appendLine(activity
                        .getString(AppResources.string.configlib_smartlink_failed_common_activity_7))
                .setFontSize(15, true)
                .setLineHeight(DensityUtils.dp2px(application,15))
                .setForegroundColor(ContextCompat.getColor(application, AppResources.color.configlib_text_describe_color))
                .appendLineBreak()
                .appendLine(activity
                        .getString(AppResources.string.configlib_smartlink_failed_common_activity_8))
                .setFontSize(15, true)
                .setLineHeight(DensityUtils.dp2px(application,15))
                .setForegroundColor(ContextCompat.getColor(application, AppResources.color.configlib_text_describe_color))
                .appendLineBreak()
                .appendLine(activity
                        .getString(AppResources.string.configlib_smartlink_failed_common_activity_9_1))
                .setFontSize(15, true)
                .setLineHeight(DensityUtils.dp2px(application,15))
                .setForegroundColor(ContextCompat.getColor(application, AppResources.color.configlib_text_describe_color))
                .appendLineBreak()
                .appendLine(activity
                        .getString(AppResources.string.configlib_smartlink_failed_common_activity_9))
                .setFontSize(15, true)
                .setLineHeight(DensityUtils.dp2px(application,15))
                .setForegroundColor(ContextCompat.getColor(application, AppResources.color.configlib_text_describe_color))
                .appendLineBreak()
        ;

        reasonView.setText(reasonUtils.create());

    }

    @Override
    protected  void onPause()
    {
        super.onPause();
        // Stops the animation while the screen is not in the foreground so it does not keep
        // cycling frames.
        if (null != frameAnimation)frameAnimation.stop();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Restarts it each time the screen returns, including first display after onCreate.
        if (null != frameAnimation)frameAnimation.start();
    }

}
