package com.app.rtt.viewer;

import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Field;

/**
 * Robolectric's application in every test (found by its name): drops the view model factory that a
 * static field keeps with an earlier test's application, so view models get this one.
 */
public class TestApp_Application extends App_Application {
    @Override
    public void onCreate() {
        try {
            Field instanceField = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            instanceField.setAccessible(true);
            instanceField.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
