package com.garridex.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.garridex.park.activity.WelcomeActivity;
import com.garridex.park.activity.main.walkrun.WalkrunMapActivity;
import com.garridex.park.api.model.PostUserWalkrunRequest;
import com.garridex.park.main.LoginActivity;
import com.garridex.park.utils.Constants;
import com.today.step.lib.TodayStepService;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

/** Walk/run: the tracked session on the map, its statistics, the step and sport charts, the footpath list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalkrunJobsTest {

    @Test
    public void walkSessionIsTrackedStoredUploadedAndShared() throws Exception {
        AppRun.logTo("walkrun-test.log");
        AppRun.server();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Sensor steps = stepSensor();
        Activity main = login();
        main.findViewById(R.id.main_rela3).performClick();
        Activity map = AppRun.next(main);
        assertEquals(WalkrunMapActivity.class, map.getClass());
        TextView path1 = (TextView) map.findViewById(R.id.footpath_text1);
        AppRun.waitFor("the footpaths", () -> "朝阳公园环湖步道".contentEquals(path1.getText()));
        AppRun.fix(39.9400, 116.4790, "北京市");
        AppRun.settle(300);

        TextView start = (TextView) map.findViewById(R.id.start_sport);
        start.performClick();
        assertEquals("暂停健走", start.getText().toString());
        for (int k = 1; k <= 14; k++) {
            AppRun.fix(39.9400 + k * 0.0004, 116.4790 - k * 0.0002, "北京市");
            step(steps, 1000 + k * 10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        TextView time = (TextView) map.findViewById(R.id.block_num2);
        TextView km = (TextView) map.findViewById(R.id.block_num3);
        assertEquals("0:01:10", time.getText().toString());
        assertEquals("0.110", km.getText().toString());

        start.performClick();
        assertEquals(View.VISIBLE, map.findViewById(R.id.restart_layout).getVisibility());
        slide(map.findViewById(R.id.slideUnlockView));
        AppRun.waitFor("the track shown", () -> map.findViewById(R.id.map_layout2).getVisibility() == View.VISIBLE);
        assertEquals("开始健走", start.getText().toString());
        screenshot(map);
        AppRun.waitFor("the record on the server", () -> {
            List<PostUserWalkrunRequest> saved = Constants.getUserSportData(map, "1", 1, 0);
            return saved.get(saved.size() - 1).getSportcommit() == 3;
        });
        List<PostUserWalkrunRequest> saved = Constants.getUserSportData(map, "1", 1, 0);
        PostUserWalkrunRequest record = saved.get(saved.size() - 1);
        assertEquals(70, record.getDuration());
        assertEquals(140, record.getStep());
        assertTrue(record.getCover() > 0);

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        assertEquals("0:01:10", ((TextView) content.findViewById(R.id.popup_num1)).getText().toString());
        assertEquals("0.110", ((TextView) content.findViewById(R.id.popup_num3)).getText().toString());
        content.findViewById(R.id.popup_share).performClick();
        View share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        share.findViewById(R.id.pop_layout1).performClick();
        assertEquals("请下载安装微信客户端", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.pop_layout3).performClick();
        assertEquals("请下载安装QQ客户端", ShadowToast.getTextOfLatestToast());
    }

    /** Logs the seeded user in through the launcher and the login screen; returns the main screen. */
    private static Activity login() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)).setup().get();
        Activity login = AppRun.next(welcome);
        assertEquals(LoginActivity.class, login.getClass());
        ((EditText) login.findViewById(R.id.et_username)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_password)).setText("park1234");
        login.findViewById(R.id.login).performClick();
        return AppRun.next(login);
    }

    /** The phone's step counter, and the step service the app binds to, counting from it. */
    private static Sensor stepSensor() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(sensor);
        Intent intent = new Intent(app, TodayStepService.class);
        TodayStepService service = Robolectric.buildService(TodayStepService.class, intent).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, TodayStepService.class), service.onBind(intent));
        step(sensor, 1000);
        return sensor;
    }

    /** The step counter reads a new total. */
    private static void step(Sensor sensor, int total) {
        Context app = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{total})
                .setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
    }

    /**
     * The map's GL renderer, which takes the screenshot the app asked for, does not run under
     * Robolectric: this draws the map view and hands the picture to the app's listener.
     */
    private static void screenshot(Activity map) {
        View view = map.findViewById(R.id.map);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        ((AMap.OnMapScreenShotListener) map).onMapScreenShot(bitmap, 1);
    }

    /** Drags the slider's thumb from its start to its end. */
    private static void slide(View slider) {
        AppRun.settle(200);
        float y = slider.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, y, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, slider.getWidth(), y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, slider.getWidth(), y, 0));
    }
}
