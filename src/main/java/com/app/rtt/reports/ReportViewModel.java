package com.app.rtt.reports;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.app.rtt.viewer.App_Application;
import com.app.rtt.viewer.Commons;
import com.app.rtt.viewer.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The report files of the app folder's "reports" folder, and the state of the background report
 * job kept by App_Application's WorkerHandler.
 */
public class ReportViewModel extends AndroidViewModel {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final MutableLiveData<List<File>> files = new MutableLiveData<>();

    public ReportViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<File>> getFiles() {
        return files;
    }

    /**
     * The activity's toolbar progress follows the report job, and the files are reloaded when the
     * job is not running. activity must be a MainReportActivity.
     */
    public void setWorkerObserver(FragmentActivity activity) {
        App_Application.getInstance().getWorkerHandler().setObserver(activity, running -> {
            ((MainReportActivity) activity).setToolbarProgressVisibilty(running);
            if (!running)
                loadFiles();
        });
    }

    /**
     * Posts the files of the reports folder, newest first.
     */
    public void loadFiles() {
        executor.execute(() -> {
            String appFolder = App_Application.getInstance().getSettings()
                    .getString(Constants.APP_FOLDER, Commons.getAppPath(getApplication()));
            File[] list = new File(appFolder, "reports").listFiles();
            List<File> result = list == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(list));
            Collections.sort(result, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            files.postValue(result);
        });
    }

    /**
     * Reads whether a report is being built (the report_create_template_mode setting) into the
     * job state.
     */
    public void loadReports() {
        App_Application.getInstance().getWorkerHandler().getWorking().setValue(
                App_Application.getInstance().getSettings().getBoolean("report_create_template_mode", false));
    }

    public void stopWorker() {
        App_Application.getInstance().getWorkerHandler().getWorking().setValue(false);
    }

    @Override
    protected void onCleared() {
        executor.shutdown();
    }
}
