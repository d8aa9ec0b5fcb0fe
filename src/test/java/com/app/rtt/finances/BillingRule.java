package com.app.rtt.finances;

import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.app.rtt.billing.BillingServer;
import com.app.rtt.viewer.App_Application;

import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the billing stand-in on a copy of stubs/billing-data.json, signed in as its account, with an
 * app folder, and stops it after the test; plus the user actions the finance tests share.
 */
public class BillingRule extends TemporaryFolder {
    public BillingServer server;
    public File dataFile;
    public File folder;

    @Override
    protected void before() throws Throwable {
        super.before();
        dataFile = newFile("billing.json");
        Files.copy(Paths.get("stubs/billing-data.json"), dataFile.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        folder = newFolder("app");
        server = BillingServer.start(0, dataFile);
        App_Application.getInstance().getSettings().edit()
                .putString("m_platform", "http://127.0.0.1:" + server.getPort())
                .putString("pref_lgt_login", "demo").putString("pref_lgt_passwd", "demo123")
                .putString("pref_app_folder", folder.getPath()).putString("app_folder_tree", "content://tree")
                .commit();
    }

    @Override
    protected void after() {
        if (server != null)
            server.stop();
        super.after();
    }

    public String data() throws Exception {
        return new String(Files.readAllBytes(dataFile.toPath()), "UTF-8");
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Picks month0 (0-based) of year in the month picker just opened, and confirms. */
    public static void pickMonth(int month0, int year) {
        ShadowLooper.idleMainLooper();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        List<View> pickers = find(picker.getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        ((NumberPicker) pickers.get(0)).setValue(month0);
        ((NumberPicker) pickers.get(1)).setValue(year);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the item titled title in the popup menu shown last. */
    public static void clickPopupItem(String title) {
        ShadowLooper.idleMainLooper();
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        ListView list = (ListView) find(roots.get(roots.size() - 1), ListView.class, new ArrayList<>()).get(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(title))
                list.performItemClick(null, i, i);
        }
        ShadowLooper.idleMainLooper();
    }

    public static List<View> find(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view))
            found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                find(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }
}
