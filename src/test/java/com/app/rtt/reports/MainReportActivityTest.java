/*
 * Robolectric tests that drive the report screen through its title card. They check how the screen
 * branches on the stored "app_folder_tree" preference and on the "report_create_template_mode"
 * flag. The helpers flush the main looper after each click so that posted work and dialog
 * callbacks finish before any assertion runs. Robolectric records started activities instead of
 * launching them, so each test builds the next screen and delivers its result back by hand. One
 * test goes card, then report form, then the form's result, then the archive tab; the other goes
 * card, folder prompt, tree picker, then the running-report dialog.
 */
package com.app.rtt.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.app.rtt.viewer.Commons;
import com.app.rtt.viewer.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainReportActivityTest {
    /**
     * This is the same preference store the activity reads, so values committed here before the
     * activity is built are what it sees at start-up.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * Runs every task already queued on the paused main looper; without it, posted UI work and
     * dialog handlers would not yet have run when the next assertion reads the views.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the title card and returns the next intent the activity started, or null when the tap
     * only opened a dialog, as the second test expects.
     */
    private static Intent clickCard(MainReportActivity activity) {
        activity.findViewById(R.id.title_card).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Presses a button of the most recent dialog, chosen by a DialogInterface.BUTTON_* constant,
     * then flushes the looper so the button's handler completes.
     */
    private static void answerDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void cardWithStoredFolderOpensFormAndItsOkShowsArchive() throws Exception {
        // One file in the app's reports folder gives the archive exactly one entry to list once it
        // loads.
        File reports = new File(Commons.getAppPath(RuntimeEnvironment.getApplication()), "reports");
        reports.mkdirs();
        new File(reports, "trips.pdf").createNewFile();
        // Because a folder tree is already stored, the card skips the folder prompt and starts the
        // form directly.
        prefs.edit().putString("app_folder_tree", "content://tree/reports").commit();
        MainReportActivity activity = Robolectric.buildActivity(MainReportActivity.class).setup().get();

        Intent form = clickCard(activity);
        assertEquals(CreateReportActivity.class.getName(), form.getComponent().getClassName());
        Activity formActivity = Robolectric.buildActivity(CreateReportActivity.class, form).setup().get();
        // Takes the form's content root; its second child (index 1) is clicked as the OK control,
        // and the form's result code and intent are then handed to the report activity.
        ViewGroup formRoot = (ViewGroup) ((ViewGroup) formActivity.findViewById(android.R.id.content)).getChildAt(0);
        formRoot.getChildAt(1).performClick();
        shadowOf(activity).receiveResult(form, shadowOf(formActivity).getResultCode(), shadowOf(formActivity).getResultIntent());

        ListView archive = activity.findViewById(R.id.report_archive_list);
        // The archive fills asynchronously, so the loop sleeps and flushes up to 100 times (about
        // 10 seconds) until the list has an item.
        for (int i = 0; i < 100 && archive.getCount() == 0; i++) {
            Thread.sleep(100);
            idle();
        }
        // Tab position 1 is the archive tab, which must be selected after the form returns.
        assertEquals(1, ((TabLayout) activity.findViewById(R.id.report_tabs)).getSelectedTabPosition());
        assertEquals(View.VISIBLE, archive.getVisibility());
        assertEquals("trips.pdf", archive.getItemAtPosition(0));
    }

    @Test
    public void cardAsksForFolderFirstAndOffersWaitOrStopWhileReportRuns() {
        // Marks a report as already running, so the screen opens with the toolbar progress
        // visible.
        prefs.edit().putBoolean("report_create_template_mode", true).commit();
        MainReportActivity activity = Robolectric.buildActivity(MainReportActivity.class).setup().get();
        View progress = activity.findViewById(R.id.toolbar_progress);
        assertEquals(View.VISIBLE, progress.getVisibility());

        // With no folder tree stored, the card starts nothing and shows the app-folder message
        // dialog instead.
        assertNull(clickCard(activity));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.api31_app_folder_message), message.getText().toString());
        // The positive answer opens the system tree picker; the picked URI is passed back through
        // receiveResult and must end up stored under app_folder_tree.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AReports");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree));
        idle();
        assertEquals(tree.toString(), prefs.getString("app_folder_tree", ""));

        // The picked folder starts the form, but a report is running: wait keeps it running.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs.getBoolean("report_create_template_mode", false));

        // A second tap brings up the running-report dialog again; its negative button stops the
        // report, which removes the flag and hides the progress, and only then is the form
        // started.
        activity.findViewById(R.id.title_card).performClick();
        idle();
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(prefs.contains("report_create_template_mode"));
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(CreateReportActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
