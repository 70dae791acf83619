package com.gmtmobile.tarneeb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): launches the app from the manifest's launcher intent, runs it
 * until it waits for the user, taps what -Dtaps names (comma-separated button texts or card names)
 * and prints the screen after each step.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> start = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(start, intent).setup().get();
        Screen.settle();
        System.out.println(Screen.text(activity));
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.isEmpty()) {
                System.out.println("\n> " + tap + (Screen.tap(activity, tap.trim()) ? "" : " (not on the screen)"));
                System.out.println(Screen.text(activity));
            }
        }
    }
}
