package com.app.rtt.viewer;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.preference.PreferenceManager;

import com.app.rtt.reports.WorkerHandler;
import com.lib.logger.Logger;

import java.io.File;

/**
 * Application object: shared settings, the report worker handler, and the start-up state taken
 * from the stored settings (app folder, language, night mode, file logging).
 */
public class App_Application extends Application {

    public static App_Application instance;
    private WorkerHandler workerHandler;

    public static App_Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SharedPreferences settings = getSettings();

        // Exports and saved finance files go to this folder, so it must never be empty.
        if (settings.getString(Constants.APP_FOLDER, "").isEmpty())
            settings.edit().putString(Constants.APP_FOLDER, Commons.getAppPath(this)).commit();

        Commons.initLocale(this);
        // Without a stored user choice the system night mode stays in effect.
        if (settings.contains("user_night_modes"))
            Commons.setNightMode(settings.getBoolean("user_night_modes", false));

        // The settings screen switches file logging at runtime; a restart takes it from the
        // stored checkbox, into the chosen tree or else the app folder.
        String tree = settings.getString(Constants.APP_FOLDER_TREE, "");
        Logger.setLogFolder(!tree.isEmpty() ? Uri.parse(tree) : Uri.fromFile(new File(settings.getString(Constants.APP_FOLDER, ""))));
        Logger.setFileLogging(settings.getBoolean(Constants.LOG_MODE, false));
    }

    /**
     * The default shared preferences, the same store PreferenceManager gives everywhere else.
     */
    public SharedPreferences getSettings() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    public synchronized WorkerHandler getWorkerHandler() {
        if (workerHandler == null)
            workerHandler = new WorkerHandler();
        return workerHandler;
    }
}
