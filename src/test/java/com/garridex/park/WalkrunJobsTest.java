/*
 * Drives the walk and run screens end to end under Robolectric, against the server that AppRun
 * starts. Each test logs a seeded user in, feeds a fake step-counter sensor and location fixes,
 * and idles the main looper to move the session timer. It then checks the map screen's figures,
 * the stored records, the statistics and chart pages and the footpath list. The helpers
 * stepSensor, walk and step share the field counted, the running step total, so each reading
 * continues from the last one. stepSensor must run before walk, so that the app's step service is
 * bound to the sensor the events go to.
 */
package com.garridex.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CalendarView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.garridex.park.activity.main.CaptureActivity;
import com.garridex.park.activity.main.walkrun.WalkrunActivity;
import com.garridex.park.activity.main.walkrun.WalkrunMapActivity;
import com.garridex.park.activity.user.chart.WalkrunChartActivity;
import com.garridex.park.activity.user.fragment.UserFragment;
import com.garridex.park.api.model.FootpathInfo;
import com.garridex.park.api.model.PostUserWalkrunRequest;
import com.garridex.park.utils.Constants;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.today.step.lib.TodayStepService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

/** Walk/run: the tracked session on the map, its statistics, the step and sport charts, the footpath list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalkrunJobsTest {

    @Before
    public void start() throws Exception {
        AppRun.logTo("walkrun-test.log");
        // Login and every screen checked here read from this server, so it is started before each
        // test.
        AppRun.server();
    }

    /** Butterknife's click debounce turns clicks back on through the main looper: let it run. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The step counter's total so far. */
    private int counted = 1000;

    /**
     * Fourteen rounds give 140 steps and 70 or 71 seconds, long enough for walk to wait for the
     * track. After the screenshot, the test waits until the latest record's sportcommit is 3, its
     * sign that the record reached the server.
     */
    @Test
    public void walkSessionIsTrackedStoredUploadedAndShared() throws Exception {
        // Sets the storage state before the session starts, so nothing in the app sees it
        // unmounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Made before login, so the steps sent during walk reach a step service that is already
        // bound.
        Sensor steps = stepSensor();
        Activity main = login("13900139000");
        main.findViewById(R.id.main_rela3).performClick();
        Activity map = AppRun.next(main);
        assertEquals(WalkrunMapActivity.class, map.getClass());
        TextView path1 = (TextView) map.findViewById(R.id.footpath_text1);
        // A filled first tab shows that the current park's footpath list has come back from the
        // server.
        AppRun.waitFor("the footpaths", () -> "朝阳公园环湖步道".contentEquals(path1.getText()));
        AppRun.fix(39.9400, 116.4790, "北京市");
        AppRun.settle(300);

        TextView start = (TextView) map.findViewById(R.id.start_sport);
        // After the session has been ended, the start button shows its start label again.
        int seconds = walk(map, steps, 14);
        assertEquals("开始健走", start.getText().toString());
        // Hands the map picture to the app. In walkStatisticsShowServerAndDeviceRecords no picture
        // is sent, and that record stays on the device.
        screenshot(map);
        AppRun.waitFor("the record on the server", () -> {
            // The last entry of the list is the session just ended.
            List<PostUserWalkrunRequest> saved = Constants.getUserSportData(map, "2", 1, 0);
            return saved.get(saved.size() - 1).getSportcommit() == 3;
        });
        List<PostUserWalkrunRequest> saved = Constants.getUserSportData(map, "2", 1, 0);
        PostUserWalkrunRequest record = saved.get(saved.size() - 1);
        assertEquals(seconds, record.getDuration());
        // 14 rounds of 10 steps each.
        assertEquals(140, record.getStep());
        // Checked only after the picture has been handed to the app.
        assertTrue(record.getCover() > 0);

        // The summary popup from the end of the session must agree with the time and distance that
        // walk read.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        assertEquals(Constants.formatMillisecond3(seconds), ((TextView) content.findViewById(R.id.popup_num1)).getText().toString());
        assertEquals(km(14), ((TextView) content.findViewById(R.id.popup_num3)).getText().toString());
        content.findViewById(R.id.popup_share).performClick();
        View share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Each share target answers only with a toast naming the client to install, since that
        // client is not present here.
        share.findViewById(R.id.pop_layout1).performClick();
        assertEquals("请下载安装微信客户端", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.pop_layout3).performClick();
        assertEquals("请下载安装QQ客户端", ShadowToast.getTextOfLatestToast());

        // the server now holds it next to the seeded walk of today (06:00, 4800 m, 1 h)
        map.findViewById(R.id.tv_btn).performClick();
        // Page 0 of the statistics screen is the day view.
        View day = page(AppRun.next(map), 0);
        assertEquals("2", waitText(day, R.id.popup_num3));
        // The seeded hour, 3600 s, plus this session's 70 or 71 s.
        assertEquals(Constants.formatMillisecond3(3600 + seconds), text(day, R.id.popup_num2));
        // 4800 m plus this walk's distance, shown to one decimal.
        assertEquals("4.9", text(day, R.id.popup_num1));
    }

    @Test
    public void parkWithOneFootpathShowsOneTab() throws Exception {
        // app_park_id is a static shared by all tests, so the finally block restores it even when
        // an assertion fails.
        int park = Constants.app_park_id;
        try {
            Activity main = login("13800138000");
            AppRun.fix(22.5030, 113.9460, "深圳市");
            // The wait ends once the fix has made the app switch its current park id to 5.
            AppRun.waitFor("Shenzhen Bay park", () -> Constants.app_park_id == 5);
            main.findViewById(R.id.main_rela3).performClick();
            Activity map = AppRun.next(main);
            TextView path1 = (TextView) map.findViewById(R.id.footpath_text1);
            AppRun.waitFor("the footpath", () -> "深圳湾滨海步道".contentEquals(path1.getText()));
            // With a single footpath, the second and third tabs are hidden.
            assertEquals(View.GONE, map.findViewById(R.id.footpath_text2).getVisibility());
            assertEquals(View.GONE, map.findViewById(R.id.footpath_text3).getVisibility());
        } finally {
            Constants.app_park_id = park;
        }
    }

    @Test
    public void shortRunIsNotRecorded() throws Exception {
        Sensor steps = stepSensor();
        Activity main = login("13800138000");
        // main_rela4 opens the same map screen in run mode, as its title shows.
        main.findViewById(R.id.main_rela4).performClick();
        Activity map = AppRun.next(main);
        assertEquals("跑步运动", ((TextView) map.findViewById(R.id.tv_title)).getText().toString());
        // Two rounds, 10 s and 20 steps, count as too short: a dialog appears instead of the
        // record being kept.
        walk(map, steps, 2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("本次距离太短，不记录本次运动", ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
        dialog.findViewById(R.id.dialog_item1).performClick();
        AppRun.settle(300);
        List<PostUserWalkrunRequest> saved = Constants.getUserSportData(map, "1", 2, 0);
        // The latest run record stays at sportcommit 1, and the query whose last argument is 1
        // returns nothing.
        assertEquals(1, saved.get(saved.size() - 1).getSportcommit());
        assertTrue(Constants.getUserSportData(map, "1", 2, 1).isEmpty());
        assertEquals("开始跑步", ((TextView) map.findViewById(R.id.start_sport)).getText().toString());
        map.findViewById(R.id.rela_back).performClick();
        assertTrue(map.isFinishing());
    }

    @Test
    public void walkStatisticsShowServerAndDeviceRecords() throws Exception {
        Sensor steps = stepSensor();
        Activity main = login("13800138000");
        main.findViewById(R.id.main_rela3).performClick();
        Activity map = AppRun.next(main);
        AppRun.fix(39.9400, 116.4790, "北京市");
        // Thirteen rounds: 130 steps and 65 or 66 seconds.
        int seconds = walk(map, steps, 13);
        map.findViewById(R.id.tv_btn).performClick();
        Activity stats = AppRun.next(map);
        assertEquals("健走统计", ((TextView) stats.findViewById(R.id.tv_title)).getText().toString());

        // today: the seeded walk at 07:00 (3100 m, 40 min) from the server, and this one (65 s,
        // 102 m) kept on the device, since the map never answered with its picture
        View day = page(stats, 0);
        assertEquals("2", waitText(day, R.id.popup_num3));
        assertEquals("3.2", text(day, R.id.popup_num1));
        assertEquals(Constants.formatMillisecond3(2400 + seconds), text(day, R.id.popup_num2));
        // One list row for each of today's two walks.
        assertEquals(2, ((ListView) day.findViewById(R.id.list_view)).getAdapter().getCount());
        // yesterday's walk (18:30, 2200 m, 30 min) falls in this week unless today is a Monday,
        // in this month unless today is the 1st, in this year unless today is 1 January
        Calendar today = Calendar.getInstance();
        // Index 0 is unused, as the day tab was checked above. On a Wednesday the 15th, for
        // example, the week, month and year tabs each expect 3.
        int[] expected = {0, 2 + (today.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY ? 1 : 0),
                2 + (today.get(Calendar.DAY_OF_MONTH) != 1 ? 1 : 0), 2 + (today.get(Calendar.DAY_OF_YEAR) != 1 ? 1 : 0)};
        ViewPager pager = (ViewPager) stats.findViewById(R.id.viewpager);
        // The pager is moved to each tab before its page is read.
        for (int tab = 1; tab <= 3; tab++) {
            pager.setCurrentItem(tab);
            assertEquals(String.valueOf(expected[tab]), waitText(page(stats, tab), R.id.popup_num3));
        }

        // Back on the day tab, so that the date picked next changes the day page.
        pager.setCurrentItem(0);
        stats.findViewById(R.id.tv_time).performClick();
        CalendarView calendar = (CalendarView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.calendarView);
        // today now holds yesterday's date, and pick delivers it to the app as a tap.
        today.add(Calendar.DAY_OF_MONTH, -1);
        pick(calendar, today);
        assertEquals(Constants.dateFormat7.format(today.getTime()), text(stats, R.id.time_text));
        // Only yesterday's seeded walk is left: 2200 m in 30 min.
        AppRun.waitFor("yesterday's walk", () -> "1".equals(text(day, R.id.popup_num3)));
        assertEquals("2.2", text(day, R.id.popup_num1));
        assertEquals("0:30:00", text(day, R.id.popup_num2));
    }

    @Test
    public void stepAndSportChartsFromTheMeTab() throws Exception {
        Activity main = login("13800138000");
        // The block1_right and block3_right buttons live in the user page of the main screen.
        View me = meTab(main);
        me.findViewById(R.id.block1_right).performClick();
        Activity walks = AppRun.next(main);
        assertEquals("健走", text(walks, R.id.tv_title));
        // today: the seeded walk at 07:00, 4200 steps, 3100 m in 40 min
        View day = page(walks, 0);
        // waitText treats "0" as not yet loaded, so this also waits for the server.
        assertEquals("4200", waitText(day, R.id.block_num1));
        assertEquals("0:40:00", text(day, R.id.block_num3));
        // 3100 m shown as 3.10 km.
        assertEquals("3.10", text(day, R.id.block_num4));
        // 4.65 is 3.10 km over 40 min, that is 3.10 × 60 / 40.
        assertEquals("4.65", text(day, R.id.block_num2));
        BarData bars = ((BarChart) day.findViewById(R.id.chart)).getData();
        // One bar per hour. Entry 7 holds the 07:00 walk's 4200 steps.
        assertEquals(24, bars.getDataSetByIndex(0).getEntryCount());
        assertEquals(4200f, bars.getDataSetByIndex(0).getEntryForIndex(7).getY(), 0.01f);
        // a day with nothing recorded: zeros
        Calendar day3 = Calendar.getInstance();
        day3.add(Calendar.DAY_OF_MONTH, -3);
        walks.findViewById(R.id.tv_time).performClick();
        pick(calendarOf(), day3);
        // waitText cannot wait for a zero, so this wait checks for "0" directly.
        AppRun.waitFor("an empty day", () -> "0".equals(text(day, R.id.block_num1)));
        assertEquals("0:00:00", text(day, R.id.block_num3));
        assertEquals("0.00", text(day, R.id.block_num4));

        // daily sport on the devices, yesterday: the seeded 20 min on device 1002, 160 kcal
        me.findViewById(R.id.block3_right).performClick();
        Activity sport = AppRun.next(main);
        assertEquals("日常运动", text(sport, R.id.tv_title));
        View today = page(sport, 0);
        assertEquals(View.VISIBLE, today.findViewById(R.id.chart_layout2).getVisibility());
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        sport.findViewById(R.id.tv_time).performClick();
        pick(calendarOf(), yesterday);
        // The seeded 20 minutes are 1200 s, and the day holds one sport entry.
        AppRun.waitFor("yesterday's sport", () -> "160".equals(text(today, R.id.block_list_num2)));
        assertEquals(Constants.formatMillisecond4(1200), text(today, R.id.block_list_num1));
        assertEquals(1, ((ListView) today.findViewById(R.id.block_list)).getAdapter().getCount());
        assertEquals(160f, ((BarChart) today.findViewById(R.id.chart)).getData().getDataSetByIndex(0).getEntryForIndex(19).getY(), 0.01f);
    }

    @Test
    public void chartsAreShownAlsoWithoutStoragePermission() throws Exception {
        login("13800138000");
        // Denied after login, so only the chart screen built next meets the denial.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalkrunChartActivity.class).putExtra("type", 2);
        Activity runs = Robolectric.buildActivity(WalkrunChartActivity.class, intent).setup().get();
        assertEquals("请开启读写手机存储权限", ShadowToast.getTextOfLatestToast());
        // The screen is told that the request was refused. The checks that follow show that it
        // still loads.
        runs.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("跑步", text(runs, R.id.tv_title));
        assertEquals(Constants.dateFormat7.format(new Date()), text(runs, R.id.time_text));
        // no run today: the chart and the summary show zeros
        View day = page(runs, 0);
        // The figures are zeros, which waitText cannot wait for, so this waits for the chart data
        // instead.
        AppRun.waitFor("the chart", () -> ((BarChart) day.findViewById(R.id.chart)).getData() != null);
        assertEquals("0", text(day, R.id.block_num1));
        assertEquals("0:00:00", text(day, R.id.block_num3));
    }

    @Test
    public void footpathListFromTheServer() throws Exception {
        login("13800138000");
        Activity paths = Robolectric.buildActivity(WalkrunActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WalkrunActivity.class)).setup().get();
        ListView list = (ListView) paths.findViewById(R.id.list_view);
        // the seeded walks and runs pass the entrances of three footpaths
        AppRun.waitFor("the footpaths", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        List<String> names = new ArrayList<>();
        for (int k = 0; k < 3; k++) {
            names.add(((FootpathInfo) list.getAdapter().getItem(k)).getName());
        }
        assertEquals(Arrays.asList("朝阳公园环湖步道", "朝阳公园林荫步道", "奥森南园健身步道"), names);

        // scanning without the camera permission: asked for, and the scanner opens
        paths.findViewById(R.id.tv_img).performClick();
        assertEquals("请开启相机权限", ShadowToast.getTextOfLatestToast());
        assertEquals(CaptureActivity.class.getName(), shadowOf(paths).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Selects page 3, then finds the UserFragment by type rather than by position. Throws
     * AssertionError when no page holds one.
     */
    private static View meTab(Activity main) {
        ViewPager tabs = (ViewPager) main.findViewById(R.id.viewpager);
        tabs.setCurrentItem(3);
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            Fragment fragment = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(i);
            if (fragment instanceof UserFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("the Me tab is not shown");
    }

    /**
     * The calendar in the most recently shown popup, which a tap on tv_time opens.
     */
    private static CalendarView calendarOf() {
        return (CalendarView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.calendarView);
    }

    /** The view of the statistics page at a position. */
    private static View page(Activity stats, int position) {
        // A fragment has no view until the pager builds it, so this waits before returning it.
        ViewPager pager = (ViewPager) stats.findViewById(R.id.viewpager);
        AppRun.waitFor("page " + position, () -> ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView() != null);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /**
     * Takes an Activity or a View. Any other type fails its cast.
     */
    private static String text(Object from, int id) {
        View v = from instanceof Activity ? ((Activity) from).findViewById(id) : ((View) from).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** Waits for a page's figure to be filled from the server, and returns it. */
    private static String waitText(View page, int id) {
        // An empty text or "0" counts as not yet filled, so this cannot be used for figures
        // expected to be zero.
        AppRun.waitFor("the figures", () -> !"0".equals(text(page, id)) && !text(page, id).isEmpty());
        return text(page, id);
    }

    /**
     * The user taps a day in the calendar: the widget tells the listener the app set on it
     * (the framework's CalendarView keeps it in its delegate).
     */
    private static void pick(CalendarView calendar, Calendar day) throws Exception {
        // mDelegate is a private framework field, reached by reflection.
        Field delegate = CalendarView.class.getDeclaredField("mDelegate");
        delegate.setAccessible(true);
        Object d = delegate.get(calendar);
        Field listener = null;
        // The search climbs the delegate's class chain, since the listener field may be declared
        // in a superclass. It stops at the first class that declares one.
        for (Class<?> c = d.getClass(); listener == null && c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == CalendarView.OnDateChangeListener.class) {
                    listener = f;
                }
            }
        }
        // If no field of that type exists, listener is still null here and the call throws
        // NullPointerException.
        listener.setAccessible(true);
        ((CalendarView.OnDateChangeListener) listener.get(d)).onSelectedDayChange(calendar,
                day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Starts a session, walks 10 steps with a new fix every 5 s for the given number of rounds,
     * pauses and slides to end it; returns once the end has been handled.
     */
    private int walk(Activity map, Sensor steps, int rounds) {
        TextView start = (TextView) map.findViewById(R.id.start_sport);
        start.performClick();
        // The first tap starts the session, and the button then shows its pause label.
        assertTrue(start.getText().toString().startsWith("暂停"));
        for (int k = 1; k <= rounds; k++) {
            // Each round moves the fix 0.0004° north and 0.0002° west, so round 3 is at 39.9412,
            // 116.4784.
            AppRun.fix(39.9400 + k * 0.0004, 116.4790 - k * 0.0002, "北京市");
            // counted grows before it is sent: 1010, 1020 and so on, 10 steps per round.
            step(steps, counted += 10);
            // the timer ticks at once and then each second: rounds * 5 ticks in all
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(k == 1 ? 4500 : 5000));
        }
        TextView time = (TextView) map.findViewById(R.id.block_num2);
        TextView km = (TextView) map.findViewById(R.id.block_num3);
        // The bottom bar leaves the values above it in view.
        assertFalse(Rect.intersects(AppRun.onScreen(time), AppRun.onScreen((View) start.getParent().getParent())));
        // One tick a second; the track is drawn on wall-clock seconds divisible by 5, and when
        // that happens during the run here the timer can tick once more.
        int seconds = Constants.formatMillisecond3(rounds * 5).equals(time.getText().toString()) ? rounds * 5 : rounds * 5 + 1;
        assertEquals(Constants.formatMillisecond3(seconds), time.getText().toString());
        assertEquals(km(rounds), km.getText().toString());
        // A second tap pauses the session and shows the layout for resuming or ending it.
        start.performClick();
        assertEquals(View.VISIBLE, map.findViewById(R.id.restart_layout).getVisibility());
        slide(map.findViewById(R.id.slideUnlockView));
        // Only sessions at least minStepTime long show the track. Shorter ones get the dialog that
        // shortRunIsNotRecorded confirms.
        if (rounds * 5 >= Constants.minStepTime) {
            AppRun.waitFor("the track shown", () -> map.findViewById(R.id.map_layout2).getVisibility() == View.VISIBLE);
        }
        return seconds;
    }

    /** The distance shown for the given rounds of 10 steps, in km, with the user's step length. */
    private static String km(int rounds) {
        // Locale.ROOT keeps the expected string independent of the JVM's default locale.
        return String.format(Locale.ROOT, "%.3f", rounds * 10 * Constants.stepLendth / 100000);
    }

    /** Logs the seeded user in through the launcher and the login screen; returns the main screen. */
    private static Activity login(String phone) {
        return AppRun.login(phone);
    }

    /** The phone's step counter, and the step service the app binds to, counting from it. */
    private static Sensor stepSensor() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(sensor);
        Intent intent = new Intent(app, TodayStepService.class);
        // bindService with this intent returns this service's binder, so the app talks to this
        // instance.
        TodayStepService service = Robolectric.buildService(TodayStepService.class, intent).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, TodayStepService.class), service.onBind(intent));
        // The first reading equals counted's initial 1000, so the first round's 1010 adds 10
        // steps.
        step(sensor, 1000);
        return sensor;
    }

    /** The step counter reads a new total. */
    private static void step(Sensor sensor, int total) {
        Context app = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // The timestamp comes from the Robolectric clock, which moves as the looper idles.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{total})
                .setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
    }

    /**
     * The map's GL renderer, which takes the screenshot the app asked for, does not run under
     * Robolectric: this draws the map view and hands the picture to the app's listener.
     */
    private static void screenshot(Activity map) {
        View view = map.findViewById(R.id.map);
        // createBitmap rejects a zero width or height, which a view not yet laid out has, so each
        // side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        // The map activity itself must implement OnMapScreenShotListener, as the cast that follows
        // requires.
        view.draw(new Canvas(bitmap));
        ((AMap.OnMapScreenShotListener) map).onMapScreenShot(bitmap, 1);
    }

    /** Drags the slider's thumb from its start to its end. */
    private static void slide(View slider) {
        // Lets layout finish first, so that the width and height read below are real.
        AppRun.settle(200);
        float y = slider.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Goes down at (half height, half height), near the thumb's start, moves to the full
        // width, and lifts within 100 ms.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, y, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, slider.getWidth(), y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, slider.getWidth(), y, 0));
    }
}
