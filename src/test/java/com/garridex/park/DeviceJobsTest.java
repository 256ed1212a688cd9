package com.garridex.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;
import android.view.MotionEvent;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.garridex.park.activity.WelcomeActivity;
import com.garridex.park.activity.main.CaptureActivity;
import com.garridex.park.activity.main.sport.CaptureDeviceActivity;
import com.garridex.park.activity.main.sport.DeviceSportActivity;
import com.garridex.park.activity.main.sport.DeviceSportNumActivity;
import com.garridex.park.activity.main.sport.PDeviceInfoActivity;
import com.garridex.park.api.api.VendingServiceApi;
import com.garridex.park.api.model.Dailysport;
import com.garridex.park.api.model.GetDailysportRequest;
import com.garridex.park.api.model.GetDailysportResponse;

import java.time.Duration;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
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

    @Test
    public void deviceSessionPollingTheServerIsStoredWithItsDuration() throws Exception {
        AppRun.logTo("device-jobs.log");
        Activity main = login("13600136000");
        String[] earlier = todaysDevice(4, "智能健身车");
        int time0 = earlier[0] == null ? 0 : Integer.parseInt(earlier[0]);
        long kilo0 = earlier[0] == null ? 0 : Long.parseLong(earlier[1]);
        double kcal0 = earlier[0] == null ? 0 : Double.parseDouble(earlier[2]);
        Activity device = AppRun.next(scan(main, "parkdevice:4001"));
        AppRun.waitFor("the category title", () -> "智能健身车".contentEquals(text(device, R.id.type_name)));
        device.findViewById(R.id.start_sport).performClick();
        Activity countdown = AppRun.next(device);
        assertEquals(DeviceSportNumActivity.class, countdown.getClass());
        Activity sport = AppRun.next(countdown);
        assertEquals(DeviceSportActivity.class, sport.getClass());
        assertEquals("智能健身车", text(sport, R.id.tv_title));
        // The server's readings for the time so far: 18 km/h on this bike.
        AppRun.waitFor("the server's readings", () -> "18.0".equals(text(sport, R.id.popup_num3)));
        assertTrue(Double.parseDouble(text(sport, R.id.popup_num2)) > 0);

        // Ending within the first minute asks first; "continue" goes on with the session.
        click(sport, R.id.sport_btn);
        assertEquals(View.VISIBLE, sport.findViewById(R.id.sport_layout2).getVisibility());
        String paused = text(sport, R.id.popup_num4);
        AppRun.settle(300);
        assertEquals(paused, text(sport, R.id.popup_num4));
        AlertDialog tooShort = holdEnd(sport);
        assertEquals("本次距离太短，不记录本次运动", ((TextView) tooShort.findViewById(R.id.dialog_text)).getText().toString());
        tooShort.findViewById(R.id.dialog_item2).performClick();
        assertEquals(View.VISIBLE, sport.findViewById(R.id.sport_layout1).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        click(sport, R.id.sport_btn);
        int seconds = seconds(text(sport, R.id.popup_num4));
        assertTrue(seconds > 61);
        click(sport, R.id.sport_continue_btn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        click(sport, R.id.sport_btn);
        int total = seconds(text(sport, R.id.popup_num4));
        assertTrue(total >= seconds + 5);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        holdEnd(sport);
        AppRun.waitFor("the end of the session", () -> sport.findViewById(R.id.sport_layout3).getVisibility() == View.VISIBLE);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == before);

        // The server holds the session with its whole duration, and distance and calories for it.
        AppRun.waitFor("the stored session", () -> String.valueOf(time0 + total).equals(todaysDevice(4, "智能健身车")[0]));
        String[] stored = todaysDevice(4, "智能健身车");
        assertEquals(kilo0 + 5 * total, Long.parseLong(stored[1]));
        assertEquals(kcal0 + Math.round(9 * total / 6.0) / 10.0, Double.parseDouble(stored[2]), 0.051);
    }

    @Test
    public void deviceSessionOverBluetoothStoresTheDeviceReadings() throws Exception {
        AppRun.logTo("device-jobs.log");
        Activity main = login("13900139000");
        String[] earlier = todaysDevice(2, "动感单车");
        int time0 = earlier[0] == null ? 0 : Integer.parseInt(earlier[0]);
        long kilo0 = earlier[0] == null ? 0 : Long.parseLong(earlier[1]);
        String mac = bike("GX-BIKE-1002");
        Activity device = AppRun.next(scan(main, "parkdevice:1002"));
        AppRun.waitFor("the category title", () -> "动感单车".contentEquals(text(device, R.id.type_name)));
        device.findViewById(R.id.start_sport).performClick();
        Activity countdown = AppRun.next(device);
        assertEquals(DeviceSportNumActivity.class, countdown.getClass());
        Activity sport = AppRun.next(countdown);

        // 0:30, 20.50 km/h, 0.17 km, 12 turns, 5.25 kcal, heart rate 112.
        BleManager.getInstance().notifyData(mac, packet(0, 30, 20, 50, 0, 17, 0, 12, 5, 25, 1, 12, 1));
        AppRun.waitFor("the bike's readings", () -> "112".equals(text(sport, R.id.popup_num1)));
        assertEquals("20.5", text(sport, R.id.popup_num3));
        assertEquals("0.2", text(sport, R.id.popup_num));
        assertEquals("5.25", text(sport, R.id.popup_num2));
        // A packet not marked as a reading (byte 15 is not 01) changes nothing.
        BleManager.getInstance().notifyData(mac, packet(0, 40, 30, 0, 0, 30, 0, 20, 9, 0, 1, 50, 0));
        AppRun.settle(300);
        assertEquals("112", text(sport, R.id.popup_num1));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        BleManager.getInstance().notifyData(mac, packet(1, 30, 21, 0, 0, 52, 0, 30, 12, 60, 1, 25, 1));
        AppRun.waitFor("the next readings", () -> "125".equals(text(sport, R.id.popup_num1)));
        click(sport, R.id.sport_btn);
        // The bike goes on counting while the session is paused; its last packet goes with the end.
        BleManager.getInstance().notifyData(mac, packet(2, 20, 0, 0, 0, 75, 0, 41, 15, 10, 1, 18, 1));
        AppRun.settle(300);
        holdEnd(sport);
        AppRun.waitFor("the end of the session", () -> sport.findViewById(R.id.sport_layout3).getVisibility() == View.VISIBLE);

        AppRun.waitFor("the stored session", () -> String.valueOf(time0 + 140).equals(todaysDevice(2, "动感单车")[0]));
        assertEquals(kilo0 + 750, Long.parseLong(todaysDevice(2, "动感单车")[1]));
    }

    /** Starts the app, logs in as LoginActivity does and returns the main screen. */
    private static Activity login(String phone) {
        AppRun.server();
        // A new start of the app: VendingServiceApi keeps the login store, BleManager its links, in static fields.
        VendingServiceApi.sharedPreferences = null;
        BleManager.getInstance().destroy();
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
    /** Holds the end button down until its ring is full; returns the dialog it brings up, if any. */
    private static AlertDialog holdEnd(Activity sport) {
        View end = sport.findViewById(R.id.sport_end_btn);
        end.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        end.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** A tap, then the main looper idles, as between two taps of a user. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int seconds(String hms) {
        String[] p = hms.split(":");
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + Integer.parseInt(p[2]);
    }

    /** Today's time, distance and calories the server holds for one user on one device category. */
    private static String[] todaysDevice(int user, String category) {
        GetDailysportRequest request = new GetDailysportRequest();
        request.setUser_id(user);
        try {
            GetDailysportResponse reply = VendingServiceApi.Instance()
                    .getDailysport(RuntimeEnvironment.getApplication(), request).execute().body();
            for (Dailysport d : reply.getDevices()) {
                if (d.getName().equals(category)) {
                    return new String[]{d.getTime(), d.getKilo(), d.getCalorie()};
                }
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return new String[3];
    }
    /** A bike in range with the sport service, notifying readings; returns its address. */
    private static String bike(String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice radio = adapter.getRemoteDevice("C0:FF:EE:00:10:02");
        shadowOf(radio).setName(name);
        BluetoothGattService service = new BluetoothGattService(
                UUID.fromString("00860270-0400-8867-8010-abcd00000270"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("00860271-0400-8867-8010-abcd00000270"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ));
        shadowOf(radio).setGattConnectionInterceptor(gatt -> shadowOf(gatt).addDiscoverableService(service));
        BleManager.getInstance().addDevice(new BleDevice(radio));
        return radio.getAddress();
    }

    /** An 18-byte packet of the sport device: time (min, s), then value pairs, byte 15 the reading mark. */
    private static byte[] packet(int... v) {
        byte[] b = new byte[18];
        b[0] = (byte) 0xf0;
        b[1] = (byte) 0xd1;
        b[2] = 0x0d;
        for (int i = 0; i < 12; i++) {
            b[3 + i] = (byte) v[i];
        }
        b[15] = (byte) v[12];
        return b;
    }
}
