/*
 * Builds the app's main settings screen from R.xml.preferences, tinting entry icons green and
 * attaching listeners that keep summaries current, enable or disable dependent entries, and open
 * sub-screens for login, colours, fonts, maps and regional settings. Values live in the default
 * SharedPreferences, which onCreatePreferences reads and in places rewrites, and TarifParams flags
 * can remove or lock the account and language entries. Screens started for a result (login,
 * permission request, folder pickers) come back through onActivityResult, which completes folder
 * selection, file logging or a change of user. Folder choice takes one of two paths chosen by
 * FileUtils.isNewApiRequired: a storage-access tree URI or the bundled FolderChooser activity.
 */
package com.app.rtt.settings;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;

import androidx.core.content.ContextCompat;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.aditya.filebrowser.Constants;
import com.aditya.filebrowser.FolderChooser;
import com.aditya.filebrowser.fileoperations.Operations;
import com.app.rtt.permissions.PermissionActivity;
import com.app.rtt.viewer.Commons;
import com.app.rtt.viewer.R;
import com.app.sqlwrapper.SQL_DataBaseWrapper;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.lib.customtools.CustomTools;
import com.lib.customtools.FileUtils;
import com.lib.customtools.WebApi;
import com.lib.logger.Logger;

import java.io.File;

/**
 * Acts as the change listener for three entries itself (update position, screen-on, hide time);
 * the other entries get their own lambdas in onCreatePreferences.
 */
public class MainSettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener {
    /**
     * Passed to PermissionActivity when the app folder is clicked without write permission; its
     * result always leads back into setAppFolder.
     */
    private final int WRITE_REQUEST = 1;    // Request code for write access

    /**
     * Both fields are set at the start of onCreatePreferences, so every listener and
     * onActivityResult depends on that call having run first.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private Preference app_folder;  // app directory setting
    private static final String Tag = "RttManager_Activity_Settings";
    private static int TYPE_APP;
    /**
     * Hide times below this many units are shown, and on a later click stored, as "5" instead.
     */
    private static final int HIDE_LIMIT_TIME = 3;
    /**
     * Snapshot of the login taken before the login screen can change it, so onActivityResult can
     * tell whether a different user signed in.
     */
    private String old_username;
    /**
     * Request codes must differ from each other, from WRITE_REQUEST and from LOGIN_BACK_CODE, since
     * onActivityResult dispatches on them.
     */
    private static final int APP_FOLDER_REQUEST = 2001;
    private static final int LOG_REQUEST = 2002;
    private static final int CHOOSE_FOLDER_REQUEST = 2003;

    /**
     * Supplies the tariff flags that decide whether the account and language entries are removed
     * or locked.
     */
    private TarifParams tarifParams;
    private CheckBoxPreference logPreference;
    /**
     * Set in onResume and handed back in onPause, so each registration is paired with one
     * unregistration.
     */
    private BroadcastReceiver downloadReceiver;
    private Preference mapSetting;
    private Preference supportPref;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = preferences.edit();
        setPreferencesFromResource(R.xml.preferences, rootKey);
        // Must be read before the login activity starts, since that activity writes the new value
        // under the same key.
        old_username=preferences.getString("pref_lgt_login","");
        tarifParams = new TarifParams(getContext());

        Preference prefer = findPreference("pref_authorization");

