/*
 * Copies the billing data into target/ before starting the server, so the server works on that
 * copy and not on the file under stubs/. The server listens on a free port, which is handed to the
 * app through m_platform together with a demo login. Each next screen is built by start() from the
 * intent the shadow recorded. show() prints the screen's visible texts and draws it into a PNG.
 */
package com.app.rtt.viewer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.rtt.billing.BillingServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

/**
 * The app's start in its host, Robolectric (not a test; README's start command runs it): the billing
 * stand-in on 127.0.0.1, Activity_Main launched as a user would, then its Finance entry. Prints what
 * each screen shows and saves screenshots under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws Exception {
        File data = new File("target/billing-data.json");
        // REPLACE_EXISTING lets a repeated run overwrite the copy left by the previous one.
        Files.copy(new File("stubs/billing-data.json").toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Port 0 lets the server pick a free port, which is read back through getPort() for
        // m_platform.
        BillingServer server = BillingServer.start(0, data);
        App_Application.getInstance().getSettings().edit()
                .putString("m_platform", "http://127.0.0.1:" + server.getPort())
                .putString("pref_lgt_login", "demo").putString("pref_lgt_passwd", "demo123").commit();
        try {
            Activity main = Robolectric.buildActivity(Activity_Main.class).setup().get();
            show(main, "main");
            // Running delayed posts for 200 ms makes the first-run start happen, so a started
            // intent is there to read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            show(start(shadowOf(main).getNextStartedActivity()), "first-run");
            main.findViewById(R.id.finance_button).performClick();
            Activity finance = start(shadowOf(main).getNextStartedActivity());
            // Waits a fixed 5 seconds in 50 steps for the finance screen's data to reach the UI;
            // there is no condition to stop earlier.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            show(finance, "finance");
        } finally {
            server.stop();
        }
    }

    /**
     * Builds and sets up whichever activity the intent names, looking up its class by name;
     * asSubclass throws if that class is not an Activity.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " (target/screen-" + name + ".png)");
        print(root);
        // The class's native graphics mode makes draw() render real pixels; the bitmap has the
        // decor view's laid-out size, and createBitmap throws if either side is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * A depth-first walk that skips invisible or gone views together with their whole subtree and
     * prints each non-empty TextView text indented by two spaces.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
