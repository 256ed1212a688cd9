/*
 * Exercises the Me tab and the screens it opens, logging in as different seeded phone numbers.
 * relogin switches users by finishing the main screen and clearing the stored preferences before
 * logging in again. Tests that involve two accounts depend on that order: one account acts, for
 * example by sending a friend request or commenting on a post, and the other then logs in and sees
 * a red dot, a badge or a notice. Lists are checked mostly through their adapters' getView and
 * getItem. A portrait is checked by drawing an on-screen row and reading one pixel. Some tests set
 * or clear the static VendingServiceApi.sharedPreferences field, and its value carries over
 * between tests.
 */
package com.garridex.park.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garridex.park.AppRun;
import com.garridex.park.R;
import com.garridex.park.activity.main.MainActivity;
import com.garridex.park.activity.user.DeviceInfoActivity;
import com.garridex.park.activity.user.IntegralActivity;
import com.garridex.park.api.api.VendingServiceApi;
import com.garridex.park.activity.user.friends.FriendsInfoActivity;
import com.garridex.park.api.model.CircleInfo;
import com.garridex.park.api.model.FriendInfo;
import com.garridex.park.activity.user.fragment.UserFragment;
import com.garridex.park.main.LoginActivity;
import com.garridex.park.sport.CpntImagePagerActivity;
import com.garridex.park.utils.Constants;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The Me tab's jobs, from the program's start against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeJobsTest {

    /** Lets the Me tab's queued requests of a test answer within that test, not in the next one. */
    @After
    public void drain() {
        // Runs even after a failing test, when requests are most likely still queued.
        AppRun.settle(3500);
    }

    /**
     * The first seeded user's Me tab must show the name, at least the seeded steps for today, the
     * daily sport list, the friend-application dot, and a picture in the QR popup.
     */
    @Test
    public void meTabShowsTheUserFromTheServer() throws Exception {
        Activity main = login("13800138000");
        View me = meTab(main);
        TextView name = (TextView) me.findViewById(R.id.user_name);
        AppRun.waitFor("the user's name", () -> "园小健".contentEquals(name.getText()));
        TextView steps = (TextView) me.findViewById(R.id.block1_num);
        ListView daily = (ListView) me.findViewById(R.id.block3_list);
        // Steps read "0" until they are loaded, so the wait requires a non-zero value and a
        // non-empty daily list before the count is parsed.
        AppRun.waitFor("steps and daily sport", () -> !"0".contentEquals(steps.getText()) && daily.getAdapter().getCount() > 0);
        assertTrue(steps.getText().toString(), Integer.parseInt(steps.getText().toString()) >= 4200);   // today's seeded walk
        // This user has a pending friend application, so the dot must turn visible once it loads.
        AppRun.waitFor("the pending application dot", () -> me.findViewById(R.id.user_friends_red).getVisibility() == View.VISIBLE);

        me.findViewById(R.id.user_code).performClick();
        PopupWindow qr = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(qr.isShowing());
        ImageView code = (ImageView) qr.getContentView().findViewById(R.id.scale_image);
        // The QR picture is set after the popup opens, so the test polls for a drawable instead of
        // checking it at once.
        AppRun.waitFor("the QR code picture", () -> code.getDrawable() != null);
    }

    /**
     * With nothing stored, switching to the Me tab must open LoginActivity. No exception may reach
     * the default handler on the way.
     */
    @Test
    public void meTabLoggedOutLeadsToLogin() {
        AppRun.server();
        // Cleared so that no preferences object from an earlier test's login is left in this
        // static field.
        VendingServiceApi.sharedPreferences = null;
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions that reach the default handler are collected instead of ending the run. The
        // finally block restores the previous handler so later tests are unaffected.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Nothing stored in this process (no preferences object left from an earlier test).
            VendingServiceApi.sharedPreferences = main.getSharedPreferences(Constants.shareString, Context.MODE_PRIVATE);
            ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);
            assertEquals(LoginActivity.class, AppRun.next(main).getClass());
            // An empty list prints as "[]", so this fails with the collected exceptions as its
            // message.
            assertEquals("[]", crashes.toString());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /**
     * The user 老张 sees 园小健 in the ranking and the friend list. He searches for a number that does
     * not exist, then for 小林, and sends her a request; a second identical request must fail. 小林
     * then logs in, sees the dot and a badge of 1, and accepts the request, after which 老张 is her
     * friend and the badge is gone.
     */
    @Test
    public void findSendAcceptFriendAndRanking() throws Exception {
        Activity main = login("13700137000");
        View me = meTab(main);
        AppRun.waitFor("the user's name", () -> "老张".contentEquals(((TextView) me.findViewById(R.id.user_name)).getText()));
        me.findViewById(R.id.block1_right1).performClick();
        Activity ranking = AppRun.next(main);
        ListView rankList = (ListView) ranking.findViewById(R.id.list_view);
        AppRun.waitFor("the ranking", () -> rankList.getAdapter().getCount() > 0);
        assertTrue(names(rankList).contains("园小健"));
        // His portrait is seed image 38, #ef6c00.
        int ranked = names(rankList).indexOf("园小健");
        AppRun.waitFor("the ranked friend's portrait", () -> rankList.getChildAt(ranked) != null
                && AppRun.shows(topMiddle(rankList.getChildAt(ranked).findViewById(R.id.item_image)), "#ef6c00"));

        me.findViewById(R.id.user_friends).performClick();
        Activity friends = AppRun.next(main);
        ListView friendList = (ListView) friends.findViewById(R.id.list_view);
        AppRun.waitFor("the friends", () -> friendList.getAdapter().getCount() > 0);
        assertEquals("[园小健]", names(friendList).toString());
        friends.findViewById(R.id.tv_img).performClick();
        Activity add = AppRun.next(friends);
        ListView found = (ListView) add.findViewById(R.id.list_view);
        TextView noData = (TextView) add.findViewById(R.id.no_data_view);
        // A number with no account must leave the result list empty and show the no-data text
        // instead.
        search(add, "13500000000");
        AppRun.waitFor("no such user", () -> noData.getVisibility() == View.VISIBLE);
        assertEquals("该用户不存在", noData.getText().toString());
        search(add, "13600136000");
        AppRun.waitFor("the user found", () -> found.getAdapter().getCount() > 0);
        assertEquals("[小林]", names(found).toString());
        clickRow(found, 0);
        AppRun.waitFor("the request sent", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // A pause before the second tap on the same row. The second request for the same pair is
        // answered with the failure toast.
        AppRun.settle(1100);
        clickRow(found, 0);
        AppRun.waitFor("a second request refused", () -> "添加失败，请重试".equals(ShadowToast.getTextOfLatestToast()));

        // Switches to the user who received the request.
        main = relogin(main, "13600136000");
        View me2 = meTab(main);
        AppRun.waitFor("the pending application dot", () -> me2.findViewById(R.id.user_friends_red).getVisibility() == View.VISIBLE);
        me2.findViewById(R.id.user_friends).performClick();
        friends = AppRun.next(main);
        TextView badge = (TextView) friends.findViewById(R.id.friend_text);
        AppRun.waitFor("the application count", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        friends.findViewById(R.id.block_rela).performClick();
        // peek leaves the intent in the queue for AppRun.next while keeping a copy for the
        // receiveResult call below.
        Intent applyIntent = shadowOf(friends).peekNextStartedActivity();
        Activity applies = AppRun.next(friends);
        ListView applyList = (ListView) applies.findViewById(R.id.list_view);
        AppRun.waitFor("the application", () -> applyList.getAdapter().getCount() > 0);
        assertEquals("[老张]", names(applyList).toString());
        clickRow(applyList, 0);
        AppRun.waitFor("the application accepted", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast())
                && applyList.getAdapter().getCount() == 0);
        applies.finish();
        // The friends screen is handed the result of the applications screen it started,
        // RESULT_CANCELED with no data. Its list must then show the new friend and its badge must
        // hide.
        shadowOf(friends).receiveResult(applyIntent, Activity.RESULT_CANCELED, null);
        ListView friendList2 = (ListView) friends.findViewById(R.id.list_view);
        AppRun.waitFor("the new friend", () -> friendList2.getAdapter().getCount() > 0);
        assertEquals("[老张]", names(friendList2).toString());
        assertEquals(View.GONE, badge.getVisibility());
    }

    /**
     * Reads the stored goal and checks it is shown, then rejects three bad inputs. A goal 4000
     * higher is then saved and shown again when the screen reopens.
     */
    @Test
    public void dailyGoalReadAndSet() throws Exception {
        Activity main = login("13800138000");
        View me = meTab(main);
        me.findViewById(R.id.user_target).performClick();
        Intent targetIntent = shadowOf(main).peekNextStartedActivity();
        Activity target = AppRun.next(main);
        EditText goal = (EditText) target.findViewById(R.id.target_text);
        TextView shown = (TextView) target.findViewById(R.id.map_bar_text2);
        SeekBar progress = (SeekBar) target.findViewById(R.id.seekbar);
        // The progress bar stays at 0 until both the stored goal and today's steps are in, so this
        // wait covers both loads.
        AppRun.waitFor("the stored goal and today's steps", () -> progress.getProgress() > 0);
        // For example, a stored goal of 8000 gives a new goal of 12000.
        String newGoal = String.valueOf(Integer.parseInt(goal.getText().toString()) + 4000);
        assertTrue(shown.getText().toString().startsWith(goal.getText().toString()));
        // Empty, non-numeric and zero inputs must all keep the screen open.
        for (String bad : new String[]{"", "abc", "0"}) {
            goal.setText(bad);
            target.findViewById(R.id.target_sure).performClick();
            AppRun.settle(200);
            assertTrue(target.isFinishing() == false);
        }
        // Only the last toast is checked, which is the one for "0".
        assertEquals("请将目标设置为大于0", ShadowToast.getTextOfLatestToast());
        goal.setText(newGoal);
        target.findViewById(R.id.target_sure).performClick();
        AppRun.waitFor("the goal set", () -> target.isFinishing());
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // Delivering a result lets the main screen take control back before the goal screen is
        // opened again.
        shadowOf(main).receiveResult(targetIntent, Activity.RESULT_CANCELED, null);

        me.findViewById(R.id.user_target).performClick();
        Activity again = AppRun.next(main);
        TextView shownAgain = (TextView) again.findViewById(R.id.map_bar_text2);
        AppRun.waitFor("the new goal", () -> shownAgain.getText().toString().startsWith(newGoal));
        assertEquals(newGoal, ((EditText) again.findViewById(R.id.target_text)).getText().toString());
    }

    /**
     * 老张 comments on 园小健's first post. 园小健 then logs in and must see the unread dot and the
     * comment as his newest notice, and the dot must clear after the notices have been read.
     */
    @Test
    public void messagesAndTheUnreadDot() throws Exception {
        // A friend comments on the user's post, which gives the user a notice.
        Activity main = login("13700137000");
        View me = meTab(main);
        AppRun.waitFor("the user's name", () -> "老张".contentEquals(((TextView) me.findViewById(R.id.user_name)).getText()));
        me.findViewById(R.id.user_friends).performClick();
        Activity friends = AppRun.next(main);
        ListView friendList = (ListView) friends.findViewById(R.id.list_view);
        AppRun.waitFor("the friends", () -> names(friendList).contains("园小健"));
        clickRow(friendList, names(friendList).indexOf("园小健"));
        Activity album = AppRun.next(friends);
        ListView posts = ((PullToRefreshListView) album.findViewById(R.id.main2_list)).getRefreshableView();
        AppRun.waitFor("the album", () -> first(posts) != null);
        // The reply button on the first post opens the comment bar for that post.
        posts.getAdapter().getView(posts.getHeaderViewsCount(), null, posts).findViewById(R.id.image_replyus).performClick();
        ((EditText) album.findViewById(R.id.commentEdit)).setText("风景真好");
        AppRun.settle(100);
        album.findViewById(R.id.sengText).performClick();
        AppRun.waitFor("the comment sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));

        main = relogin(main, "13800138000");
        View me2 = meTab(main);
        View dot = me2.findViewById(R.id.user_notice_red);
        AppRun.waitFor("the unread dot", () -> dot.getVisibility() == View.VISIBLE);
        me2.findViewById(R.id.user_notice).performClick();
        Activity messages = AppRun.next(main);
        ListView list = (ListView) messages.findViewById(R.id.listview);
        AppRun.waitFor("the notices", () -> list.getAdapter().getCount() > 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("老张评论了您的动态：风景真好", ((TextView) row.findViewById(R.id.item_text1)).getText().toString());
        // The notice's second line must not be empty.
        assertTrue(((TextView) row.findViewById(R.id.item_text2)).getText().length() > 0);
        messages.findViewById(R.id.rela_back).performClick();
        assertTrue(messages.isFinishing());

        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(0);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);
        AppRun.waitFor("the dot cleared", () -> dot.getVisibility() == View.GONE);
    }

    /**
     * Both screens must open with no stored preferences. The points screen must show its title and
     * close on back.
     */
    @Test
    public void pointsAndDeviceInfoScreensOpen() {
        VendingServiceApi.sharedPreferences = null;
        Activity points = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        assertEquals(points.getString(R.string.integral_title), ((TextView) points.findViewById(R.id.tv_title)).getText().toString());
        points.findViewById(R.id.rela_back).performClick();
        assertTrue(points.isFinishing());
        Activity device = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        // A DeviceInfoActivity that opens must have put at least one view into its content frame.
        assertTrue(device.getWindow().getDecorView().findViewById(android.R.id.content) != null);
        assertTrue(((android.view.ViewGroup) device.findViewById(android.R.id.content)).getChildCount() > 0);
    }

    /**
     * Rejects an empty nickname, then saves a new name, gender, birth year, height, weight and a
     * gallery portrait. Checks them on the Me tab and in a reopened editor. The original name is
     * then put back, since other tests look this user up as 跑跑.
     */
    @Test
    public void editProfileIsStoredAndShownAgain() throws Exception {
        Activity main = login("13900139000");
        View me = meTab(main);
        TextView name = (TextView) me.findViewById(R.id.user_name);
        AppRun.waitFor("the user's name", () -> "跑跑".contentEquals(name.getText()));
        String oldPortrait = new VendingServiceApi().getLoginInfo(main).getPortrait_url();
        me.findViewById(R.id.user_image).performClick();
        Intent editIntent = shadowOf(main).peekNextStartedActivity();
        Activity edit = AppRun.next(main);
        EditText nick = (EditText) edit.findViewById(R.id.user_edit1);
        nick.setText("");
        edit.findViewById(R.id.tv_btn).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        AppRun.settle(100);
        nick.setText("跑跑二号");
        // Each picker position is its value minus the list's first value. For example, 2000 − 1918
        // = 82 picks 2000, 168 − 120 = 48 picks 168 cm, and 55 − 30 = 25 picks 55 kg, the last two
        // of which are checked below.
        pick(edit, R.id.user_rela2, 0);   // 男
        pick(edit, R.id.user_rela3, 2000 - 1918);
        pick(edit, R.id.user_rela4, 168 - 120);
        pick(edit, R.id.user_rela5, 55 - 30);
        edit.findViewById(R.id.user_image).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's first item starts ACTION_GET_CONTENT, and the test answers it with the Uri
        // of a red PNG.
        popup.getContentView().findViewById(R.id.dialog_item1).performClick();
        Intent pickIntent = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pickIntent.getAction());
        shadowOf(edit).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("avatar", Color.RED))));
        AppRun.settle(100);
        edit.findViewById(R.id.tv_btn).performClick();
        AppRun.waitFor("the profile saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        AppRun.settle(100);
        edit.findViewById(R.id.rela_back).performClick();
        assertTrue(edit.isFinishing());
        // Result code 1, with the edit intent as its data, is handed back to the main screen,
        // which then shows the edited profile on the Me tab.
        shadowOf(main).receiveResult(editIntent, 1, editIntent);
        AppRun.waitFor("the new name on the Me tab", () -> "跑跑二号".contentEquals(name.getText()));
        TextView genderAge = (TextView) me.findViewById(R.id.user_genger);
        assertTrue(genderAge.getText().toString(), genderAge.getText().toString().startsWith("男"));
        String newPortrait = new VendingServiceApi().getLoginInfo(main).getPortrait_url();
        // The saved portrait must be a new server path beginning "img/", not the one read before
        // the edit.
        assertTrue(newPortrait, newPortrait.startsWith("img/") && !newPortrait.equals(oldPortrait));

        me.findViewById(R.id.user_image).performClick();
        Intent againIntent = shadowOf(main).peekNextStartedActivity();
        Activity again = AppRun.next(main);
        assertEquals("跑跑二号", ((EditText) again.findViewById(R.id.user_edit1)).getText().toString());
        assertEquals("168厘米", ((TextView) again.findViewById(R.id.user_edit4)).getText().toString());
        assertEquals("55公斤", ((TextView) again.findViewById(R.id.user_edit5)).getText().toString());
        ((EditText) again.findViewById(R.id.user_edit1)).setText("跑跑");
        AppRun.settle(100);
        again.findViewById(R.id.tv_btn).performClick();
        // The save button hides once this save is done, which marks its completion without needing
        // a toast.
        AppRun.waitFor("the name put back", () -> !again.findViewById(R.id.tv_btn).isShown());
        AppRun.settle(100);
        again.findViewById(R.id.rela_back).performClick();
        shadowOf(main).receiveResult(againIntent, 1, againIntent);
        AppRun.waitFor("the name back on the Me tab", () -> "跑跑".contentEquals(name.getText()));
    }

    /**
     * On the friend 跑跑's album, checks the photo viewer, the post text, an empty send, a comment,
     * a reply to her own comment, a like, and a load-more pull. Then, on the user's own circle,
     * posts two photos and checks that a recycled row and another post's comment bar do not carry
     * over anything from that post.
     */
    @Test
    public void friendsAlbumCommentLikeAndMore() throws Exception {
        Activity main = login("13800138000");
        View me = meTab(main);
        AppRun.waitFor("the user's name", () -> "园小健".contentEquals(((TextView) me.findViewById(R.id.user_name)).getText()));
        me.findViewById(R.id.user_friends).performClick();
        Activity friends = AppRun.next(main);
        ListView friendList = (ListView) friends.findViewById(R.id.list_view);
        AppRun.waitFor("the friends", () -> names(friendList).contains("跑跑"));
        int friend = names(friendList).indexOf("跑跑");
        // Her portrait is seed image 39, #26a69a.
        AppRun.waitFor("the friend's portrait", () -> friendList.getChildAt(friend) != null
                && AppRun.shows(topMiddle(friendList.getChildAt(friend).findViewById(R.id.item_image)), "#26a69a"));
        clickRow(friendList, friend);
        Activity album = AppRun.next(friends);
        ListView posts = ((PullToRefreshListView) album.findViewById(R.id.main2_list)).getRefreshableView();
        AppRun.waitFor("the album", () -> first(posts) != null);
        int count = posts.getAdapter().getCount();
        CircleInfo post = first(posts);
        // A post with no comment list counts as zero, and that count is where the new comment
        // should appear.
        int comments = post.getComment() == null ? 0 : post.getComment().size();

        View row = posts.getAdapter().getView(posts.getHeaderViewsCount(), null, posts);
        GridView photos = (GridView) row.findViewById(R.id.item_grid);
        assertTrue(photos.getAdapter().getCount() > 1);
        photos.getAdapter().getView(1, null, photos).findViewById(R.id.photo_grid_image).performClick();
        Activity viewer = AppRun.next(album);
        assertEquals(CpntImagePagerActivity.class, viewer.getClass());
        // The viewer must open on the tapped photo, index 1, compared modulo the grid count as for
        // a looping pager.
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.pager)).getCurrentItem() % photos.getAdapter().getCount());
        viewer.finish();
        assertEquals(post.getContent(), ((TextView) posts.getAdapter().getView(posts.getHeaderViewsCount(), null, posts)
                .findViewById(R.id.item_text3)).getText().toString());
        assertTrue(post.getContent().length() > 0);

        row.findViewById(R.id.image_replyus).performClick();
        View bar = album.findViewById(R.id.comLinear);
        frames(posts);
        assertEquals(View.VISIBLE, bar.getVisibility());
        int toasts = ShadowToast.shownToastCount();
        album.findViewById(R.id.sengText).performClick();   // nothing typed: nothing is sent
        AppRun.settle(300);
        // An empty send must show no toast at all, so the test compares toast counts rather than
        // text.
        assertEquals(toasts, ShadowToast.shownToastCount());
        ((EditText) album.findViewById(R.id.commentEdit)).setText("周末一起跑");
        album.findViewById(R.id.sengText).performClick();
        // The reload is recognised by object identity: the first post must be a different
        // CircleInfo than before, while the number of posts stays the same.
        AppRun.waitFor("the comment sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()) && posts.getAdapter().getCount() == count
                && first(posts) != null && first(posts) != post);
        CircleInfo reloaded = first(posts);
        assertEquals(comments + 1, reloaded.getComment().size());
        assertEquals("周末一起跑", reloaded.getComment().get(reloaded.getComment().size() - 1).getContent());
        assertEquals(View.GONE, bar.getVisibility());
        ListView shown = (ListView) posts.getAdapter().getView(posts.getHeaderViewsCount(), null, posts).findViewById(R.id.comment_list);
        // The new comment is appended, so it sits at the old comment count in the shown comment
        // list.
        assertEquals("周末一起跑", ((TextView) shown.getAdapter().getView(comments, null, shown).findViewById(R.id.comment_item2)).getText().toString());

        // A reply to 跑跑's own comment on her post.
        int hers = -1;
        // Keeps the last comment by user 2, her id in the seed. If none is found, hers stays −1
        // and the getView call below fails.
        for (int i = 0; i < reloaded.getComment().size(); i++) {
            if (reloaded.getComment().get(i).getUser_id() == 2) hers = i;
        }
        shown.getAdapter().getView(hers, null, shown).findViewById(R.id.comment_item2).performClick();
        frames(posts);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Tapping her comment turns the bar into a reply to her, and the hint names her.
        assertEquals("回复\"跑跑\": ", ((EditText) album.findViewById(R.id.commentEdit)).getHint().toString());
        ((EditText) album.findViewById(R.id.commentEdit)).setText("好，老地方见");
        album.findViewById(R.id.sengText).performClick();
        // A final copy, because the lambda below cannot capture hers, which is reassigned in the
        // loop.
        int at = hers;
        AppRun.waitFor("the reply sent", () -> first(posts) != null && first(posts) != reloaded
                && first(posts).getComment().get(at).getComment().size() == 1);
        assertEquals("好，老地方见", first(posts).getComment().get(at).getComment().get(0).getContent());
        shown = (ListView) posts.getAdapter().getView(posts.getHeaderViewsCount(), null, posts).findViewById(R.id.comment_list);
        ListView replies = (ListView) shown.getAdapter().getView(at, null, shown).findViewById(R.id.comment_list);
        assertEquals("好，老地方见", ((TextView) replies.getAdapter().getView(0, null, replies).findViewById(R.id.comment_item2)).getText().toString());
        assertEquals(View.GONE, bar.getVisibility());
        CircleInfo replied = first(posts);

        int likes = replied.getCount();
        row = posts.getAdapter().getView(posts.getHeaderViewsCount(), null, posts);
        row.findViewById(R.id.image_agree).performClick();
        // waitKeepingRows is used instead of waitFor because it takes the list. The like counts
        // only once a reloaded post object reports point_type 1.
        AppRun.waitKeepingRows("the like stored", posts, () -> posts.getAdapter().getCount() == count
                && first(posts) != null && first(posts) != replied && first(posts).getPoint_type() == 1);
        View likedRow = posts.getAdapter().getView(posts.getHeaderViewsCount(), null, posts);
        assertEquals(String.valueOf(likes + 1), ((TextView) likedRow.findViewById(R.id.item_text_num2)).getText().toString());

        // A load-more pull from the bottom; with no further page, the post count must stay the
        // same.
        pullUp(album);
        AppRun.settle(1500);
        assertEquals(count, posts.getAdapter().getCount());

        // Own circle, as the Find tab opens it (intentType 1, own id): post two photos.
        FriendInfo self = new FriendInfo();
        self.setId(1);
        self.setName("园小健");
        self.setFri_status(2);
        Bundle bundle = new Bundle();
        bundle.putSerializable("friendInfo", self);
        Activity own = Robolectric.buildActivity(FriendsInfoActivity.class, new Intent(main, FriendsInfoActivity.class)
                .putExtra("bundle", bundle).putExtra("intentType", 1)).setup().get();
        ListView ownPosts = ((PullToRefreshListView) own.findViewById(R.id.main2_list)).getRefreshableView();
        AppRun.waitFor("the own circle", () -> first(ownPosts) != null);
        own.findViewById(R.id.tv_img).performClick();
        // The popup's first item starts the image picker. Its result is two ImageItems passed
        // under ImagePicker.EXTRA_RESULT_ITEMS, after which the send screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_item1).performClick();
        Intent grid = shadowOf(own).getNextStartedActivity();
        ArrayList<ImageItem> picked = new ArrayList<>();
        for (int c : new int[]{Color.GREEN, Color.BLUE}) {
            ImageItem item = new ImageItem();
            item.path = photo("circle" + c, c).getPath();
            picked.add(item);
        }
        shadowOf(own).receiveResult(grid, Activity.RESULT_OK, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        Activity send = AppRun.next(own);
        ((EditText) send.findViewById(R.id.handle_content)).setText("两张新照片");
        AppRun.settle(100);
        send.findViewById(R.id.tv_btn).performClick();
        AppRun.waitFor("the photos posted", () -> send.isFinishing());
        ((PullToRefreshListView) own.findViewById(R.id.main2_list)).setRefreshing(true);
        AppRun.waitKeepingRows("the new post on top", ownPosts, () -> first(ownPosts) != null && "两张新照片".equals(first(ownPosts).getContent()));
        CircleInfo newest = first(ownPosts);
        assertEquals(2, newest.getImages2().size());
        // The row that showed the two photos, used again for a post without any, shows none.
        View photoRow = ownPosts.getAdapter().getView(ownPosts.getHeaderViewsCount(), null, ownPosts);
        assertEquals(2, ((GridView) photoRow.findViewById(R.id.item_grid)).getAdapter().getCount());
        int plain = ownPosts.getHeaderViewsCount();
        while (!"体测握力又进步了".equals(((CircleInfo) ownPosts.getAdapter().getItem(plain)).getContent())) plain++;
        // Passing the photo row as convertView makes the adapter reuse it for a post without
        // photos, so the grid must be hidden rather than left showing the old photos.
        View reused = ownPosts.getAdapter().getView(plain, photoRow, ownPosts);
        assertEquals(View.GONE, reused.findViewById(R.id.item_grid).getVisibility());
        // The older post has no draft: its comment bar opens empty.
        ownPosts.getAdapter().getView(ownPosts.getHeaderViewsCount() + 1, null, ownPosts).findViewById(R.id.image_replyus).performClick();
        assertEquals(View.VISIBLE, own.findViewById(R.id.comLinear).getVisibility());
        assertEquals("", ((EditText) own.findViewById(R.id.commentEdit)).getText().toString());
    }

    // --- helpers ---

    /** Opens the picker of a profile row, taps a row of its list and confirms. */
    private static void pick(Activity edit, int rowId, int position) {
        AppRun.settle(100);
        edit.findViewById(rowId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        ListView options = (ListView) root.findViewWithTag("options1");
        options.performItemClick(options.getAdapter().getView(position, null, options), position, position);
        root.findViewWithTag("submit").performClick();
        AppRun.settle(100);
    }

    /** A picture in the phone's storage, as the gallery hands it over. */
    private static File photo(String name, int color) throws Exception {
        // 64×64 PNGs in the cache directory. Naming each file after its colour int keeps the two
        // circle photos in separate files.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Runs the main looper through the next frames, the list laid out again as a frame does. */
    private static void frames(ListView list) {
        list.requestLayout();
        AppRun.settle(300);
    }

    /** A pixel at the top middle of a view as the screen draws it: a seed picture's colour, above its lighter disc. */
    private static int topMiddle(View view) {
        if (view.getWidth() == 0) return 0;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 8);
    }

    /** A finger drags the list up from its bottom, as for "load more". */
    private static void pullUp(Activity activity) throws Exception {
        AppRun.picture(activity, "me-album");
        View ptr = activity.findViewById(R.id.main2_list);
        int x = ptr.getWidth() / 2, bottom = ptr.getHeight() - 5;
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bottom, 0));
        for (int y = bottom - 40; y >= 5; y -= 40) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, 5, 0));
    }

    /** The other user's phone: the app with nothing stored, then the launcher and login. */
    private static Activity relogin(Activity main, String phone) throws Exception {
        main.finish();
        main.getSharedPreferences(Constants.shareString, Context.MODE_PRIVATE).edit().clear().commit();
        return login(phone);
    }

    /**
     * The field is given focus, also in the shadow, so that the Enter key event reaches it as a
     * keyboard's would. The 1100 ms settle gives the search time to be answered.
     */
    private static void search(Activity add, String key) {
        EditText edit = (EditText) add.findViewById(R.id.friend_edit);
        edit.setText(key);
        edit.requestFocus();
        shadowOf(add).setCurrentFocus(edit);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppRun.settle(1100);
    }

    /** The first post a circle list shows, or null while it shows none. */
    private static CircleInfo first(ListView posts) {
        int at = posts.getHeaderViewsCount();
        Object item = posts.getAdapter().getCount() > at ? posts.getAdapter().getItem(at) : null;
        return item instanceof CircleInfo ? (CircleInfo) item : null;
    }

    /**
     * Calls getView first, so the click goes to a freshly built row view, with the position used
     * as the id.
     */
    private static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Every item is cast to FriendInfo, so this only works on friend, ranking and search lists.
     */
    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((FriendInfo) list.getAdapter().getItem(i)).getName());
        }
        return out;
    }

    /** Launcher, then login with the phone and the seeded password, then the main screen. */
    private static Activity login(String phone) throws Exception {
        AppRun.logTo("me-jobs-test.log");
        return AppRun.login(phone);
    }

    /**
     * Switching to page 3 makes the pager create the Me page. The first UserFragment the adapter
     * returns supplies the view, and if there is none the test fails with "no Me tab".
     */
    private static View meTab(Activity main) {
        ViewPager tabs = (ViewPager) main.findViewById(R.id.viewpager);
        tabs.setCurrentItem(3);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) tabs.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Fragment f = adapter.getItem(i);
            if (f instanceof UserFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no Me tab");
    }
}
