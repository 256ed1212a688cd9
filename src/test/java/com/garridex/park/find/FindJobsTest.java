package com.garridex.park.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garridex.park.AppRun;
import com.garridex.park.R;
import com.garridex.park.activity.find.event.EventsActivity;
import com.garridex.park.activity.find.fragment.FindFragment;
import com.garridex.park.activity.live.fragment.LiveFragment;
import com.garridex.park.activity.main.model.AbstractTypes;
import com.garridex.park.sport.CpntImagePagerActivity;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Find tab, footpaths and venues, events, the friends circle and live matches. */
@RunWith(RobolectricTestRunner.class)
public class FindJobsTest {

    @Test
    public void findTabShowsEventsAndCircleAndLikes() throws Exception {
        Activity main = login();
        View find = findTab(main);
        ListView events = (ListView) find.findViewById(R.id.list_view);
        ListView circles = (ListView) find.findViewById(R.id.list_view2);
        AppRun.waitFor("event groups and circle posts", () -> events.getAdapter().getCount() == 3
                && circles.getAdapter().getCount() == 1 && text(main, "体测握力又进步了") != null);
        // Beijing's events in their groups; the Shenzhen event is left out.
        assertNotNull(text(main, "—— 近期赛事 ——"));
        assertNotNull(text(main, "—— 全民健身活动 ——"));
        assertNotNull(text(main, "—— 社区活动 ——"));
        assertNotNull(text(main, "社区篮球联赛"));
        assertNull(text(main, "深圳湾骑行活动"));
        // Posts of the user and the user's friends; a pending friend's post is not among them.
        assertNotNull(text(main, "今天在奥森跑了5公里，天气不错"));
        assertNull(text(main, "第一次来深圳湾"));
        View run = row(text(main, "今天在奥森跑了5公里，天气不错"));
        assertEquals(String.valueOf(((ListView) run.findViewById(R.id.comment_list)).getAdapter().getCount()),
                ((TextView) run.findViewById(R.id.item_text_num1)).getText().toString());
        assertNotNull(text(run, "跑得真快！"));
        // Opening a post's photo keeps the post in the list in full.
        ListView posts = (ListView) run.getParent();
        int post = posts.getPositionForView(run);
        GridView photos = (GridView) run.findViewById(R.id.item_grid);
        tap(photos.getAdapter().getView(0, null, photos).findViewById(R.id.photo_grid_image));
        assertEquals(CpntImagePagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("今天在奥森跑了5公里，天气不错", ((TextView) posts.getAdapter().getView(post, null, posts)
                .findViewById(R.id.item_text3)).getText().toString());

        // A like on the own post counts once; a second tap on a liked post changes nothing.
        View own = row(text(main, "朝阳公园环湖步道打卡"));
        TextView likes = (TextView) own.findViewById(R.id.item_text_num2);
        int before = Integer.parseInt(likes.getText().toString());
        tap(own.findViewById(R.id.image_agree));
        assertEquals(String.valueOf(before + 1), likes.getText().toString());
        tap(own.findViewById(R.id.image_agree));
        assertEquals(String.valueOf(before + 1), likes.getText().toString());
        AppRun.settle(500);
        // Back to the home tab and again to Find: the server kept the like.
        ViewPager tabs = (ViewPager) main.findViewById(R.id.viewpager);
        tabs.setCurrentItem(0);
        tabs.setCurrentItem(1);
        // The groups are loaded again, and the list is told that the old ones are gone.
        assertEquals(events.getAdapter().getCount(), events.getCount());
        AppRun.waitFor("the reloaded circle", () -> text(main, "朝阳公园环湖步道打卡") != null
                && text(main, "朝阳公园环湖步道打卡") != text(own, "朝阳公园环湖步道打卡"));
        View again = row(text(main, "朝阳公园环湖步道打卡"));
        assertEquals(String.valueOf(before + 1), ((TextView) again.findViewById(R.id.item_text_num2)).getText().toString());
    }

    @Test
    public void footpathsAndVenuesWithFiltersAndDetails() throws Exception {
        Activity main = login();
        View find = findTab(main);
        // Footpaths of the park nearest the fix, then one footpath's page.
        tap(find.findViewById(R.id.find_rela1));
        Activity paths = AppRun.next(main);
        ListView pathList = (ListView) paths.findViewById(R.id.list_view);
        AppRun.waitFor("the park's footpaths", () -> pathList.getAdapter().getCount() == 2);
        assertNotNull(text(paths, "朝阳公园环湖步道"));
        assertNotNull(text(paths, "朝阳公园林荫步道"));
        assertNull(text(paths, "奥森南园健身步道"));
        clickRow(paths, pathList, "朝阳公园环湖步道");
        Activity path = AppRun.next(paths);
        AppRun.waitFor("the footpath's details", () -> text(path, "3.2公里") != null);
        assertNotNull(text(path, "朝阳公园南门至西门"));
        assertNotNull(text(path, "5m"));
        assertNotNull(text(path, "南门入口"));
        assertNotNull(text(path, "西门入口"));
        assertNotNull(text(path, "塑胶"));

        // Venues: all, then near the fix, then by category and area.
        tap(find.findViewById(R.id.find_rela2));
        Activity venues = AppRun.next(main);
        ListView venueList = (ListView) venues.findViewById(R.id.list_view);
        AppRun.waitFor("every venue", () -> venueList.getAdapter().getCount() == 5);
        tap(venues.findViewById(R.id.top_layout1));
        tap(venues.findViewById(R.id.check_item_text1));
        AppRun.waitFor("the venues near by", () -> venueList.getAdapter().getCount() == 1 && text(venues, "朝阳公园") != null);
        // A category is applied only when one was picked: confirming none keeps the list.
        tap(venues.findViewById(R.id.top_layout2));
        tap(venues.findViewById(R.id.top_sure));
        AppRun.settle(500);
        assertEquals(1, venueList.getAdapter().getCount());
        assertEquals("不限类别", ((TextView) venues.findViewById(R.id.top_layout2_text)).getText().toString());
        tap(venues.findViewById(R.id.top_layout2));
        tap(row(text(venues, "乒乓球台")));
        tap(venues.findViewById(R.id.top_sure));
        // Each pick reloads the whole list: the next pick waits for this reply, which would
        // otherwise overwrite a later one.
        AppRun.quiet();
        assertEquals("乒乓球台", ((TextView) venues.findViewById(R.id.top_layout2_text)).getText().toString());
        tap(venues.findViewById(R.id.top_layout1));
        tap(venues.findViewById(R.id.check_item_text2));
        tap(row(text(venues, "海淀区")));
        AppRun.waitFor("the area's table tennis venues", () -> venueList.getAdapter().getCount() == 1 && text(venues, "玉渊潭公园") != null);
        tap(venues.findViewById(R.id.top_cancel));
        AppRun.waitFor("the area's venues", () -> venueList.getAdapter().getCount() == 2 && text(venues, "海淀体育馆") != null);
        clickRow(venues, venueList, "玉渊潭公园");
        Activity venue = AppRun.next(venues);
        AppRun.waitFor("the park's venues", () -> text(venue, "东湖北岸") != null);
        assertNotNull(text(venue, "北京市海淀区西三环中路10号"));
        assertNotNull(text(venue, "健身路径"));
        assertNotNull(text(venue, "12件"));
        assertNotNull(text(venue, "乒乓球台"));
        // A single venue (not a park) lists its own attributes.
        clickRow(venues, venueList, "海淀体育馆");
        Activity hall = AppRun.next(venues);
        AppRun.waitFor("the venue's attributes", () -> text(hall, "木地板") != null);
        assertNotNull(text(hall, "09:00-21:00"));
        assertNotNull(text(hall, "8"));
    }

    @Test
    public void eventListsWithTabsFilterSearchAndPaging() throws Exception {
        Activity main = login();
        View find = findTab(main);
        AppRun.waitFor("the event groups", () -> text(main, "—— 全民健身活动 ——") != null);
        tap(row(text(main, "—— 全民健身活动 ——")).findViewById(R.id.item_text2));
        Activity events = AppRun.next(main);
        ListView list = (ListView) events.findViewById(R.id.list_view);
        AppRun.waitFor("the group's events", () -> list.getAdapter().getCount() == 2);
        // The banner shows the city's banner events, as the Find tab's does.
        ViewPager banner = (ViewPager) events.findViewById(R.id.main_viewpager);
        AppRun.waitFor("the banner", () -> banner.getAdapter() != null && banner.getAdapter().getCount() > 1);
        assertNotNull(text(events, "社区篮球联赛"));
        // Tab 1 newest first, tab 2 most applicants first, tab 3 open for enrolment.
        assertEquals("[广场舞展演, 朝阳公园春季健步走]", titles(events, list).toString());
        tap(events.findViewById(R.id.tab_item1));
        assertEquals("[朝阳公园春季健步走, 广场舞展演]", titles(events, list).toString());
        tap(events.findViewById(R.id.tab_item2));
        assertEquals("[朝阳公园春季健步走]", titles(events, list).toString());
        tap(events.findViewById(R.id.tab_item));

        // Filter by type: the filter screen hands its choice back.
        tap(events.findViewById(R.id.filter_layout));
        Activity filter = AppRun.next(events);
        tap(row(text(filter, "其他")));
        tap(filter.findViewById(R.id.commit_btn));
        assertTrue(filter.isFinishing());
        shadowOf(events).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        assertEquals("[广场舞展演]", titles(events, list).toString());

        // Search by keyword; an empty keyword sends nothing and keeps the history panel.
        tap(events.findViewById(R.id.search_layout));
        Activity search = AppRun.next(events);
        PullToRefreshListView found = (PullToRefreshListView) search.findViewById(R.id.listView);
        ((EditText) search.findViewById(R.id.text_edit)).setText("公里");
        tap(search.findViewById(R.id.text_search));
        AppRun.waitFor("the events found", () -> found.getRefreshableView().getAdapter().getCount() == 2 + 2);
        assertEquals("[奥森5公里欢乐跑, 朝阳公园春季健步走]", titles(search, found.getRefreshableView()).toString());
        // Many hits come a page at a time: pulling up adds the next page (the list has a header and a footer row).
        ((EditText) search.findViewById(R.id.text_edit)).setText("社区");
        AppRun.settle(1100);
        tap(search.findViewById(R.id.text_search));
        AppRun.waitFor("the first page found", () -> found.getRefreshableView().getAdapter().getCount() == 1 + 8 + 1);
        found.getRefreshableView().setSelection(9);
        text(search, "");
        pull(found, false);
        AppRun.waitFor("the second page found", () -> found.getRefreshableView().getAdapter().getCount() == 1 + 11 + 1);
        pullDownToFirstPage(search, found);
        ((EditText) search.findViewById(R.id.text_edit)).setText("");
        assertEquals(View.VISIBLE, search.findViewById(R.id.scroll_search).getVisibility());
        assertNotNull(text(search, "公里"));
        AppRun.settle(1100);
        tap(search.findViewById(R.id.text_search));
        ListView foundRows = found.getRefreshableView();
        assertEquals(foundRows.getAdapter().getCount(), foundRows.getCount());
        AppRun.settle(500);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(0, titles(search, found.getRefreshableView()).size());

        // A group's events through the paged list screen: eight, then the rest on pulling up.
        AbstractTypes group = new Gson().fromJson("{\"id\":23,\"title\":\"社区活动\"}", AbstractTypes.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("abstracttypes", group);
        bundle.putInt("status", 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventsActivity.class).putExtra("bundle", bundle);
        Activity paged = Robolectric.buildActivity(EventsActivity.class, intent).setup().get();
        PullToRefreshListView pages = (PullToRefreshListView) paged.findViewById(R.id.main2_list);
        AppRun.waitFor("the first page", () -> pages.getRefreshableView().getAdapter().getCount() == 1 + 8 + 1);
        assertNull(text(paged, "社区拔河赛"));
        pages.getRefreshableView().setSelection(9);
        text(paged, "");
        pull(pages, false);
        AppRun.waitFor("the second page", () -> pages.getRefreshableView().getAdapter().getCount() == 1 + 9 + 1);
        assertNotNull(text(paged, "社区拔河赛"));
        pullDownToFirstPage(paged, pages);
    }

    @Test
    public void eventPageAndEnrolment() throws Exception {
        Activity main = login();
        findTab(main);
        AppRun.waitFor("the event rows", () -> listRow(main, "朝阳公园春季健步走") != null);
        tap(listRow(main, "朝阳公园春季健步走"));
        Activity event = AppRun.next(main);
        AppRun.waitFor("the event's details", () -> text(event, "朝阳区体育局") != null);
        assertEquals("朝阳公园春季健步走", ((TextView) event.findViewById(R.id.ab_text1)).getText().toString());
        assertEquals("免费", ((TextView) event.findViewById(R.id.ab_text6)).getText().toString());
        tap(event.findViewById(R.id.ab_apply_layout));
        assertNotNull(text(event, "张伟"));
        assertNotNull(text(event, "李娜"));

        // Enrolling: each missing field is named, a phone already enrolled is refused, then it goes through.
        tap(event.findViewById(R.id.commit_btn));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View form = popup.getContentView();
        tap(form.findViewById(R.id.item_commit));
        assertEquals("请填写您的姓名", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ((EditText) form.findViewById(R.id.item_edit)).setText("赵敏");
        tap(form.findViewById(R.id.item_commit));
        assertEquals("请输入您的手机号码", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ((EditText) form.findViewById(R.id.item_edit2)).setText("13500135000");
        tap(form.findViewById(R.id.item_commit));
        AppRun.waitFor("the refusal", () -> "报名失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(popup.isShowing());
        ((EditText) form.findViewById(R.id.item_edit2)).setText("13511112222");
        tap(form.findViewById(R.id.item_commit));
        AppRun.waitFor("the enrolment", () -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!popup.isShowing());

        // The event shows the new applicant when opened again.
        tap(listRow(main, "朝阳公园春季健步走"));
        Activity again = AppRun.next(main);
        AppRun.waitFor("the event's details", () -> text(again, "朝阳区体育局") != null);
        tap(again.findViewById(R.id.ab_apply_layout));
        assertNotNull(text(again, "赵敏"));
        assertNotNull(text(again, "13511112222"));

        // An event whose start is past cannot be enrolled in.
        tap(listRow(main, "奥森5公里欢乐跑"));
        Activity ended = AppRun.next(main);
        AppRun.waitFor("the event's details", () -> text(ended, "北京市体育总会") != null);
        assertEquals("报名已结束", ((TextView) ended.findViewById(R.id.commit_btn)).getText().toString());
        tap(ended.findViewById(R.id.commit_btn));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == popup);
    }

    @Test
    public void postToCircleWithTextAndPhotos() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity main = login();
        findTab(main);
        AppRun.waitFor("the circle", () -> text(main, "—— 动态 ——") != null);
        tap(row(text(main, "—— 动态 ——")).findViewById(R.id.item_text2));
        Activity circle = AppRun.next(main);

        // Two photos from the gallery through the picker, then the text, then publish.
        Gallery.paths = new String[]{photo("a.png", 0xff3366cc), photo("b.png", 0xffcc6633)};
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        tap(circle.findViewById(R.id.tv_img));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_item1));
        Activity picker = AppRun.next(circle);
        GridView gallery = (GridView) picker.findViewById(R.id.image_grid_view);
        AppRun.waitFor("the gallery", () -> gallery.getAdapter().getCount() == 2);
        text(picker, "");
        gallery.performItemClick(gallery.getChildAt(0), 0, 0);
        gallery.performItemClick(gallery.getChildAt(1), 1, 1);
        tap(picker.findViewById(R.id.image_grid_done));
        shadowOf(circle).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Activity send = AppRun.next(circle);
        assertEquals(2 + 1, ((GridView) send.findViewById(R.id.photoGrid)).getAdapter().getCount());
        ((EditText) send.findViewById(R.id.handle_content)).setText("周末环湖跑打卡");
        tap(send.findViewById(R.id.tv_btn));
        AppRun.waitFor("the post to go out", send::isFinishing);

        // The post shows in the circle with its two photos.
        ViewPager tabs = (ViewPager) main.findViewById(R.id.viewpager);
        tabs.setCurrentItem(0);
        tabs.setCurrentItem(1);
        AppRun.waitFor("the new post", () -> text(main, "周末环湖跑打卡") != null);
        assertEquals(2, ((GridView) row(text(main, "周末环湖跑打卡")).findViewById(R.id.item_grid)).getAdapter().getCount());

        // A camera shot next opens the post screen with that one photo only; with none left it asks for one.
        tap(circle.findViewById(R.id.tv_img));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_item2));
        Intent[] started = new Intent[1];
        AppRun.waitFor("the camera", () -> {
            AppRun.allowPermissions(circle);
            started[0] = shadowOf(circle).getNextStartedActivity();
            return started[0] != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(started[0].getAction());
        });
        Intent camera = started[0];
        Uri target = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera fills the file the app made for the shot (the one the uri names).
        File shotFile;
        try (java.util.stream.Stream<Path> files = Files.walk(Environment.getExternalStorageDirectory().toPath())) {
            shotFile = files.filter(f -> f.getFileName().toString().equals(target.getLastPathSegment())).findFirst().get().toFile();
        }
        Files.copy(new File(photo("c.png", 0xff33cc66)).toPath(), shotFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(circle).receiveResult(camera, Activity.RESULT_OK, null);
        Activity shot = AppRun.next(circle);
        GridView photos = (GridView) shot.findViewById(R.id.photoGrid);
        assertEquals(1 + 1, photos.getAdapter().getCount());
        text(shot, "");
        tap(photos.getChildAt(0).findViewById(R.id.photo_grid_image2));
        assertEquals(1, photos.getAdapter().getCount());
        tap(shot.findViewById(R.id.tv_btn));
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        assertTrue(!shot.isFinishing());
    }

