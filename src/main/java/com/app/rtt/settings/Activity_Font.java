/*
 * Reuses the Activity_Color helpers to build a screen with one number chooser and one colour
 * chooser, each writing its int to the settings on every change.
 */
package com.app.rtt.settings;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.app.rtt.viewer.Commons;
import com.app.rtt.viewer.Constants;
import com.app.rtt.viewer.R;
import com.google.android.play.core.splitcompat.SplitCompat;

/**
 * Size and colour of the tracker text on the map, stored as ints in the default settings.
 */
public class Activity_Font extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(Commons.ContextUtils.setLocale(newBase));
        SplitCompat.installActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = Activity_Color.setScreen(this, R.string.font_settings_title);
        // Text size runs from 8 to 32, and is 14 when nothing is stored.
        Activity_Color.addNumberChooser(root, R.string.font_settings_size, Constants.TRACKER_TEXT_SIZE, 8, 32, 14);
        // The colour is one of Activity_Color's fixed colours, black by default.
        Activity_Color.addColorChooser(root, R.string.font_settings_color, Constants.TRACKER_TEXT_COLOR, Color.BLACK);
    }
}
