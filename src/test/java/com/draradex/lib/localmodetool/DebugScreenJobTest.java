package com.draradex.lib.localmodetool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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

import com.draradex.lib.localmodetool.bean.DebugCommand;
import com.draradex.lib.localmodetool.constant.RequestType;
import com.draradex.lib.localmodetool.helper.BasicManager;
import com.draradex.lib.localmodetool.helper.SocketHelper;
import com.draradex.lib.localmodetool.view.activity.DebugActivity;
import com.draradex.lib.localmodetool.view.activity.GroupListActivity;
import com.draradex.lib.localmodetool.view.activity.databinding.LmtActivityDebugBinding;
import com.draradex.lib.localmodetool.view.activity.databinding.LmtActivityGrouplistBinding;
import com.draradex.lib.localmodetool.view.adapter.DebugCommandListAdapter;
import standin.LoggerDevice;
import standin.LoggerStandIn;

/** The raw Modbus screen: from the group list's debug entry, a typed read with its CRC goes to the logger and its reply is listed. */
@RunWith(RobolectricTestRunner.class)
public class DebugScreenJobTest {

    @AfterClass
    public static void closeSocket() {
        SocketHelper.INSTANCE.close();
    }

    @Test
    public void sendsARawReadAndListsTheReply() throws Exception {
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
        list.debug.performClick();
        Intent next = shadowOf(groups).getNextStartedActivity();
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class, next).setup().get();
        LmtActivityDebugBinding page = DataBindingUtil.getBinding(((ViewGroup) debug.findViewById(android.R.id.content)).getChildAt(0));

        page.etCommand.setText("0103000D0001");
        page.crc.performClick();
        assertEquals("0103000D0001" + com.draradex.lib.localmodetool.bean.command.SModbus.Companion.crc16("0103000D0001", true),
                page.etCommand.getText().toString());
        page.send.performClick();
        DebugCommandListAdapter rows = (DebugCommandListAdapter) page.commandList.getAdapter();
        for (int i = 0; i < 200 && rows.getDataList().size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        DebugCommand reply = rows.getDataList().get(1);
        assertFalse(reply.isSend());
        // the register 000D of the stand-in's table, in the logger's answer
        assertTrue(reply.getCommand(), reply.getCommand().startsWith("01030208FC"));
    }
}
