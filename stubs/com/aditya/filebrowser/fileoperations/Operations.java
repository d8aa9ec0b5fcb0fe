package com.aditya.filebrowser.fileoperations;

// Stand-in: replaces the outside file browser library's Operations singleton (not served by a
// registry). Holds the file filter; FolderChooser lists folders only, so it is not read.

import android.content.Context;

import com.aditya.filebrowser.Constants;

public class Operations {
    private static Operations instance;

    private Constants.FILTER_OPTIONS mCurrentFilterOption = Constants.FILTER_OPTIONS.ALL;

    public static synchronized Operations getInstance(Context context) {
        if (instance == null)
            instance = new Operations();
        return instance;
    }

    public void setmCurrentFilterOption(Constants.FILTER_OPTIONS option) {
        mCurrentFilterOption = option;
    }
}
