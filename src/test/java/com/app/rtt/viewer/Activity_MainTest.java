/*
 * A Robolectric test of the main screen's start-up routing. On a first launch it starts the
 * first-run screen, and its finance button starts the finance screen. A launch that carries dm_ids
 * removes those downloads, and their ids in the stored download_ids list, instead of routing.
 * idleFor advances the paused looper's clock so that delayed posts run.
 */
package com.app.rtt.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.app.rtt.finances.FinanceActivity;
import com.app.rtt.permissions.FirstRunActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Activity_MainTest {

    @Test
    public void firstLaunchOpensFirstRunScreenFinanceEntryOpensFinanceAndDmIdsCancelDownloads() {
        ActivityController<Activity_Main> controller = Robolectric.buildActivity(Activity_Main.class).setup();
        // Posts delayed by up to 200 ms run here, which is when the first-run screen is started
        // with the FLAG_FIRST_SCREEN extra.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent firstRun = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(FirstRunActivity.class.getName(), firstRun.getComponent().getClassName());
        assertEquals(FirstRunActivity.FLAG_FIRST_SCREEN, firstRun.getIntExtra("flag", -1));

        controller.get().findViewById(R.id.finance_button).performClick();
        assertEquals(FinanceActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        // The next launch goes straight to the entries; from a download's notification it cancels that download.
        DownloadManager downloads = (DownloadManager) controller.get().getSystemService(Context.DOWNLOAD_SERVICE);
        // The enqueued request's id and an unrelated 99 are stored as the comma-separated
        // download_ids list.
        long id = downloads.enqueue(new DownloadManager.Request(Uri.parse("https://maps.example/city.map")));
        App_Application.getInstance().getSettings().edit().putString("download_ids", id + ",99").commit();
        Intent notification = new Intent(controller.get(), Activity_Main.class).putExtra("dm_ids", new long[]{id});
        // A second launch from an intent with dm_ids starts no other screen; the request count
        // drops to 0 and only "99" stays in the list.
        Activity_Main second = Robolectric.buildActivity(Activity_Main.class, notification).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(shadowOf(second).getNextStartedActivity());
        assertEquals(0, shadowOf(downloads).getRequestCount());
        assertEquals("99", App_Application.getInstance().getSettings().getString("download_ids", ""));
    }
}
