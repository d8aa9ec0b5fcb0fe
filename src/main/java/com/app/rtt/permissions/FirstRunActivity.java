/*
 * Shows one of three setup screens, chosen by the integer "flag" extra: a country and language
 * picker, a first-run greeting that names the monitoring platform, or a privacy policy page loaded
 * from bundled HTML assets. onCreate binds the views, picks which language spinner to use for the
 * flag, wires the single agree button (whose action depends on the flag), and then fills in the
 * screen for that flag. Choices are written straight to the default SharedPreferences under keys
 * such as pref_language, pref_country, pref_domain, pref_region and privacy_policy. Callers launch
 * it through one of the startForResult overloads, each of which waits 100 ms and then starts it
 * with a fade animation.
 */
package com.app.rtt.permissions;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.os.ConfigurationCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.app.lgtlogin.DeviceViewModel;
import com.app.rtt.viewer.Commons;
import com.app.rtt.viewer.Constants;
import com.app.rtt.viewer.R;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.lib.customtools.Country;
import com.lib.customtools.CustomTools;
import com.lib.customtools.WebApi;
import com.lib.locales.RegionUtils;
import com.lib.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds one screen per launch; the flag decides which views are shown, what the agree and back
 * buttons do, and whether a language spinner exists at all.
 */
public class FirstRunActivity extends AppCompatActivity {

    /**
     * Log tag passed to Logger by setCountry.
     */
    private final String Tag = "FirstRunActivity";
    private SharedPreferences settings;
    private DeviceViewModel viewModel;

    /**
     * Values accepted from the "flag" extra; with any other value no screen is filled in and the
     * agree button just finishes the activity.
     */
    public static final int FLAG_COUNTRY_SCREEN = 0;
    public static final int FLAG_FIRST_SCREEN = 1;
    public static final int FLAG_POLICY = 3;
    /**
     * Kept only when the intent carries no extras; if extras exist without a "flag" key, getInt
     * returns 0, which selects the country screen.
     */
    private int flag = FLAG_FIRST_SCREEN;
    /**
     * Set by setLangSpinner after the first selection is made, so the language listener can tell a
     * user choice from the initial setup.
     */
    private boolean isLangSelected = false;

    private Button agreeButton;
    private MaterialCheckBox policyCheck;
    private TextView descripton;
    private TextView header;
    private FrameLayout webViewLayout;
    private WebView webView;
    private ProgressBar progressBar;
    private ScrollView countryLayout;
    /**
     * Current language as a 1-based index from Commons.initLocale; the spinner uses it 0-based, so
     * langType 2 means spinner position 1.
     */
    private int langType;
    private ArrayAdapter<String> langAdapter;

    private AppCompatSpinner langSpinner;
    private AppCompatSpinner countrySpinner;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The stored locale is applied to the base context before any resources are read, so the
        // layout and strings load in the chosen language; SplitCompat then makes resources from
        // installed Play feature splits reachable from this activity.
        super.attachBaseContext(Commons.ContextUtils.setLocale(newBase));
        SplitCompat.installActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is inflated, because setLangSpinner, setCountry and the language
        // listener all compare against it.
        langType = Commons.initLocale(this);
        setContentView(R.layout.first_run_activity_layout);

        settings = PreferenceManager.getDefaultSharedPreferences(this);

        this.descripton = findViewById(R.id.description);
        this.header = findViewById(com.lgt.updater.R.id.header);
        this.agreeButton = findViewById(R.id.agree_button);
        this.webView = findViewById(com.lgt.updater.R.id.webview);
        this.webViewLayout = findViewById(R.id.webViewContainer);
        this.policyCheck = findViewById(R.id.check_policy);
        this.progressBar = findViewById(com.lgt.updater.R.id.progress);
        this.countryLayout = findViewById(R.id.country_lang_layout);

        // A missing intent or missing extras leaves the first-screen default.
        if ( getIntent() != null && getIntent().getExtras() != null )
            flag = getIntent().getExtras().getInt("flag");

        // The country screen and the first screen use different spinner views; on the policy
        // screen langSpinner stays null, so setLangSpinner and the language listener do nothing.
        if ( flag == FLAG_COUNTRY_SCREEN ) {
            langSpinner = findViewById(R.id.lang_spinner);
        } else if ( flag == FLAG_FIRST_SCREEN) {
            langSpinner = findViewById(R.id.lang1_spinner);
            RelativeLayout langLayout = findViewById(R.id.lang1_layout);
            langLayout.setVisibility(View.VISIBLE);
        }
        countrySpinner = findViewById(R.id.country_spinner);

