/*
 * Room access to the LogPoint log table: insert a row, delete a row, and read all rows.
 */
package com.draradex.regerakit.db;

import org.jetbrains.annotations.NotNull;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.draradex.regerakit.entity.LogPoint;

import java.util.List;

@Dao
public interface LogPointDao {

    /**
     * A row with the same primary key replaces the stored one instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull LogPoint logPoint);

    @Delete
    void delete(@NotNull LogPoint logPoint);

    @NotNull
    @Query("select * from logPoint")
    List<LogPoint> getAll();
}
