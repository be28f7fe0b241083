package com.draradex.configlib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.configlib.R;
import com.draradex.configlib.base.AbstractActivity;
import com.draradex.configlib.help.ConfigSettings;
import com.draradex.configlib.help.RouteConfig;
import com.draradex.configlib.utils.ActivityStackManager;
import com.draradex.configlib.utils.DateUtils;
import event.ConfigEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The SmartLink run's success page, which SmartLinkSecActivity opens when the logger answered. It reuses the AP
 * success layout, and its button ends the flow as the SmartLink result pages end it: the ConfigEvent with true, then
 * the host's route from RouteConfig.
 */
@Route(path = "/com/draradex/configlib/activity/SmartLinkSuccessActivity", group = "configlib")
public class SmartLinkSuccessActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.configlib_ap_success_activity);
        ARouter.getInstance().inject(this);

        // SmartLink writes no debug log, so the log button stays hidden.
        findViewById(R.id.btnLog).setVisibility(View.GONE);
        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ConfigEvent(ConfigSettings.getInstance().getAppName(),
                        DateUtils.getCurrentMillis(), true));
                ActivityStackManager.getInstance().finishAllActivities();
                ARouter.getInstance().build(RouteConfig.getInstance().getPath(), RouteConfig.getInstance().getName())
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .navigation();
            }
        });
    }
}