        agreeButton.setOnClickListener((view)->{
                if ( flag == FLAG_COUNTRY_SCREEN ) {
                    // Converts the 0-based spinner position to the 1-based string the preferences
                    // use, e.g. position 0 is stored as "1".
                    String lang = String.valueOf(langSpinner.getSelectedItemPosition() + 1);

                    settings.edit().putString("pref_language", lang).commit();
                    String country = ((Country) countrySpinner.getSelectedItem()).getCode();
                    // Clearing the field makes onSaveInstanceState and onBackPressed skip the
                    // country spinner while the activity finishes.
                    countrySpinner = null;
                    // The chosen country is stored. A country of the RUSSIA region selects domain
                    // ".ru" and that region; every other one selects ".com" and EUROPE.
                    if ( RegionUtils.getRegionByCountryCode(country).equals(RegionUtils.RUSSIA) ) {
                        settings.edit().putString("pref_country", country).commit();
                        settings.edit().putString("pref_domain", ".ru").commit();
                        settings.edit().putString("pref_region", RegionUtils.RUSSIA).commit();
                    } else {
                        settings.edit().putString("pref_country", country).commit();
                        settings.edit().putString("pref_domain", ".com").commit();
                        settings.edit().putString("pref_region", RegionUtils.EUROPE).commit();
                    }

                    finish();

                } else if ( flag == FLAG_FIRST_SCREEN) {
                    finish();
                } else if ( flag == FLAG_POLICY) {
                    // The checkbox state is committed on every press; the warning appears only
                    // when the box is unchecked and a login is stored, otherwise the activity
                    // finishes with no result set.
                    settings.edit().putBoolean("privacy_policy", policyCheck.isChecked()).commit();
                    if ( !policyCheck.isChecked() && settings.getString("pref_lgt_login", "").length() != 0 ) {
                        MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(this);
                        alert.setTitle(com.lgt.updater.R.string.warning_title);
                        alert.setIcon(com.lgt.updater.R.drawable.ic_warning_dialog_material);
                        alert.setMessage(R.string.policy_dialog_message);
                        // Agreeing wipes the stored login, password and platform and sets
                        // reg_state to -1. The caller then gets LOGIN_BACK_CODE with "exit" set
                        // to false.
                        alert.setPositiveButton(getString(R.string.agree_button), (dialogInterface, i) -> {
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString("pref_lgt_login", "");
                            editor.putString("pref_lgt_passwd", "");
                            editor.putString("m_platform", "");
                            editor.putInt("reg_state", -1);
                            editor.commit();

                            Intent result = new Intent();
                            result.putExtra("exit", false);
                            setResult(Constants.LOGIN_BACK_CODE, result);
                            finish();
                        });
                        // Cancel only closes the dialog; the activity stays open, and
                        // privacy_policy has already been saved as false.
                        alert.setNegativeButton(getString(com.lgt.updater.R.string.cancel), (dialogInterface, i) -> {});
                        alert.show();
                    } else
                        finish();
                } else
                finish();
        });

        // The country screen hides the description text and fills both spinners; setCountry gets
        // null, so it builds its list from the ISO country codes.
        if ( flag == FLAG_COUNTRY_SCREEN ) {
            descripton.setVisibility(View.GONE);
            countryLayout.setVisibility(View.VISIBLE);
            setLangSpinner(savedInstanceState);
            setCountry(null);

        } else if ( flag == FLAG_FIRST_SCREEN ) {
            // Falls back to the platform display name when no platform is stored or the stored
            // value equals the current domain.
            String platformName = WebApi.getMonitoringPlatform(this, "");
            if (platformName.equals("") || platformName.equalsIgnoreCase(WebApi.getDomain(this)) )
                platformName = WebApi.getMonitoringPlatformName(this);
            setLangSpinner(savedInstanceState);
            // Only the main domain is wrapped in a link to its https path; LinkMovementMethod
            // below is what makes that link clickable inside the TextView.
            if ( WebApi.equalMainDomain(platformName) )
                platformName = "<a href=\"" + WebApi.getHttpsDomainPath(this) + "\">" + platformName + "</a>";

            descripton.setText(Html.fromHtml(getString(R.string.first_run_alert_message, platformName)));
            descripton.setMovementMethod(LinkMovementMethod.getInstance());
        } else if ( flag == FLAG_POLICY ) {
            // The policy screen swaps the header and description for a WebView, enabling
            // JavaScript and DOM storage for the asset page and for the recolouring script run in
            // onPageFinished.
            findViewById(R.id.header_icon).setVisibility(View.GONE);
            header.setText(R.string.policy_title);
            header.setTextSize(16);
            webViewLayout.setVisibility(View.VISIBLE);
            this.webView.setBackgroundColor(Color.TRANSPARENT);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);

