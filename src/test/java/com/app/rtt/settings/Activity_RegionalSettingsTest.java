/*
 * Robolectric tests of the region and language screen. Picking a spinner entry writes the region
 * and domain preferences, and the check button probes the server URL stored in m_platform. Leaving
 * after an unchecked change asks whether to restore the old values. The connection test runs a
 * local JDK HttpServer on a system-chosen port and also takes a port that was bound and then
 * released, giving one reachable address and one with nothing listening. Each action is followed
 * by a looper flush so posted work finishes before the assertions.
 */
package com.app.rtt.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.app.rtt.viewer.App_Application;
import com.app.rtt.viewer.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class Activity_RegionalSettingsTest {

    /**
     * Fetched on each call, so every assertion reads the latest committed values.
     */
    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(App_Application.getInstance());
    }

    /**
     * Builds the screen and selects index 1 of the region spinner, which the tests show stores
     * domain ".ru" and region "russia"; the flush after each step lets the spinner's listener run.
     */
    private Activity_RegionalSettings openAndPickRussia() {
        Activity_RegionalSettings activity = Robolectric.buildActivity(Activity_RegionalSettings.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) activity.findViewById(R.id.region_spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the check button and waits for the result text. */
    private String check(Activity_RegionalSettings activity) throws InterruptedException {
        activity.findViewById(R.id.button_check_connection).performClick();
        // The button stays disabled while a check runs, so this polls until it is enabled again,
        // up to 200 × 50 ms (about 10 seconds), then reads the result text.
        for (int i = 0; i < 200 && !activity.findViewById(R.id.button_check_connection).isEnabled(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((TextView) activity.findViewById(R.id.connection_result_text)).getText().toString();
    }

    @Test
    public void regionChangeStoresDomainAndChecksTheServer() throws Exception {
        // Port 0 makes the system pick a free port; every request to any path is answered with 200
        // and no body (length -1).
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        int closedPort;
        // Binding and closing a socket yields a port with nothing listening on it, so a connection
        // there is refused and the check reports failure.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        try {
            // m_platform is the base URL the check contacts; pointing it at the local server makes
            // the first check succeed.
            prefs().edit().putString("m_platform", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
            Activity_RegionalSettings activity = openAndPickRussia();
            assertEquals(".ru", prefs().getString("pref_domain", ""));
            assertEquals("russia", prefs().getString("pref_region", ""));

            assertEquals(activity.getString(R.string.lang_region_check_connection_ok), check(activity));
            // The stored URL is switched between two checks, so the second check must read
            // m_platform again on its own click.
            prefs().edit().putString("m_platform", "http://127.0.0.1:" + closedPort).commit();
            assertEquals(activity.getString(R.string.lang_region_check_connection_fail), check(activity));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void backAfterUncheckedChangeOffersToRestore() {
        // These stored values differ from what the spinner pick writes, so the back press sees an
        // unchecked change.
        prefs().edit().putString("pref_domain", ".com").putString("pref_region", "europe").commit();
        Activity_RegionalSettings activity = openAndPickRussia();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button is the restore choice: the earlier domain and region return and the
        // screen finishes.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(".com", prefs().getString("pref_domain", ""));
        assertEquals("europe", prefs().getString("pref_region", ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreatedScreenShowsTheStoredRegionAndLeavesWithoutWarning() {
        prefs().edit().putString("pref_domain", ".ru").putString("pref_region", "russia").commit();
        // recreate() rebuilds the activity as on a configuration change; the spinner must show the
        // stored region, and since nothing changed the back press shows no dialog.
        ActivityController<Activity_RegionalSettings> controller = Robolectric.buildActivity(Activity_RegionalSettings.class).setup();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("russia", ((Spinner) controller.get().findViewById(R.id.region_spinner)).getSelectedItem());
        controller.get().onBackPressed();
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void languageChoiceIsStoredOneBasedAndApplied() {
        ActivityController<Activity_RegionalSettings> controller = Robolectric.buildActivity(Activity_RegionalSettings.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) controller.get().findViewById(R.id.lang_spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Spinner index 1 is stored as "2" because the language preference is one-based.
        assertEquals("2", prefs().getString("pref_language", ""));
        // The screen comes back in Russian.
        assertEquals("Язык и регион", ((Toolbar) controller.get().findViewById(R.id.toolbar)).getTitle().toString());
    }
}
