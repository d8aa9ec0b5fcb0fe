/*
 * Robolectric tests of the main settings list hosted in Activity_Settings. They cover default
 * icons and summaries, the theme dialog, how a stored account response hides or locks entries,
 * clean-up after logging in with another account, and the hide-time summary rule. Most tests call
 * a preference's change listener directly, while click() lays the RecyclerView out at a fixed size
 * so that a real row exists and can be tapped. Account-dependent cases commit a login under
 * pref_lgt_login and a JSON response under "last_req_" plus that login before the screen opens.
 * The night mode is process-wide, so it is reset after every test.
 */
package com.app.rtt.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.lgtlogin.LoginActivity;
import com.app.rtt.viewer.App_Application;
import com.app.rtt.viewer.Commons;
import com.app.rtt.viewer.Constants;
import com.app.rtt.viewer.R;
import com.app.sqlwrapper.SQL_DataBaseWrapper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainSettingsFragmentTest {
    /**
     * Set by open() and used afterwards to read started intents, strings and the app database.
     */
    private Activity_Settings activity;

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(App_Application.getInstance());
    }

    /**
     * Builds the settings activity, flushes pending fragment transactions, then fetches the
     * fragment from its container.
     */
    private MainSettingsFragment open() {
        activity = Robolectric.buildActivity(Activity_Settings.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (MainSettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    /** Clicks the preference's row in the settings list, as a user taps it. */
    private void click(MainSettingsFragment fragment, String key) {
        RecyclerView list = fragment.getListView();
        // Finds the key's adapter position, scrolls there and forces a measure and a 1080×1920
        // layout; without a layout pass no view holder exists for that position to be clicked.
        int position = ((PreferenceGroupAdapter) list.getAdapter()).getPreferenceAdapterPosition(key);
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * AppCompatDelegate's default night mode is static and outlives each test, so it goes back to
     * follow-system to keep the theme test from affecting later tests.
     */
    @After
    public void resetNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void opensWithEveryPreferenceIconAndSummary() {
        MainSettingsFragment fragment = open();
        // Each listed key must exist and carry an icon; the key doubles as the assertion message,
        // so a failure names the entry.
        String[] keys = {"pref_authorization", "pref_auto_update_position", "pref_hide_gezone", "pref_2click_exit",
                "pref_hide_bottom_panel", "pref_screen_on", "pref_block_screen", "pref_hide_time", "pref_app_folder",
                "pref_params_view", "pref_color_view", "pref_color_path", "pref_text_view", "pref_return_time",
                "pref_return_track", "pref_log_mode", "pref_maps", "pref_theme", "pref_regionalsettings"};
        for (String key : keys)
            assertNotNull(key, fragment.findPreference(key).getIcon());
        // Default summaries with nothing stored; pref_return_time also starts disabled.
        assertEquals("30 sec", summary(fragment, "pref_auto_update_position"));
        assertEquals("Do not lock", summary(fragment, "pref_block_screen"));
        assertEquals("5", summary(fragment, "pref_hide_time"));
        assertEquals(activity.getString(R.string.pref_return_time_summary), summary(fragment, "pref_return_time"));
        assertFalse(fragment.findPreference("pref_return_time").isEnabled());
        assertEquals("Light", summary(fragment, "pref_theme"));
        assertEquals(Commons.getAppPath(activity), summary(fragment, "pref_app_folder"));
    }

    /**
     * String.valueOf turns a null summary into the text "null" instead of throwing.
     */
    private String summary(MainSettingsFragment fragment, String key) {
        return String.valueOf(fragment.findPreference(key).getSummary());
    }

    @Test
    public void themeChangeIsStoredAndApplied() {
        MainSettingsFragment fragment = open();
        click(fragment, "pref_theme");
        DialogFragment dialogFragment = (DialogFragment) fragment.getParentFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        ListView items = ((AlertDialog) dialogFragment.getDialog()).getListView();
        // Item index 1 of the theme dialog is the dark choice: afterwards the flag is true, the
        // night mode is YES and the summary reads Dark.
        items.performItemClick(null, 1, 1);
        // Runs the dialog's close, not the activity recreations the night mode posts for every
        // activity alive in this test JVM.
        for (int i = 0; i < 50 && !prefs().contains("user_night_modes"); i++)
            shadowOf(Looper.getMainLooper()).runOneTask();

        assertEquals(true, prefs().getBoolean("user_night_modes", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("Dark", summary(fragment, "pref_theme"));
    }

    @Test
    public void hideAccountSetInTheStoredAccountHidesTheAccountEntry() {
        prefs().edit().putString("pref_lgt_login", "demo")
                .putString("last_req_demo", "{\"balance\":\"1\",\"currency\":\"$\",\"hideAccount\":true}").commit();
        // With hideAccount true in the stored response for the current login, the authorization
        // entry is removed from the list, so findPreference returns null.
        assertNull(open().findPreference("pref_authorization"));
    }

    @Test
    public void loginWithAnotherAccountClearsSelectionAndStaticObjects() {
        prefs().edit().putString("pref_lgt_login", "old").putString(Constants.CURRENT_DEVICE, "dev1")
                .putInt(Constants.SELECT_LIMIT, 9).putBoolean(Constants.STATOBJS_SHOW_HIDE, true).commit();
        // The static-objects table is created with only two columns and one row; after the
        // re-login it must be empty and have eight columns.
        SQL_DataBaseWrapper.ExecuteQuery("CREATE TABLE table_stat_objects(_id integer primary key, stat_id text)");
        SQL_DataBaseWrapper.ExecuteQuery("INSERT INTO table_stat_objects(stat_id) VALUES('1')");
        MainSettingsFragment fragment = open();

        click(fragment, "pref_authorization");
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // What the login form stores before it answers 10004.
        prefs().edit().putString("pref_lgt_login", "new").putString("pref_lgt_passwd", "pw").commit();
        // Result code 10004 is handled as a login with another account: the current device becomes
        // "", the select limit goes back to 4, the static-objects toggle turns false and the table
        // is emptied.
        shadowOf(activity).receiveResult(login, 10004, null);

        assertEquals("", prefs().getString(Constants.CURRENT_DEVICE, null));
        assertEquals(4, prefs().getInt(Constants.SELECT_LIMIT, 0));
        assertFalse(prefs().getBoolean(Constants.STATOBJS_SHOW_HIDE, true));
        // Opens the app database by name to inspect the table directly.
        SQLiteDatabase db = activity.openOrCreateDatabase(Constants.DBNAME, 0, null);
        try (Cursor c = db.rawQuery("SELECT * FROM table_stat_objects", null)) {
            assertEquals(0, c.getCount());
            assertEquals(8, c.getColumnCount());
        } finally {
            db.close();
        }
    }

    @Test
    public void languageEntryAppliesThePickAndATariffWithoutRussianLocksIt() {
        ListPreference language = open().findPreference("pref_language");
        // Runs the listener as a user pick would; the value "2" must then be stored.
        language.callChangeListener("2");
        assertEquals("2", prefs().getString("pref_language", ""));

        prefs().edit().putString("pref_language", "1").putString("pref_lgt_login", "demo")
                .putString("last_req_demo", "{\"balance\":\"1\",\"currency\":\"$\",\"denyRussianLanguage\":true}").commit();
        // A fresh screen opened with denyRussianLanguage in the stored response disables the
        // language entry and shows English for the stored value "1".
        language = open().findPreference("pref_language");
        assertFalse(language.isEnabled());
        assertEquals("English", language.getSummary().toString());
    }

    @Test
    public void hideTimeBelowLimitOrNotNumberShowsFive() {
        Preference hideTime = open().findPreference("pref_hide_time");
        // "2" and "x" both show 5 while "3" shows itself, so the cut-off sits at 3; an empty value
        // falls back to the default summary text.
        hideTime.callChangeListener("2");
        assertEquals("5", hideTime.getSummary().toString());
        hideTime.callChangeListener("x");
        assertEquals("5", hideTime.getSummary().toString());
        hideTime.callChangeListener("3");
        assertEquals("3", hideTime.getSummary().toString());
        hideTime.callChangeListener("");
        assertEquals(activity.getString(R.string.pref_hide_time_summary), hideTime.getSummary().toString());
    }
}
