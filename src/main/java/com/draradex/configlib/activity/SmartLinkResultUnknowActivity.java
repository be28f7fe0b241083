/*
 * Offers four possible outcomes of the setup attempt, each as a tappable layout that routes to its
 * own result screen: KuaiShan, XiMie, ManShan and Changliang. onCreate reads the same five intent
 * extras that the KuaiShan and XiMie screens read and forwards them unchanged on every choice. Two
 * frame animations illustrate the KuaiShan and ManShan options; onResume starts both and onPause
 * stops both. Back closes only this screen.
 */
package com.draradex.configlib.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.commonwidget.widget.SubImageButton;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.configlib.AppResources;
import com.draradex.configlib.base.AbstractActivity;
import com.draradex.configlib.help.EventLogHelper;
import com.draradex.configlib.utils.ConfigHelper;

@Route(
        group = "configlib",
        path = "/com/draradex/configlib/activity/SmartLinkResultUnknowActivity"
)
public class SmartLinkResultUnknowActivity extends AbstractActivity {

    SubImageButton backButton;
    SubTextView titleView;

    ImageView manshanImage, kuaishanImage;
    private AnimationDrawable kuaishanAnimation, manshanAnimation;

    LinearLayout manshanLayout, kuaishanLayout, changliangLayout, ximieLayout;

    /**
     * Set once in onCreate and read by every option's click handler at click time.
     */
    private String loggerSn;
    private String loggerPassword;
    private String loggerSSID;
    private int configMode = 2;
    private String loggerFrequencyBrand = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.configlib_smartlink_result_unknow_activity);
        ARouter.getInstance().inject(this);

        // Logs this screen's event code on each creation.
        EventLogHelper.logEvent(application, 2013, 1, "");
        Intent intent = getIntent();
        loggerSn = intent.getStringExtra("loggerSn");
        loggerPassword = intent.getStringExtra("loggerPassword");
        loggerSSID = intent.getStringExtra("loggerSSID");
        // A missing or empty SSID is rebuilt from the serial number, so the forwarded SSID is
        // derived from loggerSn when the caller passed none.
        if (TextUtils.isEmpty(loggerSSID))
        {
            loggerSSID = ConfigHelper.buildApSsidTrimmed(loggerSn);
        }
        // Defaults to 2 when the extra is absent, matching the field's initial value.
        configMode = intent.getIntExtra("configMode", 2);
        loggerFrequencyBrand = intent.getStringExtra("loggerFrequencyBrand");
        // Normalised to an empty string so withString never forwards null for this key.
        if (loggerFrequencyBrand == null) loggerFrequencyBrand = "";

        backButton = findViewById(AppResources.id.btnBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        titleView = findViewById(AppResources.id.tvTitle);

        manshanImage = findViewById(AppResources.id.ivManshan);
        kuaishanImage = findViewById(AppResources.id.ivKuaishan);

        // Two separate drawables are fetched, one per image; onResume and onPause drive both
        // together.
        kuaishanAnimation = (AnimationDrawable) this.getResources().getDrawable(
                AppResources.drawable.configlib_frame_anim_kuaishan);

        manshanAnimation = (AnimationDrawable) this.getResources().getDrawable(
                AppResources.drawable.configlib_frame_anim_manshan);

        kuaishanImage.setImageDrawable(kuaishanAnimation);
        manshanImage.setImageDrawable(manshanAnimation);


        // Listeners go on these four layouts, not on the images.
        manshanLayout = findViewById(AppResources.id.lyManshan);
        kuaishanLayout = findViewById(AppResources.id.lyKuaishan);
        changliangLayout = findViewById(AppResources.id.lyChangliang);
        ximieLayout = findViewById(AppResources.id.lyXimie);

        // Option handlers open the target screen without flags, so it is pushed on top and Back
        // from it returns to this list.
        kuaishanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build(
                        "/com/draradex/configlib/activity/SmartLinkResultKuaiShanActivity",
                        "configlib")
                        .withString("loggerSn", loggerSn)
                        .withString("loggerPassword", loggerPassword)
                        .withString("loggerSSID", loggerSSID)
                        .withInt("configMode", configMode)
                        .withString("loggerFrequencyBrand", loggerFrequencyBrand)
                        .navigation();
            }
        });

        // Opens the XiMie screen, which reads the same five extras by hand.
        ximieLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build(
                        "/com/draradex/configlib/activity/SmartLinkResultXiMieActivity",
                        "configlib")
                        .withString("loggerSn", loggerSn)
                        .withString("loggerPassword", loggerPassword)
                        .withString("loggerSSID", loggerSSID)
                        .withInt("configMode", configMode)
                        .withString("loggerFrequencyBrand", loggerFrequencyBrand)
                        .navigation();
            }
        });

        // All five extras are sent, but the ManShan screen picks up only loggerSn, through its
        // injected field.
        manshanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build(
                        "/com/draradex/configlib/activity/SmartLinkResultManShanActivity",
                        "configlib")
                        .withString("loggerSn", loggerSn)
                        .withString("loggerPassword", loggerPassword)
                        .withString("loggerSSID", loggerSSID)
                        .withInt("configMode", configMode)
                        .withString("loggerFrequencyBrand", loggerFrequencyBrand)
                        .navigation();
            }
        });

        changliangLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build(
                        "/com/draradex/configlib/activity/SmartLinkResultChangliangActivity",
                        "configlib")
                        .withString("loggerSn", loggerSn)
                        .withString("loggerPassword", loggerPassword)
                        .withString("loggerSSID", loggerSSID)
                        .withInt("configMode", configMode)
                        .withString("loggerFrequencyBrand", loggerFrequencyBrand)
                        .navigation();
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both animations are stopped together when the screen leaves the foreground.
        if (null != kuaishanAnimation) kuaishanAnimation.stop();
        if (null != manshanAnimation) manshanAnimation.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarted on every resume, which includes first display since onResume follows onCreate.
        if (null != kuaishanAnimation) kuaishanAnimation.start();
        if (null != manshanAnimation) manshanAnimation.start();
    }

}
