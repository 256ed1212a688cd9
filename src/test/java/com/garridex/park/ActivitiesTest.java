/*
 * Starts every activity the app's manifest registers under Robolectric and reports each one that
 * throws while being set up. A logged-in user is saved first, and model objects are built from
 * JSON shaped like server replies. The extras and bundle helpers pack these models into the Intent
 * each activity expects. Activities missing from the extras map are started with a bare Intent.
 * Failures are gathered so one run lists them all.
 */
package com.garridex.park;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;

import com.garridex.park.activity.find.event.EventsActivity;
import com.garridex.park.activity.live.LiveInfoActivity;
import com.garridex.park.activity.main.ImagesPagerActivity;
import com.garridex.park.activity.main.model.AbstractTypes;
import com.garridex.park.activity.main.news.NewsActivity;
import com.garridex.park.activity.main.news.NewsCommentActivity;
import com.garridex.park.activity.main.news.NewsInfoActivity;
import com.garridex.park.activity.main.repair.CpntImageActivity;
import com.garridex.park.activity.main.repair.RepairActivity;
import com.garridex.park.activity.main.strength.StrengthActivity;
import com.garridex.park.activity.main.strength.StrengthResultActivity;
import com.garridex.park.activity.user.UserActivity;
import com.garridex.park.activity.user.friends.FriendsInfoActivity;
import com.garridex.park.activity.user.friends.FriendsRankingActivity;
import com.garridex.park.api.api.ApiClient;
import com.garridex.park.api.api.VendingServiceApi;
import com.garridex.park.api.model.Abstract;
import com.garridex.park.api.model.CircleInfo;
import com.garridex.park.api.model.FriendInfo;
import com.garridex.park.api.model.ImageInfo;
import com.garridex.park.api.model.LiveInfo;
import com.garridex.park.api.model.UserInfo;
import com.garridex.park.event.EventInfoActivity;
import com.garridex.park.sport.CpntImagePagerActivity;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every activity the manifest registers sets up, inflates its layout and binds its views, started
 * with the extras its callers give and with a user logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

    @Test
    public void everyRegisteredActivitySetsUp() throws Exception {
        // Set before any activity is built, so requests fired during setup go to a local address
        // rather than the app's configured server.
        ApiClient.setBaseUrl("http://127.0.0.1:9/");
        Context app = RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.setUserId("1");
        user.setUsername("13800000000");
        user.setMobile("13800000000");
        user.setLogin_id("13800000000");
        user.setNickname("跑者");
        user.setGender(1);
        user.setAge(30);
        user.setHeight("175");
        user.setWeight("70");
        // Stores the user as the logged-in account, so activities that read the current user at
        // creation find one.
        VendingServiceApi.Instance().saveLoginInfo(app, user);

        // Models the app only gets from server replies are read from reply-shaped JSON.
        Gson gson = new Gson();
        // The same image JSON is embedded in the event item and in the circle's image list, so all
        // three models share one picture.
        String imageJson = "{\"id\":5,\"image_id\":\"5\",\"url\":\"upload/5.jpg\",\"thumb_url\":\"upload/5_s.jpg\"}";
        ImageInfo image = gson.fromJson(imageJson, ImageInfo.class);
        Abstract item = gson.fromJson("{\"id\":\"3\",\"title\":\"公园长跑赛\",\"abstract\":\"周末开赛\",\"type\":2,"
                + "\"city\":\"杭州\",\"event_start_time\":\"2018-06-01 08:00\",\"image\":" + imageJson + "}", Abstract.class);
        AbstractTypes news = gson.fromJson("{\"id\":1,\"title\":\"新闻资讯\",\"count\":1}", AbstractTypes.class);
        AbstractTypes events = gson.fromJson("{\"id\":2,\"title\":\"活动赛事\",\"count\":1}", AbstractTypes.class);
        LiveInfo live = gson.fromJson("{\"id\":\"4\",\"type\":1,\"teama\":\"红队\",\"teamb\":\"蓝队\","
                + "\"video\":\"http://127.0.0.1:9/live.m3u8\"}", LiveInfo.class);
        CircleInfo circle = gson.fromJson("{\"id\":6,\"user_id\":2,\"images2\":[" + imageJson + "]}", CircleInfo.class);
        // Built with setters instead of JSON, since only these three fields are set.
        FriendInfo friend = new FriendInfo();
        friend.setId(2);
        friend.setName("跑友");
        friend.setFri_status(1);

        // Maps each activity class to a template Intent whose extras are copied into the real
        // launch Intent.
        Map<Class<?>, Intent> extras = new HashMap<>();
        extras.put(EventsActivity.class, extras("bundle", bundle("status", 2, "abstracttypes", events)));
        extras.put(LiveInfoActivity.class, extras("bundle", bundle("liveInfo", live)));
        // Passed as a JSON string of a two-element array, not as a Serializable, so the pager has
        // two pages to bind.
        extras.put(ImagesPagerActivity.class, extras("images", gson.toJson(new ImageInfo[]{image, image})));
        extras.put(NewsActivity.class, extras("bundle", bundle("status", 2, "abstracttypes", news)));
        extras.put(NewsCommentActivity.class, extras("flag", "", "newId", 3, "title", "公园长跑赛", "path", "news/3.html"));
        extras.put(NewsInfoActivity.class, extras("abstractId", "3", "bundle", bundle("image", image)));
        extras.put(CpntImageActivity.class, extras("ImgPath", Environment.getExternalStorageDirectory().getPath() + "/temp.png"));
        extras.put(RepairActivity.class, extras("flag", "ADD", "device_id", 7, "device_name", "单杠", "park_name", "中心公园"));
        extras.put(StrengthActivity.class, extras("flag", 1));
        extras.put(StrengthResultActivity.class, extras("cat_id", 3, "device_id", 7, "device_id_code", "7-12",
                "device_name", "体测仪", "ble_id", 1, "ble_name", "EZ-BLE", "pageType", 0));
        extras.put(UserActivity.class, extras("bundle", bundle("userInfo", user)));
        extras.put(FriendsInfoActivity.class, extras("bundle", bundle("friendInfo", friend), "intentType", 3));
        extras.put(FriendsRankingActivity.class, extras("bundle", bundle("userInfo", user)));
        extras.put(EventInfoActivity.class, extras("bundle", bundle("abstractInfo", item, "image", image)));
        extras.put(CpntImagePagerActivity.class, extras("position", 0, "bundle", bundle("circleInfo", circle)));

        // GET_ACTIVITIES fills the activities array from the manifest, so an activity added there
        // is tested with no change here.
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo("com.garridex.park", PackageManager.GET_ACTIVITIES).activities;
        // Failures are collected rather than thrown, so one broken activity does not hide the
        // others.
        List<String> failures = new ArrayList<>();
        for (ActivityInfo info : activities) {
            try {
                // asSubclass throws ClassCastException for a non-Activity entry, which the catch
                // below records like any other failure.
                Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
                Intent intent = new Intent(app, cls);
                if (extras.containsKey(cls)) {
                    intent.putExtras(extras.get(cls));
                }
                // setup() drives create, start, postCreate, resume and visible, so layout
                // inflation and view binding both run.
                Robolectric.buildActivity(cls, intent).setup();
            } catch (Throwable e) {
                StringBuilder trace = new StringBuilder(info.name + ": " + e);
                // Walks the cause chain from the throwable itself, keeping at most six frames of
                // each; a chain of two causes adds two caused-by lines with up to twelve frames in
                // all.
                for (Throwable c = e; c != null; c = c.getCause()) {
                    trace.append("\n  caused by ").append(c);
                    for (int i = 0; i < Math.min(6, c.getStackTrace().length); i++) {
                        trace.append("\n    at ").append(c.getStackTrace()[i]);
                    }
                }
                failures.add(trace.toString());
            }
        }
        // The message gives the count first, for example "2 of 40 failed:", followed by each
        // recorded trace.
        assertTrue(failures.size() + " of " + activities.length + " failed:\n" + String.join("\n", failures),
                failures.isEmpty());
    }

    /** Intent extras from key, value pairs, put as the callers put them. */
    private static Intent extras(Object... pairs) {
        // Pairs must alternate a String key and a value; an odd count throws
        // ArrayIndexOutOfBoundsException when pairs[i + 1] is read.
        Intent intent = new Intent();
        for (int i = 0; i < pairs.length; i += 2) {
            String key = (String) pairs[i];
            if (pairs[i + 1] instanceof Integer) {
                // Unboxed so the int overload is chosen, matching callers that read the value with
                // getIntExtra.
                intent.putExtra(key, (int) (Integer) pairs[i + 1]);
            } else if (pairs[i + 1] instanceof String) {
                intent.putExtra(key, (String) pairs[i + 1]);
            } else {
                // Any value that is neither Integer nor String must be a Bundle, or this cast
                // throws ClassCastException.
                intent.putExtra(key, (Bundle) pairs[i + 1]);
            }
        }
        return intent;
    }

    /** A bundle from key, value pairs: putInt for numbers, putSerializable for models. */
    private static Bundle bundle(Object... pairs) {
        // Keys alternate with values as in extras, and an odd count fails the same way.
        Bundle bundle = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof Integer) {
                // An Integer is stored with putInt, so getInt finds it; putSerializable would
                // store the boxed object instead.
                bundle.putInt((String) pairs[i], (Integer) pairs[i + 1]);
            } else {
                // Every other value must implement Serializable, or this cast throws
                // ClassCastException.
                bundle.putSerializable((String) pairs[i], (Serializable) pairs[i + 1]);
            }
        }
        return bundle;
    }
}
