/*
 * Shows the SmartLink result screen with the light-on image and a Finish button. Finish posts a
 * successful ConfigResultEvent, closes the tracked activities and opens the home route from
 * RouteConfig. The back button leaves through closeActivity instead, without posting a result.
 */
package com.draradex.configlib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.commonwidget.widget.SubImageButton;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.configlib.R;
import com.draradex.configlib.base.AbstractActivity;
import com.draradex.configlib.help.ConfigSettings;
import com.draradex.configlib.help.EventLogHelper;
import com.draradex.configlib.help.RouteConfig;
import com.draradex.configlib.utils.ActivityStackManager;
import com.draradex.configlib.utils.DateUtils;

import event.ConfigResultEvent;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/com/draradex/configlib/activity/SmartLinkResultChangliangActivity", group = "configlib")
public class SmartLinkResultChangliangActivity extends AbstractActivity {
    /**
     * Set by ARouter.inject in onCreate from the "loggerSn" extra; it stays null when the intent
     * has none.
     */
    @Autowired
    String loggerSn;

    SubImageButton backButton;
    SubTextView titleText;
    Button finishButton;
    ImageView manshanImage;

    private void navigateToHome() {
        EventBus.getDefault().post(new ConfigResultEvent(ConfigSettings.getInstance().getAppName(), DateUtils.getCurrentMillis(), true));
        // The tracked activities are finished before the home route opens, so the flow's screens
        // do not remain under it.
        ActivityStackManager.getInstance().finishAllActivities();
        ARouter.getInstance()
                .build(RouteConfig.getInstance().getPath(), RouteConfig.getInstance().getName())
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.configlib_smartlink_result_manshan_activity);
        ARouter.getInstance().inject(this);

        // Logged on every creation of the screen, separately from the Finish event below.
        EventLogHelper.logEvent(application, 0x07e1, 1, "");

        backButton = (SubImageButton) findViewById(R.id.btnBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        titleText = (SubTextView) findViewById(R.id.tvTitle);
        titleText.setText(getString(R.string.configlib_smartlink_changliang_activity_1));

        finishButton = (Button) findViewById(R.id.btnFinish);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Finish event is logged before navigateToHome finishes the activities.
                EventLogHelper.logEvent(application, 0x07e5, 1, "");
                navigateToHome();
            }
        });

        manshanImage = (ImageView) findViewById(R.id.ivManshan);
        // Replaces the layout's image with the light-on drawable each time the screen is created.
        manshanImage.setImageDrawable(getResources().getDrawable(R.drawable.configlib_ic_net_light_on));
    }
}
