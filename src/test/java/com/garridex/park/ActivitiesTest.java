package com.garridex.park;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.garridex.park.api.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every activity the manifest registers sets up, inflates its layout and binds its views. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

    @Test
    public void everyRegisteredActivitySetsUp() throws Exception {
        ApiClient.setBaseUrl("http://127.0.0.1:9/");
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.garridex.park", PackageManager.GET_ACTIVITIES).activities;
        List<String> failures = new ArrayList<>();
        for (ActivityInfo info : activities) {
            try {
                Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
                Robolectric.buildActivity(cls, intent).setup();
            } catch (Throwable e) {
                StringBuilder trace = new StringBuilder(info.name + ": " + e);
                for (Throwable c = e; c != null; c = c.getCause()) {
                    trace.append("\n  caused by ").append(c);
                    for (int i = 0; i < Math.min(6, c.getStackTrace().length); i++) {
                        trace.append("\n    at ").append(c.getStackTrace()[i]);
                    }
                }
                failures.add(trace.toString());
            }
        }
        assertTrue(failures.size() + " of " + activities.length + " failed:\n" + String.join("\n", failures),
                failures.isEmpty());
    }
}
