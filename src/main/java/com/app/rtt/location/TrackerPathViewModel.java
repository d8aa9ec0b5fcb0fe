package com.app.rtt.location;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.app.rtt.settings.dao.TopParamsDao;
import com.app.rtt.settings.dao.TopParamsDatabase;
import com.app.rtt.settings.dao.TopSheetParam;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads and stores the top sheet parameters off the main thread and posts the results.
 */
public class TrackerPathViewModel extends AndroidViewModel {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final TopParamsDatabase database;
    private final TopParamsDao dao;
    private final MutableLiveData<List<TopSheetParam>> topSheetParamsData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> updateParamsComplete = new MutableLiveData<>();

    public TrackerPathViewModel(@NonNull Application application) {
        super(application);
        database = TopParamsDatabase.getInstance(application);
        dao = database.topParamsDao();
    }

    public MutableLiveData<List<TopSheetParam>> getTopSheetParamsData() {
        return topSheetParamsData;
    }

    public MutableLiveData<Boolean> getUpdateParamsComplete() {
        return updateParamsComplete;
    }

    /**
     * Posts every row, or only the shown ones, in position order. An empty table is filled with
     * TopSheetParam.getFirstData() first.
     */
    public void getTopSheetParams(boolean onlyShown) {
        executor.execute(() -> {
            if (dao.getParamsCount() == 0)
                dao.insert(TopSheetParam.getFirstData());
            topSheetParamsData.postValue(onlyShown ? dao.getEnabledSheetParams() : dao.getSheetParams());
        });
    }

    /**
     * Stores the list order as positions and the header flag on every row. The account row
     * (PARAM_ACCOUNT) is kept in the settings, not in the table.
     */
    public void saveParams(List<TopSheetParam> params, boolean headerShow) {
        List<TopSheetParam> rows = new ArrayList<>();
        for (int i = 0; i < params.size(); i++) {
            TopSheetParam param = params.get(i);
            if (param.getItemName() == TopSheetParam.PARAM_ACCOUNT)
                continue;
            param.setPosition(i);
            param.setHeaderShow(headerShow);
            rows.add(param);
        }
        executor.execute(() -> {
            database.runInTransaction(() -> {
                for (TopSheetParam row : rows)
                    dao.update(row);
            });
            updateParamsComplete.postValue(true);
        });
    }

    @Override
    protected void onCleared() {
        // Work already queued, such as the save from onPause, still runs.
        executor.shutdown();
    }
}