            progressBar.setVisibility(View.VISIBLE);
            // With no stored country, the device's country is used, and the region is derived from
            // that country.
            String country = settings.getString("pref_country", Resources.getSystem().getConfiguration().locale.getCountry());
            String region = settings.getString("pref_region", RegionUtils.getRegionByCountryCode(country));
            // Four assets are chosen by app language and country: a "ru" locale picks a ru_ file,
            // any other an en_ file, and the est variant is used unless the country is "by" or is
            // "ru" in the RUSSIA region. For example, locale "en" with country "de" loads
            // en_est_policy.html, and country "ru" with region EUROPE also gets the est variant.
            if (Commons.getCurrentLocale(this).equalsIgnoreCase("ru")) {
                if ( (country.equalsIgnoreCase("ru") && region.equalsIgnoreCase(RegionUtils.RUSSIA)) || country.equalsIgnoreCase("by")) {
                    webView.loadUrl("file:///android_asset/ru_policy.html");
                } else {
                    webView.loadUrl("file:///android_asset/ru_est_policy.html");
                }
            } else {
                if ( (country.equalsIgnoreCase("ru") && region.equalsIgnoreCase(RegionUtils.RUSSIA)) || country.equalsIgnoreCase("by")) {
                    webView.loadUrl("file:///android_asset/en_policy.html");
                } else {
                    webView.loadUrl("file:///android_asset/en_est_policy.html");
                }
            }

            // Links whose scheme contains "http" (so both http and https) open in an external
            // browser in a new task, and the WebView keeps showing the policy; other schemes go to
            // the default handling.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Uri uri = Uri.parse(url);
                    if ( uri.getScheme().contains("http") ) {
                        Intent browser = new Intent(Intent.ACTION_VIEW, uri);
                        browser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(browser);
                        return true;
                    } else
                        return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return super.shouldOverrideUrlLoading(view, request);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // The spinner shown before loadUrl is hidden once the page has loaded.
                    if ( progressBar != null )
                        progressBar.setVisibility(View.GONE);

