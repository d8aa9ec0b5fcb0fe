/*
 * Shows the main settings fragment in a layout with an app bar whose up arrow closes the activity.
 */
package com.app.rtt.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.rtt.viewer.Commons;
import com.app.rtt.viewer.R;
import com.app.rtt.viewer.databinding.AppBarBinding;

/**
 * Hosts MainSettingsFragment under the app bar.
 */
public class Activity_Settings extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(Commons.ContextUtils.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity_layout);
        // The toolbar comes from the included app bar through its view binding. It must be set as
        // the action bar before the title and the up arrow are set on it.
        setSupportActionBar(AppBarBinding.bind(findViewById(R.id.app_bar)).toolbar);
        getSupportActionBar().setTitle(R.string.main_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This runs only on the first creation; after a recreation the fragment manager restores
        // the fragment.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, new MainSettingsFragment()).commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
