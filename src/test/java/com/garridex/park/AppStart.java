/*
 * Launches the app the way a launcher would inside Robolectric, after starting the local server
 * replacement, then walks through it one screen at a time. Each screen is settled, pictured and
 * printed, and AppRun.next gives the screen it leads to. The walk ends when AppRun.next fails with
 * an AssertionError, which is reported as the screen the app waits on.
 */
package com.garridex.park;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host (README: "Start"): the server replacement on 127.0.0.1, the
 * manifest's launcher activity, permission requests allowed as a user would, a picture of each
 * screen shown and the app's log under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppRun.logTo("app.log");
        AppRun.server();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first launcher match; an app that declares none fails here with
        // IndexOutOfBoundsException.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, PackageManager.MATCH_ALL).get(0);
        Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // The resolved class is set on the same intent, so the built activity receives the
        // launcher's action and category along with its explicit target.
        Activity screen = Robolectric.buildActivity(cls, main.setClassName(RuntimeEnvironment.getApplication(), cls.getName())).setup().get();
        for (int i = 1; screen != null; i++) {
            // Each screen gets a second of settling before it is pictured, so replies from the
            // server have time to land.
            AppRun.settle(1000);
            System.out.println("screen " + i + ": " + screen.getClass().getName() + " -> "
                    + AppRun.picture(screen, i + "-" + screen.getClass().getSimpleName()));
            Activity from = screen;
            // Cleared before the call so that a failing AppRun.next leaves screen null and the
            // loop stops after printing the message.
            screen = null;
            try {
                screen = AppRun.next(from);
            } catch (AssertionError e) {
                System.out.println("the app waits on " + from.getClass().getSimpleName());
            }
        }
    }
}
