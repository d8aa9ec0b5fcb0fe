/*
 * Room queries over top_sheet_params: inserts replace a row whose key already exists, delete and
 * update match rows by primary key and return the number of rows affected, and both lists come
 * sorted by position, the second keeping only rows whose shown column is 1.
 */
package com.app.rtt.settings.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Access to top_sheet_params. TopParamsDao_Impl is its Room implementation.
 */
@Dao
public interface TopParamsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(TopSheetParam sheetParam);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insert(List<TopSheetParam> sheetParams);

    @Delete
    int delete(TopSheetParam sheetParam);

    @Update
    int update(TopSheetParam sheetParam);

    @Query("DELETE FROM top_sheet_params")
    void deleteAll();

    @Query("SELECT * FROM top_sheet_params ORDER BY position")
    List<TopSheetParam> getSheetParams();

    @Query("SELECT * FROM top_sheet_params WHERE shown = 1 ORDER BY position")
    List<TopSheetParam> getEnabledSheetParams();

    /**
     * Looks a row up by its id column, the table's autoincrement primary key.
     */
    @Query("SELECT * FROM top_sheet_params WHERE id = :id")
    TopSheetParam getSheetParam(long id);

    @Query("SELECT count(*) FROM top_sheet_params")
    long getParamsCount();
}
