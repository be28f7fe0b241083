/*
 * Provides one process-wide Room database of LogPoint rows, kept in the file db_logPoint; callers
 * get it through getDatabase and reach the rows through the DAO from getLogPointDao.
 */
package com.draradex.regerakit.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.draradex.regerakit.entity.LogPoint

@Database(entities = [LogPoint::class], version = 1, exportSchema = false)
abstract class LogPointDatabase : RoomDatabase() {

    abstract fun getLogPointDao(): LogPointDao

    companion object {
        private var instance: LogPointDatabase? = null

        /**
         * 创建数据库，是个单例
         */
        @Synchronized
        fun getDatabase(context: Context): LogPointDatabase {
            // Because the method is synchronized, concurrent first callers build only one
            // instance, and the application context keeps it from holding an Activity.
            if (instance == null) {
                instance = Room.databaseBuilder(
                    context.applicationContext,
                    LogPointDatabase::class.java,
                    "db_logPoint"
                )
                    .build()
            }
            return instance!!
        }
    }

}
