package com.garridex.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garridex.park.activity.main.CaptureActivity;
import com.garridex.park.activity.main.MainActivity;
import com.garridex.park.activity.main.sport.SportActivity;
import com.garridex.park.activity.main.strength.StrengthActivity;
import com.garridex.park.activity.main.walkrun.WalkrunMapActivity;
import com.garridex.park.main.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Issue 8: the home tab and the news screens, run from the start against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeNewsJobsTest {

    @Test
    public void homeTabShowsCityWeatherNewsAndOpensTheTiles() throws Exception {
        Activity main = home();
        TextView city = (TextView) main.findViewById(R.id.top_text1);
        TextView weather = (TextView) main.findViewById(R.id.top_text2);
        AppRun.waitFor("the city and its weather", () -> "北京市".contentEquals(city.getText()) && weather.getText().length() > 0);
        String beijing = weather.getText().toString();
        assertTrue(beijing, beijing.endsWith("℃"));

        ViewPager carousel = (ViewPager) main.findViewById(R.id.main_viewpager);
        AppRun.waitFor("the carousel", () -> carousel.getAdapter() != null && carousel.getAdapter().getCount() > 1);
        ListView news = (ListView) main.findViewById(R.id.list_view);
        assertEquals(3, news.getAdapter().getCount());
        View category = news.getAdapter().getView(1, null, news);
        assertEquals("—— 健身指导 ——", ((TextView) category.findViewById(R.id.item_text)).getText().toString());
        ListView rows = (ListView) category.findViewById(R.id.list_view);
        assertEquals(9, rows.getAdapter().getCount());
        assertEquals("5个简单动作，让你的跑步更安全。",
                ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_text2)).getText().toString());

        // The city picker: 广东省 / 深圳市 changes the city and the weather.
        main.findViewById(R.id.area_layout).performClick();
        Dialog picker = pickerAfter(null);
        pick(picker, "options1", 1);
        assertEquals(2, ((ListView) picker.getWindow().getDecorView().findViewWithTag("options2")).getAdapter().getCount());
        picker.getWindow().getDecorView().findViewWithTag("submit").performClick();
        AppRun.waitFor("the picked city's weather", () -> "深圳市".contentEquals(city.getText()) && !beijing.contentEquals(weather.getText()));

        // The shortcut tiles.
        click(main.findViewById(R.id.top_image));
        assertEquals(CaptureActivity.class.getName(), started(main).getComponent().getClassName());
        click(main.findViewById(R.id.main_rela1));
        Intent test = started(main);
        assertEquals(StrengthActivity.class.getName(), test.getComponent().getClassName());
        assertEquals(1, test.getIntExtra("flag", 0));
        click(main.findViewById(R.id.main_rela2));
        assertEquals(SportActivity.class.getName(), started(main).getComponent().getClassName());
        click(main.findViewById(R.id.main_rela3));
        Intent walk = started(main);
        assertEquals(WalkrunMapActivity.class.getName(), walk.getComponent().getClassName());
        assertEquals(1, walk.getIntExtra("type", 0));
        click(main.findViewById(R.id.main_rela4));
        assertEquals(2, started(main).getIntExtra("type", 0));
    }

    // --- helpers ---

    /** Logs the seeded user in through LoginActivity and returns the main screen with the phone at 朝阳公园. */
    private static Activity home() {
        AppRun.server();
        Activity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        AppRun.answer(login);
        ((EditText) login.findViewById(R.id.et_username)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_password)).setText("park1234");
        login.findViewById(R.id.login).performClick();
        Activity main = AppRun.next(login);
        assertEquals(MainActivity.class, main.getClass());
        AppRun.fix(39.9447, 116.4789, "北京市");
        ListView news = (ListView) main.findViewById(R.id.list_view);
        AppRun.waitFor("the news list", () -> news.getAdapter().getCount() > 0);
        return main;
    }

    /** A tap; Butterknife's bindings take the next tap only after the main looper has run. */
    private static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(intent);
        return intent;
    }

    private static Dialog pickerAfter(Dialog before) {
        AppRun.waitFor("the picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("options1") != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void pick(Dialog picker, String level, int position) {
        ListView list = (ListView) picker.getWindow().getDecorView().findViewWithTag(level);
        list.performItemClick(null, position, position);
    }

    /** Drags the list up past the release distance, as a finger asking for the next page. */
    private static void pullUp(View ptr) {
        float density = ptr.getResources().getDisplayMetrics().density;
        float from = ptr.getHeight() - 10, to = from - 150 * density;
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 5; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 5, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, to, 0));
    }
}
