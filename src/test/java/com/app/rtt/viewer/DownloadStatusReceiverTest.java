/*
 * Drives the app's handling of finished downloads with Robolectric broadcasts and checks what
 * follows. A finished download whose id is in the comma-separated "download_ids" preference is
 * moved into the map folder ("pref_mapsforge_folder", or Commons.getAppPath when that is unset),
 * its id leaves the list, and a notification and a toast appear. Each test enqueues fake downloads
 * with download(), writes the preferences, then calls complete() before asserting. Ids that are
 * not listed, and maps whose target folder does not exist, stay where they are and give no
 * notification.
 */
package com.app.rtt.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.app.rtt.settings.Activity_Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class DownloadStatusReceiverTest {
    /**
     * JUnit makes a new test instance for every test and Robolectric a new application, so these
     * fields belong to the current test's application and its empty default preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** A download of a map file; finished when status is STATUS_SUCCESSFUL. */
    private long download(String name, int status) throws IOException {
        // The downloaded map lies in the cache folder, so after a successful move the tests expect
        // it gone from there.
        File file = new File(app.getCacheDir(), name);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("map " + name);
        }
        // The remote URL is never fetched under Robolectric; only the destination, which points at
        // the file just written, ties the record to a real file.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse("https://maps.example/" + name))
                .setDestinationUri(Uri.fromFile(file));
        long id = downloads.enqueue(request);
        // The status is set on the request's shadow after enqueueing, and the shadow download
        // manager reports it when the record is queried.
        shadowOf(request).setStatus(status);
        return id;
    }

    private void complete(long id) {
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Broadcast delivery is queued on the main looper, so idling it makes the receiver run
        // before the caller asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void finishedListedDownloadMovesMapNotifiesAndSettingsScreenAnswers() throws IOException {
        // Set up first so that the settings screen is live when the cancel broadcast at the end of
        // this test is sent.
        Robolectric.buildActivity(Activity_Settings.class).setup();
        // The folder has to exist; the last test shows that a missing folder blocks the move.
        File maps = new File(app.getFilesDir(), "maps");
        maps.mkdirs();
        long finished = download("city.map", DownloadManager.STATUS_SUCCESSFUL);
        long running = download("region.map", DownloadManager.STATUS_RUNNING);
        // The list holds both ids, for example "1,2" when enqueue returns 1 and then 2.
        prefs.edit().putString("pref_mapsforge_folder", maps.getPath())
                .putString("download_ids", finished + "," + running).commit();

        complete(finished);
        assertTrue(new File(maps, "city.map").exists());
        assertFalse(new File(app.getCacheDir(), "city.map").exists());
        // Only the running download's id remains, with no comma left over: "1,2" becomes "2".
        assertEquals(String.valueOf(running), prefs.getString("download_ids", ""));
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // The notification text is expected to be the same string resource as the title.
        assertEquals(app.getString(R.string.map_loaded_notif_title), shadowOf(notification).getContentText());
        assertEquals(R.drawable.ic_downloaded, notification.getSmallIcon().getResId());
        assertEquals(app.getString(R.string.map_loaded_notif_title), ShadowToast.getTextOfLatestToast());

        app.sendBroadcast(new Intent("com.app.rtt.viewer.canceldownload").putExtra("dm_ids", new long[]{running}));
        shadowOf(Looper.getMainLooper()).idle();
        // Two requests were enqueued, so a count of 1 shows that the cancel broadcast removed the
        // running one.
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void unlistedDownloadMovesNothingAndAppFolderIsTheDefault() throws IOException {
        long unlisted = download("town.map", DownloadManager.STATUS_SUCCESSFUL);
        long running = download("country.map", DownloadManager.STATUS_RUNNING);
        prefs.edit().putString("download_ids", String.valueOf(running)).commit();
        // The id is not in the list, so the file must stay in the cache and nothing is notified.
        complete(unlisted);
        assertTrue(new File(app.getCacheDir(), "town.map").exists());
        assertEquals(String.valueOf(running), prefs.getString("download_ids", ""));
        assertEquals(0, shadowOf(notifications).size());

        // Without a map folder the map goes to the app folder.
        prefs.edit().putString("download_ids", String.valueOf(unlisted)).commit();
        // The same id is completed again, now listed, with no map folder ever set in this test.
        complete(unlisted);
        assertTrue(new File(Commons.getAppPath(app), "town.map").exists());
        // The default of null checks that the key stays present with an empty string rather than
        // being removed.
        assertEquals("", prefs.getString("download_ids", null));
    }

    @Test
    public void mapThatCannotBeMovedIsNotReportedAndStaysListed() throws IOException {
        long finished = download("lake.map", DownloadManager.STATUS_SUCCESSFUL);
        // This folder is never created, so the map cannot be moved into it.
        prefs.edit().putString("pref_mapsforge_folder", new File(app.getFilesDir(), "removed").getPath())
                .putString("download_ids", String.valueOf(finished)).commit();
        complete(finished);
        assertTrue(new File(app.getCacheDir(), "lake.map").exists());
        // The id stays listed because the move failed.
        assertEquals(String.valueOf(finished), prefs.getString("download_ids", ""));
        assertEquals(0, shadowOf(notifications).size());
    }
}
