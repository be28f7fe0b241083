package com.draradex.configlib.dao;

import android.content.Context;

import com.draradex.configlib.db.LoggerDatabase;

/**
 * The wifi_log table as the React Native log module reaches it.
 */
public class LoggerDao extends LoggerDatabase {

    private static LoggerDao instance;

    private LoggerDao(Context context) {
        super(context);
    }

    public static synchronized LoggerDao getInstance(Context context) {
        if (instance == null) {
            instance = new LoggerDao(context);
        }
        return instance;
    }
}
