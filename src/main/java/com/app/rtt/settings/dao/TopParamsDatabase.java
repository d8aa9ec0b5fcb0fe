package com.app.rtt.settings.dao;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The store of the top sheet parameters, in its own database file. The build runs no Room
 * annotation processor, so TopParamsDatabase_Impl (which Room's builder looks up by name) is
 * written by hand.
 */
public abstract class TopParamsDatabase extends RoomDatabase {
    private static final String DB_NAME = "top_params_db";
    private static TopParamsDatabase instance;

    public abstract TopParamsDao topParamsDao();

    public static synchronized TopParamsDatabase getInstance(Context context) {
        if (instance == null)
            instance = Room.databaseBuilder(context.getApplicationContext(), TopParamsDatabase.class, DB_NAME).build();
        return instance;
    }
}
