package com.draradex.lib.localmodetool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.draradex.lib.localmodetool.constant.RequestType;
import com.draradex.lib.localmodetool.helper.BasicManager;
import com.draradex.lib.localmodetool.helper.SocketHelper;
import com.draradex.lib.localmodetool.s1216.view.FlowActivity;
import com.draradex.lib.localmodetool.view.activity.GroupListActivity;
import com.draradex.lib.localmodetool.view.activity.databinding.LmtActivityFlowS1216Binding;
import com.draradex.lib.localmodetool.view.activity.databinding.LmtActivityGrouplistBinding;
import standin.LoggerDevice;
import standin.LoggerStandIn;

/** The 1216 energy flow: from the group list's flow entry, the flow's registers read from the logger and shown. */
@RunWith(RobolectricTestRunner.class)
public class EnergyFlowJobTest {

    @AfterClass
    public static void closeSocket() {
        SocketHelper.INSTANCE.close();
    }

    @Test
    public void showsTheDailyPvEnergyOfTheLogger() throws Exception {
        LoggerStandIn.start();
        File rule = File.createTempFile("rule_1216", ".json");
        Files.copy(Paths.get("src/test/resources/localmodetool/rule_1216.json"), rule.toPath(), StandardCopyOption.REPLACE_EXISTING);
        BasicManager.INSTANCE.setDeviceSN(LoggerDevice.SN);
        BasicManager.INSTANCE.setSensor("1216");
        BasicManager.INSTANCE.setRequestType(RequestType.WIFI);
        BasicManager.INSTANCE.setUseA5V2ForAP(false);
        BasicManager.INSTANCE.setJsonCachePath(rule.getAbsolutePath());

        GroupListActivity groups = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        LmtActivityGrouplistBinding list = DataBindingUtil.getBinding(((ViewGroup) groups.findViewById(android.R.id.content)).getChildAt(0));
        list.flow.performClick();
        Intent next = shadowOf(groups).getNextStartedActivity();
        assertEquals(FlowActivity.class.getName(), next.getComponent().getClassName());
        FlowActivity flow = Robolectric.buildActivity(FlowActivity.class, next).setup().resume().get();
        LmtActivityFlowS1216Binding page = DataBindingUtil.getBinding(((ViewGroup) flow.findViewById(android.R.id.content)).getChildAt(0));
        for (int i = 0; i < 200 && !"12.3".contentEquals(page.tvSolarValue.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("12.3", page.tvSolarValue.getText().toString());
        assertEquals("kWh", page.tvSolarUnit.getText().toString());
    }
}
