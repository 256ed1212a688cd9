/*
 * Tests the home tab and the news screens end to end. Each test starts the server replacement,
 * logs in through the login screen, waits for the news list, and then taps, drags and types as a
 * user would. Taps idle the main looper before the next step. Drags send real touch sequences to
 * the pull-to-refresh lists. List contents are read from the adapter wrapped inside each list's
 * header adapter. Screens a tap starts are either read from Robolectric's record of started
 * intents or taken with AppRun.next.
 */
package com.garridex.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garridex.park.activity.main.CaptureActivity;
import com.garridex.park.api.model.Abstract;
import com.garridex.park.activity.main.news.NewsActivity;
import com.garridex.park.activity.main.news.NewsCommentActivity;
import com.garridex.park.activity.main.news.NewsInfoActivity;
import com.garridex.park.activity.main.news.NewsSearchActivity;
import com.garridex.park.api.api.VendingServiceApi;
import com.garridex.park.api.model.CommentInfo;
import com.garridex.park.activity.main.MainActivity;
import com.garridex.park.activity.main.sport.SportActivity;
import com.garridex.park.activity.main.strength.StrengthActivity;
import com.garridex.park.activity.main.walkrun.WalkrunMapActivity;
import com.garridex.park.main.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab and the news screens, run from the start against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeNewsJobsTest {

    @Test
    public void homeTabShowsCityWeatherNewsAndOpensTheTiles() throws Exception {
        Activity main = home();
        TextView city = (TextView) main.findViewById(R.id.top_text1);
        TextView weather = (TextView) main.findViewById(R.id.top_text2);
        // The weather text only has to be non-empty here; it ends in the degree sign checked next.
        AppRun.waitFor("the city and its weather", () -> "北京市".contentEquals(city.getText()) && weather.getText().length() > 0);
        String beijing = weather.getText().toString();
        assertTrue(beijing, beijing.endsWith("℃"));
        // The on-screen rectangles of the weather text and the title must not overlap.
        assertFalse(Rect.intersects(AppRun.onScreen(weather), AppRun.onScreen(main.findViewById(R.id.top_title))));

        ViewPager carousel = (ViewPager) main.findViewById(R.id.main_viewpager);
        AppRun.waitFor("the carousel", () -> carousel.getAdapter() != null && carousel.getAdapter().getCount() > 1);
        // Its pictures come from the server's own image host (seed image 10 is #4a90d9).
        AppRun.waitFor("the first banner's picture", () -> {
            for (int i = 0; i < carousel.getChildCount(); i++) {
                View page = carousel.getChildAt(i);
                Drawable picture = ((ImageView) page.findViewById(R.id.image)).getDrawable();
                if ("朝阳公园新增智能健身器材".contentEquals(((TextView) page.findViewById(R.id.text)).getText())
                        && picture instanceof BitmapDrawable && AppRun.shows(((BitmapDrawable) picture).getBitmap().getPixel(1, 1), "#4a90d9")) {
                    return true;
                }
            }
            return false;
        });
        ListView news = (ListView) main.findViewById(R.id.list_view);
        // The home list holds three category rows, and each of them builds its own nested list of
        // articles.
        assertEquals(3, news.getAdapter().getCount());
        // getView with no convertView builds a fresh row, independent of what the list has laid
        // out.
        View category = news.getAdapter().getView(1, null, news);
        assertEquals("—— 健身指导 ——", ((TextView) category.findViewById(R.id.item_text)).getText().toString());
        ListView rows = (ListView) category.findViewById(R.id.list_view);
        assertEquals(9, rows.getAdapter().getCount());
        assertEquals("5个简单动作，让你的跑步更安全。",
                ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_text2)).getText().toString());

        // The city picker: 广东省 / 深圳市 changes the city and the weather.
        click(main.findViewById(R.id.area_layout));
        Dialog picker = pickerAfter(null);
        // Picking index 1 on the first level refills the second level, which then offers two
        // cities.
        pick(picker, "options1", 1);
        assertEquals(2, ((ListView) picker.getWindow().getDecorView().findViewWithTag("options2")).getAdapter().getCount());
        picker.getWindow().getDecorView().findViewWithTag("submit").performClick();
        AppRun.waitFor("the picked city's weather", () -> "深圳市".contentEquals(city.getText()) && !beijing.contentEquals(weather.getText()));
        // A pick that is cancelled changes nothing.
        String shenzhen = weather.getText().toString();
        click(main.findViewById(R.id.area_layout));
        // Passing the first picker makes the wait hold out for a newer dialog, not the one already
        // dismissed.
        Dialog again = pickerAfter(picker);
        pick(again, "options1", 0);
        again.getWindow().getDecorView().findViewWithTag("cancel").performClick();
        // Settling lets any late change reach the views before the city and weather are compared.
        AppRun.settle(500);
        assertFalse(again.isShowing());
        assertEquals("深圳市", city.getText().toString());
        assertEquals(shenzhen, weather.getText().toString());

        // The shortcut tiles.
        click(main.findViewById(R.id.top_image));
        assertEquals(CaptureActivity.class.getName(), started(main).getComponent().getClassName());
        click(main.findViewById(R.id.main_rela1));
        Intent test = started(main);
        assertEquals(StrengthActivity.class.getName(), test.getComponent().getClassName());
        // The test tile opens the strength screen with the extra flag set to 1.
        assertEquals(1, test.getIntExtra("flag", 0));
        click(main.findViewById(R.id.main_rela2));
        assertEquals(SportActivity.class.getName(), started(main).getComponent().getClassName());
        click(main.findViewById(R.id.main_rela3));
        Intent walk = started(main);
        assertEquals(WalkrunMapActivity.class.getName(), walk.getComponent().getClassName());
        // The walk tile and the next tile share an extra: type 1 here and type 2 for the fourth
        // tile, whose class is not checked.
        assertEquals(1, walk.getIntExtra("type", 0));
        click(main.findViewById(R.id.main_rela4));
        assertEquals(2, started(main).getIntExtra("type", 0));
    }

    @Test
    public void newsCategoryPagesDownAndUp() throws Exception {
        Activity main = home();
        ListView news = (ListView) main.findViewById(R.id.list_view);
        View category = news.getAdapter().getView(1, null, news);
        category.findViewById(R.id.item_text2).performClick();
        Activity list = AppRun.next(main);
        assertEquals(NewsActivity.class, list.getClass());
        assertEquals("健身指导", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        PullToRefreshListView ptr = (PullToRefreshListView) list.findViewById(R.id.main2_list);
        // The first page holds eight articles, and the second adds one more.
        AppRun.waitFor("the first page", () -> rows(ptr) == 8);

        // A drag upward at the list's end asks for the next page.
        drag(ptr, false);
        AppRun.waitFor("the second page", () -> rows(ptr) == 9);
        assertEquals("青少年健身建议", title(ptr, 8));
        // No third page: the list stays as it is.
        drag(ptr, false);
        // Two seconds of settling give a third page the chance to arrive; the count staying at
        // nine shows none did.
        AppRun.settle(2000);
        assertEquals(9, rows(ptr));

        // A pull down at the top reloads from page one, dropping the second page's row.
        drag(ptr, true);
        AppRun.waitFor("the list back at its first page", () -> rows(ptr) == 8);
        assertEquals("跑步前如何正确热身", title(ptr, 0));
    }

    @Test
    public void newsArticleShowsDetailsAndShareAnswersNotInstalled() throws Exception {
        Activity main = home();
        ListView news = (ListView) main.findViewById(R.id.list_view);
        View category = news.getAdapter().getView(0, null, news);
        ListView rows = (ListView) category.findViewById(R.id.list_view);
        // 奥森公园步道完成翻新 (no comments) and 跑步前如何正确热身 (one comment).
        rows.getAdapter().getView(1, null, rows).performClick();
        Activity article = AppRun.next(main);
        assertEquals(NewsInfoActivity.class, article.getClass());
        WebView web = (WebView) article.findViewById(R.id.web_html);
        AppRun.waitFor("the article", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("奥森公园步道完成翻新") && page.contains("南园5公里跑步环线翻新完成"));
        // An article without comments shows the bare label; with one comment it reads "1 评论", as
        // the second article below shows.
        assertEquals("评论", ((TextView) article.findViewById(R.id.text_comment)).getText().toString());

        click(article.findViewById(R.id.image_share));
        // The share menu is the application's latest popup window, taken afresh for each tap.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.pop_layout1).performClick();
        // Each share target answers with a not-installed toast, because no client app is present
        // in the test.
        assertEquals("请下载安装微信客户端", ShadowToast.getTextOfLatestToast());
        click(article.findViewById(R.id.image_share));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_layout4).performClick();
        assertEquals("请下载安装QQ客户端", ShadowToast.getTextOfLatestToast());

        View second = news.getAdapter().getView(1, null, news);
        ListView guides = (ListView) second.findViewById(R.id.list_view);
        guides.getAdapter().getView(0, null, guides).performClick();
        // The article rows were built with the main screen's context, so the second article is
        // also started from main.
        Activity other = AppRun.next(main);
        WebView web2 = (WebView) other.findViewById(R.id.web_html);
        AppRun.waitFor("the second article", () -> shadowOf(web2).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web2).getLastLoadDataWithBaseURL().data.contains("动态热身"));
        assertEquals("1 评论", ((TextView) other.findViewById(R.id.text_comment)).getText().toString());
    }

    @Test
    public void commentsListSendLikeAndReport() throws Exception {
        Activity main = home();
        Activity article = article(main, 0, 0);
        click(article.findViewById(R.id.text_comment));
        // peek reads the intent without taking it from the record.
        Intent extras = shadowOf(article).peekNextStartedActivity();
        assertEquals("img/10", extras.getStringExtra("pathUrl"));
        Activity comments = AppRun.next(article);
        assertEquals(NewsCommentActivity.class, comments.getClass());
        PullToRefreshListView ptr = (PullToRefreshListView) comments.findViewById(R.id.listView);
        // Only a lower bound is required, and the count is kept in before, so the later checks
        // depend only on the change.
        AppRun.waitFor("the comments", () -> rows(ptr) >= 2);
        int before = rows(ptr);
        assertTrue(contents(ptr).contains("希望北区也能装上。"));

        ((EditText) comments.findViewById(R.id.commentEdit)).setText("器材很好用，点赞！");
        click(comments.findViewById(R.id.sengText));
        // The sent comment goes to the top of the list, one row more than before.
        AppRun.waitFor("the sent comment in the list", () -> rows(ptr) == before + 1);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals("器材很好用，点赞！", comment(ptr, 0).getContent());
        assertEquals("园小健", comment(ptr, 0).getUser_name());
        assertEquals("", ((EditText) comments.findViewById(R.id.commentEdit)).getText().toString());

        // Like the new comment, then report it from the long-press menu.
        ListView list = ptr.getRefreshableView();
        // The list's adapter includes the pull-to-refresh header at position 0, so position 1 is
        // the first comment, the one just sent.
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.agree_image).performClick();
        assertEquals("1", ((TextView) row.findViewById(R.id.agreeNum_text)).getText().toString());
        AppRun.settle(300);
        // The laid-out child index is the adapter position minus the first visible position.
        View shown = list.getChildAt(1 - list.getFirstVisiblePosition());
        assertEquals("器材很好用，点赞！", ((TextView) shown.findViewById(R.id.content_text)).getText().toString());
        // The long-press menu's item reports the comment, and the server's reply arrives as a
        // toast.
        shown.performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_copy_txt).performClick();
        AppRun.waitFor("the report's answer", () -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));

        // The like is stored: a pull-down reload shows it as the user's.
        drag(ptr, true);
        AppRun.waitFor("the reloaded comments", () -> rows(ptr) == before + 1 && comment(ptr, 0).getPoint() == 1);
        // After the reload the like is the user's own, with point_type 1.
        assertEquals(1, comment(ptr, 0).getPoint_type());
        // A row that showed replies, used again for the liked comment without replies, hides them.
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        View recycled = adapter.getView(contents(ptr).indexOf("希望北区也能装上。"), null, list);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.com_linear).getVisibility());
        // Passing the row that showed replies as convertView for row 0 checks that the reply block
        // is hidden again, not left visible.
        assertEquals(View.GONE, adapter.getView(0, recycled, list).findViewById(R.id.com_linear).getVisibility());

        // Back on the article the comment count is read again.
        shadowOf(article).receiveResult(shadowOf(article).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        TextView count = (TextView) article.findViewById(R.id.text_comment);
        AppRun.waitFor("the new comment count", () -> ((before + 1) + " 评论").contentEquals(count.getText()));
    }

    @Test
    public void commentRulesEmptyTextAndLoggedOut() throws Exception {
        Activity main = home();
        // Logged out as the settings screen does it, with the home tab still open.
        new VendingServiceApi().finishLogin(main);
        Activity article = article(main, 1, 0);
        click(article.findViewById(R.id.text_comment));
        Activity comments = AppRun.next(article);
        PullToRefreshListView ptr = (PullToRefreshListView) comments.findViewById(R.id.listView);
        AppRun.waitFor("the comments", () -> rows(ptr) >= 1);
        int before = rows(ptr);

        // An empty send only shows a toast.
        click(comments.findViewById(R.id.sengText));
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // Every intent started by the empty send is drained. None may have a component, so no
        // screen, the login screen included, was opened.
        for (Intent i = shadowOf(comments).getNextStartedActivity(); i != null; i = shadowOf(comments).getNextStartedActivity()) {
            assertNull(i.getComponent());
        }

        ((EditText) comments.findViewById(R.id.commentEdit)).setText("写得不错");
        click(comments.findViewById(R.id.sengText));
        assertEquals("未登录，请登录", ShadowToast.getTextOfLatestToast());
        // While logged out, sending opens the login screen.
        assertEquals(LoginActivity.class.getName(), started(comments).getComponent().getClassName());
        ListView list = ptr.getRefreshableView();
        // A like while logged out also sends the user to the login screen.
        list.getAdapter().getView(1, null, list).findViewById(R.id.agree_image).performClick();
        assertEquals(LoginActivity.class.getName(), started(comments).getComponent().getClassName());
        AppRun.settle(500);
        // Neither the send nor the like added a row.
        assertEquals(before, rows(ptr));
    }

    @Test
    public void newsSearchPagesAndKeepsItsHistory() throws Exception {
        Activity main = home();
        click(main.findViewById(R.id.top_search));
        Activity search = AppRun.next(main);
        assertEquals(NewsSearchActivity.class, search.getClass());
        PullToRefreshListView ptr = (PullToRefreshListView) search.findViewById(R.id.listView);
        EditText box = (EditText) search.findViewById(R.id.text_edit);
        ViewGroup history = (ViewGroup) search.findViewById(R.id.flowlayout);
        // The history starts empty; tags appear only after searches on this screen.
        assertEquals(0, history.getChildCount());

        box.setText("健身");
        search.findViewById(R.id.text_search).performClick();
        AppRun.waitFor("the first page of hits", () -> rows(ptr) == 8);
        drag(ptr, false);
        // The second page of hits adds two rows, for ten in all.
        AppRun.waitFor("the second page of hits", () -> rows(ptr) == 10);
        assertEquals("朝阳公园新增智能健身器材", title(ptr, 0));
        assertEquals("青少年健身建议", title(ptr, 9));

        box.setText("步道");
        // The screen settles before the new word is searched, as between two searches by a user.
        AppRun.settle(1000);
        search.findViewById(R.id.text_search).performClick();
        AppRun.waitFor("the hits for 步道", () -> rows(ptr) == 3);
        assertEquals("奥森公园步道完成翻新", title(ptr, 0));
        // The history holds both words, with the newest first.
        assertEquals(2, history.getChildCount());
        assertEquals("步道", ((TextView) history.getChildAt(0)).getText().toString());

        // A history tag searches its word again.
        history.getChildAt(1).performClick();
        assertEquals("健身", box.getText().toString());
        AppRun.waitFor("the hits for 健身 again", () -> rows(ptr) == 8);
        // Searching a tag's word again moves that tag to the front.
        assertEquals("健身", ((TextView) history.getChildAt(0)).getText().toString());
        // Pulled down, the hits are loaded again; their rows never leave the adapter unseen.
        ListView list = ptr.getRefreshableView();
        // The one-element array lets the lambda keep state between polls. The wait ends only after
        // some poll has seen zero rows and a later one sees eight again, so a reload that never
        // empties the list keeps waiting.
        boolean[] emptied = {false};
        drag(ptr, true);
        AppRun.waitKeepingRows("the hits reloaded", list, () -> (emptied[0] |= rows(ptr) == 0) && rows(ptr) == 8);
        // An empty box searches nothing, and the list is told that its hits are gone.
        box.setText("");
        AppRun.settle(1000);
        search.findViewById(R.id.text_search).performClick();
        // ListView updates its own count only when the adapter notifies a change, so equal counts
        // show that the emptied hits were announced.
        assertEquals(list.getAdapter().getCount(), list.getCount());

        // A word nothing holds shows the no-result line; clearing the history empties the tags.
        box.setText("游泳");
        AppRun.settle(1000);
        search.findViewById(R.id.text_search).performClick();
        // Zero rows together with the visible no-result line mark a search that found nothing.
        AppRun.waitFor("no hits", () -> rows(ptr) == 0 && search.findViewById(R.id.search_text).getVisibility() == View.VISIBLE);
        search.findViewById(R.id.clearView).performClick();
        // Clearing removes every tag at once and confirms with a toast.
        assertEquals(0, history.getChildCount());
        assertEquals("清除搜索历史成功", ShadowToast.getTextOfLatestToast());
    }

    // --- helpers ---

    /** Logs the seeded user in through LoginActivity and returns the main screen with the phone at 朝阳公园. */
    private static Activity home() {
        AppRun.server();
        // Login is built fresh in each test, and its screen is fully set up before any input is
        // typed.
        Activity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        AppRun.answer(login);
        ((EditText) login.findViewById(R.id.et_username)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_password)).setText("park1234");
        // The login tap starts the main screen, which AppRun.next returns.
        login.findViewById(R.id.login).performClick();
        Activity main = AppRun.next(login);
        assertEquals(MainActivity.class, main.getClass());
        // A fixed location and city are given, so the home tab shows the same city in every test.
        AppRun.fix(39.9447, 116.4789, "北京市");
        ListView news = (ListView) main.findViewById(R.id.list_view);
        // Tests begin only once the home news list has rows.
        AppRun.waitFor("the news list", () -> news.getAdapter().getCount() > 0);
        return main;
    }

    /** A tap; Butterknife's bindings take the next tap only after the main looper has run. */
    private static void click(View view) {
        // performClick returns true only when a click listener ran, so a tap on a view without one
        // fails here.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Intents without a component are skipped until one names a screen. If none does, the test
        // fails on the null check below.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(intent);
        return intent;
    }

    private static Dialog pickerAfter(Dialog before) {
        // The dialog must be newer than before, showing, and carry the first-level list tag, so
        // another dialog showing at the same time is not taken for the picker.
        AppRun.waitFor("the picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("options1") != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void pick(Dialog picker, String level, int position) {
        ListView list = (ListView) picker.getWindow().getDecorView().findViewWithTag(level);
        // A null view is enough for the click; the position is also passed as the id.
        list.performItemClick(null, position, position);
    }

    /** Opens the article in the given row of a home-list category, as a tap on it does. */
    private static Activity article(Activity main, int category, int row) {
        ListView news = (ListView) main.findViewById(R.id.list_view);
        // Each category row is built afresh, and its nested article list is what the tap is made
        // on.
        ListView rows = (ListView) news.getAdapter().getView(category, null, news).findViewById(R.id.list_view);
        rows.getAdapter().getView(row, null, rows).performClick();
        Activity article = AppRun.next(main);
        WebView web = (WebView) article.findViewById(R.id.web_html);
        AppRun.waitFor("the article", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return article;
    }

    private static CommentInfo comment(PullToRefreshListView ptr, int row) {
        // Reads the data item behind the header, so row 0 is the first comment.
        return (CommentInfo) ((HeaderViewListAdapter) ptr.getRefreshableView().getAdapter()).getWrappedAdapter().getItem(row);
    }

    private static List<String> contents(PullToRefreshListView ptr) {
        List<String> all = new ArrayList<>();
        // rows is read again on each pass, so the list reflects the adapter at that moment.
        for (int i = 0; i < rows(ptr); i++) {
            all.add(comment(ptr, i).getContent());
        }
        return all;
    }

    private static int rows(PullToRefreshListView ptr) {
        // The wrapped adapter's count leaves out the header and footer views that the
        // pull-to-refresh list adds.
        return ((HeaderViewListAdapter) ptr.getRefreshableView().getAdapter()).getWrappedAdapter().getCount();
    }

    private static String title(PullToRefreshListView ptr, int row) {
        return ((Abstract) ((HeaderViewListAdapter) ptr.getRefreshableView().getAdapter()).getWrappedAdapter().getItem(row)).getTitle();
    }

    /** A finger drag past the release distance: down at the list's top refreshes, up at its end asks for the next page. */
    private static void drag(PullToRefreshListView ptr, boolean down) {
        ListView list = ptr.getRefreshableView();
        // Twenty half-height scrolls bring the list to its top or its end first, so the pull
        // starts where it counts as one.
        for (int i = 0; i < 20; i++) {
            list.scrollListBy(down ? -list.getHeight() / 2 : list.getHeight() / 2);
        }
        float density = ptr.getResources().getDisplayMetrics().density;
        // The drag starts 10 px inside the edge and moves 150 dp. At density 2 that is 300 px, so
        // a pull down goes from 10 to 310.
        float from = down ? 10 : ptr.getHeight() - 10, to = down ? from + 150 * density : from - 150 * density;
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        // Five moves 10 ms apart cover the distance in equal steps, and the up event comes at t +
        // 60.
        for (int i = 1; i <= 5; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 5, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, to, 0));
    }
}
