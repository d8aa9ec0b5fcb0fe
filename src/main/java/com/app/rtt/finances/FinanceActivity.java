/*
 * Hosts the finance screens and shares a FinanceViewModel with its fragments. It applies the app
 * locale and split-install context, then shows a toolbar with a back arrow above a frame that
 * starts with MainFinanceFragment. A back press first asks the view model whether a selection must
 * be cleared; if so, it posts a clear request instead of leaving. A temporary password in shared
 * preferences is timed: startActivity stores it with a timestamp, and onPause refreshes that
 * timestamp. onResume then shows a dialog that removes the password and closes the screen once
 * more than ten minutes have passed.
 */
package com.app.rtt.finances;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.app.rtt.viewer.App_Application;
import com.app.rtt.viewer.Commons;
import com.app.rtt.viewer.databinding.FinanceActivityLayoutBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.lgt.updater.R;
import com.lib.logger.Logger;

public class FinanceActivity extends AppCompatActivity {
    private final String Tag = this.getClass().getName();
    private FinanceViewModel viewModel;
    private MaterialToolbar toolBar;
    private ProgressBar toolbarProgress;
    private FinanceActivityLayoutBinding binding;
    private ViewPager2 viewPager;
    /**
     * Filled from the "pass" intent extra in onCreate; stays empty when there is no such extra.
     */
    private String tempPassword = "";

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(Commons.ContextUtils.setLocale(newBase));
        // SplitCompat.installActivity makes code and resources from on-demand feature modules
        // available to this activity. It runs after the base context is attached because it needs
        // that context.
        SplitCompat.installActivity(this);
    }

    @Override
    public void onBackPressed() {
        if (viewModel.isNeedClear()) {
            // The posted true asks observers to leave selection mode and the activity stays open.
            // A later back press closes it once nothing needs clearing.
            viewModel.getClearSelectedMode().postValue(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FinanceActivityLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewModel = new ViewModelProvider(this).get(FinanceViewModel.class);
        toolBar = findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        toolBar.setTitle(getString(com.app.rtt.viewer.R.string.profile_org));
        toolBar.setNavigationIcon(R.drawable.ic_arrow_back);
        // The toolbar arrow goes through onBackPressed, so it follows the same selection-clearing
        // rule.
        toolBar.setNavigationOnClickListener(view -> {
            onBackPressed();
        });
        toolbarProgress = findViewById(com.app.rtt.viewer.R.id.toolbar_progress);
        if (getIntent() != null && getIntent().getExtras() != null) {
            tempPassword = getIntent().getExtras().getString("pass", "");
        }
        MainFinanceFragment firstScreen = new MainFinanceFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace puts the first screen into frame_layout, swapping out any fragment already
        // there.
        fragmentTransaction.replace(com.app.rtt.viewer.R.id.frame_layout, firstScreen);
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String tempPass = App_Application.getInstance().getSettings().getString("temp_pass_finance", "");
        long time = App_Application.getInstance().getSettings().getLong("temp_pass_time", 0);
        Logger.v(Tag, "onResume", false);
        // 600000 ms is ten minutes. Pausing at time T and resuming at T+660000 ms shows the
        // dialog; resuming at T+300000 ms does not. A missing timestamp reads as 0, so a password
        // with no stored time counts as expired.
        if (!tempPass.isEmpty() && (System.currentTimeMillis() - time) > 600000) {
            new MaterialAlertDialogBuilder(this).setMessage(com.app.rtt.viewer.R.string.no_pass_entered).setPositiveButton(R.string.i_agree_button, (dialogInterface, i) -> {
                // Removing the password and finishing the activity ends the session; a later start
                // needs a new password.
                App_Application.getInstance().getSettings().edit().remove("temp_pass_finance").commit();
                finish();
            }).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        String tempPass = App_Application.getInstance().getSettings().getString("temp_pass_finance", "");
        // The time is only refreshed while a temp password exists. The idle span measured in
        // onResume therefore starts when the screen last left the foreground.
        if (!tempPass.isEmpty()) {
            App_Application.getInstance().getSettings().edit().putLong("temp_pass_time", System.currentTimeMillis()).commit();
            Logger.v(Tag, "Set time for temp password", false);
        }
    }

    public static void startActivity(Context context) {
        startActivity(context, null, null);
    }

    public static void startActivity(Context context, String password) {
        startActivity(context, password, null);
    }

    /**
     * A non-null password is saved together with the current time before launch. commit writes
     * synchronously, so both values are stored before the new activity's onResume reads them.
     */
    public static void startActivity(Context context, String password, ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(context, FinanceActivity.class);
        if (password != null) {
            App_Application.getInstance().getSettings().edit().putString("temp_pass_finance", password).commit();
            App_Application.getInstance().getSettings().edit().putLong("temp_pass_time", System.currentTimeMillis()).commit();
        }
        // Passing a launcher lets the caller receive the activity result; without one the activity
        // is started plainly.
        if (launcher == null)
            context.startActivity(intent);
        else
            launcher.launch(intent);
    }

}
