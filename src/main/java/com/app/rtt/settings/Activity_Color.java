/*
 * Builds its screen in code from three static helpers that Activity_Font and Activity_Settings_Map
 * also use. setScreen puts the app bar into a vertical layout, and addLabel adds a padded caption.
 * Each chooser reads a stored int and writes it back with apply on every change. The intent extra
 * picks which pair of keys and defaults is edited, so the same screen serves both lines.
 */
package com.app.rtt.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.app.rtt.viewer.Commons;
import com.app.rtt.viewer.Constants;
import com.app.rtt.viewer.R;
import com.google.android.play.core.splitcompat.SplitCompat;

/**
 * Colour and width of the track line ("code" "view") or of the path line ("code" "path"), stored
 * as ints in the default settings as soon as they change.
 */
public class Activity_Color extends AppCompatActivity {
    /**
     * This order sets the button order. A stored colour that is not in this array leaves every
     * button unchecked.
     */
    private static final int[] COLORS = {Color.BLUE, Color.RED, Color.GREEN, Color.MAGENTA, Color.DKGRAY, Color.BLACK};

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(Commons.ContextUtils.setLocale(newBase));
        SplitCompat.installActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any code other than "path", including none, edits the track line.
        boolean path = "path".equals(getIntent().getStringExtra("code"));
        LinearLayout root = setScreen(this, path ? R.string.color_settings_path_title : R.string.color_settings_track_title);
        addColorChooser(root, R.string.color_settings_color, path ? Constants.PATH_COLOR : Constants.TRACK_COLOR,
                path ? Color.RED : Color.BLUE);
        // Width runs from 1 to 20, with 5 as the default for both lines.
        addNumberChooser(root, R.string.color_settings_width, path ? Constants.PATH_WIDTH : Constants.TRACK_WIDTH, 1, 20, 5);
    }

    /**
     * Sets a vertical screen under the app bar, with the title and a back arrow, and returns it.
     */
    static LinearLayout setScreen(AppCompatActivity activity, int title) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // The app bar is inflated into root, and root becomes the content view before
        // findViewById, because the toolbar can only be found once it is in the content view.
        activity.getLayoutInflater().inflate(R.layout.app_bar, root, true);
        activity.setContentView(root);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        activity.setTitle(title);
        toolbar.setNavigationIcon(com.lgt.updater.R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(v -> activity.finish());
        return root;
    }

    static void addLabel(LinearLayout root, int text) {
        TextView label = new TextView(root.getContext());
        label.setText(text);
        // Converts 16 density-independent pixels to pixels: at density 2.0 this gives 32, and at
        // 1.5 it gives 24.
        int padding = (int) (16 * root.getResources().getDisplayMetrics().density);
        label.setPadding(padding, padding, padding, 0);
        root.addView(label);
    }

    /**
     * One radio button per colour of COLORS, tinted with it; the checked one is stored under key.
     */
    static void addColorChooser(LinearLayout root, int label, String key, int defColor) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(root.getContext());
        addLabel(root, label);
        RadioGroup group = new RadioGroup(root.getContext());
        group.setOrientation(RadioGroup.HORIZONTAL);
        int stored = preferences.getInt(key, defColor);
        for (int color : COLORS) {
            RadioButton button = new RadioButton(root.getContext());
            button.setButtonTintList(ColorStateList.valueOf(color));
            button.setTag(color);
            group.addView(button);
            // The check comes after addView because the group gives the button its id when the
            // button is added.
            if (color == stored)
                group.check(button.getId());
        }
        // The listener is set after the initial check, so opening the screen writes nothing. The
        // tag holds the colour int to store.
        group.setOnCheckedChangeListener((g, checkedId) ->
                preferences.edit().putInt(key, (Integer) g.findViewById(checkedId).getTag()).apply());
        root.addView(group);
    }

    static void addNumberChooser(LinearLayout root, int label, String key, int min, int max, int def) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(root.getContext());
        addLabel(root, label);
        NumberPicker picker = new NumberPicker(root.getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // The range is set before the value so that the stored number is fitted into it.
        picker.setValue(preferences.getInt(key, def));
        // Each change is stored at once, so there is no save step on leaving the screen.
        picker.setOnValueChangedListener((p, oldValue, newValue) -> preferences.edit().putInt(key, newValue).apply());
        root.addView(picker, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
