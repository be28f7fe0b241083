package com.draradex.configlib.help;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.draradex.configlib.bean.LoggerBean;
import com.draradex.configlib.dao.LoggerDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A configuration screen records an event; the React Native log module reads it back from wifi_log.
 */
@RunWith(RobolectricTestRunner.class)
public class EventLogHelperTest {

    @Test
    public void anEventIsStoredWithThePhoneFactsAndReadBack() {
        Application app = RuntimeEnvironment.getApplication();
        // the table is one per process: start from an empty one, whatever screens ran before
        LoggerDao.getInstance(app).deleteAll();
        EventLogHelper.logEvent(app, 1104, EventLogHelper.PHONE_INFO_FLAG, "current logger ip: 0.0.0.0");

        List<LoggerBean> rows = LoggerDao.getInstance(app).queryLogs(10);
        assertEquals(1, rows.size());
        assertEquals("1104", rows.get(0).getEventCode());
        assertEquals("current logger ip: 0.0.0.0", rows.get(0).getVar());
        assertEquals("Android", rows.get(0).getPhoneSystem());
    }
}
