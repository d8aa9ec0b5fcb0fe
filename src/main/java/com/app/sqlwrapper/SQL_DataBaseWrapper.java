package com.app.sqlwrapper;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.app.rtt.viewer.App_Application;
import com.app.rtt.viewer.Constants;
import com.lib.logger.Logger;

/**
 * Runs SQL statements on the app database (Constants.DBNAME).
 */
public class SQL_DataBaseWrapper {
    private static final String Tag = "SQL_DataBaseWrapper";

    /**
     * Executes one statement; returns false (and logs) when it fails, e.g. on a missing table.
     */
    public static synchronized boolean ExecuteQuery(String query) {
        SQLiteDatabase db = null;
        try {
            db = App_Application.getInstance().openOrCreateDatabase(Constants.DBNAME, Context.MODE_PRIVATE, null);
            db.execSQL(query);
            return true;
        } catch (SQLException e) {
            Logger.e(Tag, query, e, true);
            return false;
        } finally {
            if (db != null)
                db.close();
        }
    }
}
