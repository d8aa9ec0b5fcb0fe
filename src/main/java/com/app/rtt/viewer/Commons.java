/*
 * Static helpers with no state of their own besides the language table. The app language is kept
 * in pref_language as a 1-based index into LANGUAGES; getLanguage reads it, getLanguageCode turns
 * it into a code, and ContextUtils, initLocale and setLocale apply it. Every finance call goes
 * through financeRequest, which builds the URL from the platform address, the stored login and
 * password hash, the locale and the call's own parameters, then returns the raw answer text or
 * null. The download receiver must be unregistered through unregisterDownloadReceiver by the same
 * activity that registered it.
 */
package com.app.rtt.viewer;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.app.lgtlogin.LoginActivity;
import com.app.rtt.finances.Company;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.lib.customtools.CustomTools;
import com.lib.customtools.FileUtils;
import com.lib.customtools.WebApi;
import com.lib.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers shared by the screens: locale and night mode, storage access, dialogs and popups, the
 * map download receiver, the login form and the finance server calls.
 */
public class Commons {

    private static final String Tag = "Commons";
    /**
     * pref_language is 1-based over this list, in the order of the language_values array.
     */
    private static final String[] LANGUAGES = {"en", "ru"};

    /**
     * Wraps a base context in the stored app language, for attachBaseContext.
     */
    public static class ContextUtils extends ContextWrapper {

        public ContextUtils(Context base) {
            super(base);
        }

        public static ContextWrapper setLocale(Context context) {
            // Copies the current configuration so only the locale changes, leaving the base
            // context's own resources untouched, unlike applyLocale.
            Configuration config = new Configuration(context.getResources().getConfiguration());
            config.setLocale(new Locale(getCurrentLocale(context)));
            // The returned context's resources load strings in the new locale.
            return new ContextUtils(context.createConfigurationContext(config));
        }
    }

    /**
     * Stored 1-based language (1 English, 2 Russian); without a stored one, Russian for a Russian
     * system language and English otherwise.
     */
    private static int getLanguage(Context context) {
        String value = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_language", "");
        // Resources.getSystem() gives the device language, not a locale the app has applied; for
        // example a device in Russian gives 2 and one in German gives 1.
        if (value.isEmpty())
            return Resources.getSystem().getConfiguration().locale.getLanguage().equals("ru") ? 2 : 1;
        return Integer.parseInt(value);
    }

    private static String getLanguageCode(int lang) {
        // Out-of-range values fall back to English: 2 gives "ru", while 0 or 3 give "en".
        return lang >= 1 && lang <= LANGUAGES.length ? LANGUAGES[lang - 1] : LANGUAGES[0];
    }

