/*
 * Runs the app's cold start under Robolectric with native graphics. A launcher that is closed at
 * once must start nothing. A launcher left alone hands over to the login screen, and a phone
 * number and password lead to the main screen. After a location fix, each of the four pager tabs
 * is selected in turn and its list or the user's name is awaited from the seeded data. tab finds
 * the view of the fragment of a given class so that its widgets can be read.
 */
package com.garridex.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garridex.park.activity.WelcomeActivity;
import com.garridex.park.activity.find.fragment.FindFragment;
import com.garridex.park.activity.live.fragment.LiveFragment;
import com.garridex.park.activity.main.MainActivity;
import com.garridex.park.activity.user.fragment.UserFragment;
import com.garridex.park.main.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The start: with no stored login the launcher leads to login, and a login to the four tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherThenLoginThenMain() throws Exception {
        // The log name is set before newStart, so the start's own output goes to it.
        AppRun.logTo("start-test.log");
        AppRun.newStart();
        // Leaving the launcher within its first second opens nothing afterwards.
        ActivityController<WelcomeActivity> left = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)).setup();
        // The launcher is destroyed before the looper runs any of its delayed work, so a delayed
        // hand-over would fire on a dead activity.
        left.pause().stop().destroy();
        // Advancing the main looper's clock by 2 s runs every task posted for the first two
        // seconds, so the assertion below covers a delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(left.get()).getNextStartedActivity());

        // A second launcher, built after newStart with no stored login, is left alive so its
        // hand-over can run.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)).setup().get();
        Activity login = AppRun.next(welcome);
        assertEquals(LoginActivity.class, login.getClass());

        ((EditText) login.findViewById(R.id.et_username)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_password)).setText("park1234");
        login.findViewById(R.id.login).performClick();
        Activity main = AppRun.next(login);
        assertEquals(MainActivity.class, main.getClass());
        // The main screen needs a location before its lists are loaded.
        AppRun.fix(39.9447, 116.4789, "北京市");
        ListView news = (ListView) main.findViewById(R.id.list_view);
        // The adapter fills asynchronously, so the count is polled rather than read once.
        AppRun.waitFor("the seeded news", () -> news.getAdapter().getCount() > 0);
        AppRun.picture(main, "start-main");

        ViewPager tabs = (ViewPager) main.findViewById(R.id.viewpager);
        // Selecting the page makes the pager create that fragment's view, and tab needs that view.
        tabs.setCurrentItem(1);
        ListView events = (ListView) tab(main, FindFragment.class).findViewById(R.id.list_view);
        AppRun.waitFor("the seeded events", () -> events.getAdapter().getCount() > 0);
        AppRun.picture(main, "start-find");
        tabs.setCurrentItem(2);
        // PullToRefreshListView wraps a plain ListView; the inner one holds the adapter being
        // checked.
        ListView live = ((PullToRefreshListView) tab(main, LiveFragment.class).findViewById(R.id.list_view)).getRefreshableView();
        AppRun.waitFor("the seeded matches", () -> live.getAdapter().getCount() > 0);
        AppRun.picture(main, "start-live");
        tabs.setCurrentItem(3);
        TextView name = (TextView) tab(main, UserFragment.class).findViewById(R.id.user_name);
        // getText returns a CharSequence, so contentEquals compares it without depending on its
        // concrete type.
        AppRun.waitFor("the user's name", () -> "园小健".contentEquals(name.getText()));
        AppRun.picture(main, "start-user");
    }

    /**
     * Walks the pager adapter's items and returns the view of the first fragment of the given
     * class. This relies on getItem handing back the instances the pager shows, because a fragment
     * that was never attached has no view. It fails the test if no item matches.
     */
    private static View tab(Activity main, Class<? extends Fragment> cls) {
        ViewPager tabs = (ViewPager) main.findViewById(R.id.viewpager);
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            Fragment fragment = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(i);
            if (cls.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(cls.getSimpleName() + " is not shown");
    }
}
