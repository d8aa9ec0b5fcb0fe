/*
 * Builds the reports screen: the app bar with a progress view, and two tabs that switch between
 * the report form container and a list of archive file names. The shared ReportViewModel drives
 * both. Its file list fills the archive adapter. Its report job observer shows the toolbar
 * progress and reloads the files when the job is idle.
 */
package com.app.rtt.reports;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.app.rtt.viewer.Commons;
import com.app.rtt.viewer.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.splitcompat.SplitCompat;

import java.io.File;

/**
 * Reports screen: the report form entry (MainPagerFragment) and the archive of report files, as
 * two tabs under the app bar.
 */
public class MainReportActivity extends AppCompatActivity {
    private View toolbarProgress;
    private TabLayout tabs;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale is applied to the base context before the activity uses it. SplitCompat then
        // makes split module code and resources reachable from this activity.
        super.attachBaseContext(Commons.ContextUtils.setLocale(newBase));
        SplitCompat.installActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_activity_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.report_screen_title);
        toolbar.setNavigationIcon(com.lgt.updater.R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbarProgress = findViewById(R.id.toolbar_progress);

        View container = findViewById(R.id.report_container);
        ListView archiveList = findViewById(R.id.report_archive_list);
        ArrayAdapter<String> archiveAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        archiveList.setAdapter(archiveAdapter);
        tabs = findViewById(R.id.report_tabs);
        tabs.addTab(tabs.newTab().setText(R.string.report_form));
        tabs.addTab(tabs.newTab().setText(R.string.report_archive_tab));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 1 is the archive because it is added second, so the form container and the
                // list are never shown together.
                boolean archive = tab.getPosition() == 1;
                container.setVisibility(archive ? View.GONE : View.VISIBLE);
                archiveList.setVisibility(archive ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        ReportViewModel reportViewModel = new ViewModelProvider(this).get(ReportViewModel.class);
        reportViewModel.getFiles().observe(this, files -> {
            // The list is cleared first so that each new file list replaces the names instead of
            // adding to them.
            archiveAdapter.clear();
            for (File file : files)
                archiveAdapter.add(file.getName());
        });
        // After a recreation the fragment manager restores the form fragment, so it is added only
        // on the first creation.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().replace(R.id.report_container, new MainPagerFragment()).commit();
        // The job observer is registered before loadReports sets the job state from the settings,
        // so the progress view follows that value once the activity is started.
        reportViewModel.setWorkerObserver(this);
        reportViewModel.loadReports();
        reportViewModel.loadFiles();
    }

    public void setToolbarProgressVisibilty(boolean visible) {
        toolbarProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Selecting tab 1 runs onTabSelected, which hides the form and shows the archive list.
     */
    public void setArchiveTab() {
        tabs.selectTab(tabs.getTabAt(1));
    }
}