    private static void applyLocale(Context context, int lang) {
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(new Locale(getLanguageCode(lang)));
        // updateConfiguration changes this Resources object in place, so later lookups through it
        // use the new language; views already built keep their text.
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /**
     * Applies the stored language to the context's resources and returns it (1-based).
     */
    public static int initLocale(Context context) {
        int lang = getLanguage(context);
        applyLocale(context, lang);
        return lang;
    }

    /**
     * Language code of the app language, "en" or "ru".
     */
    public static String getCurrentLocale(Context context) {
        return getLanguageCode(getLanguage(context));
    }

    /**
     * Stores the 1-based language and applies it to the context's resources.
     */
    public static void setLocale(Context context, int lang) {
        // commit writes synchronously, so a recreate right after reads the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_language", String.valueOf(lang)).commit();
        applyLocale(context, lang);
    }

    public static boolean isNightMode(Context context) {
        // Masks uiMode down to its night bits and compares them with YES; NO or UNDEFINED both
        // give false.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static void setNightMode(boolean nightMode) {
        // Sets the default for every AppCompat activity in the process; AppCompat recreates the
        // ones already started.
        AppCompatDelegate.setDefaultNightMode(nightMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * Default app folder: the app's external files folder, or its internal one without external
     * storage.
     */
    public static String getAppPath(Context context) {
        // null means shared storage is not available right now.
        File dir = context.getExternalFilesDir(null);
        if (dir == null)
            dir = context.getFilesDir();
        return dir.getAbsolutePath();
    }

    /**
     * On the new storage API access means a stored app folder tree; otherwise the legacy write
     * permission.
     */
    public static boolean checkWritePermission(Context context) {
        // With no tree stored the answer is false, even when the legacy permission is granted.
        if (FileUtils.isNewApiRequired())
            return !PreferenceManager.getDefaultSharedPreferences(context).getString(Constants.APP_FOLDER_TREE, "").isEmpty();
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks access and hands the answer to the callback. A refusal for good is only told to an
     * activity by the system, so denied is false here and callers may ask again.
     */
    public static void checkWritePermission(Context context, OnPermissionCheck callback) {
        callback.onCheck(checkWritePermission(context), false);
    }

    public interface OnPermissionCheck {
        void onCheck(boolean permission, boolean denied);
    }

    /**
     * Shows the choose-folder dialog when no folder is stored under preference; true when shown.
     */
    public static boolean showAppFolderDialog(Activity activity, String preference, String message,
                                              ActivityResultLauncher<Intent> launcher,
                                              CustomTools.OnFolderSelectListener listener) {
        // Passes the app's dialog style, background and warning icon to the library dialog.
        return CustomTools.setAppFoldersDialog(activity, preference, message, com.lib.logger.R.style.Theme_AppCompat_Dialog,
                R.drawable.dlg_background, com.lgt.updater.R.drawable.ic_warning_dialog, launcher, listener);
    }

    public static String dateTimeToString(long time) {
        // Uses the default locale and time zone; a new formatter per call avoids sharing
        // SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies the window's token.
        if (view == null)
            view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showAlertDialog(Activity activity, String message) {
        // Shows at once, with a single OK button that only dismisses it.
        new MaterialAlertDialogBuilder(activity)
                .setTitle(com.lgt.updater.R.string.warning_title)
                .setIcon(com.lgt.updater.R.drawable.ic_warning_dialog_material)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Sets the menu item's icon, tinted with color.
     */
    public static void setPopupImage(Context context, MenuItem item, int icon, int color) {
        // mutate gives this item its own drawable state, so the tint does not spread to other
        // users of the same resource.
        Drawable drawable = ContextCompat.getDrawable(context, icon).mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        item.setIcon(drawable);
    }

    public static void showPopupWithIcons(PopupMenu popupMenu) {
        // PopupMenu hides item icons by default; forcing them makes the icons set through
        // setPopupImage appear.
        popupMenu.setForceShowIcon(true);
        popupMenu.show();
    }

    /**
     * Text for a finance server result code.
     */
    public static String parseFinanceError(Context context, int result) {
        // 0 and 1001 to 1003 have their own strings; any other code, for example 1004, is passed
        // as the argument of the finance_error_code string.
        switch (result) {
            case 0:
                return context.getString(R.string.finance_error_no_answer);
            case 1001:
                return context.getString(R.string.finance_error_login);
            case 1002:
                return context.getString(R.string.finance_error_not_found);
            case 1003:
                return context.getString(R.string.adddevice_answ_1003);
            default:
                return context.getString(R.string.finance_error_code, result);
        }
    }

    /**
     * Receiver for DownloadStatusReceiver's broadcasts while a screen shows: a finished map is
     * announced, and a click on a download notification cancels the clicked downloads.
     */
    public static BroadcastReceiver registerDownloadReceivr(Activity activity) {
        // Each call builds a fresh receiver; the caller keeps the returned one so it can
        // unregister it later.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.app.rtt.viewer.CompletedDownload".equals(intent.getAction())) {
                    CustomTools.ShowToast(context, context.getString(R.string.map_loaded_notif_title));
                } else if ("com.app.rtt.viewer.canceldownload".equals(intent.getAction())) {
                    // An intent without ids, or with an empty array, does nothing.
                    long[] ids = intent.getLongArrayExtra("dm_ids");
                    if (ids != null && ids.length > 0) {
                        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                        // remove cancels downloads still running and deletes their files, partial
                        // or complete, along with their records.
                        downloadManager.remove(ids);
                        Logger.v(Tag, "Downloads cancelled: " + ids.length, false);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.app.rtt.viewer.CompletedDownload");
        filter.addAction("com.app.rtt.viewer.canceldownload");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, so both actions must
        // be sent from within it.
        ContextCompat.registerReceiver(activity, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        return receiver;
    }

    public static void unregisterDownloadReceiver(Activity activity, BroadcastReceiver receiver) {
        // Throws IllegalArgumentException when the receiver is not registered on this activity, so
        // call it once per registration.
        activity.unregisterReceiver(receiver);
    }

    public static Intent get_login_form_params(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    // Finance server calls: one HTTP request each to
    // <platform>/finance/<call>?login=<pref_lgt_login>&password=<MD5 of pref_lgt_passwd>&lang=<locale>&...
    // (save_company POSTs the Company as JSON). The answer body, or null on a failed request.

    public static String getPayments(Context context, String call, String locale, int page, String month) {
        Map<String, String> params = new LinkedHashMap<>();
        // month is optional; null or empty leaves it out, so page 2 with no month adds only
        // "&page=2".
        params.put("page", String.valueOf(page));
        if (month != null && !month.isEmpty())
            params.put("month", month);
        return financeRequest(context, call, locale, params, null, "UTF-8");
    }

    public static String getCompanyInfo(Context context, String locale) {
        return financeRequest(context, "get_company", locale, new LinkedHashMap<>(), null, "UTF-8");
    }

    public static String saveCompanyData(Context context, String locale, Company company) {
        // The only call that passes a body, and therefore the only one sent as POST.
        return financeRequest(context, "save_company", locale, new LinkedHashMap<>(), new Gson().toJson(company), "UTF-8");
    }

    public static String getInvoices(Context context, String locale, int page, String period) {
        return financeRequest(context, "get_invoices", locale, pageParams(page, period), null, "UTF-8");
    }

    public static String getInvoice(Context context, String locale, String number) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("number", number);
        return financeRequest(context, "get_invoice", locale, params, null, "UTF-8");
    }

    public static String getActs(Context context, String locale, int page, String period, String charset) {
        Map<String, String> params = pageParams(page, period);
        // The charset is sent to the server and also used to decode the answer, so both must name
        // the same encoding.
        params.put("charset", charset);
        return financeRequest(context, "get_acts", locale, params, null, charset);
    }

    public static String getAct(Context context, String locale, String number) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("number", number);
        return financeRequest(context, "get_act", locale, params, null, "UTF-8");
    }

    public static String getCertificates(Context context, String locale, int page, String period) {
        return financeRequest(context, "get_certificates", locale, pageParams(page, period), null, "UTF-8");
    }

    public static String deleteInvoice(Context context, String locale, String number) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("number", number);
        return financeRequest(context, "delete_invoice", locale, params, null, "UTF-8");
    }

    public static String getAccount(Context context, String locale) {
        return financeRequest(context, "get_account", locale, new LinkedHashMap<>(), null, "UTF-8");
    }

    /**
     * LinkedHashMap keeps insertion order, so parameters appear in the URL as added, page before
     * period.
     */
    private static Map<String, String> pageParams(int page, String period) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("page", String.valueOf(page));
        if (period != null && !period.isEmpty())
            params.put("period", period);
        return params;
    }

    private static String getPlatformAddress(Context context) {
        // A bare host gets an https scheme, a value that already has a scheme is kept, and an
        // empty setting falls back to the library's https domain path; one trailing slash is
        // dropped so "/finance/" joins without a double slash.
        String platform = WebApi.getMonitoringPlatform(context, "");
        if (platform.isEmpty())
            platform = WebApi.getHttpsDomainPath(context);
        else if (!platform.contains("://"))
            platform = "https://" + platform;
        return platform.endsWith("/") ? platform.substring(0, platform.length() - 1) : platform;
    }

    /**
     * Sends one finance call (POST with body when body is not null, else GET) and returns the
     * answer read in charset, or null when the request fails.
     */
    private static String financeRequest(Context context, String call, String locale, Map<String, String> params,
                                         String body, String charset) {
        // Credentials are read on each call, so a new login takes effect on the next request.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        HttpURLConnection connection = null;
        try {
            // Login, password hash and locale come first, then the call's own parameters; every
            // value is URL-encoded, but keys are written as given.
            StringBuilder url = new StringBuilder(getPlatformAddress(context)).append("/finance/").append(call)
                    .append("?login=").append(encode(settings.getString("pref_lgt_login", "")))
                    .append("&password=").append(encode(CustomTools.getMD5String(settings.getString("pref_lgt_passwd", ""))))
                    .append("&lang=").append(encode(locale));
            for (Map.Entry<String, String> param : params.entrySet())
                url.append('&').append(param.getKey()).append('=').append(encode(param.getValue()));

            Logger.v(Tag, "Finance request " + call, false);
            connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            // 15 s to connect and 30 s to read; either timeout raises an IOException and so gives
            // null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // A request without a body stays GET, HttpURLConnection's default.
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    // UTF-8 bytes, to match the charset named in Content-Type.
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // getResponseCode sends the request if it has not gone yet; any status other than 200,
            // including other 2xx codes, counts as a failure.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Logger.w(Tag, "Finance request " + call + " failed with HTTP " + code, true);
                return null;
            }
            // The whole body is read into memory before decoding, so a multi-byte character split
            // across two 4096-byte reads is still decoded whole.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int length;
                while ((length = in.read(buffer)) != -1)
                    bytes.write(buffer, 0, length);
                // An unknown charset throws UnsupportedEncodingException, an IOException, so the
                // catch below returns null for it.
                return bytes.toString(charset);
            }
        } catch (IOException e) {
            // Also catches malformed URLs, since MalformedURLException is an IOException.
            Logger.e(Tag, "Finance request " + call + " failed.", e, true);
            return null;
        } finally {
            // Runs on every path, including the early returns above.
            if (connection != null)
                connection.disconnect();
        }
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        // Form encoding: spaces become "+" and non-ASCII characters become UTF-8 percent escapes.
        return URLEncoder.encode(value, "UTF-8");
    }
}