        // Once removed, the entry gets no tint and no click listener, so the else branch is its
        // only setup.
        if (tarifParams.isHideAccount()) // hide the account login setting
            getPreferenceScreen().removePreference(prefer);
        else {

            prefer.getIcon().setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimaryGreen), PorterDuff.Mode.SRC_IN);

            prefer.setOnPreferenceClickListener(preference -> {
                // A missing key reads as -1, which, like any value other than 2, sends
                // reg_not_confirm as false.
                int reg_state = preferences.getInt("reg_state", -1);
                Intent intent = Commons.get_login_form_params(getActivity());

                if (reg_state == 2)   // Registration not yet confirmed
                    intent.putExtra("reg_not_confirm", true);
                else
                    intent.putExtra("reg_not_confirm", false);

                intent.putExtra("start_from_settings", true);
                String login_caption = getString(R.string.login_form_caption_lgt);
                boolean reg_hosting = false;

                // Check monitoring platform and change title
                String mon_platform = WebApi.getMonitoringPlatform(requireContext(), "");

                // An empty platform string means no custom platform is set, so only a non-empty
                // value outside the main domain counts as hosting and switches the caption.
                if (!mon_platform.equals("") && !WebApi.equalMainDomain(WebApi.getMonitoringPlatform(requireContext(), ""))) { //for hosting use another texts
                    reg_hosting = true;
                    login_caption = getString(R.string.login_form_caption_host);
                }

                intent.putExtra("reg_hosting", reg_hosting);
                intent.putExtra("login_caption", login_caption);
                // LOGIN_BACK_CODE must stay distinct from the other request codes handled in
                // onActivityResult.
                startActivityForResult(intent, com.app.rtt.viewer.Constants.LOGIN_BACK_CODE);     // Start activity for authorization

                return true;
            });

        }


        ListPreference listPreference_Update_Position = findPreference("pref_auto_update_position");
        listPreference_Update_Position.getIcon().setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimaryGreen), PorterDuff.Mode.SRC_IN);
        try {
            // Shows the human-readable label of the current choice rather than its stored value;
            // onPreferenceChange later replaces it with the raw new value.
            listPreference_Update_Position.setSummary(listPreference_Update_Position.getEntry());
            listPreference_Update_Position.setOnPreferenceChangeListener(this);
        } catch (NullPointerException e) {
            Logger.e(Tag, "", e, false);
        }

        findPreference("pref_hide_gezone").getIcon().setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimaryGreen), PorterDuff.Mode.SRC_IN);
        findPreference("pref_2click_exit").getIcon().setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimaryGreen), PorterDuff.Mode.SRC_IN);
        findPreference("pref_hide_bottom_panel").getIcon().setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimaryGreen), PorterDuff.Mode.SRC_IN);

        CheckBoxPreference screen_on_preference_Param = findPreference("pref_screen_on");
        screen_on_preference_Param.getIcon().setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimaryGreen), PorterDuff.Mode.SRC_IN);

        try {
            screen_on_preference_Param.setOnPreferenceChangeListener(this);

        } catch (NullPointerException e) {
            Logger.e(Tag, "", e, false);
        }

        ListPreference listPreference_Block_Screen = findPreference("pref_block_screen");
        listPreference_Block_Screen.getIcon().setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimaryGreen), PorterDuff.Mode.SRC_IN);
        try {
            listPreference_Block_Screen.setSummary(listPreference_Block_Screen.getEntry());
            // The stored values are used as 0-based indexes: choosing value "1" shows
            // block_screen_variants[1] as the summary, so the value list and that array must stay
            // aligned.
            listPreference_Block_Screen.setOnPreferenceChangeListener((preference, newValue) -> {
                String newText = newValue.toString();
                int nValue = Integer.valueOf(newText);
                String modes[] = getResources().getStringArray(R.array.block_screen_variants);
                listPreference_Block_Screen.setSummary(modes[nValue]);
                return true;
            });
        } catch (NullPointerException e) {
            Logger.e(Tag, "", e, false);
        }

        EditTextPreference editPreference_Hide_Time = findPreference("pref_hide_time");
        editPreference_Hide_Time.getIcon().setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimaryGreen), PorterDuff.Mode.SRC_IN);

        try {


            editPreference_Hide_Time.setOnPreferenceChangeListener(this);
            // When no hide time is saved yet, "5" is written at once so the summary and the click
            // check below both see a number.
            String time = preferences.getString("pref_hide_time", "");
            if (time.equals("")) {
                preferences.edit().putString("pref_hide_time", "5").commit();
                time = "5";
            }
            else
                time = preferences.getString("pref_hide_time", "");

            if (time.equals(""))
                editPreference_Hide_Time.setSummary(getString(R.string.pref_hide_time_summary));

            else
                editPreference_Hide_Time.setSummary(time);

            // Runs when the entry is clicked, before its dialog opens, and repairs the stored
            // value: "2" is below HIDE_LIMIT_TIME and becomes "5", while "abc" is only logged and
            // left as it is.
            editPreference_Hide_Time.setOnPreferenceClickListener(preference -> {
                EditTextPreference editTextPreference = preference.getPreferenceManager().findPreference("pref_hide_time");
                String text = preferences.getString("pref_hide_time", "");

                if (!text.equals("")) {
                    try {
                        int value = Integer.valueOf(text);

                        if (value < HIDE_LIMIT_TIME)
                            editTextPreference.setText("5");
                    } catch (NumberFormatException e) {
                        Logger.e(Tag, "", e, false);
                    }
                } else preferences.edit().putString("pref_hide_time", "5").commit();

                return true;
            });
        } catch (NullPointerException e) {
        }

        app_folder = findPreference("pref_app_folder");
        app_folder.getIcon().setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimaryGreen), PorterDuff.Mode.SRC_IN);

        try {
            // Summary starts empty when no folder has ever been chosen, because the default passed
            // here is the empty string.
            app_folder.setSummary(preferences.getString("pref_app_folder", ""));

            //On click event for app_folder
            app_folder.setOnPreferenceClickListener(preference -> {
                // On the newer API no runtime permission is asked for; on older ones WRITE_REQUEST
                // sends the permission result back to onActivityResult, which then calls
                // setAppFolder.
                if(FileUtils.isNewApiRequired())
                    setAppFolder();

                else {
                    if(!Commons.checkWritePermission(requireContext()))
                        PermissionActivity.startForResult(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},WRITE_REQUEST);
                    else
                        setAppFolder();

                }


                return true;
            });
        } catch (NullPointerException e) {
            Logger.e(Tag, "", e, false);
        }

        Preference params_view = findPreference("pref_params_view");
        params_view.getIcon().setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimaryGreen), PorterDuff.Mode.SRC_IN);
        try {
            params_view.setOnPreferenceClickListener(preference -> {
                startActivity(new Intent(getActivity(), SetTopParamsActivity.class));

                return true;
            });

        } catch (NullPointerException e) {
            Logger.e(Tag, "", e, false);
        }

        Preference color_view = findPreference("pref_color_view");
        color_view.getIcon().setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimaryGreen), PorterDuff.Mode.SRC_IN);

        try {
            color_view.setOnPreferenceClickListener(preference -> {
                Intent intent_color = new Intent(getActivity(), Activity_Color.class);
                // The same Activity_Color screen serves two entries; the "code" extra ("view"
                // here, "path" below) tells it which colour set to edit.
                intent_color.putExtra("code", "view");
                startActivity(intent_color);
                return true;

            });

        } catch (NullPointerException e) {
            Logger.e(Tag, "", e, false);
        }

        Preference color_path = findPreference("pref_color_path");
        color_path.getIcon().setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimaryGreen), PorterDuff.Mode.SRC_IN);
        try {
            color_path.setOnPreferenceClickListener(preference -> {
                Intent intent_path = new Intent(getActivity(), Activity_Color.class);
                intent_path.putExtra("code", "path");
                startActivity(intent_path);
                return true;
            });

        } catch (NullPointerException e) {
            Logger.e(Tag, "", e, false);
        }


        Preference font_preference = findPreference("pref_text_view");
        font_preference.getIcon().setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimaryGreen), PorterDuff.Mode.SRC_IN);
        try {
            font_preference.setOnPreferenceClickListener(preference -> {
                startActivity(new Intent(getActivity(), Activity_Font.class));
                return true;
            });
        } catch (NullPointerException e) {
            Logger.e(Tag, "", e, false);
        }

        EditTextPreference return_time_preference_Param = findPreference("pref_return_time");
        return_time_preference_Param.getIcon().setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimaryGreen), PorterDuff.Mode.SRC_IN);
        // An empty saved return time shows the default explanatory summary instead of a blank.
        String return_time = preferences.getString("pref_return_time", "");
        if (return_time.equals(""))
            return_time_preference_Param.setSummary(getString(R.string.pref_return_time_summary));
        else return_time_preference_Param.setSummary(return_time);

        // The return-time entry is only editable while return tracking is on; the returnTrack
        // listener below keeps this in step when the checkbox changes.
        return_time_preference_Param.setEnabled(preferences.getBoolean("pref_return_track", false));

        CheckBoxPreference returnTrack = findPreference("pref_return_track");
        returnTrack.getIcon().setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimaryGreen), PorterDuff.Mode.SRC_IN);

        return_time_preference_Param.setOnPreferenceChangeListener((preference, newValue) -> {
            String newText = newValue.toString();

            if (newText.equals(""))
                preference.setSummary(getString(R.string.pref_return_time_summary));
            else preference.setSummary(newValue.toString());

            return true;
        });

        returnTrack.setOnPreferenceChangeListener((preference, newValue) -> {
            String newText = newValue.toString();
            boolean nValue = Boolean.valueOf(newText);

            if (nValue) return_time_preference_Param.setEnabled(true);
            else return_time_preference_Param.setEnabled(false);

            return true;
        });

        logPreference = findPreference("pref_log_mode");
        logPreference.getIcon().setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimaryGreen), PorterDuff.Mode.SRC_IN);

        if (logPreference != null) {
            // Without write permission the checkbox is shown unchecked on every opening, whatever
            // was stored before.
            if(!Commons.checkWritePermission(requireContext()))
                logPreference.setChecked(false);

            // Returning true lets the framework store newValue after this lambda ends, so any
            // uncheck has to be posted with a 300 ms delay to land after that store and override
            // it.
            logPreference.setOnPreferenceChangeListener((preference, newValue) -> {
                if(FileUtils.isNewApiRequired()){
                    // When setAppFoldersDialog returns false, logging is switched at once to the
                    // new value; when it returns true the box is unchecked and logging is turned
                    // on later in onActivityResult under LOG_REQUEST.
                    if(!CustomTools.setAppFoldersDialog(this,"app_folder_tree",getString(R.string.api31_app_folder_message),com.lib.logger.R.style.Theme_AppCompat_Dialog,R.drawable.dlg_background,com.lgt.updater.R.drawable.ic_warning_dialog,LOG_REQUEST,null))
                        Logger.setFileLogging((Boolean) newValue);

                    else
                        new Handler().postDelayed(() -> logPreference.setChecked(false),300);

                }
                else {
                    if(Commons.checkWritePermission(requireContext())){
                        if(!CustomTools.setAppFoldersDialog(this,"app_folder_tree",getString(R.string.api31_app_folder_message),com.lib.logger.R.style.Theme_AppCompat_Dialog,R.drawable.dlg_background,com.lgt.updater.R.drawable.ic_warning_dialog,LOG_REQUEST,null))
                            Logger.setFileLogging((Boolean) newValue);

                        else
                            new Handler().postDelayed(() -> logPreference.setChecked(false),300);
                    }

                    else new Handler().postDelayed(() -> {
                        logPreference.setChecked(false);
                        PermissionActivity.startForResult(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},LOG_REQUEST);
                        },300);

                }

                return true;
            });
        }

        mapSetting=findPreference("pref_maps");
        mapSetting.getIcon().setColorFilter(ContextCompat.getColor(requireContext(),R.color.colorPrimaryGreen),PorterDuff.Mode.SRC_IN);
        mapSetting.setOnPreferenceClickListener(preference -> {
            startActivity(new Intent(requireContext(),Activity_Settings_Map.class));
            return true;
        });

        ListPreference listPreference_theme = findPreference("pref_theme");
        if (listPreference_theme != null) {
            // user_night_modes is the source of truth; when unset, the current system night mode
            // is used, and pref_theme is rewritten from it so the list always reflects the stored
            // boolean.
            boolean night_mode = preferences.getBoolean("user_night_modes",Commons.isNightMode(requireContext()));
            preferences.edit().putString("pref_theme",night_mode?"1":"0").commit();
            String theme_modes[] = getResources().getStringArray(R.array.theme_modes);
            if (!night_mode) {
                listPreference_theme.setSummary(theme_modes[0]);
                listPreference_theme.setValueIndex(0);
            } else {
                listPreference_theme.setSummary(theme_modes[1]);
                listPreference_theme.setValueIndex(1);
            }
            listPreference_theme.getIcon().setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimaryGreen), PorterDuff.Mode.SRC_IN);

            // Value "0" means light and any other value means dark, matching index 0 and 1 of
            // theme_modes.
            listPreference_theme.setOnPreferenceChangeListener((preference, newValue) -> {
                boolean night_mode1;
                int nValue = Integer.valueOf((String) newValue);
                if (nValue == 0) {
                    listPreference_theme.setSummary(theme_modes[0]);
                    night_mode1 = false;
                } else {
                    listPreference_theme.setSummary(theme_modes[1]);
                    night_mode1 = true;
                }

                 //сохранить настройки тёмной темы
                preferences.edit().putBoolean("user_night_modes", night_mode1).commit();
                // The settings screen is popped off the back stack before the night mode switch is
                // applied.
                requireActivity().getSupportFragmentManager().popBackStack();
                Commons.setNightMode(night_mode1);

                return false;
            });
        }

        Preference region_preference_Param = findPreference("pref_regionalsettings");
        region_preference_Param.getIcon().setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimaryGreen), PorterDuff.Mode.SRC_IN);
        try {

            region_preference_Param.setOnPreferenceClickListener(preference -> {
                startActivity(new Intent(getActivity(), Activity_RegionalSettings.class));
                return true;
            });
        } catch (NullPointerException e) {
            Logger.e(Tag, "", e, false);
        }

        // Run last, after tarifParams is set, because init_lang reads its language flags.
        init_lang();
    }

    /**
     * Rewrites the display name of each web parameter row with the string for its code, so the
     * names shown follow the app language; each statement touches only the row with one
     * web_param_code. It is called from the language listener after the Commons.setLocale calls.
     */
    public static void set_web_param_table(Activity activity) {
        SQL_DataBaseWrapper.ExecuteQuery("UPDATE table_params_web SET web_param_name = '" + activity.getString(R.string.param_latitude) + "' WHERE  web_param_code='lat'");
        SQL_DataBaseWrapper.ExecuteQuery("UPDATE table_params_web SET web_param_name = '" + activity.getString(R.string.param_longitude) + "' WHERE  web_param_code='lng'");
        SQL_DataBaseWrapper.ExecuteQuery("UPDATE table_params_web SET web_param_name = '" + activity.getString(R.string.param_device) + "' WHERE  web_param_code='device'");
        SQL_DataBaseWrapper.ExecuteQuery("UPDATE table_params_web SET web_param_name = '" + activity.getString(R.string.param_device_name) + "' WHERE  web_param_code='devname'");
        SQL_DataBaseWrapper.ExecuteQuery("UPDATE table_params_web SET web_param_name = '" + activity.getString(R.string.param_user) + "' WHERE  web_param_code='username'");
        SQL_DataBaseWrapper.ExecuteQuery("UPDATE table_params_web SET web_param_name = '" + activity.getString(R.string.param_last_update_date) + "' WHERE  web_param_code='d'");
        SQL_DataBaseWrapper.ExecuteQuery("UPDATE table_params_web SET web_param_name = '" + activity.getString(R.string.param_last_update_time) + "' WHERE  web_param_code='t'");
        SQL_DataBaseWrapper.ExecuteQuery("UPDATE table_params_web SET web_param_name = '" + activity.getString(R.string.param_speed) + "' WHERE  web_param_code='speed'");
        SQL_DataBaseWrapper.ExecuteQuery("UPDATE table_params_web SET web_param_name = '" + activity.getString(R.string.param_azimuth) + "' WHERE  web_param_code='azimuth'");
        SQL_DataBaseWrapper.ExecuteQuery("UPDATE table_params_web SET web_param_name = '" + activity.getString(R.string.param_high) + "' WHERE  web_param_code='altitude'");
        SQL_DataBaseWrapper.ExecuteQuery("UPDATE table_params_web SET web_param_name = '" + activity.getString(R.string.param_battery) + "' WHERE  web_param_code='battery'");
        SQL_DataBaseWrapper.ExecuteQuery("UPDATE table_params_web SET web_param_name = '" + activity.getString(R.string.device_info_difftime) + "' WHERE  web_param_code='diff_time'");
        SQL_DataBaseWrapper.ExecuteQuery("UPDATE table_params_web SET web_param_name = '" + activity.getString(R.string.device_info_perbattery) + "' WHERE  web_param_code='perbattery'");
        SQL_DataBaseWrapper.ExecuteQuery("UPDATE table_params_web SET web_param_name = '" + activity.getString(R.string.device_info_intbattery) + "' WHERE  web_param_code='intbattery'");
        SQL_DataBaseWrapper.ExecuteQuery("UPDATE table_params_web SET web_param_name = '" + activity.getString(R.string.device_info_extbattery1) + "' WHERE  web_param_code='extbattery'");
    }

    /**
     * Sets up the language list: removes it when the tariff hides it, forces and locks a value
     * when one language is denied, and otherwise handles a change by switching locale, keeping the
     * update-interval choice, and recreating the activity.
     */
    private void init_lang() {
        ListPreference prefer = findPreference("pref_language");
        prefer.getIcon().setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimaryGreen), PorterDuff.Mode.SRC_IN);
        prefer.setSummary(prefer.getEntry());

        if (tarifParams.isHideLanguage()) getPreferenceScreen().removePreference(prefer);

        else {
            // Denying one language forces the stored value "2" and its label values[1], then
            // disables the entry so the user cannot change it back.
            if (tarifParams.isDenyEnglishLanguage()) {
                String values[] = getContext().getResources().getStringArray(R.array.language_values);
                preferences.edit().putString("pref_language", "2").commit();
                prefer.setSummary(values[1]);
                // The activity is recreated only when the locale in effect differs from the one
                // Commons reports, so a second visit with the forced language already active does
                // not recreate it again.
                if (!getResources().getConfiguration().locale.getLanguage().equals(Commons.getCurrentLocale(getContext())))
                    getActivity().recreate();
                prefer.setEnabled(false);
            }
            // Mirror of the block above, forcing value "1" and label values[0]; if both deny flags
            // are set, this one runs last and wins.
            if (tarifParams.isDenyRussianLanguage()) {
                String values[] = getContext().getResources().getStringArray(R.array.language_values);
                preferences.edit().putString("pref_language", "1").commit();
                prefer.setSummary(values[0]);
                if (!getResources().getConfiguration().locale.getLanguage().equals(Commons.getCurrentLocale(getContext())))
                    getActivity().recreate();
                prefer.setEnabled(false);
            }

            prefer.setOnPreferenceChangeListener((preference, newValue) -> {
                int lang = Integer.valueOf(String.valueOf(newValue));
                // The update-interval value is stored as text from the update_time array, so its
                // index is found in the current-language array first; if the stored text matches
                // no entry, index stays 0, and if it matches several, the last match wins.
                String[] values = getResources().getStringArray(R.array.update_time);
                String up = preferences.getString("pref_auto_update_position", "");
                int index = 0;

                for (int i = 0; i < values.length; i++)
                    if (values[i].equals(up)) index = i;

                Commons.setLocale(getActivity(), lang);
                Commons.setLocale(getContext(), lang);

                // Language values are 1-based: newValue "1" shows language_values[0] and "2" shows
                // language_values[1].
                preference.setSummary(getResources().getStringArray(R.array.language_values)[Integer.valueOf(newValue.toString()) - 1]);

                // Set the local parameters of the website accordingly
                set_web_param_table(getActivity());


                // Rereads update_time after the locale calls and stores the entry at the same
                // index; for example, a stored value matching the third entry becomes the third
                // entry of the reread array.
                preferences.edit().putString("pref_auto_update_position", getResources().getStringArray(R.array.update_time)[index]).commit();
                getActivity().recreate();
                return true;
            });

        }
    }

    /**
     * Each block below is a separate if rather than an else-if, so every one of them is checked on
     * every result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(Tag,"onActivityResult",false);
        //Authorization request
        if (resultCode == com.app.rtt.viewer.Constants.LOGIN_BACK_CODE) {
            try {
                //Checking whether the user has changed
                if (!old_username.equals(preferences.getString("pref_lgt_login", ""))) {
                    // clear the stored device selection
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                    SharedPreferences.Editor editor_sp = sharedPreferences.edit();
                    editor_sp.putString("pref_current_devices", "");
                    editor_sp.putString("pref_current_multiple_device", "");
                    editor_sp.putString("pref_devices_list", "");
                    editor_sp.putString("pref_device_position", "");
                    editor_sp.putString("multiple_device_position", "");
                    editor_sp.putString("checked_items", "");
                    editor_sp.putInt("select_limit", 4);
                    editor_sp.commit();


                    //Recreate the static objects table
                    SQL_DataBaseWrapper.ExecuteQuery("DROP TABLE IF EXISTS table_stat_objects");
                    SQL_DataBaseWrapper.ExecuteQuery("CREATE TABLE IF NOT EXISTS table_stat_objects( _id integer primary key autoincrement, stat_id text not null, stat_type tinyint not null, stat_code text not null, stat_name text not null, stat_pic text not null, stat_lat text not null, stat_lon text not null);");

                    //Hide static objects
                    editor.putBoolean("statobjs_show_hide", false);
                    editor.commit();
                }
            } catch (NullPointerException e) {
                Logger.e(Tag, "", e, false);
            }
        }

        // On the newer API a picked tree URI is saved under app_folder_tree; only if saving
        // succeeds is the box checked, the log folder set and file logging turned on, otherwise a
        // toast reports the error and logging stays off.
        if(requestCode == LOG_REQUEST){
            if(FileUtils.isNewApiRequired()) {
                if(resultCode == Activity.RESULT_OK){
                    Uri uri = data.getData();
                    if(uri != null){
                        if(!FileUtils.writeStorageFolder(requireContext(),uri,"app_folder_tree"))
                            CustomTools.ShowToast(requireContext(),getString(R.string.param_save_error));
                        else {
                            logPreference.setChecked(true);
                            Logger.setLogFolder(uri);
                            Logger.setFileLogging(true);
                        }
                    }
                }
            }
            else{
                // On older APIs the permission request's result code is not checked; the granted
                // write permission alone decides whether logging is turned on.
                if (Commons.checkWritePermission(requireContext())) {
                    if(FileUtils.isNewApiRequired()){
                        if (resultCode == Activity.RESULT_OK) {
                            Uri uri = data.getData();
                            if(uri != null){
                                if(!FileUtils.writeStorageFolder(requireContext(),uri,"app_folder_tree"))
                                    CustomTools.ShowToast(requireContext(), getString(R.string.param_save_error));

                                else {
                                    logPreference.setChecked(true);
                                    Logger.setLogFolder(uri);
                                    Logger.setFileLogging(true);
                                }
                            }
                        }
                        else CustomTools.setAppFoldersDialog(this,"app_folder_tree",getString(R.string.api31_app_folder_message),com.lib.logger.R.style.Theme_AppCompat_Dialog,R.drawable.dlg_background,com.lgt.updater.R.drawable.ic_warning_dialog,LOG_REQUEST,null);
                    }
                    else {
                        logPreference.setChecked(true);
                        Logger.setFileLogging(true);
                    }
                }
            }
        }
        // setAppFolder is called whatever the result code; on older APIs it opens the folder
        // chooser whether or not permission was granted.
        if (requestCode == WRITE_REQUEST) {
            setAppFolder();
        }

        // The tree URI is saved first; its full path is written to pref_app_folder and the summary
        // only when the path resolved from it is non-empty.
        if(requestCode == CHOOSE_FOLDER_REQUEST && FileUtils.isNewApiRequired()){
            if(resultCode == Activity.RESULT_OK){
                Uri treeUri = data.getData();

                if(!FileUtils.writeStorageFolder(requireContext(),treeUri,"app_folder_tree")) {
                    CustomTools.ShowToast(requireActivity(), getString(R.string.param_save_error));
                }

                else {
                    String path = FileUtils.getFullPathFromTreeUri(requireContext(),treeUri);

                    if(path.length() != 0){
                        preferences.edit().putString("pref_app_folder",path).commit();
                        app_folder.setSummary(path);
                    }
                }
            }
        }

        // Result of the FolderChooser from the older-API path; the chosen path is saved only if
        // CustomTools.is_write_access accepts it, otherwise a toast reports the error and the old
        // folder stays.
        if (requestCode == APP_FOLDER_REQUEST) {
            if (data != null && resultCode == Activity.RESULT_OK) {

                Uri uri = data.getData();
                try {
                    if (CustomTools.is_write_access(uri.getPath())) {
                        editor.putString("pref_app_folder", uri.getPath());
                        editor.commit();
                        app_folder.setSummary(uri.getPath());

                    }
                    else CustomTools.ShowToast(getActivity(), getString(R.string.pref_change_folder_error));

                } catch (NullPointerException e) {
                }
            }
        }
    }

    /**
     * Starts folder selection for the app directory by one of two routes; both finish in
     * onActivityResult, under CHOOSE_FOLDER_REQUEST or APP_FOLDER_REQUEST.
     */
    private void setAppFolder(){

        if(FileUtils.isNewApiRequired()){
            CharSequence cs = Html.fromHtml(getString(R.string.api31_folder_settings_message));
            // The warning dialog and storage picker are shown only when setAppFolderDialog returns
            // false; when it returns true, nothing more is done here.
            if(!CustomTools.setAppFolderDialog(this,"app_folder_tree",cs,com.lib.logger.R.style.Theme_AppCompat_Dialog,R.drawable.dlg_background,com.lgt.updater.R.drawable.ic_warning_dialog_material,CHOOSE_FOLDER_REQUEST,null)){
                // Falls back to Commons.getAppPath when no folder has been saved, so currentFolder
                // is empty only if that path is empty too.
                String currentFolder = preferences.getString("pref_app_folder", Commons.getAppPath(requireContext()));
                new MaterialAlertDialogBuilder(requireActivity())
                        .setTitle(com.lgt.updater.R.string.warning_title)
                        .setIcon(com.lgt.updater.R.drawable.ic_warning_dialog_material)
                        .setMessage(Html.fromHtml(getString(R.string.api31_folder_settings_warning_message)))
                        .setPositiveButton(com.lgt.updater.R.string.i_agree_button,(dialogInterface, i) -> {
                            if(currentFolder.isEmpty())
                                FileUtils.openStorageFolder(this,CHOOSE_FOLDER_REQUEST);

                            else {
                                File file = new File(currentFolder);
                                // mkdir creates only the last level of the path; if a parent is
                                // also missing, the directory is not created and the picker is
                                // still opened with the initial URI.
                                if(!file.exists())
                                    file.mkdir();

                                FileUtils.openStorageFolder(this, CustomTools.getInitUri(requireContext(), currentFolder),CHOOSE_FOLDER_REQUEST);
                            }
                        }).show();
            }

        }
        else {
            Intent intent = new Intent(getContext(), FolderChooser.class); // choose folder
            // Single selection, and the all-files filter set on the shared Operations instance, so
            // the chooser returns one folder with every entry listed.
            intent.putExtra("SELECTION_MODE", Constants.SELECTION_MODES.SINGLE_SELECTION.ordinal());
            intent.putExtra("INITIAL_DIRECTORY", preferences.getString("pref_app_folder", ""));
            intent.putExtra("lang", Commons.getCurrentLocale(getContext()));
            Operations.getInstance(getContext()).setmCurrentFilterOption(Constants.FILTER_OPTIONS.ALL);

            startActivityForResult(intent, APP_FOLDER_REQUEST);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Receiver is registered on each resume, matching the unregister in onPause.
        downloadReceiver = Commons.registerDownloadReceivr(getActivity());

        // Commons.initLocale runs on every resume, after the download receiver is registered.
        Commons.initLocale(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        Commons.unregisterDownloadReceiver(getActivity(), downloadReceiver);
    }

    /**
     * Shared listener for the update position list, the screen-on checkbox and the hide-time
     * field; it always returns true, so each new value is stored as entered.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {


        // The screen-on checkbox passes a Boolean, which cannot be cast to CharSequence, so it is
        // skipped; for the other two the summary first becomes the raw new value.
        if (!preference.getKey().equals("pref_screen_on")) preference.setSummary((CharSequence) newValue);
        // Hide time gets a second pass: empty text shows the default summary, a number below
        // HIDE_LIMIT_TIME shows "5", and non-numeric text is logged and also shows "5". For
        // example, "2" shows "5" while "2" itself is stored until the click listener resets it.
        if (preference.getKey().equals("pref_hide_time")) {
            String m_string_pref_hide_time = newValue.toString();
            if (m_string_pref_hide_time.equals(""))
                preference.setSummary(getString(R.string.pref_hide_time_summary));
            else {
                String time_text = "5";
                try {
                    int time = Integer.valueOf(m_string_pref_hide_time);

                    if (time < HIDE_LIMIT_TIME) time_text = "5";
                    else time_text = m_string_pref_hide_time;
                } catch (NumberFormatException e) {
                    Logger.e(Tag, "", e, false);
                }

                preference.setSummary(time_text);
            }
        }

        return true;
    }
}
