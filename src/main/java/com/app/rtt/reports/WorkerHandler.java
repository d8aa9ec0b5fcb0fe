package com.app.rtt.reports;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * Holds whether a report is being built in the background, and the one observer that follows it.
 */
public class WorkerHandler {
    private final MutableLiveData<Boolean> working = new MutableLiveData<>(false);
    private Observer<Boolean> observer;

    public MutableLiveData<Boolean> getWorking() {
        return working;
    }

    /**
     * Replaces the observer set before.
     */
    public void setObserver(LifecycleOwner owner, Observer<Boolean> newObserver) {
        removeObserver();
        observer = newObserver;
        working.observe(owner, observer);
    }

    public void removeObserver() {
        if (observer != null)
            working.removeObserver(observer);
        observer = null;
    }
}
