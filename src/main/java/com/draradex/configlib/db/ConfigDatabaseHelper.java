/*
 * Singleton ORMLite helper for the SQLite database localtoolconfig.db at version 1, which creates
 * the LoggerBean table on first creation. getDao and getTypedDao share one map keyed by the entity
 * class's simple name, so repeated lookups reuse the same Dao. Two classes with the same simple
 * name would get the same cached Dao.
 */
package com.draradex.configlib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.draradex.configlib.bean.LoggerBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * database helper
 *
 */
public class ConfigDatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "localtoolconfig.db";
    private static final int DATABASE_VERSION = 1;
    private static ConfigDatabaseHelper instance;

    private Map<String, Dao> daoMap = new HashMap<String, Dao>();

    private ConfigDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized ConfigDatabaseHelper getInstance(Context context) {
        // The long-lived singleton keeps the application context rather than the caller's. It is
        // built on the first call, and later calls ignore the context they pass.
        context = context.getApplicationContext();
        if (instance == null) {
            synchronized (ConfigDatabaseHelper.class) {
                if (instance == null)
                    instance = new ConfigDatabaseHelper(context);
            }
        }

        return instance;
    }

    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {

        Dao dao = null;
        String className = clazz.getSimpleName();

        // A key mapped to null falls through to the next check, so a new Dao is fetched and
        // cached.
        if (daoMap.containsKey(className)) {
            dao = daoMap.get(className);
        }
        if (dao == null) {
            dao = super.getDao(clazz);
            daoMap.put(className, dao);
        }
        return dao;
    }

    @Override
    public void close() {
        super.close();

        for (String key : daoMap.keySet()) {
            Dao dao = daoMap.get(key);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            // Only the LoggerBean table is created here; an SQLException is printed rather than
            // thrown.
            TableUtils.createTable(connectionSource, LoggerBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int i, int i1) {

    }

    // Typed Dao lookup, cached by the entity class's simple name
    public synchronized <M, N> Dao<M, N> getTypedDao(Class<M> clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();

        // Same lookup and cache as getDao, but the result is cast to the caller's generic types.
        if (daoMap.containsKey(className)) {
            dao = daoMap.get(className);
        }
        if (dao == null) {
            dao = super.getDao(clazz);
            daoMap.put(className, dao);
        }
        return dao;
    }
}
