package com.aditya.filebrowser.fileoperations;

// Stand-in: replaces the outside file browser library's Operations singleton (not served by a
// registry). FolderChooser lists folders only, so the file filter is ignored.

import android.content.Context;

import com.aditya.filebrowser.Constants;

public class Operations {
    private static Operations instance;

    public static synchronized Operations getInstance(Context context) {
        if (instance == null)
            instance = new Operations();
        return instance;
    }

    public void setmCurrentFilterOption(Constants.FILTER_OPTIONS option) {
    }
}
