package com.app.lgtlogin;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * View model of the sign-in service's device data.
 */
public class DeviceViewModel extends AndroidViewModel {

    public DeviceViewModel(@NonNull Application application) {
        super(application);
    }
}
