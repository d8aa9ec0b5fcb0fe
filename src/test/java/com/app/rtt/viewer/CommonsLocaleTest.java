package com.app.rtt.viewer;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonsLocaleTest {

    @Test
    public void prefLanguageIsOneBasedOverLanguageValues() {
        App_Application app = App_Application.getInstance();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Nothing stored: the system language (English here).
        assertEquals("en", Commons.getCurrentLocale(app));
        prefs.edit().putString("pref_language", "2").commit();
        assertEquals("ru", Commons.getCurrentLocale(app));
        assertEquals(2, Commons.initLocale(app));
        assertEquals("ru", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        prefs.edit().putString("pref_language", "x").commit();
        assertEquals("en", Commons.getCurrentLocale(app));
        prefs.edit().putString("pref_language", "3").commit();
        assertEquals("en", Commons.getCurrentLocale(app));
        Commons.setLocale(app, 1);
        assertEquals("1", prefs.getString("pref_language", ""));
        assertEquals("en", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
