/*
 * Robolectric tests of the first-run screens, with the screen chosen by the "flag" extra: language
 * choice, country choice and the privacy policy. Each test starts the activity through start(),
 * which idles the main looper so that setup work has run. Spinners and dialog buttons are driven
 * directly, then the test checks what the screen wrote to the default SharedPreferences and
 * whether the activity finished. Language positions are stored as strings, position 1 being "2".
 */
package com.app.rtt.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.app.rtt.viewer.R;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.lib.customtools.Country;
import com.lib.locales.RegionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FirstRunActivityTest {
    /**
     * The same default preferences the activity writes, read back to check what each screen
     * stored.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * The flag extra picks which first-run screen the activity shows.
     */
    private ActivityController<FirstRunActivity> start(int flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirstRunActivity.class).putExtra("flag", flag);
        ActivityController<FirstRunActivity> controller = Robolectric.buildActivity(FirstRunActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Idling lets the spinner's selection callback run, along with any recreation it starts.
     */
    private static void pickLanguage(ActivityController<FirstRunActivity> controller, int spinnerId, int position) {
        ((Spinner) controller.get().findViewById(spinnerId)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a button of the latest dialog and then runs the work the click posts.
     */
    private static void answerDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstScreenLanguageRecreatesInPickedLanguageAndAgreeCloses() {
        ActivityController<FirstRunActivity> controller = start(FirstRunActivity.FLAG_FIRST_SCREEN);
        FirstRunActivity english = controller.get();
        // Position 1 of the language spinner makes the activity recreate itself in the new
        // language.
        pickLanguage(controller, R.id.lang1_spinner, 1);

        // After recreation the controller returns a new instance, which the test compares with the
        // old one.
        FirstRunActivity russian = controller.get();
        assertTrue(russian != english);
        // Position 1 is stored as language "2".
        assertEquals("2", prefs.getString("pref_language", ""));
        assertTrue(((TextView) russian.findViewById(R.id.description)).getText().toString().startsWith("Добро пожаловать"));
        // Agreeing on the first screen finishes the activity.
        russian.findViewById(R.id.agree_button).performClick();
        assertTrue(russian.isFinishing());
    }

    @Test
    public void countryScreenReadyStoresLanguageCountryDomainAndRegion() {
        ActivityController<FirstRunActivity> controller = start(FirstRunActivity.FLAG_COUNTRY_SCREEN);
        Spinner countries = controller.get().findViewById(R.id.country_spinner);
        // The country spinner lists one entry per ISO country code that Locale knows.
        assertEquals(Locale.getISOCountries().length, countries.getCount());
        pickLanguage(controller, R.id.lang_spinner, 1);
        // The picked country, not the language, decides country, domain and region.
        ((Spinner) controller.get().findViewById(R.id.country_spinner)).setSelection(Arrays.asList(Locale.getISOCountries()).indexOf("DE"));

        // On agree the screen stores the language, then the country, domain and region derived
        // from the picked country.
        controller.get().findViewById(R.id.agree_button).performClick();
        assertEquals("2", prefs.getString("pref_language", ""));
        assertEquals("DE", prefs.getString("pref_country", ""));
        // DE gets the ".com" domain and the Europe region.
        assertEquals(".com", prefs.getString("pref_domain", ""));
        assertEquals(RegionUtils.EUROPE, prefs.getString("pref_region", ""));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void countryScreenBackAsksApplyEditOrQuit() {
        FirstRunActivity activity = start(FirstRunActivity.FLAG_COUNTRY_SCREEN).get();
        Spinner countries = activity.findViewById(R.id.country_spinner);
        // Picks position 3 so that the stored country can be checked against the spinner's own
        // item.
        countries.setSelection(3);
        activity.onBackPressed();
        // The negative button dismisses the question and leaves the screen open.
        answerDialog(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // The positive button applies the choice: the selected country's code and, with no
        // language picked, language "1".
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(((Country) countries.getSelectedItem()).getCode(), prefs.getString("pref_country", ""));
        assertEquals("1", prefs.getString("pref_language", ""));
        assertTrue(activity.isFinishing());

        // A second start checks the neutral button on a fresh screen.
        activity = start(FirstRunActivity.FLAG_COUNTRY_SCREEN).get();
        activity.onBackPressed();
        // The neutral button records select_country_dialog as true and closes the screen.
        answerDialog(AlertDialog.BUTTON_NEUTRAL);
        assertTrue(prefs.getBoolean("select_country_dialog", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void policyWithdrawalWipesLoginAndReturns10004() {
        // Seeds a signed-in state with the policy accepted, so the check box starts out ticked.
        prefs.edit().putString("pref_lgt_login", "user").putString("pref_lgt_passwd", "secret")
                .putString("m_platform", "host").putBoolean("privacy_policy", true)
                .putString("pref_country", "by").commit();
        FirstRunActivity activity = start(FirstRunActivity.FLAG_POLICY).get();
        WebView webView = activity.findViewById(R.id.webview);
        // The policy page is an English asset loaded from the app's assets folder.
        assertEquals("file:///android_asset/en_policy.html", shadowOf(webView).getLastLoadedUrl());

        MaterialCheckBox check = activity.findViewById(R.id.check_policy);
        assertTrue(check.isChecked());
        // Unticking the box and agreeing asks for a confirmation, which the positive button gives.
        check.performClick();
        activity.findViewById(R.id.agree_button).performClick();
        answerDialog(AlertDialog.BUTTON_POSITIVE);

        // The login, password and platform are set to empty strings, not removed, since the null
        // default is not returned.
        assertEquals("", prefs.getString("pref_lgt_login", null));
        assertEquals("", prefs.getString("pref_lgt_passwd", null));
        assertEquals("", prefs.getString("m_platform", null));
        assertFalse(prefs.getBoolean("privacy_policy", true));
        // The withdrawal ends with result code 10004 for the calling screen.
        assertEquals(10004, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
