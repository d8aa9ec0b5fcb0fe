/*
 * Reacts to DownloadManager broadcasts. Before Android 7, a click on the download notification
 * either opens Activity_Main with the clicked ids or, when the app is in front, rebroadcasts those
 * ids as a cancel request. When a download completes, the receiver walks the comma-separated id
 * list stored under download_ids and moves each successful file into the folder chosen by
 * getMapFolder. It then stores the list without the finished id, and if any move succeeded it
 * sends a broadcast and posts a notification.
 */
package com.app.rtt.viewer;

import android.app.ActivityManager;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.lib.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Класс для отработки события загрузки карт
 */
public class DownloadStatusReceiver extends BroadcastReceiver {

    /**
     * The two action checks are separate ifs, but an intent carries one action, so at most one
     * branch runs per call.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // нажатие на уведомление загрузки обрабатывается только на SDK < 24
        if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction()) && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            long[] ids = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);

            // The package is passed as a literal, so isForeground answers only for that exact
            // name.
            if (!isForeground(context, "com.app.rtt.viewer")) {
                Intent start = new Intent(context, Activity_Main.class);
                start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                start.putExtra("dm_ids", ids);
                context.startActivity(start);
            } else {
                context.sendBroadcast(new Intent("com.app.rtt.viewer.canceldownload").putExtra("dm_ids", ids));
            }
        }
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {

            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            boolean notify = false;
            final String DOWNLOADS = "download_ids";
            // The empty default means no tracked downloads. In that case the whole completion
            // branch is skipped, and nothing is written back.
            String idsList = PreferenceManager.getDefaultSharedPreferences(context).getString(DOWNLOADS, "");

            if (!idsList.equals("")){
                String [] loaded = idsList.split(",");
                String changedPrefs = "";
                for (int i = 0; i < loaded.length; i++) {
                    // A boxed Long compared with a primitive long is unboxed, so this is a numeric
                    // comparison. Example: for the list "12,15,20" and finished id 15,
                    // changedPrefs becomes "12,20". If the extra is missing, the default -1
                    // matches no id and all ids are kept.
                    if (Long.valueOf(loaded[i]) != intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)) {
                        if (changedPrefs.equals("")) changedPrefs = loaded[i];
                        else changedPrefs = changedPrefs + "," + loaded[i];
                    }
                    try {
                        // Every listed id is queried, not only the finished one, so an earlier
                        // successful download still in the list is moved now as well. That id
                        // stays in the list, and on later passes its source is gone, so it fails
                        // the exists check.
                        query.setFilterById(Long.valueOf(loaded[i]));
                        Cursor c = downloadManager.query(query);
                        if (c != null && c.moveToFirst()) {
                            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                            switch (status) {
                                case DownloadManager.STATUS_SUCCESSFUL:

                                    String uri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                                    if (uri != null) {
                                        File from = new File(uri.subSequence(7, uri.length()).toString());
                                        if (from.exists()) {
                                            String path = getMapFolder(context);
                                            File to = new File(path + "/" + from.getName());
                                            if (from.exists()) {
                                                // An existing file with the same name is deleted
                                                // first, so the moved file replaces it.
                                                if (to.exists()) to.delete();
                                                if (moveFile(context, from, to))
                                                    notify = true;
                                                // A failed move keeps the finished id, so the next
                                                // finished download tries it again.
                                                else if (Long.valueOf(loaded[i]) == intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1))
                                                    changedPrefs = changedPrefs.equals("") ? loaded[i] : changedPrefs + "," + loaded[i];
                                            }
                                        }
                                    }

                                    break;
                            }
                        }
                        if (c != null) c.close();
                    } catch (NumberFormatException e) {

                    }
                }
                // commit() writes synchronously, so the shortened list is stored before the
                // broadcast below. An empty result stores "", which makes the next completion skip
                // the branch.
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(DOWNLOADS, changedPrefs).commit();
                if (notify) {
                    context.sendBroadcast(new Intent("com.app.rtt.viewer.CompletedDownload"));
                    // создаем и запускаем оповещение
                    String CHANNEL_ID = "Download";
                    String notificationTitle = context.getString(R.string.map_loaded_title);
                    // Channels exist only from Android 8. Creating one again with the same id on
                    // each call does not add a second channel.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, notificationTitle, NotificationManager.IMPORTANCE_LOW);
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.createNotificationChannel(channel);
                    }
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                            .setCategory(Notification.CATEGORY_SERVICE)
                            .setSmallIcon(R.drawable.ic_downloaded)
                            .setContentText(context.getString(R.string.map_loaded_notif_title))
                            .setAutoCancel(true)
                            .setWhen(System.currentTimeMillis())
                            .setContentTitle(context.getText(R.string.app_name));
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Using the time as the id gives each notification a new id, so earlier ones
                    // are not replaced. The cast keeps only the low 32 bits.
                    notificationManager.notify((int) System.currentTimeMillis(), builder.build());
                }
            }
        }
    }

    /**
     * Метод для перемещения файла оффлайн карты в папку Мапсфордж
     *
     * @param src     исходный файл
     * @param dst     конечный файл
     * @return true, when the file was moved
     */
    private static boolean moveFile(Context context, File src, File dst) {
        try {
            String name = dst.getName();
            String path = dst.getParent();
            Logger.v("copyMap", "Copy map file path " + path, false);
            // An empty parent path skips the copy, and the method returns false.
            if (!path.isEmpty()) {
                // Try-with-resources closes both streams before control leaves the block, whether
                // or not an exception occurred.
                try (InputStream inputStream = new FileInputStream(src);
                     OutputStream outputStream = new FileOutputStream(path + "/" + name)) {
                    Logger.v("copyMap", "Copy map file " + src.getAbsolutePath() + " to " + path + "/" + name, false);
                    byte[] buffer = new byte[1024];
                    int length;
                    // read returns -1 only at end of file. Each pass writes exactly the bytes
                    // read, so a short final chunk is copied without padding.
                    while ((length = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, length);
                    }
                    outputStream.flush();
                }
                Logger.v("copyMap", "Copy map file completed.", false);
                // The source is deleted only after a full copy, which makes this a move. If an
                // exception occurs, the delete is skipped, the source stays and the move fails.
                src.delete();
                return true;
            }
        } catch (Exception e) {
            // Any exception, including one from opening either stream, ends up here. The method
            // returns false, and the source file is kept.
            Logger.w("copyMap", e.getMessage(), true);
        }
        return false;
    }

    /**
     * Метод для проверки, находится ли приложение на переднем плане
     */
    public static boolean isForeground(Context ctx, String myPackage) {
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) gives at most the top task. In this file the method is called only
        // from the branch of onReceive for Android before 7.
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);
        ComponentName componentInfo = runningTaskInfo.get(0).topActivity;
        if (componentInfo.getPackageName().equals(myPackage)) return true;
        return false;
    }

    /**
     * Метод для получения местоположения папки с оффлайн картами Мапсфордж
     */
    private String getMapFolder (Context context){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String path = prefs.getString(Constants.MAP_MAPSFORGE_FOLDER, "");
        // The fallback applies only when the Mapsforge key is missing or empty. The app path is
        // used only when APP_FOLDER itself is absent; an APP_FOLDER stored as "" is returned as
        // is.
        if (path == null || path.equals(""))
            path = prefs.getString(Constants.APP_FOLDER, Commons.getAppPath(context));
        return path;
    }
}
