package com.lib.customtools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.lib.logger.Logger;

/**
 * Storage helpers. On the new storage API (Android 10 and later) folders are document tree URIs
 * chosen by the user in the system picker.
 */
public class FileUtils {
    private static final String Tag = "FileUtils";

    public static boolean isNewApiRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Takes a persistable read/write permission on the tree and stores its URI under key in the
     * default settings. False when either step fails. The app folder tree is also the log folder.
     */
    public static boolean writeStorageFolder(Context context, Uri treeUri, String key) {
        try {
            context.getContentResolver().takePersistableUriPermission(treeUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (SecurityException e) {
            Logger.e(Tag, "Unable to take permission for " + treeUri, e, true);
            return false;
        }
        if (key.equals("app_folder_tree"))
            Logger.setLogFolder(treeUri);
        return PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, treeUri.toString()).commit();
    }

    /**
     * File system path of an external storage tree URI ("primary:Documents/App" gives
     * &lt;external storage&gt;/Documents/App); empty when it has none.
     */
    public static String getFullPathFromTreeUri(Context context, Uri treeUri) {
        if (!"com.android.externalstorage.documents".equals(treeUri.getAuthority()))
            return "";
        String[] parts = DocumentsContract.getTreeDocumentId(treeUri).split(":", 2);
        String volume = parts[0].equalsIgnoreCase("primary") ?
                Environment.getExternalStorageDirectory().getPath() : "/storage/" + parts[0];
        if (parts.length < 2 || parts[1].isEmpty())
            return volume;
        return volume + "/" + parts[1];
    }

    public static void openStorageFolder(Fragment fragment, int requestCode) {
        openStorageFolder(fragment, null, requestCode);
    }

    /**
     * Opens the system folder picker at initUri (when given); the fragment gets the chosen tree
     * in onActivityResult with requestCode.
     */
    public static void openStorageFolder(Fragment fragment, Uri initUri, int requestCode) {
        fragment.startActivityForResult(getFolderIntent(initUri), requestCode);
    }

    static Intent getFolderIntent(Uri initUri) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        if (initUri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, initUri);
        return intent;
    }
}
