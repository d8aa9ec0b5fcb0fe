/*
 * Static helpers for UI and storage set-up: toasts, network and server reachability checks, MD5
 * hex strings, folder write access, a picker start URI, and a warning dialog that leads to the
 * system folder picker. The two setAppFoldersDialog forms share needFolder, which decides whether
 * to ask, and showFolderDialog, which builds the dialog. On OK, showFolderDialog runs the Runnable
 * each caller supplies, using a fragment request code or an activity launcher. The class keeps no
 * state, and the chosen folder arrives in the caller's own result handling.
 */
package com.lib.customtools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.lib.logger.Logger;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class CustomTools {
    private static final String Tag = "CustomTools";

    /**
     * Answers of the choose-folder dialog.
     */
    public interface OnFolderSelectListener {
        /**
         * Called on OK, before the folder picker opens.
         */
        void onPositivButtonClick();

        void onNegativeButtonClick();

        /**
         * Called when the dialog is dismissed without a button, such as by the back key, not by
         * Cancel.
         */
        void onCancelDialog();
    }

    public static void ShowToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static boolean haveNetworkConnection(Context context, String tag) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no active network, which counts as not
        // connected.
        NetworkInfo info = cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (!connected)
            Logger.v(tag, "No network connection", false);
        return connected;
    }

    /**
     * Connects to the configured server: the monitoring platform when one other than the main
     * domain is set (a host name or a full address), else the main domain of the chosen region.
     * True when the server answers. Blocks: call it off the main thread.
     */
    public static boolean checkConnectToDomain(Context context) {
        String platform = WebApi.getMonitoringPlatform(context, "");
        String address;
        if (platform.isEmpty() || WebApi.equalMainDomain(platform))
            address = WebApi.getHttpsDomainPath(context);
        else
            address = platform.contains("://") ? platform : "https://" + platform;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            // The connect and the read each wait at most 10 s, which bounds how long the calling
            // thread blocks on them.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Reading the code sends the request. Any HTTP status, even 404 or 500, counts as
            // reachable; -1, given when no valid HTTP status comes back, does not.
            int code = connection.getResponseCode();
            Logger.v(Tag, "Connect to " + address + ": " + code, false);
            return code > 0;
        } catch (Exception e) {
            Logger.v(Tag, "Connect to " + address + " failed: " + e, false);
            return false;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    public static String getMD5String(String text) {
        try {
            // A null text throws here and ends in the catch, so it yields an empty result.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest)
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean is_write_access(String path) {
        File folder = new File(path);
        // A missing path, a plain file and a folder without write permission all give false.
        return folder.isDirectory() && folder.canWrite();
    }

    /**
     * Document URI of a folder on the primary external storage, to open the folder picker there;
     * null for a folder outside it.
     */
    public static Uri getInitUri(Context context, String path) {
        String root = Environment.getExternalStorageDirectory().getPath();
        if (!path.startsWith(root))
            return null;
        // With root "/storage/emulated/0", the path "/storage/emulated/0/Documents/App/" gives
        // "Documents/App" once the edge slashes are stripped, and so the document id
        // "primary:Documents/App". The root itself gives "primary:".
        String relative = path.substring(root.length()).replaceAll("^/+|/+$", "");
        return DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:" + relative);
    }

    public static void recreateActivityCompat(Activity activity) {
        ActivityCompat.recreate(activity);
    }

    public static boolean setAppFolderDialog(Fragment fragment, String preference, CharSequence message, int theme,
                                             int background, int icon, int requestCode, OnFolderSelectListener listener) {
        // Same arguments and same result as setAppFoldersDialog.
        return setAppFoldersDialog(fragment, preference, message, theme, background, icon, requestCode, listener);
    }

    /**
     * When no folder is stored under preference (new storage API only), shows the dialog and, on
     * OK, the system folder picker answered to the fragment with requestCode. True when the
     * dialog was shown.
     */
    public static boolean setAppFoldersDialog(Fragment fragment, String preference, CharSequence message, int theme,
                                              int background, int icon, int requestCode, OnFolderSelectListener listener) {
        if (!needFolder(fragment.requireContext(), preference))
            return false;
        // The picker opens with no initial URI, and its answer goes to the fragment's
        // onActivityResult.
        showFolderDialog(fragment.requireActivity(), message, theme, background, icon, listener,
                () -> FileUtils.openStorageFolder(fragment, requestCode));
        return true;
    }

    /**
     * As the Fragment form, the picker's answer going to launcher.
     */
    public static boolean setAppFoldersDialog(Activity activity, String preference, CharSequence message, int theme,
                                              int background, int icon, ActivityResultLauncher<Intent> launcher,
                                              OnFolderSelectListener listener) {
        if (!needFolder(activity, preference))
            return false;
        showFolderDialog(activity, message, theme, background, icon, listener,
                () -> launcher.launch(FileUtils.getFolderIntent(null)));
        return true;
    }

    private static boolean needFolder(Context context, String preference) {
        // Returns false before Android 10, or when any folder string is already stored under
        // preference, so the dialog is skipped.
        return FileUtils.isNewApiRequired()
                && PreferenceManager.getDefaultSharedPreferences(context).getString(preference, "").isEmpty();
    }

    private static void showFolderDialog(Activity activity, CharSequence message, int theme, int background, int icon,
                                         OnFolderSelectListener listener, Runnable openPicker) {
        AlertDialog dialog = new AlertDialog.Builder(activity, theme)
                .setTitle(com.lgt.updater.R.string.warning_title)
                .setIcon(icon)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    // listener may be null; the picker still opens on OK.
                    if (listener != null)
                        listener.onPositivButtonClick();
                    openPicker.run();
                })
                .setNegativeButton(android.R.string.cancel, (d, which) -> {
                    if (listener != null)
                        listener.onNegativeButtonClick();
                })
                .setOnCancelListener(d -> {
                    if (listener != null)
                        listener.onCancelDialog();
                })
                .create();
        dialog.show();
        // The background is set on the dialog's window after show, replacing the window background
        // the theme gave it.
        dialog.getWindow().setBackgroundDrawableResource(background);
    }
}
