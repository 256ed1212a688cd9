/*
 * Drives the account screens end to end under Robolectric against a ParkServer. Each test gets a
 * new run and server from start, opens or follows activities, types into fields and clicks. It
 * then checks toasts, dialogs, the stored login and the server's table rows. The tests move
 * between screens with AppRun.next and wait on asynchronous answers with AppRun.waitFor. The
 * private helpers at the end wrap these steps. Helpers that click idle the main looper before
 * anything is read back.
 */
package com.garridex.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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
import com.garridex.park.api.common.Config;
import com.garridex.park.api.model.UserInfo;
import com.garridex.park.main.LoginActivity;
import com.garridex.park.sport.SetActivity;
import com.garridex.park.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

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

    /**
     * Replaced in start before every test; the tests read its table rows and the SMS codes it
     * issued.
     */
    private ParkServer server;

    @Before
    public void start() throws Exception {
        // The log target is set first, then a new run starts, and the server is taken from that
        // run for the test's later checks.
        AppRun.logTo("account-jobs-test.log");
        AppRun.newStart();
        server = AppRun.server();
    }

    @Test
    public void logInWithPhoneAndPassword() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)).setup().get();
        // The welcome screen leads on to the login screen checked below.
        Activity login = AppRun.next(welcome);
        // A phone's screen holds the whole form, down to the other sign-ins and the terms.
        for (int id : new int[]{R.id.login, R.id.qqImage, R.id.weImage, R.id.app_memo}) {
            assertTrue(AppRun.whole(login, login.findViewById(id)));
        }
        // The checks come in order: empty user name, then empty password, each as a toast, then
        // the server's refusal of the wrong password as a dialog.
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
        // After MainActivity opens, the stored login reads back user id 2 and the typed phone.
        UserInfo stored = new VendingServiceApi().getLoginInfo(login);
        assertEquals("2", stored.getUserId());
        assertEquals("13900139000", stored.getLogin_id());
        // Logging in also leaves a cpnttypes entry whose text must contain cpnt_type.
        assertTrue(login.getSharedPreferences("sharedCpntTypeText", Context.MODE_PRIVATE).getString("cpnttypes", "").contains("cpnt_type"));
        // The password itself is not kept on the phone.
        assertFalse(login.getSharedPreferences("sharedUserInfo", Context.MODE_PRIVATE).getAll().containsValue("park1234"));

        // The stored account logs in again from the launcher's password button (flag 2).
        Activity again = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)).setup().get();
        click(again, R.id.pwd_login);
        // The main looper is idled after the popup item's click so its work runs before the next
        // screen is read.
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
        // The register link opens ConfirmActivity, titled for adding a phone.
        assertEquals("添加手机号码", text(confirm, R.id.tv_title));
        type(confirm, R.id.et_username, "13500135001");
        click(confirm, R.id.et_register);
        // Submitting before a code is entered gives a dialog asking for the code.
        assertEquals("请输入验证码", dialogMessage());
        fillConfirm(confirm, "13500135001", "newpass01", "newpass01");
        click(confirm, R.id.et_register);
        // The server answers asynchronously, so the test waits for the screen to finish; by then
        // the new phone is the stored login.
        AppRun.waitFor("the registration", confirm::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13500135001", new VendingServiceApi().getLoginInfo(login).getLogin_id());
        // Results between activities are not delivered automatically here, so the result is handed
        // back by hand; the login screen then goes on to the profile.
        returnResult(confirm, login);

        Activity info = AppRun.next(login);
        assertEquals(UserInfoActivity.class, info.getClass());
        click(info, R.id.text_rela1);
        // Only the gender picker is used (row 1), so the save must not reach the server yet.
        pick(1);
        click(info, R.id.et_register);
        AppRun.settle(300);
        // The users row still carries gender 0, which shows the incomplete form saved nothing.
        assertTrue("no save before every field is picked",
                server.rows("users").contains("\"mobile\":\"13500135001\",\"password\":\"newpass01\",\"nickname\":\"13500135001\",\"type\":1,\"gender\":0"));
        click(info, R.id.text_rela2);
        // yearIndex(1990) is row 72. The other rows are written as 180 - 120 and 55 - 30 to pick
        // the height 180 and weight 55 asserted below.
        pick(yearIndex(1990));
        click(info, R.id.text_rela3);
        pick(180 - 120);
        click(info, R.id.text_rela4);
        pick(55 - 30);
        // Row 1 of the gender picker shows 女 and is stored as gender 2.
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
        // Age is stored as the current year minus the picked birth year, so the expected value is
        // computed at run time.
        assertTrue(user, user.contains("\"gender\":2,\"age\":" + (java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1990)
                + ",\"height\":\"180\",\"weight\":\"55\""));
        assertTrue(user, user.contains("\"photo_id\":\"110101199001011234\""));
        click(success, R.id.btn1);
        assertEquals(MainActivity.class, AppRun.next(success).getClass());

        // The new account then logs in with the password set at registration.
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
        // The terms text arrives asynchronously through loadDataWithBaseURL, so the test waits for
        // it before checking the content.
        AppRun.waitFor("the terms", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("用户服务协议"));
    }

    @Test
    public void sendFeedbackFromTheMeTab() {
        Activity main = logIn("13700137000", "park1234");
        Activity suggest = fromMeTab(main, R.id.block6_rela);
        assertEquals(SuggestActivity.class, suggest.getClass());
        // An empty message must not succeed, close the screen or add a row; settle gives any
        // request time to reach the server.
        click(suggest, R.id.postBtn);
        AppRun.settle(500);
        assertFalse("提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(suggest.isFinishing());
        // This account's feedback rows carry user_id 3.
        assertFalse(server.rows("suggests").contains("\"user_id\":3"));

        type(suggest, R.id.memoText, "器材区晚上灯光太暗");
        click(suggest, R.id.postBtn);
        AppRun.waitFor("the feedback", suggest::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A second visit stores a separate row, so both messages are checked below.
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
        // Without the QQ or WeChat app present, each button only shows a toast asking to install
        // it.
        click(login, R.id.qqImage);
        assertEquals("请下载安装QQ客户端", ShadowToast.getTextOfLatestToast());
        click(login, R.id.weImage);
        assertEquals("请下载安装微信客户端", ShadowToast.getTextOfLatestToast());

        // With a QQ package present, the sign-in goes on to the QQ SDK, which answers that it cannot sign in.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering the package with the shadow package manager lets the app's presence check
        // pass.
        shadowOf(login.getPackageManager()).installPackage(qq);
        click(login, R.id.qqImage);
        AppRun.settle(300);
        assertEquals("onError: 未安装手机QQ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetAForgottenPasswordBySmsCode() {
        // The account logs in first so settings opens for it.
        logIn("13300133051", "park1234");
        Activity set = settings();
        click(set, R.id.text_rela2);
        Activity forget = AppRun.next(set);
        assertEquals(ForgetActivity.class, forget.getClass());
        click(forget, R.id.save_commit);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // Ten digits fail the phone-number check before any code is requested.
        type(forget, R.id.regi_username, "1350013500");
        click(forget, R.id.regi_username_image);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.regi_username, "13300133051");
        click(forget, R.id.regi_username_image);
        // The code button's label ends with 重新获取 once the request is answered.
        AppRun.waitFor("the SMS code", () -> text(forget, R.id.regi_username_image).endsWith("重新获取"));
        click(forget, R.id.save_commit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // With a wrong code and a short password, the local checks come first. The short password
        // is reported, then mismatched passwords, and only after that does the server refuse
        // 000000.
        type(forget, R.id.regi_identifying_code, "000000");
        type(forget, R.id.regi_pwd, "short");
        click(forget, R.id.save_commit);
        assertEquals(forget.getString(R.string.update_red_text3), ShadowToast.getTextOfLatestToast());
        type(forget, R.id.regi_pwd, "secondpass3");
        type(forget, R.id.regi_repwd, "secondpass4");
        click(forget, R.id.save_commit);
        assertEquals(forget.getString(R.string.update_red_text7), ShadowToast.getTextOfLatestToast());
        type(forget, R.id.regi_repwd, "secondpass3");
        click(forget, R.id.save_commit);
        AppRun.waitFor("the wrong code's answer", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // The code the server actually issued for this phone makes the reset succeed.
        type(forget, R.id.regi_identifying_code, server.lastSmsCode("13300133051"));
        click(forget, R.id.save_commit);
        AppRun.waitFor("the reset", forget::isFinishing);
        assertEquals("重置成功", dialogMessage());
        // Afterwards the old password is refused and the new one logs in.
        assertEquals("密码错误", logInRefused("13300133051", "park1234"));
        assertEquals(MainActivity.class, logIn("13300133051", "secondpass3").getClass());
    }

    @Test
    public void changeThePasswordFromTheLoginHelp() {
        Activity login = loginScreen();
        click(login, R.id.ic_help);
        Activity confirm = AppRun.next(login);
        assertEquals("更改密码", text(confirm, R.id.tv_title));
        // The repeated password differs, so the mismatch dialog appears.
        fillConfirm(confirm, "13300133052", "secondpass4", "secondpass");
        click(confirm, R.id.et_register);
        assertEquals("您两次输入的密码不一致", dialogMessage());
        type(confirm, R.id.et_password2, "secondpass4");
        click(confirm, R.id.et_register);
        // A successful change goes straight to MainActivity and stores the account as the login.
        assertEquals(MainActivity.class, AppRun.next(confirm).getClass());
        assertEquals("13300133052", new VendingServiceApi().getLoginInfo(confirm).getLogin_id());
        assertEquals("密码错误", logInRefused("13300133052", "park1234"));
        assertEquals(MainActivity.class, logIn("13300133052", "secondpass4").getClass());
    }

    @Test
    public void verifyTheOldPhoneThenBindANewOne() {
        // register leaves this phone as the stored login, so settings shows it masked.
        register("13500135005", "firstpass5");
        Activity set = settings();
        assertEquals("135****5005", text(set, R.id.text_text1));
        click(set, R.id.text_rela1);
        Activity confirm = AppRun.next(set);
        assertEquals("验证原手机号", text(confirm, R.id.tv_title));
        // The old phone had its code a moment ago, at the registration.
        click(confirm, R.id.et_text);
        AppRun.waitFor("the server's answer", () -> "重新获取".equals(text(confirm, R.id.et_text)));
        assertEquals("验证码发送过于频繁，请稍后再试", ShadowToast.getTextOfLatestToast());

        // check_pwd switches verification to the password. A wrong one is refused; the right one
        // moves the same screen on to binding a new phone.
        click(confirm, R.id.check_pwd);
        type(confirm, R.id.et_password, "wrongpass5");
        click(confirm, R.id.et_register);
        assertEquals("密码错误", dialogMessage());
        type(confirm, R.id.et_password, "firstpass5");
        click(confirm, R.id.et_register);
        AppRun.waitFor("the check", () -> "绑定新手机号".equals(text(confirm, R.id.tv_title)));
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        fillConfirm(confirm, "13500135006", "thirdpass5", "thirdpass5");
        click(confirm, R.id.et_register);
        AppRun.waitFor("the binding", confirm::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        returnResult(confirm, set);
        assertEquals("135****5006", text(set, R.id.text_text1));
        // After the move, the old phone no longer has an account.
        assertEquals("该手机号未注册", logInRefused("13500135005", "firstpass5"));
        assertEquals(MainActivity.class, logIn("13500135006", "thirdpass5").getClass());
    }

    @Test
    public void qqSignInCreatesTheAccountThenBindsAPhone() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)).setup().get();
        Activity login = AppRun.next(welcome);
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(login.getPackageManager()).installPackage(qq);
        // Sets the account the QQ sign-in returns; finally clears it and logs out, so later tests
        // start without it.
        Tencent.handAccount(new Tencent.Account("qq-open-8", "qq-token-8", 7776000, "QQ跑友", "http://images.example/img/5"));
        try {
            click(login, R.id.qqImage);
            Activity main = AppRun.next(login);
            assertEquals(MainActivity.class, main.getClass());
            assertTrue(server.rows("users").contains("\"qq_openid\":\"qq-open-8\",\"nickname\":\"QQ跑友\""));
            TextView name = (TextView) meTab(main).findViewById(R.id.user_name);
            AppRun.waitFor("the nickname on the Me tab", () -> "QQ跑友".contentEquals(name.getText()));

            // The account has no phone: settings binds one, which then logs in with its password.
            Activity set = settings();
            assertEquals("未绑定", text(set, R.id.text_text1));
            click(set, R.id.text_rela1);
            Activity confirm = AppRun.next(set);
            // A QQ-only account opens ConfirmActivity with type 4, titled for adding a phone.
            assertEquals(4, confirm.getIntent().getIntExtra("type", 0));
            assertEquals("添加手机号码", text(confirm, R.id.tv_title));
            fillConfirm(confirm, "13500135007", "firstpass7", "firstpass7");
            // The server first refuses 000000; then the code it issued binds the phone.
            type(confirm, R.id.et_code, "000000");
            click(confirm, R.id.et_register);
            AppRun.waitFor("the wrong code's answer", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
            type(confirm, R.id.et_code, server.lastSmsCode("13500135007"));
            click(confirm, R.id.et_register);
            AppRun.waitFor("the binding", confirm::isFinishing);
            returnResult(confirm, set);
            assertEquals("135****5007", text(set, R.id.text_text1));
            assertEquals(MainActivity.class, logIn("13500135007", "firstpass7").getClass());
        } finally {
            Tencent.handAccount(null);
            WelcomeActivity.mTencent.logout(login);
        }
    }

    @Test
    public void weChatSignInCreatesTheAccount() {
        loginScreen();
        // The server knows only wx-code-7, which maps to the openid, nickname and image given
        // here.
        server.registerWeChatCode("wx-code-7", "wx-open-7", "微信用户", "http://images.example/img/4");
        // A code WeChat's sign-in server does not know signs no one in.
        Activity refused = weChatAnswers("wx-code-0");
        AppRun.waitFor("the refused sign-in", refused::isFinishing);
        // Drains every activity the refused screen started and checks that none is the login
        // screen.
        for (Intent started; (started = shadowOf(refused).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(started.getComponent()).contains("LoginActivity"));
        }

        // The known code starts LoginActivity, which completes the login and opens MainActivity.
        Activity wxLogin = AppRun.next(weChatAnswers("wx-code-7"));
        assertEquals(LoginActivity.class, wxLogin.getClass());
        Activity main = AppRun.next(wxLogin);
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(server.rows("users").contains("\"wx_openid\":\"wx-open-7\",\"nickname\":\"微信用户\""));
        TextView name = (TextView) meTab(main).findViewById(R.id.user_name);
        AppRun.waitFor("the nickname on the Me tab", () -> "微信用户".contentEquals(name.getText()));
    }

    @Test
    public void settingsReachTheAccountScreens() {
        Activity main = logIn("13800138000", "park1234");
        Activity set = fromMeTab(main, R.id.block5_rela);
        assertEquals(SetActivity.class, set.getClass());
        assertEquals("138****8000", text(set, R.id.text_text1));
        click(set, R.id.text_rela1);
        Activity confirm = AppRun.next(set);
        assertEquals(ConfirmActivity.class, confirm.getClass());
        assertEquals("验证原手机号", text(confirm, R.id.tv_title));
        click(set, R.id.text_rela2);
        assertEquals(ForgetActivity.class, AppRun.next(set).getClass());
        // A stale token: the server refuses it, the page stays blank and the app fetches a new token.
        Config._access_token = "stale-token";
        click(set, R.id.text_rela3);
        Activity blank = AppRun.next(set);
        // Once the token is replaced, the first terms page stays empty, and a second visit with
        // the new token loads the text.
        AppRun.waitFor("a new token", () -> !"stale-token".equals(Config._access_token));
        assertNull(shadowOf((WebView) blank.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL());
        click(set, R.id.text_rela3);
        Activity terms = AppRun.next(set);
        WebView web = (WebView) terms.findViewById(R.id.web_view);
        AppRun.waitFor("the terms", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("用户服务协议"));
        // btn1 logs out: the login screen opens and the stored user id reads back empty.
        click(set, R.id.btn1);
        assertEquals(LoginActivity.class, AppRun.next(set).getClass());
        assertEquals("", new VendingServiceApi().getLoginInfo(set).getUserId());
    }

    // --- helpers ---

    private static int yearIndex(int year) {
        // Converts a year into its picker row: 1990 gives row 72.
        return year - 1918;
    }

    /** Clicks a view and lets the main looper run, as a tap does (ButterKnife's listeners take one tap per frame). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setText fires the field's text watchers as typing would, but sends no key events.
     */
    private static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogMessage() {
        // Waits until a dialog is both created and showing. Dismissing it afterwards means the
        // next call waits for a new dialog rather than reading this one again.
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
        // The list and the confirm button are found by their tags options1 and submit. The
        // position doubles as the row id for performItemClick.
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

    /** Registers a phone through the login screen's register link; the login is then stored. */
    private void register(String phone, String password) {
        Activity login = loginScreen();
        click(login, R.id.register_text);
        Activity confirm = AppRun.next(login);
        fillConfirm(confirm, phone, password, password);
        click(confirm, R.id.et_register);
        AppRun.waitFor("the registration", confirm::isFinishing);
    }

    /** The settings screen as the Me tab opens it. */
    private static Activity settings() {
        Activity set = Robolectric.buildActivity(SetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SetActivity.class)).setup().get();
        AppRun.answer(set);
        return set;
    }

    /** Logs in with a password the server refuses; returns the message shown. */
    private static String logInRefused(String phone, String password) {
        Activity login = loginScreen();
        type(login, R.id.et_username, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.login);
        // The refusal is a dialog on the same screen, not a new screen, so its message is
        // returned.
        return dialogMessage();
    }

    private void fillConfirm(Activity confirm, String phone, String password, String password2) {
        type(confirm, R.id.et_username, phone);
        click(confirm, R.id.et_text);
        // Waits until the server has issued a code for this phone and the button shows 已发送, then
        // types that exact code.
        AppRun.waitFor("the SMS code", () -> server.lastSmsCode(phone) != null && text(confirm, R.id.et_text).startsWith("已发送"));
        type(confirm, R.id.et_code, server.lastSmsCode(phone));
        type(confirm, R.id.et_password, password);
        type(confirm, R.id.et_password2, password2);
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void returnResult(Activity child, Activity parent) {
        // Passes the intent the child was started with as the request, so the parent's
        // onActivityResult receives the child's result code and data.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static Activity fromMeTab(Activity main, int row) {
        meTab(main).findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return AppRun.next(main);
    }

    private static View meTab(Activity main) {
        ViewPager tabs = (ViewPager) main.findViewById(R.id.viewpager);
        // Moving to the fourth page and settling lets the pager attach its fragments. The Me tab
        // is then found by type rather than by position.
        tabs.setCurrentItem(3);
        AppRun.settle(300);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) tabs.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Fragment fragment = adapter.getItem(i);
            if (fragment instanceof UserFragment) {
                return fragment.getView();
            }
        }
        // Thrown when no page of the adapter is a UserFragment.
        throw new AssertionError("no Me tab");
    }

    /** WeChat's answer to the app's sign-in request, handed to WXEntryActivity as the WeChat app hands it. */
    private static Activity weChatAnswers(String code) {
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = code;
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle extras = new Bundle();
        answer.toBundle(extras);
        // The extras carry the SendAuth reply plus the sender's content, SDK version and package.
        // The checksum extra takes its value from those same three values.
        String content = "weixin://sendresp";
        String wechat = "com.tencent.mm";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", wechat)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, wechat));
        // setup runs onCreate, so the reply is handled as soon as the activity is built.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }
}
