/*
 * Drives the app under Robolectric through the fitness-test screens. Each test calls login, which
 * restarts the run's server, clears BleManager's static links and signs in a phone number. The
 * test then taps with click, follows new screens with AppRun.next and waits on list adapters. A
 * fake station is built by station and packet: station registers a Bluetooth device whose GATT
 * connection exposes one notifying characteristic, and packet frames readings with a CRC for
 * BleManager.notifyData. Lists are read back through rowNames, groupNames and parkNames, and
 * storedValue asks the server directly what it kept.
 */
package com.garridex.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.garridex.park.activity.main.sport.CaptureDeviceActivity;
import com.garridex.park.activity.main.strength.FindStrengthActivity;
import com.garridex.park.activity.main.strength.StrengthActivity;
import com.garridex.park.activity.main.strength.StrengthCommendActivity;
import com.garridex.park.activity.main.strength.StrengthResultActivity;
import com.garridex.park.activity.user.fragment.UserFragment;
import com.garridex.park.api.api.VendingServiceApi;
import com.garridex.park.api.model.GetStrengthtestRequest;
import com.garridex.park.api.model.Norm;
import com.garridex.park.api.model.Normparameter;
import com.garridex.park.api.model.NormS;
import com.garridex.park.api.model.ParkInfo;
import com.garridex.park.api.model.PostBleStrengthRequest;
import com.garridex.park.utils.ApplyUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** My fitness tests, the test report, places to take a test and a test station's result. */
@RunWith(RobolectricTestRunner.class)
public class StrengthJobsTest {