                    super.onPageFinished(view, url);
                    // In light theme, turn white text black and make links blue
                    if (!Commons.isNightMode(FirstRunActivity.this) ) {
                        webView.evaluateJavascript("javascript:(function() {"+
                                "document.querySelectorAll('*').forEach(el => {" +
                                "    let color = window.getComputedStyle(el).color;" +
                                "    if (color === 'rgb(255, 255, 255)') {" +
                                "        el.style.color = 'black';" +
                                "    }" +
                                "});" +
                                "document.querySelectorAll('a').forEach(link => link.style.color = 'blue');" +
                                "})();", null);
                    }
                }
            });

            descripton.setVisibility(View.GONE);
            policyCheck.setChecked(settings.getBoolean("privacy_policy", false));
            policyCheck.setVisibility(View.VISIBLE);
            agreeButton.setText(R.string.ready_button);
        }

        // The country screen's button reads "ready"; on the first screen, API levels 23 to 28 (M
        // to P) show "next" instead.
        if (flag == FLAG_COUNTRY_SCREEN )
            agreeButton.setText(R.string.ready_button);
        if (flag == FLAG_FIRST_SCREEN && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
            agreeButton.setText(com.lgt.updater.R.string.next);

        if ( langSpinner != null ) {

            // The listener is attached after setLangSpinner has set the initial selection, and
            // isLangSelected is already true by then.
            langSpinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Acts only when the picked index differs from the current language index,
                    // with langType of 0 or less treated as index 0. For example, with langType 3
                    // (index 2), picking index 2 does nothing, while picking index 0 stores "1"
                    // and recreates the activity so attachBaseContext reloads resources in the new
                    // locale.
                    if (isLangSelected && (langType > 0 ? langType - 1 : 0) != i) {
                        settings.edit().putString("pref_language", String.valueOf(i + 1)).commit();
                        CustomTools.recreateActivityCompat(FirstRunActivity.this);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // After recreation, the hints of both text layouts are set again from resources in the
        // now-active locale.
        TextInputLayout layout = findViewById(R.id.lang_text_layout);
        TextInputLayout countryLayout = findViewById(R.id.country_text_layout);
        layout.setHint(getString(R.string.lang_title));
        countryLayout.setHint(getString(R.string.lang_country_select));
    }

    /**
     * Fills the country spinner and picks its start position: first a saved pref_country code
     * matched without regard to case, or else the entry marked current; if neither is found, the
     * device country in lower case is matched. In that second search the last match wins; lists of
     * four or fewer entries use the language index instead, and no match falls back to position 0.
     */
    private void setCountry(ArrayList<Country> countryList ) {

        String locale = settings.getString("pref_country", "");
        int position = -1;
        // With the null list passed from onCreate this search is skipped, so position stays -1 and
        // the device or saved country is matched in the second pass.
        if (countryList != null && countryList.size() != 0) {
            Logger.v(Tag, "Country list is not empty.", false);
            int i = 0;
            for (Country country : countryList) {
                if (locale.length() != 0) {
                    if (country.getCode().equalsIgnoreCase(locale)) {
                        position = i;
                        break;
                    }
                } else if (country.isCurrent()) {
                    position = i;
                    break;
                }
                i++;
            }
        }
        if (countryList == null) {
            Logger.v(Tag, "Country list: list is null. Create new list", false);
            countryList = new ArrayList<>();
        }
        //Check country list array and set default if array is empty
        if (countryList.size() == 0) {
            Logger.v(Tag, "Country list: add default countries.", false);
            // Each two-letter ISO code becomes a Country whose name is shown in the default
            // locale, e.g. "DE" gives "Germany" in an English locale.
            String[] isoCountryList = Locale.getISOCountries();

            for ( String countryCode : isoCountryList ) {
                Locale loc = new Locale("", countryCode);
                String country = loc.getDisplayCountry();
                countryList.add(new Country(countryCode, country, null, null));
            }
        }
        // Without a saved country, the first system locale's country is used, lower-cased, e.g.
        // "DE" becomes "de" before being matched.
        if (locale.length() == 0)
            locale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration())
                    .get(0)
                    .getCountry()
                    .toLowerCase();
        Logger.v(Tag, "Locale: "+locale, false);
        //Check if it is first start and set position as current device locale
        if (position == -1) {
            if ( countryList.size() > 4) {
                int i = 0;
                for (Country country : countryList) {
                    if (country.getCode().equalsIgnoreCase(locale))
                        position = i;
                    i++;
                }
            } else {
                // Short lists map the language index onto the country position, e.g. langType 2
                // selects entry 1.
                position = langType > 0 ? langType - 1 : 0;
            }
            if (position == -1)
                position = 0;
        }
        Logger.v(Tag, "Country list: set position to "+position, false);
        // The adapter shows each Country's display name through spinner_row, and the agree button
        // reads the selected item's code.
        CountryAdapter adapter = new CountryAdapter(this.getApplicationContext(),
            R.layout.spinner_row,
            countryList);

        countrySpinner.setAdapter(adapter);
        countrySpinner.setSelection(position);
    }

    /**
     * Uses the language_values array as spinner items. It restores the "lang" position saved by
     * onSaveInstanceState when recreated, and otherwise uses langType - 1.
     */
    private void setLangSpinner(Bundle savedInstanceState) {
        if ( langSpinner != null ) {
            langAdapter = new ArrayAdapter<String>(this, R.layout.spinner_row, getResources().getStringArray(R.array.language_values));
            langSpinner.setAdapter(langAdapter);
            if ( savedInstanceState != null )
                langSpinner.setSelection(savedInstanceState.getInt("lang"));
            else
                langSpinner.setSelection(langType - 1);
            isLangSelected = true;
        }
    }

    /**
     * On the country screen, Back asks for confirmation instead of leaving. Apply stores the shown
     * language and country but not the domain or region, unlike the agree button. Edit only closes
     * the dialog, and Quit records select_country_dialog without saving either selection. On other
     * screens, Back first walks back through the WebView history.
     */
    @Override
    public void onBackPressed() {
        if (flag == FLAG_COUNTRY_SCREEN) {
            // Falls back to langType when there is no spinner, and to "ru" when the country
            // spinner or its adapter is missing.
            final String langID = String.valueOf(langSpinner != null ? langSpinner.getSelectedItemPosition() + 1 : langType);
            final String countryID = countrySpinner != null && countrySpinner.getAdapter() != null ?
                ((Country) countrySpinner.getAdapter().getItem(countrySpinner.getSelectedItemPosition())).getCode() : "ru";
            new MaterialAlertDialogBuilder(this)
                .setTitle(com.lgt.updater.R.string.warning_title)
                .setMessage(getString(R.string.setcountry_message, langSpinner != null ? langSpinner.getSelectedItem() : "",
                    countrySpinner != null ? ((Country)countrySpinner.getSelectedItem()).getCountry() : ""))
                .setPositiveButton(R.string.apply, (dialogInterface, i) -> {

                    SharedPreferences.Editor editor = settings.edit();
                    if ( !langID.isEmpty() )
                        editor.putString("pref_language", langID);
                    else
                        editor.putString("pref_language", String.valueOf(langType));

                    if ( !countryID.isEmpty() )
                        editor.putString("pref_country", countryID);

                    editor.apply();
                    finish();
                })
                .setNegativeButton(R.string.edit_button, null)
                .setNeutralButton(R.string.quit_button, (dialogInterface, i) -> {
                    settings.edit().putBoolean("select_country_dialog", true).commit();
                    finish();
                })
                .show();
        } else {
            if ( webView != null && webView.getVisibility() == View.VISIBLE && webView.canGoBack() )
                webView.goBack();
            else
                super.onBackPressed();
        }
    }

    /**
     * Posts the launch 100 ms later on a Handler bound to the calling thread's Looper, so it must
     * be called on a thread that has one, normally the main thread; the result comes back through
     * the activity's onActivityResult under requestCode.
     */
    public static void startForResult(Activity activity, int flag, int requestCode) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, FirstRunActivity.class);
                intent.putExtra("flag", flag);
                Bundle bundle = ActivityOptions
                            .makeCustomAnimation(activity, android.R.anim.fade_in, android.R.anim.fade_out)
                            .toBundle();
                activity.startActivityForResult(intent, requestCode, bundle);
            }
        }, 100);
    }

    public static void startForResult(Activity activity, int flag, ActivityResultLauncher<Intent> activityResultLauncer) {
        new Handler().postDelayed(()->{
            Intent intent = new Intent(activity, FirstRunActivity.class);
            intent.putExtra("flag", flag);
            Bundle bundle = ActivityOptions
                    .makeCustomAnimation(activity, android.R.anim.fade_in, android.R.anim.fade_out)
                    .toBundle();
            // launch(intent) has no options parameter, so the fade animation is passed in the
            // extra that the StartActivityForResult contract reads its options from.
            intent.putExtra(ActivityResultContracts.StartActivityForResult.EXTRA_ACTIVITY_OPTIONS_BUNDLE, bundle);

            activityResultLauncer.launch(intent);
        }, 100);
    }

    /**
     * The fragment's context is read when the delayed runnable runs, 100 ms after the call, and
     * the result is delivered to the fragment under requestCode.
     */
    public static void startForResult(Fragment fragment, int flag, int requestCode) {
        new Handler().postDelayed(()->{
            Intent intent = new Intent(fragment.getContext(), FirstRunActivity.class);
            intent.putExtra("flag", flag);
            Bundle bundle = ActivityOptions
                    .makeCustomAnimation(fragment.getContext(), android.R.anim.fade_in, android.R.anim.fade_out)
                    .toBundle();

            fragment.startActivityForResult(intent, requestCode, bundle);
        }, 100);
    }

        /**
         * The "lang" position is read back by setLangSpinner when the activity is recreated.
         */
        @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (langSpinner != null)
            outState.putInt("lang", langSpinner.getSelectedItemPosition());
        if (countrySpinner != null)
            outState.putInt("country", countrySpinner.getSelectedItemPosition());
    }

    /**
     * Renders each Country by its display name in both the closed spinner and the dropdown, using
     * the same row layout. The row's root view must be a TextView because it is cast directly, and
     * convertView is reused when the spinner passes one in.
     */
    public class CountryAdapter extends ArrayAdapter<Country> {

        private Context context;
        private int resId;
        private List<Country> objects;

        public CountryAdapter(Context context, int resource, List<Country> objects) {
            super(context, resource, objects);
            this.objects = objects;
            this.context = context;
            this.resId = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, resId, null);
            }

            TextView textView = (TextView) convertView;
            if (textView != null) {
                textView.setText(objects.get(position).getCountry());
            }

            return convertView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, resId, null);
            }

            TextView textView = (TextView) convertView;
            if (textView != null) {
                textView.setText(objects.get(position).getCountry());
            }
            return convertView;
        }
    }
}
