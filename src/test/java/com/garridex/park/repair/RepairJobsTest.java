/*
 * Drives the park app end to end under Robolectric with native graphics. Each test logs in through
 * AppRun, moves between screens by clicking views, and takes the activity each click started with
 * AppRun.next. It then checks toasts, list rows and intent extras. The repair test files two
 * reports from scanned device codes, checking the order in which the form rejects missing fields,
 * then finds both reports among the notices. The other tests open the image viewers straight from
 * intents, load the statistics charts, and tap a nearby park to reach the map popup.
 */
package com.garridex.park.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garridex.park.AppRun;
import com.garridex.park.R;
import com.garridex.park.activity.main.ImagesPagerActivity;
import com.garridex.park.activity.main.repair.CpntImageActivity;
import com.garridex.park.activity.main.repair.RepairActivity;
import com.garridex.park.activity.main.sport.CaptureDeviceActivity;
import com.garridex.park.activity.main.sport.PDeviceInfoActivity;
import com.garridex.park.api.model.CircleInfo;
import com.garridex.park.sport.CpntImagePagerActivity;
import com.garridex.park.sport.DataActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;

/** Repair reports, image viewers, statistics and the map navigation popup. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RepairJobsTest {

    /** Lets a test's queued requests answer within that test, not in the next one. */
    @After
    public void drain() {
        // @After also runs when the test body fails, so a failed test still has its pending work
        // drained before the next test starts.
        AppRun.settle(3500);
    }

    /**
     * Scans a device code and opens its repair form. Posting must reject a missing phone, then a
     * missing description, then missing photos, in that order and each with its own toast. A
     * report with three photos then closes the form.
     */
    @Test
    public void reportBrokenDeviceWithPhotosAndPhone() throws Exception {
        // Set before login, so every activity created in this test sees mounted storage when the
        // photo flow runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity main = login("13800138000");
        // The top image opens the scanner, and AppRun.next returns the activity that click
        // started.
        main.findViewById(R.id.top_image).performClick();
        Activity capture = AppRun.next(main);
        ((QRCodeView) capture.findViewById(R.id.zxingview)).handResult("parkdevice:2001");
        Activity device = AppRun.next(capture);
        assertEquals(PDeviceInfoActivity.class, device.getClass());
        device.findViewById(R.id.tv_btn).performClick();
        Activity repair = AppRun.next(device);
        assertEquals(RepairActivity.class, repair.getClass());
        // The form arrives with the scanned device's name already filled in.
        assertEquals("上肢牵引器-北区", ((TextView) repair.findViewById(R.id.textItem2)).getText().toString());

        EditText phone = (EditText) repair.findViewById(R.id.textItem3);
        EditText content = (EditText) repair.findViewById(R.id.handle_content);
        // Each post is one validation step: the toast shows which field is checked first, and each
        // later step fills the field the previous toast asked for.
        post(repair);
        assertEquals("请输入您的联系电话", ShadowToast.getTextOfLatestToast());
        phone.setText("13912345678");
        post(repair);
        assertEquals("请输入器材损坏部位的详细描述", ShadowToast.getTextOfLatestToast());
        content.setText("拉绳断了");
        post(repair);
        assertEquals("请拍摄器材损坏部位的图片", ShadowToast.getTextOfLatestToast());

        GridView grid = (GridView) repair.findViewById(R.id.photoGrid);
        for (int i = 0; i < 3; i++) {
            // Three distinct colours give three distinct JPEGs, so the grid holds three separate
            // photos.
            takePhoto(repair, grid, i == 0 ? Color.RED : i == 1 ? Color.GREEN : Color.BLUE);
        }
        // takePhoto taps the last tile, which is the add tile until this limit is reached.
        assertEquals(3, grid.getAdapter().getCount());   // three photos and no add tile
        AppRun.settle(100);
        // Tapping the second photo opens the single-image viewer. Its ImgPath extra must name a
        // file that was really written.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.photo_grid_image).performClick();
        Activity photo = AppRun.next(repair);
        assertEquals(CpntImageActivity.class, photo.getClass());
        assertTrue(new File(photo.getIntent().getStringExtra("ImgPath")).length() > 0);
        // Finished so the repair form is the foreground activity again for the final post.
        photo.finish();

        post(repair);
        // A stored report closes the form; waitFor polls until isFinishing turns true.
        AppRun.waitFor("the report stored", () -> repair.isFinishing());

        // A sport device's page (CaptureDeviceActivity), one photo.
        main.findViewById(R.id.top_image).performClick();
        Activity capture2 = AppRun.next(main);
        ((QRCodeView) capture2.findViewById(R.id.zxingview)).handResult("parkdevice:1001");
        Activity sport = AppRun.next(capture2);
        assertEquals(CaptureDeviceActivity.class, sport.getClass());
        AppRun.settle(100);
        sport.findViewById(R.id.tv_btn).performClick();
        Activity repair2 = AppRun.next(sport);
        // Only the prefix is checked here; the full name, with its location suffix, is checked in
        // the notices at the end.
        assertTrue(((TextView) repair2.findViewById(R.id.textItem2)).getText().toString().startsWith("椭圆机"));
        ((EditText) repair2.findViewById(R.id.textItem3)).setText("13787654321");
        ((EditText) repair2.findViewById(R.id.handle_content)).setText("踏板卡住");
        takePhoto(repair2, (GridView) repair2.findViewById(R.id.photoGrid), Color.YELLOW);
        post(repair2);
        AppRun.waitFor("the second report stored", () -> repair2.isFinishing());

        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);
        AppRun.settle(300);
        main.findViewById(R.id.user_notice).performClick();
        Activity messages = AppRun.next(main);
        ListView list = (ListView) messages.findViewById(R.id.listview);
        AppRun.waitFor("the notices", () -> list.getAdapter().getCount() > 1);
        // The first two notices are joined with "|" so that both reports can be found, whichever
        // of them is listed first.
        String newest = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_text1)).getText().toString()
                + "|" + ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.item_text1)).getText().toString();
        assertTrue(newest, newest.contains("上肢牵引器-北区") && newest.contains("13912345678"));
        assertTrue(newest, newest.contains("椭圆机-南门1号") && newest.contains("13787654321"));
    }

    /**
     * Opens the image viewers directly from intents, without going through the screens that
     * normally start them.
     */
    @Test
    public void imageViewers() throws Exception {
        login("13800138000");
        // One image, not stored here: downloaded by its id into the given path.
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "repair_25.jpg");
        Activity one = Robolectric.buildActivity(CpntImageActivity.class, new Intent()
                .putExtra("ImgPath", target.getPath()).putExtra("FileId", "25")).setup().get();
        // Both conditions are required: the file must have bytes and the loading spinner must be
        // gone, so a half-finished download does not pass.
        AppRun.waitFor("the image downloaded", () -> target.length() > 0
                && one.findViewById(R.id.loading).getVisibility() == View.GONE);
        // A long press opens the viewer again on the same image.
        longPress(one.findViewById(R.id.ximageView));
        Intent again = shadowOf(one).getNextStartedActivity();
        // The relaunch carries the same path, so the second viewer opens the file that was already
        // downloaded.
        assertEquals(target.getPath(), again.getStringExtra("ImgPath"));
        // An unknown id: the spinner stops and nothing is stored.
        File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "repair_9999.jpg");
        Activity none = Robolectric.buildActivity(CpntImageActivity.class, new Intent()
                .putExtra("ImgPath", missing.getPath()).putExtra("FileId", "9999")).setup().get();
        AppRun.waitFor("the spinner stopped", () -> none.findViewById(R.id.loading).getVisibility() == View.GONE);
        // A missing file or an empty one both count as nothing stored.
        assertTrue(!missing.exists() || missing.length() == 0);

        // A post's images, opened on the tapped one.
        CircleInfo post = new Gson().fromJson("{\"id\":1,\"user_id\":2,\"images2\":[{\"id\":25,\"image_id\":\"25\"},{\"id\":26,\"image_id\":\"26\"}]}", CircleInfo.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("circleInfo", post);
        Activity pager = Robolectric.buildActivity(CpntImagePagerActivity.class, new Intent()
                .putExtra("position", 1).putExtra("bundle", bundle)).setup().get();
        ViewPager pages = (ViewPager) pager.findViewById(R.id.pager);
        // Compared modulo the image count, so the check holds whether the pager starts at page 1
        // or at an offset page that maps to image 1.
        assertEquals(1, pages.getCurrentItem() % 2);
        // The indicator group holds one child per image.
        assertEquals(2, ((android.view.ViewGroup) pager.findViewById(R.id.viewGroup)).getChildCount());

        // The images pager.
        Activity images = Robolectric.buildActivity(ImagesPagerActivity.class, new Intent()
                .putExtra("images", "[{\"id\":25,\"image_id\":\"25\"},{\"id\":26,\"image_id\":\"26\"},{\"id\":27,\"image_id\":\"27\"}]")).setup().get();
        ViewPager imagePages = (ViewPager) images.findViewById(R.id.main_viewpager);
        // The adapter may report more pages than there are images, hence >= 3. The indicator group
        // below still has exactly one child per image.
        assertTrue(imagePages.getAdapter().getCount() >= 3);
        assertEquals(3, ((android.view.ViewGroup) images.findViewById(R.id.viewGroup)).getChildCount());
    }

    @Test
    public void statisticsBarCharts() throws Exception {
        login("13800138000");
        Activity data = Robolectric.buildActivity(DataActivity.class).setup().get();
        ListView charts = (ListView) data.findViewById(R.id.list);
        // The adapter can still be null before the statistics arrive, so it is checked before its
        // count.
        AppRun.waitFor("the statistics", () -> charts.getAdapter() != null && charts.getAdapter().getCount() > 0);
        View row = charts.getAdapter().getView(0, null, charts);
        BarChart chart = (BarChart) row.findViewById(R.id.chart);
        // The first row's chart must have at least one data set with at least one entry, so an
        // empty chart fails the test.
        assertTrue(chart.getData() != null && chart.getData().getDataSetCount() > 0 && chart.getData().getDataSetByIndex(0).getEntryCount() > 0);
        assertTrue(((TextView) row.findViewById(R.id.chart_text)).getText().length() > 0);
    }

    /**
     * Taps a nearby park to open the navigation popup. The test environment has neither map app
     * installed, so the first two choices only toast, and the third closes the popup while the
     * park list stays open.
     */
    @Test
    public void mapNavigationPopupWithNoMapApp() throws Exception {
        Activity main = login("13800138000");
        // A location fix and a city are supplied so the nearby list has a position to query from.
        // The 1500 ms settle lets the fix be picked up before the list opens.
        AppRun.fix(39.9447, 116.4789, "北京市");
        AppRun.settle(1500);
        main.findViewById(R.id.top_title).performClick();
        Activity find = AppRun.next(main);
        // PullToRefreshListView wraps a ListView whose header rows come before the data, so the
        // first park sits at the header count.
        ListView parks = ((PullToRefreshListView) find.findViewById(R.id.list_view)).getRefreshableView();
        AppRun.waitFor("the nearby parks", () -> parks.getAdapter().getCount() > parks.getHeaderViewsCount());
        int first = parks.getHeaderViewsCount();
        parks.getAdapter().getView(first, null, parks).performClick();
        // Robolectric keeps the most recently shown popup on the application's shadow; the row
        // click is expected to have just shown it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.dialog_item1).performClick();
        assertEquals("没有安装高德地图客户端", ShadowToast.getTextOfLatestToast());
        popup.getContentView().findViewById(R.id.dialog_item2).performClick();
        assertEquals("没有安装百度地图客户端", ShadowToast.getTextOfLatestToast());
        popup.getContentView().findViewById(R.id.dialog_item3).performClick();
        // The third item dismisses the popup without finishing the park list.
        assertTrue(!popup.isShowing());
        assertTrue(!find.isFinishing());
    }

    // --- helpers ---

    private static Activity login(String phone) throws Exception {
        AppRun.logTo("repair-jobs-test.log");
        return AppRun.login(phone);
    }

    /**
     * The 100 ms settle gives text just typed time to be applied before the post button is
     * clicked.
     */
    private static void post(Activity repair) {
        AppRun.settle(100);
        repair.findViewById(R.id.postBtn).performClick();
    }

    /** Taps the add tile, allowing what it asks for, and answers the camera with a picture. */
    private static void takePhoto(Activity repair, GridView grid, int color) throws Exception {
        // A one-slot array, because the lambda can only capture an effectively final variable but
        // must hand back the intent it found.
        Intent[] camera = new Intent[1];
        AppRun.waitFor("the camera", () -> {
            AppRun.allowPermissions(repair);
            // The last tile is tapped because the add tile sits after the photos already taken.
            int last = grid.getAdapter().getCount() - 1;
            grid.getAdapter().getView(last, null, grid).findViewById(R.id.photo_grid_image).performClick();
            camera[0] = shadowOf(repair).getNextStartedActivity();
            return camera[0] != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(camera[0].getAction());
        });
        Uri out = camera[0].getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The JPEG is written through the content resolver to the Uri the app asked the camera to
        // fill, so the app reads back a real file.
        try (OutputStream stream = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        shadowOf(repair).receiveResult(camera[0], Activity.RESULT_OK, new Intent());
    }

    /**
     * Holds a touch down for 900 ms, longer than the platform's long-press timeout, then lifts it.
     * Both events share the same downTime t, so they form a single gesture.
     */
    private static void longPress(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        AppRun.settle(900);
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
