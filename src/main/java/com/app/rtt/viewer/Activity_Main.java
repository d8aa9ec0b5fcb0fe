/*
 * Main screen: its buttons open the finance, settings or report screen, or a first-run page for
 * region or policy. The very first launch opens the first first-run screen once, and any return
 * from a first-run page rebuilds the activity. The starting intent, and any intent delivered
 * later, may carry download ids; those are removed from the download manager and from the stored
 * pending list.
 */
package com.app.rtt.viewer;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.rtt.finances.FinanceActivity;
import com.app.rtt.permissions.FirstRunActivity;
import com.app.rtt.reports.MainReportActivity;
import com.app.rtt.settings.Activity_Settings;
import com.app.rtt.viewer.databinding.AppBarBinding;
import com.lib.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's start: opens the first-run screen on the first launch and offers one entry per screen.
 */
public class Activity_Main extends AppCompatActivity {
    private final String Tag = this.getClass().getName();
    private static final int FIRST_RUN_REQUEST = 1;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the stored app language before any resources load, so the layout below is
        // inflated in that language.
        super.attachBaseContext(Commons.ContextUtils.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_layout);
        setSupportActionBar(AppBarBinding.bind(findViewById(R.id.app_bar)).toolbar);
        findViewById(R.id.finance_button).setOnClickListener(view -> FinanceActivity.startActivity(this));
        findViewById(R.id.settings_button).setOnClickListener(view -> startActivity(new Intent(this, Activity_Settings.class)));
        findViewById(R.id.reports_button).setOnClickListener(view -> startActivity(new Intent(this, MainReportActivity.class)));
        // Both first-run buttons use FIRST_RUN_REQUEST, so returning from either one triggers
        // recreate.
        findViewById(R.id.region_button).setOnClickListener(view -> FirstRunActivity.startForResult(this, FirstRunActivity.FLAG_COUNTRY_SCREEN, FIRST_RUN_REQUEST));
        findViewById(R.id.policy_button).setOnClickListener(view -> FirstRunActivity.startForResult(this, FirstRunActivity.FLAG_POLICY, FIRST_RUN_REQUEST));

        SharedPreferences settings = App_Application.getInstance().getSettings();
        // savedInstanceState is null only on a fresh start, not after rotation or recreate, so the
        // first screen is not reopened; the flag is committed synchronously before that screen
        // opens, so a later start finds it false.
        if (savedInstanceState == null && settings.getBoolean("first_start", true)) {
            settings.edit().putBoolean("first_start", false).commit();
            FirstRunActivity.startForResult(this, FirstRunActivity.FLAG_FIRST_SCREEN, FIRST_RUN_REQUEST);
        }
        cancelDownloads(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        cancelDownloads(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The language or the login may have changed on the first-run screens.
        if (requestCode == FIRST_RUN_REQUEST)
            recreate();
    }

    /**
     * Cancels the downloads whose notification was clicked (the "dm_ids" extra of
     * DownloadStatusReceiver) and drops them from the pending "download_ids" list.
     */
    private void cancelDownloads(Intent intent) {
        // Intents without ids, such as an ordinary launch, leave everything untouched.
        long[] ids = intent.getLongArrayExtra("dm_ids");
        if (ids == null || ids.length == 0)
            return;
        ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).remove(ids);
        SharedPreferences settings = App_Application.getInstance().getSettings();
        // Example: stored "5,7,9" with ids {7} leaves ["5","9"], written back as "5,9"; an empty
        // stored string splits to [""], which the removal of "" below drops.
        List<String> pending = new ArrayList<>(Arrays.asList(settings.getString("download_ids", "").split(",")));
        for (long id : ids)
            pending.remove(String.valueOf(id));
        pending.remove("");
        settings.edit().putString("download_ids", String.join(",", pending)).commit();
        Logger.i(Tag, "Downloads canceled: " + Arrays.toString(ids), false);
    }
}
