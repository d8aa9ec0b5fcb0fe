/*
 * Supplies what RoomDatabase expects from a subclass: an open helper, an invalidation tracker and
 * the DAO. The helper creates the single table when the database file is first made and hands each
 * opened database to Room. clearAllTables empties the table inside one transaction. The DAO is
 * built once, on first request, and reused afterwards.
 */
package com.app.rtt.settings.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Hand-written in place of Room's generated class: version 1 of the database, one table whose
 * columns are the ones TopParamsDao_Impl reads and binds.
 */
public final class TopParamsDatabase_Impl extends TopParamsDatabase {
    private TopParamsDao topParamsDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 1 is the schema version kept in the file; onCreate runs only when the file has no
        // schema yet, onUpgrade only when the stored version is lower.
        SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(1) {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Every column except itemCode is NOT NULL, so each insert must bind all of them.
                db.execSQL("CREATE TABLE IF NOT EXISTS `top_sheet_params` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                        + "`position` INTEGER NOT NULL, `shown` INTEGER NOT NULL, `headerShow` INTEGER NOT NULL, "
                        + "`showIfClosed` INTEGER NOT NULL, `itemCode` TEXT, `itemName` INTEGER NOT NULL, `measure` INTEGER NOT NULL)");
            }

            @Override
            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Stores the opened database where RoomDatabase keeps it and starts change
                // tracking on it; without this, observers of top_sheet_params would not hear of
                // changes.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        };
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only tables named here are watched for changes.
        return new InvalidationTracker(this, "top_sheet_params");
    }

    @Override
    public void clearAllTables() {
        beginTransaction();
        try {
            getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `top_sheet_params`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        return Collections.singletonMap(TopParamsDao.class, TopParamsDao_Impl.getRequiredConverters());
    }

    @Override
    public synchronized TopParamsDao topParamsDao() {
        // The lazy check runs under the method's lock, so concurrent callers all receive the same
        // DAO instance.
        if (topParamsDao == null)
            topParamsDao = new TopParamsDao_Impl(this);
        return topParamsDao;
    }
}