    @Test
    public void myFitnessTestsFromTheHomeAndTheMeTab() throws Exception {
        AppRun.logTo("strength-jobs.log");
        Activity main = login("13800138000");
        click(main, R.id.main_rela1);
        Activity mine = AppRun.next(main);
        assertEquals(StrengthActivity.class, mine.getClass());
        ListView groups = (ListView) mine.findViewById(R.id.list_view);
        AppRun.waitFor("the user's results", () -> groups.getAdapter().getCount() > 0);
        // Groups with no result (身体机能) are left out.
        assertEquals(Arrays.asList("身体形态", "身体素质"), groupNames(groups));
        // getView with a null convertView builds a detached row for group 0, so its grid can be
        // read without scrolling.
        GridView shape = (GridView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.grid_view);
        View height = shape.getAdapter().getView(0, null, shape);
        assertEquals("身高", ((TextView) height.findViewById(R.id.item_text)).getText().toString());
        assertEquals("175cm", ((TextView) height.findViewById(R.id.item_text2)).getText().toString());
        // Tapping a cell opens a dialog with the test time and the score. The assertion checks
        // only its start and end, because the time in between varies.
        height.performClick();
        String said = ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.layout1_text_view)).getText().toString();
        assertTrue(said, said.startsWith("测试时间：") && said.endsWith("\n身高评分为：100分，优秀"));
        GridView quality = (GridView) groups.getAdapter().getView(1, null, groups).findViewById(R.id.grid_view);
        assertEquals("42.5kg", ((TextView) quality.getAdapter().getView(0, null, quality).findViewById(R.id.item_text2)).getText().toString());
        // The results screen opened from the home tab shows the link to the stations.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.find_text).getVisibility());

        // The Me tab opens the same results, without the scan and find links.
        ViewPager tabs = (ViewPager) main.findViewById(R.id.viewpager);
        tabs.setCurrentItem(3);
        View me = tab(main, UserFragment.class);
        AppRun.waitFor("the user's name", () -> "园小健".contentEquals(((TextView) me.findViewById(R.id.user_name)).getText()));
        me.findViewById(R.id.block4_rela).performClick();
        Activity again = AppRun.next(main);
        ListView list = (ListView) again.findViewById(R.id.list_view);
        AppRun.waitFor("the user's results", () -> list.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList("身体形态", "身体素质"), groupNames(list));
        // The same results activity, opened from the Me tab, hides both the find link and tv_img.
        assertEquals(View.GONE, again.findViewById(R.id.find_text).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.tv_img).getVisibility());
    }

    @Test
    public void testReportOpensOnceTodaysTestsAreDone() throws Exception {
        AppRun.logTo("strength-jobs.log");
        Activity main = login("13700137000");
        click(main, R.id.main_rela1);
        Activity mine = AppRun.next(main);
        // Not all of today's tests done: the report is not shown, the missing tests are listed.
        click(mine, R.id.find_comment);
        // The dialog is shown only after a server reply, so the test polls for it.
        AppRun.waitFor("the missing tests", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog missing = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("评定报告标准：", ((TextView) missing.findViewById(R.id.layout2_text_view1)).getText().toString());
        // Each missing test is preceded by a newline, so the text starts with one.
        assertEquals("\n身高\n体重\nBMI\n握力\n单脚站立\n纵跳\n反应时",
                ((TextView) missing.findViewById(R.id.layout2_text_view3)).getText().toString());
        missing.dismiss();

        PostBleStrengthRequest today = new PostBleStrengthRequest();
        today.setUser_id(3);
        today.setDevice_id(3001);
        // The readings are built from two parallel arrays indexed together, so both must hold
        // seven entries. For example, index 3 pairs type 11 with 38.5, which the report later
        // shows as the 握力 row at 38.5kg.
        int[] types = {2, 3, 70, 11, 13, 15, 16};
        double[] values = {170, 72, 24.9, 38.5, 12, 30, 0.55};
        for (int i = 0; i < types.length; i++) {
            NormS n = new NormS();
            n.setNorm_type(types[i]);
            n.setNorm_value(values[i]);
            today.getNorms().add(n);
        }
        // The readings are posted straight to the server under user 3, bypassing the UI. A result
        // of 0 must come back before the report is tried again.
        assertEquals(0, VendingServiceApi.Instance().postBleStrength(RuntimeEnvironment.getApplication(), today)
                .execute().body().getResult());

        // With today's seven tests stored, the same tap now opens the report screen instead of the
        // dialog.
        click(mine, R.id.find_comment);
        Activity report = AppRun.next(mine);
        assertEquals(StrengthCommendActivity.class, report.getClass());
        WebView page = (WebView) report.findViewById(R.id.web_html);
        assertEquals("国民体质综合评定报告", text(report, R.id.tv_title));
        // The URL carries user_id 3, the id the readings were posted under, and report_id 0.
        assertEquals("http://park.example/home/report/index?user_id=3&report_id=0", shadowOf(page).getLastLoadedUrl());
        // The page is the server's, built from today's results: value and unit, score, level.
        String reportPage = fetch(shadowOf(page).getLastLoadedUrl());
        assertTrue(reportPage, reportPage.contains("<td>握力</td><td>38.5kg</td><td>60分</td><td>一般</td>")
                && reportPage.contains("<td>反应时</td><td>0.55s</td>"));
        // A user with no stored results gets a placeholder page instead of a table.
        assertTrue(fetch("http://park.example/home/report/index?user_id=52&report_id=0").contains("暂无体测成绩"));
        // tv_img switches the same WebView to the history list and retitles the screen.
        click(report, R.id.tv_img);
        assertEquals("历史评定报告", text(report, R.id.tv_title));
        assertEquals("http://park.example/home/report/report_list?user_id=3", shadowOf(page).getLastLoadedUrl());
        // A report picked from the history list shows under the report header; back returns to the list.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(fetch(shadowOf(page).getLastLoadedUrl()));
        assertTrue(link.find());
        // The href may be relative, so it is resolved against the list page's URL.
        String picked = new URL(new URL(shadowOf(page).getLastLoadedUrl()), link.group(1)).toString();
        assertEquals(reportPage, fetch(picked));
        // Calling the WebViewClient directly does what a tapped link would do, and it must switch
        // the title back to the report's.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, picked);
        assertEquals("国民体质综合评定报告", text(report, R.id.tv_title));
        click(report, R.id.tv_img);
        // Back from the history returns to the report, so the activity stays open until a second
        // back.
        click(report, R.id.rela_back);
        assertEquals("国民体质综合评定报告", text(report, R.id.tv_title));
        click(report, R.id.rela_back);
        assertTrue(report.isFinishing());
    }

    @Test
    public void placesToTakeATestWithTheFilter() throws Exception {
        AppRun.logTo("strength-jobs.log");
        Activity main = login("13800138000");
        // This static list holds the city's areas; the test waits for it to fill before the
        // stations screen is opened.
        AppRun.waitFor("the city's areas", () -> ApplyUtils.stadiumCorpList.size() > 0);
        click(main, R.id.main_rela1);
        Activity mine = AppRun.next(main);
        click(mine, R.id.find_text);
        Activity stations = AppRun.next(mine);
        assertEquals(FindStrengthActivity.class, stations.getClass());
        ListView places = ((PullToRefreshListView) stations.findViewById(R.id.list_view)).getRefreshableView();
        AppRun.waitFor("the stations", () -> parkNames(places).size() == 2);
        assertEquals(Arrays.asList("朝阳公园", "奥林匹克森林公园"), parkNames(places));
        // Row positions include the pull-to-refresh header views, so the first station sits at
        // getHeaderViewsCount.
        View first = places.getAdapter().getView(places.getHeaderViewsCount(), null, places);
        assertEquals("朝阳公园", ((TextView) first.findViewById(R.id.item_text1)).getText().toString());
        // The distance from the fixed location to the first station is shown as 0米.
        assertEquals("0米", ((TextView) first.findViewById(R.id.item_text2)).getText().toString());
        // An area with no test station: the list empties; another area fills it again.
        click(stations, R.id.top_layout2);
        ListView areas = (ListView) stations.findViewById(R.id.top_list);
        assertEquals(View.VISIBLE, stations.findViewById(R.id.top_linear2).getVisibility());
        assertEquals(Arrays.asList("不限", "朝阳区", "海淀区", "西城区"), rowNames(areas));
        // Row 2 is 海淀区, which has no station; row 1 (朝阳区) is used next to refill the list.
        row(areas, 2).performClick();
        assertEquals("海淀区", text(stations, R.id.top_layout2_text));
        AppRun.waitFor("no station", () -> parkNames(places).size() == 0);
        click(stations, R.id.top_layout2);
        row(areas, 1).performClick();
        AppRun.waitFor("the area's stations", () -> parkNames(places).size() == 2);
        // Pulled down, the list is loaded again; its rows never leave the adapter unseen.
        PullToRefreshListView pulled = (PullToRefreshListView) stations.findViewById(R.id.list_view);
        pulled.setRefreshing(true);
        // A one-element array lets the lambda keep state. The condition holds only once the list
        // has been seen empty and then holds two stations again, so an old list that never emptied
        // does not pass.
        boolean[] emptied = {false};
        AppRun.waitKeepingRows("the stations again", places, () -> (emptied[0] |= parkNames(places).isEmpty()) && parkNames(places).size() == 2);
        // A second area picked before the first one's stations arrive: only the second one's show.
        click(stations, R.id.top_layout2);
        // Areas 1 and then 2 are picked with no wait between them. The replies for area 1 may
        // arrive last, yet the list must end with area 2's empty result.
        row(areas, 1).performClick();
        click(stations, R.id.top_layout2);
        row(areas, 2).performClick();
        AppRun.quiet();
        // Area 2 has no stations, so any row left here would have come from the earlier pick.
        assertEquals(0, parkNames(places).size());

        // From the home tab's title: parks with smart devices, by device type, and the ones nearby.
        click(main, R.id.top_title);
        Activity parks = AppRun.next(main);
        ListView smart = ((PullToRefreshListView) parks.findViewById(R.id.list_view)).getRefreshableView();
        AppRun.waitFor("the parks", () -> parkNames(smart).size() == 4);
        assertEquals(Arrays.asList("朝阳公园", "奥林匹克森林公园", "玉渊潭公园", "深圳湾公园"), parkNames(smart));
        click(parks, R.id.top_layout2);
        ListView kinds = (ListView) parks.findViewById(R.id.top_list);
        // The device types arrive from the server after the dropdown opens, so the test waits for
        // three rows.
        AppRun.waitFor("the device types", () -> kinds.getAdapter().getCount() == 3);
        assertEquals(Arrays.asList("全部", "智能健身车", "智能漫步机"), rowNames(kinds));
        row(kinds, 1).performClick();
        AppRun.waitFor("the parks with the type", () -> parkNames(smart).size() == 1);
        assertEquals(Arrays.asList("玉渊潭公园"), parkNames(smart));
        // top_layout1 switches to nearby parks around the fixed location.
        click(parks, R.id.top_layout1);
        AppRun.waitFor("the parks nearby", () -> parkNames(smart).equals(Arrays.asList("朝阳公园")));
    }

    @Test
    public void stationResultIsCheckedAndStored() throws Exception {
        AppRun.logTo("strength-jobs.log");
        Activity main = login("13900139000");
        // Two stations are registered; each returned MAC is the key notifyData uses to reach that
        // station.
        String tower = station("GX-TEST-3001", "C0:FF:EE:00:30:01");
        String grip = station("GX-GRIP-3002", "C0:FF:EE:00:30:02");

        // The scanned code picks the station by its device id, so readings from tower reach this
        // screen.
        Activity result = startTest(main, "parkdevice:3001");
        AppRun.waitFor("the station", () -> "请点击体测墙上\n对应按钮开始测试".equals(text(result, R.id.result_title)));
        // Height 173.8 cm, weight 65.0 kg, BMI 21.5; first with a broken checksum, which is dropped.
        byte[] body = {2, 0x06, (byte) 0xca, 3, 0x02, (byte) 0x8a, 70, 0x00, (byte) 0xd7};
        byte[] broken = packet(body);
        // Flipping bit 0 of byte 17, the CRC's low byte, makes the checksum fail while the body
        // stays intact. The title must then stay on the prompt.
        broken[17] ^= 1;
        BleManager.getInstance().notifyData(tower, broken);
        // A fixed wait instead of a condition, because the expected outcome is that nothing
        // changes.
        AppRun.settle(300);
        assertEquals("请点击体测墙上\n对应按钮开始测试", text(result, R.id.result_title));
        BleManager.getInstance().notifyData(tower, packet(body));
        AppRun.waitFor("the reading", () -> "身高、体重项目的测试结果:".equals(text(result, R.id.result_title)));
        assertEquals("173.8cm", text(result, R.id.result_unit));
        assertEquals("65.0kg", text(result, R.id.result_unit1));
        assertEquals("21.5", text(result, R.id.result_unit2));

        // Two tries at the grip: 42.4 kg (its checksum 0x0f28 is under 0x1000), then 44.5 kg, the one shown.
        Activity second = startTest(main, "parkdevice:3002-11");
        AppRun.waitFor("the station", () -> "请点击体测墙上\n对应按钮开始测试".equals(text(second, R.id.result_title)));
        BleManager.getInstance().notifyData(grip, packet(new byte[]{11, 0x01, (byte) 0xa8}));
        BleManager.getInstance().notifyData(grip, packet(new byte[]{11, 0x01, (byte) 0xbd}));
        AppRun.waitFor("the reading", () -> "握力项目的测试结果:".equals(text(second, R.id.result_title)));
        assertEquals("44.5 kg", text(second, R.id.result_unit));

        // Leaving shows the user's results, with the readings stored.
        AppRun.waitFor("the second try stored", () -> "44.5".equals(storedValue(2, "握力")));
        click(second, R.id.rela_back);
        Activity mine = AppRun.next(second);
        assertEquals(StrengthActivity.class, mine.getClass());
        ListView groups = (ListView) mine.findViewById(R.id.list_view);
        // Two groups come back, with the same group names as in the first test.
        AppRun.waitFor("the stored results", () -> groups.getAdapter().getCount() == 2);
        GridView shape = (GridView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.grid_view);
        assertEquals("173.8cm", ((TextView) shape.getAdapter().getView(0, null, shape).findViewById(R.id.item_text2)).getText().toString());
        // The screen above showed 65.0kg, and the stored results list shows the same weight as
        // 65kg.
        assertEquals("65kg", ((TextView) shape.getAdapter().getView(1, null, shape).findViewById(R.id.item_text2)).getText().toString());
        GridView quality = (GridView) groups.getAdapter().getView(1, null, groups).findViewById(R.id.grid_view);
        assertEquals("44.5kg", ((TextView) quality.getAdapter().getView(0, null, quality).findViewById(R.id.item_text2)).getText().toString());
    }

    /** Scans a station from the home tab and taps the start on its page. */
    private static Activity startTest(Activity main, String code) {
        // top_image opens the scanner. handResult feeds it the code as if read from a camera and
        // must return true.
        click(main, R.id.top_image);
        Activity capture = AppRun.next(main);
        assertTrue(((QRCodeView) capture.findViewById(R.id.zxingview)).handResult(code));
        Activity device = AppRun.next(capture);
        assertEquals(CaptureDeviceActivity.class, device.getClass());
        click(device, R.id.start_sport);
        Activity result = AppRun.next(device);
        assertEquals(StrengthResultActivity.class, result.getClass());
        return result;
    }

    /** A test station in range with the sport service, notifying readings; returns its address. */
    private static String station(String name, String mac) {
        // Enabling the shadow adapter lets BLE calls go on without a real radio.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice radio = adapter.getRemoteDevice(mac);
        shadowOf(radio).setName(name);
        // The service and characteristic UUIDs must be the ones the app looks for, or it will find
        // no reading source.
        BluetoothGattService service = new BluetoothGattService(
                UUID.fromString("00860270-0400-8867-8010-abcd00000270"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("00860271-0400-8867-8010-abcd00000270"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ));
        // The service is added only when a GATT connection is made, so discovery after the app
        // connects finds it.
        shadowOf(radio).setGattConnectionInterceptor(gatt -> shadowOf(gatt).addDiscoverableService(service));
        // Registering the device with BleManager lets notifyData be routed to it by MAC.
        BleManager.getInstance().addDevice(new BleDevice(radio));
        return mac;
    }

    /** An 18-byte station packet: header, the readings from byte 3 on, CRC-16/MODBUS of bytes 0-15, high byte first. */
    private static byte[] packet(byte[] readings) {
        // Bytes the readings do not fill stay zero and still count in the CRC. A three-byte grip
        // reading, for example, leaves bytes 6 to 15 at zero.
        byte[] b = new byte[18];
        b[0] = (byte) 0xf0;
        b[1] = (byte) 0xd1;
        b[2] = 0x0d;
        // The readings must fit in bytes 3 to 15, so at most 13 bytes; longer input throws
        // ArrayIndexOutOfBoundsException.
        System.arraycopy(readings, 0, b, 3, readings.length);
        // The CRC starts at 0xffff. Each byte is XORed into the low end, then shifted right eight
        // times, with 0xa001 XORed in whenever the bit shifted out is 1.
        int crc = 0xffff;
        for (int i = 0; i < 16; i++) {
            crc ^= b[i] & 0xff;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xa001 : crc >> 1;
            }
        }
        // The high byte goes first, so byte 16 holds bits 8 to 15 and byte 17 holds bits 0 to 7.
        b[16] = (byte) (crc >> 8);
        b[17] = (byte) crc;
        return b;
    }

    /** Starts the app, logs in as LoginActivity does and returns the main screen. */
    private static Activity login(String phone) {
        // A new start of the app: BleManager keeps its links in a static field, and the last run's
        // screens first get the replies still on their way (the Me tab's queued requests take ~2 s).
        AppRun.server();
        // The 2.5 s wait exceeds the roughly 2 s of queued requests, so earlier screens take their
        // late replies before the new start.
        AppRun.settle(2500);
        // Destroying the manager clears the links held in its static field, so devices from an
        // earlier test do not linger.
        BleManager.getInstance().destroy();
        Activity main = AppRun.login(phone);
        AppRun.fix(39.9447, 116.4789, "北京市");
        return main;
    }

    /** A tap, then the main looper idles, as between two taps of a user. */
    /** Fetches a page as the WebView would, through the run's network. */
    private static String fetch(String url) throws Exception {
        // try-with-resources closes the Scanner and, through it, the URL's stream.
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The delimiter \A matches only at the start of input, so next returns the whole body
            // as one token. An empty body throws NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }

    /**
     * Idling the main looper after each tap runs the work the click posted, so the next step sees
     * its result.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row on screen, or the one the adapter makes for it. */
    private static View row(AdapterView<?> list, int position) {
        // Idling first lets a pending layout place the rows before a child is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Child indexes count from the first visible row. Position 2 with first visible 0 is child
        // 2, and an off-screen position gives null.
        View shown = list.getChildAt(position - list.getFirstVisiblePosition());
        // When the row is not on screen, the adapter builds a detached view for it.
        return shown != null ? shown : list.getAdapter().getView(position, null, list);
    }

    private static List<String> rowNames(ListView list) {
        List<String> out = new ArrayList<>();
        // Each row is inflated through the adapter and its item_text2 label is read, so the list
        // need not be laid out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.item_text2)).getText().toString());
        }
        return out;
    }

    private static List<String> groupNames(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item must be a Norm, or the cast throws; the group's name is read from
            // it.
            out.add(((Norm) list.getAdapter().getItem(i)).getName());
        }
        return out;
    }

    private static List<String> parkNames(ListView list) {
        Adapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Items that are not ParkInfo are skipped, so only parks are named.
            if (item instanceof ParkInfo) {
                out.add(((ParkInfo) item).getName());
            }
        }
        return out;
    }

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
    /** The value the server holds as the user's latest reading of a test. */
    private static String storedValue(int user, String name) {
        GetStrengthtestRequest request = new GetStrengthtestRequest();
        request.setUser_id(user);
        try {
            // Each group's parameters are searched in order, and the first whose name matches
            // gives the value.
            for (Norm group : VendingServiceApi.Instance().getStrengthtest(RuntimeEnvironment.getApplication(), request)
                    .execute().body().getNorm()) {
                for (Normparameter p : group.getParameter()) {
                    if (p.getName().equals(name)) {
                        return p.getValue();
                    }
                }
            }
        } catch (java.io.IOException e) {
            // A network failure is turned into an AssertionError, so the surrounding wait fails
            // instead of retrying.
            throw new AssertionError(e);
        }
        // null means no group holds a test of that name, and the wait at the call keeps polling.
        return null;
    }
}
