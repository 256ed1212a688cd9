/*
 * Drives the app end to end against the server replacement. Each test logs in afresh, opens the QR
 * scanner from the home tab, feeds it a device code and checks the screen that follows. Sessions
 * are checked twice: once from readings polled from the server and once from Bluetooth packets
 * pushed through BleManager. Both compare the server's daily totals for the user before and after,
 * so sessions stored by earlier runs are allowed for. The helpers keep no state of their own. What
 * the tests share is the server, BleManager's singleton and Robolectric's main looper, which the
 * taps idle.
 */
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
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.garridex.park.activity.main.CaptureActivity;
import com.garridex.park.activity.main.sport.CaptureDeviceActivity;
import com.garridex.park.activity.main.sport.DeviceSportActivity;
import com.garridex.park.activity.main.sport.DeviceSportNumActivity;
import com.garridex.park.activity.main.sport.InstruSearchActivity;
import com.garridex.park.activity.main.sport.PDeviceInfoActivity;
import com.garridex.park.activity.main.sport.SportActivity;
import com.garridex.park.api.model.DataInfo3;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.garridex.park.api.api.VendingServiceApi;
import com.garridex.park.api.model.Dailysport;
import com.garridex.park.api.model.GetDailysportRequest;
import com.garridex.park.api.model.GetDailysportResponse;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** QR scan, device sessions, device detail, sport catalogue and device search. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

    @Test
    public void scanLeadsToTheDeviceScreenTheServerNames() throws Exception {
        AppRun.logTo("device-jobs.log");
        Activity main = login("13800138000");

        // Every scan goes through a new capture screen, and AppRun.next returns the screen that
        // the capture screen starts for the code.
        Activity device = AppRun.next(scan(main, "parkdevice:1001"));
        assertEquals(CaptureDeviceActivity.class, device.getClass());
        AppRun.waitFor("the category title", () -> "椭圆机".contentEquals(text(device, R.id.type_name)));
        assertEquals("点击开始运动", text(device, R.id.start_sport_text));
        assertEquals("北京市朝阳区朝阳公园南路1号", text(device, R.id.address_text));
        // Its picture comes from the server's image host, through Glide (seed image 9 is #26a69a).
        ImageView cover = (ImageView) device.findViewById(R.id.image_view);
        AppRun.waitFor("the device's picture", () -> cover.getDrawable() instanceof GlideBitmapDrawable
                && AppRun.shows(((GlideBitmapDrawable) cover.getDrawable()).getBitmap().getPixel(1, 1), "#26a69a"));

        // This code opens the same screen class as the first one but with a different start label,
        // so only the label tells the two kinds of device apart.
        Activity station = AppRun.next(scan(main, "parkdevice:3001"));
        assertEquals(CaptureDeviceActivity.class, station.getClass());
        assertEquals("点击开始检测", text(station, R.id.start_sport_text));

        // This code bypasses the session screen and opens the detail screen directly, with its
        // repair button shown.
        Activity info = AppRun.next(scan(main, "parkdevice:2001"));
        assertEquals(PDeviceInfoActivity.class, info.getClass());
        assertEquals("上肢牵引器-北区", text(info, R.id.tv_title));
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_btn).getVisibility());

        // A code with no device id: the server's message, and the camera goes on scanning.
        Activity capture = scan(main, "parkdevice:");
        AppRun.waitFor("the error", () -> "缺少器材编码".equals(ShadowToast.getTextOfLatestToast()));
        QRCodeView camera = (QRCodeView) capture.findViewById(R.id.zxingview);
        // The capture screen is still alive and spotting after the error, and handResult returning
        // true on the same view shows it still takes a code.
        assertTrue(camera.isSpotting());
        assertFalse(capture.isFinishing());
        assertTrue(camera.handResult("parkdevice:1002"));
        assertEquals(CaptureDeviceActivity.class, AppRun.next(capture).getClass());
    }

    @Test
    public void deviceSessionPollingTheServerIsStoredWithItsDuration() throws Exception {
        AppRun.logTo("device-jobs.log");
        Activity main = login("13600136000");
        // The array holds three nulls when the user has no row for this category today. Only index
        // 0 is tested, and when it is null all three baselines start at 0.
        String[] earlier = todaysDevice(4, "智能健身车");
        int time0 = earlier[0] == null ? 0 : Integer.parseInt(earlier[0]);
        long kilo0 = earlier[0] == null ? 0 : Long.parseLong(earlier[1]);
        double kcal0 = earlier[0] == null ? 0 : Double.parseDouble(earlier[2]);
        Activity device = AppRun.next(scan(main, "parkdevice:4001"));
        AppRun.waitFor("the category title", () -> "智能健身车".contentEquals(text(device, R.id.type_name)));
        // Start leads first to the countdown screen and then to the session screen, each taken
        // with AppRun.next in turn.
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
        // The clock text is read again after 300 ms of settling; an unchanged text shows that the
        // pause stopped the timer.
        AppRun.settle(300);
        assertEquals(paused, text(sport, R.id.popup_num4));
        // Before a minute has passed, holding the end button brings up the too-short dialog. Its
        // second item continues the session, so layout1 shows again.
        AlertDialog tooShort = holdEnd(sport);
        assertEquals("本次距离太短，不记录本次运动", ((TextView) tooShort.findViewById(R.id.dialog_text)).getText().toString());
        tooShort.findViewById(R.id.dialog_item2).performClick();
        assertEquals(View.VISIBLE, sport.findViewById(R.id.sport_layout1).getVisibility());

        // Idling the main looper for 61 s carries the session past its first minute. A pause read
        // after that shows more than 61 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        click(sport, R.id.sport_btn);
        int seconds = seconds(text(sport, R.id.popup_num4));
        assertTrue(seconds > 61);
        click(sport, R.id.sport_continue_btn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        click(sport, R.id.sport_btn);
        // The whole session time is read while paused: at least the earlier pause plus the 5 s
        // idled after continuing.
        int total = seconds(text(sport, R.id.popup_num4));
        assertTrue(total >= seconds + 5);
        // The latest dialog is kept before the hold. Getting the same object back afterwards shows
        // that an end past one minute brought up no new dialog.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        holdEnd(sport);
        AppRun.waitFor("the end of the session", () -> sport.findViewById(R.id.sport_layout3).getVisibility() == View.VISIBLE);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == before);

        // The server holds the session with its whole duration, and distance and calories for it.
        AppRun.waitFor("the stored session", () -> String.valueOf(time0 + total).equals(todaysDevice(4, "智能健身车")[0]));
        String[] stored = todaysDevice(4, "智能健身车");
        // The expected distance grows by 5 per second and the calories by 0.15 per second, rounded
        // to one decimal. For example, a 70 s session adds 350 to the distance and round(9 × 70 /
        // 6.0) / 10 = 105 / 10 = 10.5 to the calories, with 0.051 allowed for rounding.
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
        // The address returned is the key that notifyData uses below to push packets from this
        // bike.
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
        // Settling gives the unmarked packet time to be handled, so the unchanged heart rate shows
        // it was ignored.
        AppRun.settle(300);
        assertEquals("112", text(sport, R.id.popup_num1));

        // The looper runs past the first minute, so the end below stores the session without the
        // too-short dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        BleManager.getInstance().notifyData(mac, packet(1, 30, 21, 0, 0, 52, 0, 30, 12, 60, 1, 25, 1));
        AppRun.waitFor("the next readings", () -> "125".equals(text(sport, R.id.popup_num1)));
        // The bike's calorie count starts again after 99.99: 0.40 and then 0.80 are 100.4 and 100.8.
        BleManager.getInstance().notifyData(mac, packet(1, 40, 21, 0, 0, 60, 0, 33, 0, 40, 1, 30, 1));
        AppRun.waitFor("the calories past 99.99", () -> "130".equals(text(sport, R.id.popup_num1)));
        assertEquals("100.4", text(sport, R.id.popup_num2));
        BleManager.getInstance().notifyData(mac, packet(1, 50, 21, 0, 0, 66, 0, 36, 0, 80, 1, 35, 1));
        AppRun.waitFor("the readings after that", () -> "135".equals(text(sport, R.id.popup_num1)));
        assertEquals("100.8", text(sport, R.id.popup_num2));
        // The session is paused before the bike's last packet is sent.
        click(sport, R.id.sport_btn);
        // The bike goes on counting while the session is paused; its last packet goes with the end.
        BleManager.getInstance().notifyData(mac, packet(2, 20, 0, 0, 0, 75, 0, 41, 15, 10, 1, 18, 1));
        AppRun.settle(300);
        holdEnd(sport);
        AppRun.waitFor("the end of the session", () -> sport.findViewById(R.id.sport_layout3).getVisibility() == View.VISIBLE);

        // The stored time is the bike's own clock from its last packet: (2, 20) is 2 × 60 + 20 =
        // 140 s.
        AppRun.waitFor("the stored session", () -> String.valueOf(time0 + 140).equals(todaysDevice(2, "动感单车")[0]));
        // The last distance pair (0, 75) is 0.75, and it is stored as 750, a thousand times the
        // packet value.
        assertEquals(kilo0 + 750, Long.parseLong(todaysDevice(2, "动感单车")[1]));
    }

    @Test
    public void deviceDetailShowsTheTextAndImagesOfItsCategory() throws Exception {
        AppRun.logTo("device-jobs.log");
        Activity main = login("13800138000");
        Activity device = AppRun.next(scan(main, "parkdevice:1001"));
        AppRun.waitFor("the category title", () -> "椭圆机".contentEquals(text(device, R.id.type_name)));
        // The detail link of a scanned session device opens the same detail screen that an
        // information-only code opens directly.
        click(device, R.id.detail_text);
        Activity info = AppRun.next(device);
        assertEquals(PDeviceInfoActivity.class, info.getClass());
        assertEquals("双手握住扶手，双脚踩稳踏板，前后匀速摆动。", text(info, R.id.text1_view));
        assertEquals("每次15至30分钟为宜，运动前先热身。", text(info, R.id.text2_view));
        assertEquals("适合各年龄段人群进行有氧锻炼。", text(info, R.id.text3_view));
        assertEquals("我要报修", text(info, R.id.tv_btn));
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_btn).getVisibility());
        // Two pictures: an endless carousel with a dot for each, the dot of the page shown lit.
        ViewPager pager = (ViewPager) info.findViewById(R.id.main_viewpager);
        LinearLayout dots = (LinearLayout) info.findViewById(R.id.viewGroup);
        // The pager reports Integer.MAX_VALUE pages so that it can keep turning; the dots count
        // the real pictures, which are two.
        assertEquals(Integer.MAX_VALUE, pager.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The dots are checked by the drawable resource their background was created from: the lit
        // ring for the page shown and the small grey ring for the other.
        assertEquals(R.drawable.bg_ring_white1, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_ring_grey1_small, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());

        // An information-only device opens the detail straight from the scan, loaded from the server:
        // one part of text fills the first field only, one picture shows without dots.
        Activity other = AppRun.next(scan(main, "parkdevice:2002"));
        assertEquals(PDeviceInfoActivity.class, other.getClass());
        AppRun.waitFor("the details", () -> text(other, R.id.text1_view).startsWith("坐稳后双手前推"));
        // The second and third text fields stay empty strings, not placeholders, when the category
        // has one part of text.
        assertEquals("", text(other, R.id.text2_view));
        assertEquals("", text(other, R.id.text3_view));
        assertEquals(1, ((ViewPager) other.findViewById(R.id.main_viewpager)).getAdapter().getCount());
        assertEquals(View.GONE, other.findViewById(R.id.viewGroup).getVisibility());
    }

    @Test
    public void sportCatalogueAndDeviceSearch() throws Exception {
        AppRun.logTo("device-jobs.log");
        Activity main = login("13800138000");
        click(main, R.id.main_rela2);
        Activity sport = AppRun.next(main);
        assertEquals(SportActivity.class, sport.getClass());
        ListView groups = (ListView) sport.findViewById(R.id.lv_main);
        // The first group is selected when the list loads, so the grid already holds its three
        // devices.
        AppRun.waitFor("the device groups", () -> groups.getAdapter() != null && groups.getAdapter().getCount() == 3);
        GridView devices = (GridView) sport.findViewById(R.id.instruc_item_grid);
        assertEquals(Arrays.asList("椭圆机", "动感单车", "跑步机"), names(devices.getAdapter()));
        // Clicking group 1 swaps the grid's adapter contents. The looper idle lets the change be
        // applied before the names are read.
        groups.performItemClick(groups.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("上肢牵引器", "坐推训练器"), names(devices.getAdapter()));
        // A null view is enough for the grid's item click; position 1 selects the second device of
        // the group shown.
        devices.performItemClick(null, 1, 1);
        Activity info = AppRun.next(sport);
        assertEquals("坐推训练器", text(info, R.id.tv_title));

        click(sport, R.id.tv_img2);
        Activity search = AppRun.next(sport);
        assertEquals(InstruSearchActivity.class, search.getClass());
        GridView results = ((PullToRefreshGridView) search.findViewById(R.id.grid)).getRefreshableView();
        // Each search settles before and after, so the count line and the grid are read after the
        // reply has been applied.
        search(search, "单车");
        assertEquals("搜索结果：1条", text(search, R.id.grid_text));
        assertEquals(Arrays.asList("动感单车"), names(results.getAdapter()));
        search(search, "机");
        // One character matches four devices across the groups, in the order the server returns
        // them.
        assertEquals(Arrays.asList("椭圆机", "跑步机", "体质测试一体机", "智能漫步机"), names(results.getAdapter()));
        // A word no device has: no results, and the word still goes into the history.
        search(search, "跳绳");
        assertEquals("搜索结果：0条", text(search, R.id.grid_text));

        // Clearing the box brings back the scroll view that holds the history tags.
        click(search, R.id.text_clear);
        ViewGroup history = (ViewGroup) search.findViewById(R.id.flowlayout);
        assertEquals(View.VISIBLE, search.findViewById(R.id.scroll_search).getVisibility());
        // The history lists the newest word first, and it includes the word that found nothing.
        assertEquals(Arrays.asList("跳绳", "机", "单车"), tags(history));
        // Tapping the third tag searches its word again and moves it to the front, while the other
        // tags keep their order.
        history.getChildAt(2).performClick();
        AppRun.settle(200);
        assertEquals(Arrays.asList("动感单车"), names(results.getAdapter()));
        assertEquals(Arrays.asList("单车", "跳绳", "机"), tags(history));
        // Position 0 of the results opens that device's detail screen from the search screen.
        results.performItemClick(null, 0, 0);
        Activity bike = AppRun.next(search);
        assertEquals("动感单车", text(bike, R.id.tv_title));

        // Clearing the history removes every tag and answers with a toast.
        click(search, R.id.clearView);
        assertEquals("清除搜索历史成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, history.getChildCount());
    }

    /** Starts the app, logs in as LoginActivity does and returns the main screen. */
    private static Activity login(String phone) {
        // A new start of the app: BleManager keeps its links in a static field, and the last run's
        // screens first get the replies still on their way (the Me tab's queued requests take ~2 s).
        AppRun.server();
        // 2.5 s of settling covers the roughly 2 s of queued requests mentioned above, before the
        // Bluetooth links are dropped and the next login begins.
        AppRun.settle(2500);
        BleManager.getInstance().destroy();
        Activity main = AppRun.login(phone);
        // A fixed location and city are given after login, so screens that read the position get
        // the same place in every test.
        AppRun.fix(39.9447, 116.4789, "北京市");
        return main;
    }

    /** Opens the scanner from the home tab and shows it a code. */
    private static Activity scan(Activity main, String code) {
        main.findViewById(R.id.top_image).performClick();
        Activity capture = AppRun.next(main);
        assertEquals(CaptureActivity.class, capture.getClass());
        // handResult must take the code, which returns true; the screen that the capture screen
        // opens for it is left for the caller's AppRun.next.
        assertTrue(((QRCodeView) capture.findViewById(R.id.zxingview)).handResult(code));
        return capture;
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException when the id is not a TextView, and NullPointerException when
        // the screen has no view with that id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
    /** Holds the end button down until its ring is full; returns the dialog it brings up, if any. */
    private static AlertDialog holdEnd(Activity sport) {
        View end = sport.findViewById(R.id.sport_end_btn);
        // Down and up go straight to the button at 0,0, with 3 s of main-looper time between them.
        // The latest dialog of the whole run is returned, so when no new dialog is expected
        // callers compare it with one read earlier.
        end.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        end.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** A tap, then the main looper idles, as between two taps of a user. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the click's posted work, so the next check sees its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int seconds(String hms) {
        String[] p = hms.split(":");
        // Parses h:mm:ss, so 01:02:03 gives 3600 + 120 + 3 = 3723. A text with fewer than three
        // parts throws ArrayIndexOutOfBoundsException.
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + Integer.parseInt(p[2]);
    }

    /** Today's time, distance and calories the server holds for one user on one device category. */
    private static String[] todaysDevice(int user, String category) {
        GetDailysportRequest request = new GetDailysportRequest();
        request.setUser_id(user);
        try {
            // execute() calls the server synchronously on the test thread, and the response body
            // is read directly.
            GetDailysportResponse reply = VendingServiceApi.Instance()
                    .getDailysport(RuntimeEnvironment.getApplication(), request).execute().body();
            for (Dailysport d : reply.getDevices()) {
                // The category is matched by its exact name, and the first match wins.
                if (d.getName().equals(category)) {
                    return new String[]{d.getTime(), d.getKilo(), d.getCalorie()};
                }
            }
        } catch (java.io.IOException e) {
            // An I/O failure fails the test instead of passing for a missing row.
            throw new AssertionError(e);
        }
        // No row for the category gives three nulls, which callers read as a zero baseline.
        return new String[3];
    }
    /** A bike in range with the sport service, notifying readings; returns its address. */
    private static String bike(String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The shadow adapter is switched on, so code asking whether Bluetooth is enabled gets
        // true.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice radio = adapter.getRemoteDevice("C0:FF:EE:00:10:02");
        shadowOf(radio).setName(name);
        BluetoothGattService service = new BluetoothGattService(
                UUID.fromString("00860270-0400-8867-8010-abcd00000270"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("00860271-0400-8867-8010-abcd00000270"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ));
        // Every GATT connection to this device gets the service added as discoverable, so service
        // discovery after connecting finds the notifying characteristic.
        shadowOf(radio).setGattConnectionInterceptor(gatt -> shadowOf(gatt).addDiscoverableService(service));
        // The device is added to BleManager directly, with no scan, so the session screen can find
        // it there.
        BleManager.getInstance().addDevice(new BleDevice(radio));
        return radio.getAddress();
    }

    /** An 18-byte packet of the sport device: time (min, s), then value pairs, byte 15 the reading mark. */
    private static byte[] packet(int... v) {
        // Three fixed header bytes come first. Bytes 3 to 14 take v[0] to v[11], byte 15 takes
        // v[12], and bytes 16 and 17 stay 0. v needs at least 13 values, and values above 127 wrap
        // to negative bytes through the cast.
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
    /** Types a word into the search box and taps search. */
    private static void search(Activity search, String word) {
        // Settles 1.1 s before typing and 0.2 s after the tap, so consecutive searches each start
        // and end with the screen idle.
        AppRun.settle(1100);
        ((EditText) search.findViewById(R.id.text_edit)).setText(word);
        click(search, R.id.text_search);
        AppRun.settle(200);
    }

    private static List<String> names(ListAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every item is cast to DataInfo3, so an adapter holding any other type fails here.
            out.add(((DataInfo3) adapter.getItem(i)).getName());
        }
        return out;
    }

    private static List<String> tags(ViewGroup flow) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            // Every child of the flow layout is read as a TextView tag, in layout order, which is
            // the order the assertions compare.
            out.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return out;
    }
}
