package com.aditya.filebrowser;

// Stand-in: replaces the outside file browser library's Constants (not served by a registry).
// Only the names the app uses.

public class Constants {

    public enum SELECTION_MODES {
        SINGLE_SELECTION
    }

    public enum FILTER_OPTIONS {
        ALL
    }
}
