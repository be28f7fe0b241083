package com.draradex.configlib.db;

import android.content.Context;

import com.draradex.configlib.bean.LoggerBean;

import java.util.List;

/**
 * The wifi_log table of configuration events (LoggerBean rows), one per process.
 */
public class LoggerDatabase extends BaseDao<LoggerBean, Integer> {

    private static LoggerDatabase instance;

    protected LoggerDatabase(Context context) {
        super(context.getApplicationContext(), LoggerBean.class);
    }

    public static synchronized LoggerDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new LoggerDatabase(context);
        }
        return instance;
    }

    public void insert(LoggerBean loggerBean) {
        add(loggerBean);
    }

    // The first limit rows in the table's order.
    public List<LoggerBean> queryLogs(long limit) {
        return queryLimit(limit);
    }
}
