/*
 * Opens the report form from a title card, once storage access is in place. A click goes through a
 * saved folder URI under the "app_folder_tree" preference or through the write-storage permission,
 * and then reaches start(). The three result launchers are created as field initializers; each one
 * brings its flow back into start() or refreshes the activity-scoped ReportViewModel. start()
 * opens CreateReportActivity only while the "report_create_template_mode" preference is unset.
 * Otherwise it offers to stop the background worker and then retries.
 */
package com.app.rtt.reports;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.app.rtt.permissions.PermissionActivity;
import com.app.rtt.viewer.App_Application;
import com.app.rtt.viewer.Commons;
import com.app.rtt.viewer.R;
import com.app.rtt.viewer.databinding.MainPagerFragmentLayoutBinding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.lib.customtools.CustomTools;
import com.lib.customtools.FileUtils;

public class MainPagerFragment extends Fragment {

    private MainPagerFragmentLayoutBinding binding;
    private SharedPreferences preferences;
    private ReportViewModel reportViewModel;

    /**
     * The launchers are registered as field initializers because AndroidX requires
     * registerForActivityResult to be called before the fragment is created. Registering them
     * later, for example inside a click listener, would throw.
     */
    ActivityResultLauncher<Intent> exportLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    Uri documentUri = intent.getData();
                    if (documentUri != null) {
                        // The URI is stored under "app_folder_tree", the same key the card click
                        // handler reads from preferences. A later click then skips the folder
                        // dialog and goes straight to start().
                        if (!FileUtils.writeStorageFolder(requireContext(), documentUri, "app_folder_tree")) {
                            CustomTools.ShowToast(requireContext(), getString(R.string.param_save_error));
                        } else {
                            start();
                        }
                    }
                }

            }
    );

    ActivityResultLauncher<Intent> exportButtonLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // The result code from the permission screen is ignored. The permission is checked
                // again directly, so start() runs only if it was really granted, whatever the
                // screen returned.
                boolean permission = Commons.checkWritePermission(requireContext());
                if (permission)
                    start();
            }
    );

    ActivityResultLauncher<Intent> reportFormLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // The observer is attached before the reloads. Files and reports are refreshed
                    // only when the form finished with RESULT_OK; a cancelled form leaves the
                    // lists as they were.
                    reportViewModel.setWorkerObserver(requireActivity());
                    reportViewModel.loadFiles();
                    reportViewModel.loadReports();
                    Intent intent = result.getData();
                    if (intent != null) {
                        Bundle extras = intent.getExtras(); //report was sended, set archive tab
                        if (extras != null && extras.getBoolean("set_archive"))  {
                            // This assumes the host is MainReportActivity; any other host would
                            // throw ClassCastException here.
                            MainReportActivity activity = (MainReportActivity) requireActivity();
                            if (activity != null)
                                activity.setArchiveTab();
                        }
                    }
                }
            }
    );


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Commons.initLocale(requireContext());
        binding = MainPagerFragmentLayoutBinding.inflate(inflater, container, false);
        RelativeLayout v = binding.getRoot();
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The ViewModel is scoped to the activity, not to this fragment. Any other fragment that
        // requests ReportViewModel from the same activity gets this same instance.
        reportViewModel = new ViewModelProvider(requireActivity()).get(ReportViewModel.class);

        CardView card = binding.titleCard;
        // Every space becomes a line break, so each word sits on its own line. For example,
        // "Report form" becomes "Report\nform".
        binding.btnText.setText(getString(R.string.report_form).replace(" ", "\n"));
        card.setOnClickListener(view ->
                Commons.checkWritePermission(requireContext(), (permission, showDialog) -> {
                    if (FileUtils.isNewApiRequired()) {
                        //проверить сохранён ли URI папки приложения
                        String app_folder_tree = preferences.getString("app_folder_tree", "");
                        // The empty default means no folder has been saved. exportLauncher is
                        // handed to the dialog, and its callback stores a returned folder and
                        // calls start(). A declined or cancelled dialog only shows the error
                        // toast.
                        if (app_folder_tree.isEmpty())
                            Commons.showAppFolderDialog(requireActivity(), "app_folder_tree",
                                    getString(R.string.api31_app_folder_message), exportLauncher,
                                    new CustomTools.OnFolderSelectListener() {
                                        @Override
                                        public void onPositivButtonClick() {
                                            //nothing
                                        }

                                        @Override
                                        public void onNegativeButtonClick() {
                                            showAppFolderError();
                                        }

                                        @Override
                                        public void onCancelDialog() {
                                            showAppFolderError();
                                        }
                                    });
                        else
                            start();

                    }  else {
                        // Without the new storage API the legacy write permission is used. If it
                        // is missing, PermissionActivity asks for it, and exportButtonLauncher
                        // rechecks it when that screen returns.
                        if (Commons.checkWritePermission(requireContext())) {
                            start();
                        } else {
                            Intent intent = PermissionActivity.getIntent(requireContext(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                            exportButtonLauncher.launch(intent);
                        }
                    }
                }));
        return v;
    }


    private void start() {
        // A true flag means a report is still being built in the background, so the form must not
        // open a second time.
        boolean createTemplateMode = preferences.getBoolean("report_create_template_mode", false);
        if (!createTemplateMode) {
            Intent intent = CreateReportActivity.getActivivtyIntent(requireContext());
            intent.putExtra("form_report_mode", true);
            reportFormLauncher.launch(intent);
        } else {
            // The null listener on "wait" just closes the dialog and leaves the background work
            // running.
            new MaterialAlertDialogBuilder(requireActivity())
                    .setTitle(com.lgt.updater.R.string.warning_title)
                    .setIcon(com.lgt.updater.R.drawable.ic_warning_dialog_material)
                    .setMessage(R.string.report_alredy_running)
                    .setPositiveButton(R.string.wait_button, null)
                    .setNegativeButton(R.string.stop, (d, w) -> {
                        reportViewModel.stopWorker();
                        CustomTools.ShowToast(requireContext(), getString(R.string.report_background_stopped));
                        MainReportActivity activity = (MainReportActivity) requireActivity();
                        if (activity != null)
                            activity.setToolbarProgressVisibilty(false);
                        // Both keys are removed before start() is called again. That second call
                        // then reads the flag as false and opens the form instead of showing this
                        // dialog again.
                        preferences.edit().remove("report_create_template_mode").commit();
                        preferences.edit().remove("report_create_template_pos").commit();
                        WorkerHandler workerHandler = App_Application.getInstance().getWorkerHandler();
                        if (workerHandler != null)
                            workerHandler.removeObserver();
                        start();
                    })
                    .show();
        }

    }

    /**
     * Shared by the negative and cancel paths of the folder dialog. Without a folder, the report
     * form is not opened.
     */
    private void showAppFolderError() {
        CustomTools.ShowToast(requireContext(), getString(R.string.export_report_error));
    }

}
