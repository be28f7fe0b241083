/*
 * Shows the ManShan result screen: a looping frame animation, a Back button that closes only this
 * screen, and a Finish button that ends the whole setup flow. The serial number arrives through
 * ARouter injection into loggerSn rather than being read by hand from the intent. Finish logs an
 * event, posts a ConfigEvent with a true flag, finishes every activity tracked by
 * ActivityStackManager, and routes to the path and group held by RouteConfig. onResume and onPause
 * start and stop the animation.
 */
package com.draradex.configlib.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.commonwidget.widget.SubImageButton;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.configlib.AppResources;
import com.draradex.configlib.base.AbstractActivity;
import com.draradex.configlib.help.ConfigSettings;
import com.draradex.configlib.help.EventLogHelper;
import com.draradex.configlib.help.RouteConfig;
import com.draradex.configlib.utils.ActivityStackManager;
import com.draradex.configlib.utils.DateUtils;
import event.ConfigEvent;

import org.greenrobot.eventbus.EventBus;

@Route(
        group = "configlib",
        path = "/com/draradex/configlib/activity/SmartLinkResultManShanActivity"
)
public class SmartLinkResultManShanActivity extends AbstractActivity
{
    /**
     * Package-visible so the injector class in the same package can assign it; filled by the
     * inject call in onCreate, and left null if the intent lacks the extra.
     */
    @Autowired
    String loggerSn;

    ImageView manshanImage;
    SubImageButton backButton;
    SubTextView titleView;
    Button finishButton;
    private AnimationDrawable frameAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.configlib_smartlink_result_manshan_activity);

        // Must run before anything reads loggerSn, as that field is set only by this call.
        ARouter.getInstance().inject(this);

        EventLogHelper.logEvent(application, 2016, 1, "");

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
        titleView.setText(getString(AppResources.string.configlib_smartlink_manshanshuo_activity_1));

        finishButton = (Button)findViewById(AppResources.id.btnFinish);
        finishButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                EventLogHelper.logEvent(application, 2021, 1, "");

                exitConfigFlow();

            }
        });

        manshanImage = (ImageView)findViewById(AppResources.id.ivManshan);
        frameAnimation = (AnimationDrawable) this.getResources().getDrawable(
                AppResources.drawable.configlib_frame_anim_manshan);
        manshanImage.setImageDrawable(frameAnimation);

    }


    /**
     * Posts the completion event before clearing the tracked activities, then opens the screen
     * whose path and group come from RouteConfig, so the destination is whatever was stored there
     * rather than a fixed configlib route.
     */
    private void exitConfigFlow() {
        ConfigEvent event = new ConfigEvent(ConfigSettings.getInstance().getAppName(),
                DateUtils.getCurrentMillis(), true);

        EventBus.getDefault().post(event);

        ActivityStackManager.getInstance().finishAllActivities();

        ARouter.getInstance().build(
                RouteConfig.getInstance().getPath(),
                RouteConfig.getInstance().getName())
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation();
    }

    @Override
    protected  void onPause()
    {
        super.onPause();
        // Stops the animation while the screen is not in the foreground.
        if (null != frameAnimation)frameAnimation.stop();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Restarted on every resume, which includes first display after onCreate.
        if (null != frameAnimation)frameAnimation.start();
    }

}