    /** The phone's gallery as MediaStore gives it to the picker. */
    public static class Gallery extends ContentProvider {
        static String[] paths = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void liveMatchesByWeekAndMatchPage() throws Exception {
        Activity main = login();
        ViewPager tabs = (ViewPager) main.findViewById(R.id.viewpager);
        tabs.setCurrentItem(2);
        PullToRefreshListView days = (PullToRefreshListView) tab(main, LiveFragment.class).findViewById(R.id.list_view);
        AppRun.waitFor("this week's matches", () -> days.getRefreshableView().getAdapter().getCount() == 1 + 7 + 1
                && text(main, "天坛跑团") != null);
        assertNotNull(text(main, "西城老年队"));
        assertNotNull(text(main, "东城队"));
        assertNull(text(main, "西城队"));
        // Pulling down adds the week before, then pulling up the week after (the list has a header and a footer row).
        pull(days, true);
        AppRun.waitFor("the week before", () -> days.getRefreshableView().getAdapter().getCount() == 1 + 14 + 1
                && text(main, "西城队") != null);
        days.getRefreshableView().setSelection(15);
        text(main, "");
        pull(days, false);
        AppRun.waitFor("the week after", () -> days.getRefreshableView().getAdapter().getCount() == 1 + 21 + 1
                && text(main, "八一湖队") != null);

        // A finished match opens its replay with its scores; a match not yet started opens nothing.
        days.getRefreshableView().setSelection(0);
        AppRun.waitFor("the finished match", () -> text(main, "天坛跑团") != null);
        tap(row(text(main, "天坛跑团")));
        Activity replay = AppRun.next(main);
        assertEquals("回放", ((TextView) replay.findViewById(R.id.tv_title)).getText().toString());
        AppRun.waitFor("the scores", () -> "3".contentEquals(((TextView) replay.findViewById(R.id.info_text1_num)).getText())
                && "2".contentEquals(((TextView) replay.findViewById(R.id.info_text2_num)).getText()));
        NiceVideoPlayer player = (NiceVideoPlayer) replay.findViewById(R.id.video_view);
        AppRun.waitFor("the replay's video", () -> player.getUrl() != null);
        assertEquals("http://media.app.example/replay/2.mp4", player.getUrl());
        tap(row(text(main, "西城老年队")));
        Activity live = AppRun.next(main);
        assertEquals("直播", ((TextView) live.findViewById(R.id.tv_title)).getText().toString());
        NiceVideoPlayer livePlayer = (NiceVideoPlayer) live.findViewById(R.id.video_view);
        AppRun.waitFor("the live video", () -> livePlayer.getUrl() != null);
        assertEquals("http://media.app.example/live/4.m3u8", livePlayer.getUrl());
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens and permission requests started before
        }
        tap(row(text(main, "东城队")));
        AppRun.settle(300);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // --- helpers ---

