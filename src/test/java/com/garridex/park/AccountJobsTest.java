package com.garridex.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garridex.park.activity.WelcomeActivity;
import com.garridex.park.activity.main.MainActivity;
import com.garridex.park.activity.main.TermsActivity;
import com.garridex.park.activity.user.fragment.UserFragment;
import com.garridex.park.activity.user.register.RegisterSuccessActivity;
import com.garridex.park.activity.user.register.UserInfo2Activity;
import com.garridex.park.activity.user.register.UserInfoActivity;
import com.garridex.park.activity.user.set.ConfirmActivity;
import com.garridex.park.activity.user.set.ForgetActivity;
import com.garridex.park.activity.user.set.SuggestActivity;
import com.garridex.park.api.api.VendingServiceApi;
import com.garridex.park.api.model.UserInfo;
import com.garridex.park.main.LoginActivity;
import com.garridex.park.sport.SetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import parkserver.ParkServer;

/** Account jobs: log in, register, reset and change the password, phones, settings, terms, feedback, QQ and WeChat. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private ParkServer server;

    @Before
    public void start() throws Exception {
        AppRun.logTo("account-jobs-test.log");
        server = AppRun.server();
        // A new start of the app: VendingServiceApi keeps the login store in a static field.
        VendingServiceApi.sharedPreferences = null;
    }

    @Test
    public void logInWithPhoneAndPassword() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)).setup().get();
        Activity login = AppRun.next(welcome);
        click(login, R.id.login);
        assertEquals("用户名为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_username, "13900139000");
        click(login, R.id.login);
        assertEquals("密码为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_password, "wrong-pass");
        click(login, R.id.login);
        assertEquals("密码错误", dialogMessage());

        type(login, R.id.et_password, "park1234");
        click(login, R.id.login);
        assertEquals(MainActivity.class, AppRun.next(login).getClass());
        UserInfo stored = new VendingServiceApi().getLoginInfo(login);
        assertEquals("2", stored.getUserId());
        assertEquals("13900139000", stored.getLogin_id());
        assertTrue(login.getSharedPreferences("sharedCpntTypeText", 0).getString("cpnttypes", "").contains("cpnt_type"));

        // The stored account logs in again from the launcher's password button (flag 2).
        Activity again = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)).setup().get();
        click(again, R.id.pwd_login);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.dialog_item1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity login2 = AppRun.next(again);
        assertEquals("账号 : 139****9000", text(login2, R.id.text_text));
        type(login2, R.id.et_password, "park1234");
        click(login2, R.id.login);
        assertEquals(MainActivity.class, AppRun.next(login2).getClass());
    }

    @Test
    public void registerThenFillProfileThenLogIn() {
        Activity login = loginScreen();
        click(login, R.id.register_text);
        Activity confirm = AppRun.next(login);
        assertEquals(ConfirmActivity.class, confirm.getClass());
        assertEquals("添加手机号码", text(confirm, R.id.tv_title));
        fillConfirm(confirm, "13500135001", "newpass01", "newpass01");
        click(confirm, R.id.et_register);
        AppRun.waitFor("the registration", confirm::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13500135001", new VendingServiceApi().getLoginInfo(login).getLogin_id());
        returnResult(confirm, login);

        Activity info = AppRun.next(login);
        assertEquals(UserInfoActivity.class, info.getClass());
        click(info, R.id.text_rela1);
        pick(1);
        click(info, R.id.text_rela2);
        pick(yearIndex(1990));
        click(info, R.id.text_rela3);
        pick(180 - 120);
        click(info, R.id.text_rela4);
        pick(55 - 30);
        assertEquals("女", text(info, R.id.user_edit1));
        click(info, R.id.et_register);
        Activity info2 = AppRun.next(info);
        assertEquals(UserInfo2Activity.class, info2.getClass());
        type(info2, R.id.text_edit, "110101199001011234");
        click(info2, R.id.btn2);
        Activity success = AppRun.next(info2);
        assertEquals(RegisterSuccessActivity.class, success.getClass());
        String user = server.rows("users");
        assertTrue(user, user.contains("\"mobile\":\"13500135001\",\"password\":\"newpass01\""));
        assertTrue(user, user.contains("\"gender\":2,\"age\":" + (java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1990)
                + ",\"height\":\"180\",\"weight\":\"55\""));
        assertTrue(user, user.contains("\"photo_id\":\"110101199001011234\""));
        click(success, R.id.btn1);
        assertEquals(MainActivity.class, AppRun.next(success).getClass());

        Activity main = logIn("13500135001", "newpass01");
        assertEquals(MainActivity.class, main.getClass());
    }

    @Test
    public void showTermsFromTheLoginScreen() {
        Activity login = loginScreen();
        click(login, R.id.app_memo);
        Activity terms = AppRun.next(login);
        assertEquals(TermsActivity.class, terms.getClass());
        assertEquals("用户协议", text(terms, R.id.tv_title));
        WebView web = (WebView) terms.findViewById(R.id.web_view);
        AppRun.waitFor("the terms", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("用户服务协议"));
    }

    @Test
    public void sendFeedbackFromTheMeTab() {
        Activity main = logIn("13700137000", "park1234");
        Activity suggest = fromMeTab(main, R.id.block6_rela);
        assertEquals(SuggestActivity.class, suggest.getClass());
        ShadowToast.reset();
        click(suggest, R.id.postBtn);
        AppRun.settle(500);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(suggest.isFinishing());
        assertFalse(server.rows("suggests").contains("\"user_id\":3"));

        type(suggest, R.id.memoText, "器材区晚上灯光太暗");
        click(suggest, R.id.postBtn);
        AppRun.waitFor("the feedback", suggest::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Activity suggest2 = fromMeTab(main, R.id.block6_rela);
        type(suggest2, R.id.memoText, "希望增加饮水点");
        click(suggest2, R.id.postBtn);
        AppRun.waitFor("the second feedback", suggest2::isFinishing);
        String rows = server.rows("suggests");
        assertTrue(rows, rows.contains("\"user_id\":3,\"content\":\"器材区晚上灯光太暗\""));
        assertTrue(rows, rows.contains("\"user_id\":3,\"content\":\"希望增加饮水点\""));
    }

    @Test
    public void qqAndWeChatSignInWithoutTheirApps() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)).setup().get();
        Activity login = AppRun.next(welcome);
        click(login, R.id.qqImage);
        assertEquals("请下载安装QQ客户端", ShadowToast.getTextOfLatestToast());
        click(login, R.id.weImage);
        assertEquals("请下载安装微信客户端", ShadowToast.getTextOfLatestToast());

        // With a QQ package present, the sign-in goes on to the QQ SDK, which answers that it cannot sign in.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(login.getPackageManager()).installPackage(qq);
        click(login, R.id.qqImage);
        AppRun.settle(300);
        assertEquals("onError: 未安装手机QQ", ShadowToast.getTextOfLatestToast());
    }

    // --- helpers ---

    private static int yearIndex(int year) {
        return year - 1918;
    }

    /** Clicks a view and lets the main looper run, as a tap does (ButterKnife's listeners take one tap per frame). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogMessage() {
        AppRun.waitFor("a message", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        dialog.dismiss();
        return message;
    }

    /** Picks a row in the open options picker and confirms it. */
    private static void pick(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.getWindow().getDecorView().findViewWithTag("options1");
        list.performItemClick(null, position, position);
        dialog.getWindow().getDecorView().findViewWithTag("submit").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The login screen as the launcher opens it, with its token fetched. */
    private static Activity loginScreen() {
        Activity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        AppRun.answer(login);
        return login;
    }

    private static Activity logIn(String phone, String password) {
        Activity login = loginScreen();
        type(login, R.id.et_username, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.login);
        return AppRun.next(login);
    }

    private void fillConfirm(Activity confirm, String phone, String password, String password2) {
        type(confirm, R.id.et_username, phone);
        click(confirm, R.id.et_text);
        AppRun.waitFor("the SMS code", () -> server.lastSmsCode(phone) != null && text(confirm, R.id.et_text).startsWith("已发送"));
        type(confirm, R.id.et_code, server.lastSmsCode(phone));
        type(confirm, R.id.et_password, password);
        type(confirm, R.id.et_password2, password2);
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void returnResult(Activity child, Activity parent) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static Activity fromMeTab(Activity main, int row) {
        ViewPager tabs = (ViewPager) main.findViewById(R.id.viewpager);
        tabs.setCurrentItem(3);
        AppRun.settle(300);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) tabs.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Fragment fragment = adapter.getItem(i);
            if (fragment instanceof UserFragment) {
                fragment.getView().findViewById(row).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return AppRun.next(main);
            }
        }
        throw new AssertionError("no Me tab");
    }
}
