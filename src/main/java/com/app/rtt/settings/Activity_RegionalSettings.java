/*
 * Lets the user choose the app language and the server region, saves both in the default
 * SharedPreferences, and checks whether the selected domain can be reached. A language change
 * writes a 1-based "pref_language" and recreates the activity. A region change writes
 * "pref_domain", which is ".ru" for RegionUtils.RUSSIA and ".com" otherwise, and also writes
 * "pref_region". The check button runs CustomTools.checkConnectToDomain on a worker thread and
 * shows the result on the main thread. On leaving, a changed domain or region that no successful
 * check has confirmed triggers a warning, whose cancel button restores the values from entry.
 */
package com.app.rtt.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.app.rtt.viewer.Commons;
import com.app.rtt.viewer.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.lib.customtools.CustomTools;
import com.lib.locales.RegionUtils;
import com.lib.logger.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Activity_RegionalSettings extends AppCompatActivity {

    private final String Tag = "MD_Regional_Settings";
    /**
     * The region spinner fires onItemSelected once for its first layout or setSelection. This flag
     * swallows that first call, so opening the screen does not rewrite the domain or region.
     */
    private boolean is_first_selection;

    private SharedPreferences settings;
    /**
     * One Editor is made in onCreate and reused by the region listener and the cancel path. Each
     * putString is followed by its own commit().
     */
    private SharedPreferences.Editor settings_editor;

    private AppCompatSpinner langSpinner;
    private ArrayAdapter<String> langAdapter;
    private String previous_domain;
    private String previous_region;
    private AppCompatSpinner regionSpinner;
    private ArrayAdapter<String> regionAdapter;
    private TextView connection_result;
    private LinearLayout customProgress;
    private MaterialButton checkConnectionButton;

    private Toolbar toolbar;

    private int defaultTextColor;
    /**
     * True only after a successful check. A region change or a new check sets it back to false,
     * and onBackFromActivity skips its warning when it is true.
     */
    private boolean is_new_domain_available;

    /**
     * Treated as a 1-based index into language_values, so it is reduced by one wherever it meets a
     * spinner position.
     */
    private int langType;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(Commons.ContextUtils.setLocale(newBase));
        SplitCompat.installActivity(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regional_settings);

        Logger.i(Tag, "onCreate", false);


        toolbar = findViewById(com.lgt.updater.R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(com.lgt.updater.R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(v -> {
            // A back-stack entry is popped first. The unsaved-change logic runs only when nothing
            // was popped or the stack is empty afterwards; a popped fragment with others still
            // stacked keeps the user on this screen.
            if (!getSupportFragmentManager().popBackStackImmediate() || getSupportFragmentManager().getBackStackEntryCount() == 0) {
                Logger.i(Tag, "back arrow pressed", false);
                onBackFromActivity();
            }
        });



        langType = Commons.initLocale(this);

        langSpinner = findViewById(R.id.lang_spinner);
        regionSpinner = findViewById(R.id.region_spinner);

        connection_result = findViewById(R.id.connection_result_text);
        customProgress = findViewById(R.id.customProgress);
        customProgress.setVisibility(View.GONE);

        settings = PreferenceManager.getDefaultSharedPreferences(this);
        settings_editor = settings.edit();
        // The domain on entry is kept so that leaving can compare it with the current prefs and
        // restore it on cancel; setRegionSpinner keeps the region.
        previous_domain = settings.getString("pref_domain", "");
        is_new_domain_available = false;
        is_first_selection = true;

        setLangSpinner(savedInstanceState);
        // connection_result must already be assigned, because setRegionSpinner reads its default
        // text color. setRegionSpinner also records previous_region, which onBackFromActivity
        // compares against.
        setRegionSpinner(savedInstanceState);

        checkConnectionButton = findViewById(R.id.button_check_connection);
        checkConnectionButton.setOnClickListener(view -> {
            // Disabled until showCheckResult() runs, so only one check runs at a time.
            checkConnectionButton.setEnabled(false);
            connection_result.setVisibility(View.GONE);
            customProgress.setVisibility(View.VISIBLE);
            is_new_domain_available = false;
            checkConnect();

        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        toolbar.setTitle(R.string.nav_account_region);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onBackPressed() {
        Logger.i(Tag, "back button pressed", false);
        onBackFromActivity();
    }

    private void onBackFromActivity() {
        String current_domain = settings.getString("pref_domain", "");
        String current_region = settings.getString("pref_region", "");
        Logger.i(Tag, "new domain - " + current_domain + " previous domain - " + previous_domain, false);
        Logger.i(Tag, "new region - " + current_region + " previous region - " + previous_region, false);
        // The comparison ignores case. A change that a passing check has confirmed leaves without
        // asking. OK in the dialog keeps the new values and stays on the screen.
        if (!current_domain.equalsIgnoreCase(previous_domain) || !current_region.equalsIgnoreCase(previous_region)) {
            if (!is_new_domain_available) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(com.lgt.updater.R.string.warning_title));
                builder.setMessage(getString(R.string.lang_region_alert_dialog_message));
                builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                });
                builder.setNegativeButton(com.lgt.updater.R.string.cancel, (dialog, which) -> {
                    settings_editor.putString("pref_domain", previous_domain).commit();
                    settings_editor.putString("pref_region", previous_region).commit();
                    // super.onBackPressed() calls the AppCompatActivity version, not this class's
                    // override, so leaving does not loop back into this check.
                    super.onBackPressed();
                });
                builder.show();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    private void setLangSpinner(Bundle savedInstanceState) {
        if (langSpinner != null) {
            langAdapter = new ArrayAdapter<>(this, R.layout.spinner_row, getResources().getStringArray(R.array.language_values));
            langSpinner.setAdapter(langAdapter);
            if (savedInstanceState != null)
                langSpinner.setSelection(savedInstanceState.getInt("lang"));
            else {
                // With no saved state, the spinner starts at the 1-based langType minus one.
                langSpinner.setSelection(langType - 1); //array index from 0
            }

            langSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A langType of zero or less counts as position 0. For example, with langType
                    // 2 the initial callback at position 1 matches and nothing is written.
                    // Choosing position 0 stores "1" and recreates the activity, and onCreate then
                    // reads the new language.
                    int langPos = (langType > 0) ? langType - 1 : 0;
                    if (langPos != position) {
                        settings.edit().putString("pref_language", String.valueOf(position + 1)).commit();
                        CustomTools.recreateActivityCompat(Activity_RegionalSettings.this);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }
            });

        }
    }

    private void setRegionSpinner(Bundle savedInstanceState) {
        if (regionSpinner != null) {
            regionAdapter = new ArrayAdapter<>(this, R.layout.spinner_row, getResources().getStringArray(R.array.regions_values));
            regionSpinner.setAdapter(regionAdapter);
            Resources system = Resources.getSystem();
            // The default comes from the device's system locale country, used when "pref_country"
            // is unset. RegionUtils maps that country to a region, and a stored "pref_region" wins
            // over both. getPosition returns -1 if the region is not in regions_values.
            String systemCountry = system.getConfiguration().locale.getCountry();
            String country = settings.getString("pref_country", systemCountry);
            previous_region = settings.getString("pref_region", RegionUtils.getRegionByCountryCode(country));
            int pos = regionAdapter.getPosition(previous_region);
            if (savedInstanceState != null)
                regionSpinner.setSelection(savedInstanceState.getInt("region", pos));
            else {
                regionSpinner.setSelection(pos);
            }

            // The color is captured before any check recolors the text, so a later region change
            // can restore the original look.
            defaultTextColor = connection_result.getTextColors().getDefaultColor();
            regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (!is_first_selection) {
                        if (regionSpinner.getAdapter() != null) {
                            // The domain is derived from the region and written together with it.
                            // Leaving after this without a successful check therefore triggers the
                            // warning dialog.
                            String reg = regionSpinner.getAdapter().getItem(regionSpinner.getSelectedItemPosition()).toString();
                            if (reg.equalsIgnoreCase(RegionUtils.RUSSIA))
                                settings_editor.putString("pref_domain", ".ru").commit();
                            else {
                                settings_editor.putString("pref_domain", ".com").commit(); //default domain
                            }
                            settings_editor.putString("pref_region", reg).commit();
                        }
                        connection_result.setText(getResources().getString(R.string.lang_region_check_connection));
                        connection_result.setTextColor(defaultTextColor);
                        connection_result.setGravity(Gravity.LEFT);
                        // Any earlier successful check is voided because it tested a different
                        // domain.
                        is_new_domain_available = false;
                    } else {
                        is_first_selection = false;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }
            });

        }
    }

    private void checkConnect() {
        Logger.i(Tag, "check connect to domain", false);
        // A new single-thread executor is made for each check. It is shut down inside the posted
        // callback, after the result is handled on the main thread, where the views can be
        // touched.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.submit(() -> {
            boolean result = CustomTools.checkConnectToDomain(Activity_RegionalSettings.this);
            handler.post(() -> {
                Logger.i(Tag, "result = " + result, false);
                showCheckResult(result);
                executor.shutdown();
            });
        });

    }

    private void showCheckResult(Boolean result) {
        connection_result.setVisibility(View.VISIBLE);
        customProgress.setVisibility(View.GONE);
        checkConnectionButton.setEnabled(true);
        // On success the flag is set, so leaving will no longer warn.
        if (result) {
            Logger.i(Tag, "Domain is available", false);
            connection_result.setText(getResources().getString(R.string.lang_region_check_connection_ok));
            connection_result.setTextColor(getResources().getColor(R.color.color_25));
            connection_result.setGravity(Gravity.CENTER_HORIZONTAL);
            is_new_domain_available = true;
            // задаём основной регион после проверки
            if (regionSpinner != null) {
                String reg = String.valueOf(regionSpinner.getSelectedItem());
                settings.edit().putString("pref_region", reg).commit();
            }
        } else {
            Logger.i(Tag, "Domain is not available", false);
            connection_result.setText(getResources().getString(R.string.lang_region_check_connection_fail));
            connection_result.setTextColor(getResources().getColor(R.color.color_120));
            connection_result.setGravity(Gravity.CENTER_HORIZONTAL);
            // A failed check keeps the flag false, so leaving with a changed region still offers
            // to restore the previous domain and region.
            is_new_domain_available = false;
        }

    }

}