    /** Logs the seeded user in through the launcher and login screens and gives the phone a fix in Beijing. */
    private static Activity login() throws Exception {
        AppRun.logTo("find-jobs-test.log");
        Activity main = AppRun.login("13800138000");
        AppRun.fix(39.9447, 116.4789, "北京市");
        ListView news = (ListView) main.findViewById(R.id.list_view);
        AppRun.waitFor("the home tab", () -> news.getAdapter() != null && news.getAdapter().getCount() > 0);
        return main;
    }

    /** Switches from the home tab to Find, as a user does, and gives the Find page's view. */
    private static View findTab(Activity main) {
        ViewPager tabs = (ViewPager) main.findViewById(R.id.viewpager);
        tabs.setCurrentItem(1);
        return tab(main, FindFragment.class);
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

    /** Lays the window out and gives the first shown TextView with this text, or null. */
    private static TextView text(Activity activity, String s) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2400);
        return text(root, s);
    }

    private static TextView text(View root, String s) {
        for (View v : all(root)) {
            if (v instanceof TextView && s.contentEquals(((TextView) v).getText()) && v.isShown()) {
                return (TextView) v;
            }
        }
        return null;
    }

    private static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        for (int n = 0; n < out.size(); n++) {
            if (out.get(n) instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) out.get(n);
                for (int c = 0; c < g.getChildCount(); c++) {
                    out.add(g.getChildAt(c));
                }
            }
        }
        return out;
    }

    /** The list row that holds a view. */
    private static View row(View v) {
        View child = v;
        while (!(child.getParent() instanceof AdapterView)) {
            child = (View) child.getParent();
        }
        return child;
    }
    /** Clicks a view and lets the main looper run, so Butterknife takes the next click too. */
    private static void tap(View v) {
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the list row that shows this text, as a user does. */
    private static void clickRow(Activity activity, ListView list, String s) {
        View r = row(text(activity, s));
        int position = list.getPositionForView(r);
        list.performItemClick(r, position, list.getItemIdAtPosition(position));
    }
    /** The titles shown in a list of events, top to bottom. */
    private static List<String> titles(Activity activity, ListView list) {
        text(activity, "");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.item_text);
            if (title != null && list.getChildAt(i).isShown()) {
                out.add(title.getText().toString());
            }
        }
        return out;
    }
    /** The list row (not a banner page) that shows this text, or null. */
    private static View listRow(Activity activity, String s) {
        text(activity, "");
        for (View v : all(activity.getWindow().getDecorView())) {
            if (v instanceof TextView && s.contentEquals(((TextView) v).getText()) && v.isShown()) {
                for (View p = v; p.getParent() instanceof View; p = (View) p.getParent()) {
                    if (p.getParent() instanceof AdapterView) {
                        return p;
                    }
                }
            }
        }
        return null;
    }
    /** A small picture file, as a phone's camera or gallery holds it. */
    private static String photo(String name, int color) throws Exception {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, color);
            }
        }
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery");
        dir.mkdirs();
        File file = new File(dir, name);
        ImageIO.write(image, "png", file);
        return file.getPath();
    }
    /**
     * Pulled down at its top, the list empties and shows its first page again (a header, eight
     * rows and a footer); its rows never leave the adapter unseen.
     */
    private static void pullDownToFirstPage(Activity activity, PullToRefreshListView list) {
        ListView rows = list.getRefreshableView();
        rows.setSelection(0);
        text(activity, "");
        boolean[] emptied = {false};
        pull(list, true);
        AppRun.waitKeepingRows("the first page again", rows, () -> (emptied[0] |= rows.getAdapter().getCount() == 2)
                && rows.getAdapter().getCount() == 1 + 8 + 1);
    }

    /** Drags a pull-to-refresh list down (or up) past its release distance, as a finger does. */
    private static void pull(View list, boolean down) {
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        float d = (down ? 1 : -1) * 200 * list.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + d / 4, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + d, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + d, 0));
    }
}
