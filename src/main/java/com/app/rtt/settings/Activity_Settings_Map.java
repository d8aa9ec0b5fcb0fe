/*
 * Builds its screen in code with the Activity_Color helpers and its own radio and check box
 * helpers. The map type and the three switches are written to the default settings on each change.
 * The folder text is written only in onPause, so edits reach the settings only when the screen is
 * left or covered.
 */
package com.app.rtt.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.app.rtt.viewer.Commons;
import com.app.rtt.viewer.Constants;
import com.app.rtt.viewer.R;
import com.google.android.play.core.splitcompat.SplitCompat;

/**
 * Map settings: the map type (MAP_ONLINE or MAP_MAPSFORGE, an int), the HDPI, rotation and
 * offline cache switches (booleans) and the Mapsforge folder (a string, stored on pause).
 */
public class Activity_Settings_Map extends AppCompatActivity {
    private SharedPreferences preferences;
    private EditText folderEdit;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(Commons.ContextUtils.setLocale(newBase));
        SplitCompat.installActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read first because the type group, every check box and onPause all use it.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        LinearLayout root = Activity_Color.setScreen(this, R.string.map_settings_title);

        Activity_Color.addLabel(root, R.string.map_settings_type);
        RadioGroup typeGroup = new RadioGroup(this);
        RadioButton online = addRadio(typeGroup, R.string.map_settings_online);
        RadioButton mapsforge = addRadio(typeGroup, R.string.map_settings_mapsforge);
        // Any stored type other than MAP_MAPSFORGE, or no stored type, shows as online. The check
        // is made before the listener is set, so opening the screen writes nothing.
        typeGroup.check(preferences.getInt(Constants.MAP_TYPE, Constants.MAP_ONLINE) == Constants.MAP_MAPSFORGE
                ? mapsforge.getId() : online.getId());
        // Only these two values are ever written for the type.
        typeGroup.setOnCheckedChangeListener((group, checkedId) -> preferences.edit().putInt(Constants.MAP_TYPE,
                checkedId == mapsforge.getId() ? Constants.MAP_MAPSFORGE : Constants.MAP_ONLINE).apply());
        root.addView(typeGroup);

        addCheckBox(root, R.string.map_settings_hdpi, Constants.HDPI_MAP);
        addCheckBox(root, R.string.map_settings_rotate, Constants.ROTATE_MAP);
        addCheckBox(root, R.string.map_settings_offline_cache, Constants.OFFLINE_CAHCE);

        Activity_Color.addLabel(root, R.string.map_settings_folder);
        folderEdit = new EditText(this);
        // The field is empty when no folder is stored.
        folderEdit.setText(preferences.getString(Constants.MAP_MAPSFORGE_FOLDER, ""));
        root.addView(folderEdit);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on each pause, so the stored folder is replaced by whatever the field holds, empty
        // text included.
        preferences.edit().putString(Constants.MAP_MAPSFORGE_FOLDER, folderEdit.getText().toString()).apply();
    }

    private RadioButton addRadio(RadioGroup group, int text) {
        RadioButton button = new RadioButton(this);
        button.setText(text);
        // The button is added to the group before it is returned, so it has the id that onCreate
        // uses for the check and the listener.
        group.addView(button);
        return button;
    }

    private void addCheckBox(LinearLayout root, int text, String key) {
        CheckBox checkBox = new CheckBox(this);
        checkBox.setText(text);
        // Each switch is off when nothing is stored.
        checkBox.setChecked(preferences.getBoolean(key, false));
        checkBox.setOnCheckedChangeListener((button, isChecked) -> preferences.edit().putBoolean(key, isChecked).apply());
        root.addView(checkBox);
    }
}
