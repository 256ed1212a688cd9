package com.garridex.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.garridex.park.activity.WelcomeActivity;
import com.garridex.park.activity.main.CaptureActivity;
import com.garridex.park.activity.main.sport.CaptureDeviceActivity;
import com.garridex.park.activity.main.sport.PDeviceInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue #9: QR scan, device sessions, device detail, sport catalogue and device search. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

    @Test
    public void scanLeadsToTheDeviceScreenTheServerNames() throws Exception {
        AppRun.logTo("device-jobs.log");
        Activity main = login("13800138000");

        Activity device = AppRun.next(scan(main, "parkdevice:1001"));
        assertEquals(CaptureDeviceActivity.class, device.getClass());
        AppRun.waitFor("the category title", () -> "椭圆机".contentEquals(text(device, R.id.type_name)));
        assertEquals("点击开始运动", text(device, R.id.start_sport_text));
        assertEquals("北京市朝阳区朝阳公园南路1号", text(device, R.id.address_text));

        Activity station = AppRun.next(scan(main, "parkdevice:3001"));
        assertEquals(CaptureDeviceActivity.class, station.getClass());
        assertEquals("点击开始检测", text(station, R.id.start_sport_text));

        Activity info = AppRun.next(scan(main, "parkdevice:2001"));
        assertEquals(PDeviceInfoActivity.class, info.getClass());
        assertEquals("上肢牵引器-北区", text(info, R.id.tv_title));
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_btn).getVisibility());

        // A code with no device id: the server's message, and the camera goes on scanning.
        Activity capture = scan(main, "parkdevice:");
        AppRun.waitFor("the error", () -> "缺少器材编码".equals(ShadowToast.getTextOfLatestToast()));
        QRCodeView camera = (QRCodeView) capture.findViewById(R.id.zxingview);
        assertTrue(camera.isSpotting());
        assertFalse(capture.isFinishing());
        assertTrue(camera.handResult("parkdevice:1002"));
        assertEquals(CaptureDeviceActivity.class, AppRun.next(capture).getClass());
    }

    /** Starts the app, logs in as LoginActivity does and returns the main screen. */
    private static Activity login(String phone) {
        AppRun.server();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)).setup().get();
        Activity login = AppRun.next(welcome);
        ((EditText) login.findViewById(R.id.et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("park1234");
        login.findViewById(R.id.login).performClick();
        Activity main = AppRun.next(login);
        AppRun.fix(39.9447, 116.4789, "北京市");
        return main;
    }

    /** Opens the scanner from the home tab and shows it a code. */
    private static Activity scan(Activity main, String code) {
        main.findViewById(R.id.top_image).performClick();
        Activity capture = AppRun.next(main);
        assertEquals(CaptureActivity.class, capture.getClass());
        assertTrue(((QRCodeView) capture.findViewById(R.id.zxingview)).handResult(code));
        return capture;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
