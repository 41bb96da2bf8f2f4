/*
 * Robolectric tests that walk the account screens as a user would, then check what the screens
 * show and what the stub server and the greenDAO user table hold. The main looper is idled by
 * hand: tap idles after each click, and waitFor polls while network replies are handled. Screens
 * do not start each other here, so follow reads the intent an activity started and builds the next
 * activity from it; MainActivity is paused meanwhile, and backToMain resumes it. Server state is
 * set up and checked by posting form strings directly, bypassing the UI.
 */
package com.valnerix.lcb.marchone;

import static com.valnerix.lcb.marchone.TestSupport.nextStarted;
import static com.valnerix.lcb.marchone.TestSupport.post;
import static com.valnerix.lcb.marchone.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.greendao.gen.UserInfoDao;
import com.qhsoftware.yjw.factualfinancialnews.R;
import com.valnerix.lcb.marchone.app.MyApp;
import com.valnerix.lcb.marchone.app.UserInfo;
import com.valnerix.lcb.marchone.ui.activity.ForgetPWActivity;
import com.valnerix.lcb.marchone.ui.activity.LRActivity;
import com.valnerix.lcb.marchone.ui.activity.MainActivity;
import com.valnerix.lcb.marchone.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** Register, login, logout and password reset, reached from Mine (the 我的 tab). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Kept as a controller so follow and backToMain can move MainActivity through pause, stop and
     * restart as covering screens come and go.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        // Each test starts from TestSupport's stub server; its smsCode returns the code the stub
        // issued for a phone.
        TestSupport.server();
    }

    @Test
    public void registerCountsDownAndSwitchesToLogin() {
        String phone = "13974610001";
        LRActivity lr = openLoginFromMine();
        ((TabLayout) lr.findViewById(R.id.rl_tab)).getTabAt(1).select();
        ViewPager pager = lr.findViewById(R.id.lr_pager);
        assertEquals(1, pager.getCurrentItem());
        type(lr, R.id.put_phone, phone);
        TextView getKey = lr.findViewById(R.id.get_key);
        tap(getKey);
        countsDownFrom60(getKey);

        // Uses the code the stub issued to this phone, so the register request is accepted.
        type(lr, R.id.put_key, TestSupport.server().smsCode(phone));
        type(lr, R.id.put_pw, "pw1");
        tap(lr.findViewById(R.id.register_and_login));
        // A successful register switches the pager back to the login page. The direct login then
        // proves the server stored the password.
        waitFor("login page", () -> pager.getCurrentItem() == 0);
        assertEquals(200, login(phone, "pw1").optInt("code"));
    }

    @Test
    public void registerChecksInputAndShowsServerMessage() {
        LRActivity lr = openLoginFromMine();
        View register = lr.findViewById(R.id.register_and_login);
        tap(register);
        // Each tap stops at the next missing input, in the app's order: phone, format, password,
        // code. The get_key tap checks the format too.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(lr, R.id.put_phone, "1391110");
        tap(lr.findViewById(R.id.get_key));
        assertEquals("请输入格式正确的手机号", ShadowToast.getTextOfLatestToast());
        type(lr, R.id.put_phone, "13974610002");
        tap(register);
        assertEquals("请输密码", ShadowToast.getTextOfLatestToast());
        type(lr, R.id.put_pw, "pw2");
        tap(register);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(lr, R.id.put_key, "000000");
        tap(register);
        // A well-formed but wrong code is refused by the server, so no account exists and login
        // gives 400.
        waitFor("wrong code", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(400, login("13974610002", "pw2").optInt("code"));
    }

    @Test
    public void loginStoresUserAndMineShowsIt() {
        String phone = "13974610003";
        registerOnServer(phone, "pw3");
        LRActivity lr = openLoginFromMine();
        type(lr, R.id.l_put_phone, phone);
        type(lr, R.id.l_put_pw, "pw3");
        tap(lr.findViewById(R.id.l_login));
        // A successful login closes LRActivity.
        waitFor("login closes", lr::isFinishing);

        UserInfo user = storedUser();
        assertEquals(phone, user.getPhone());
        assertEquals("1", user.getLoginState());
        // Login also sends an isLogin broadcast carrying to_do fresh_data.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "isLogin".equals(i.getAction()) && "fresh_data".equals(i.getStringExtra("to_do"))));
        backToMain();
        // The nickname ends in the phone's last four digits: 13974610003 shows 用户0003.
        assertEquals("用户0003", text(R.id.p_nick));
        assertEquals("这个人很酷...", text(R.id.p_introduce));
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.p_log_out).getVisibility());
    }

    @Test
    public void loginChecksInputAndRefusesUnknownPhoneAndWrongPassword() {
        registerOnServer("13974610004", "pw4");
        LRActivity lr = openLoginFromMine();
        View login = lr.findViewById(R.id.l_login);
        tap(login);
        assertEquals("请输入帐号 ", ShadowToast.getTextOfLatestToast());
        // Starts with 2, so it fails the format check.
        type(lr, R.id.l_put_phone, "23974610004");
        tap(login);
        assertEquals("请输入格式正确的号码", ShadowToast.getTextOfLatestToast());
        // A valid but never registered phone; the empty password is reported before any request is
        // made.
        type(lr, R.id.l_put_phone, "13974610099");
        tap(login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(lr, R.id.l_put_pw, "pw4");
        tap(login);
        waitFor("unknown phone", () -> "如未注册请先注册".equals(ShadowToast.getTextOfLatestToast()));
        type(lr, R.id.l_put_phone, "13974610004");
        type(lr, R.id.l_put_pw, "wrong");
        tap(login);
        waitFor("wrong password", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Both refusals keep the screen open and store no user row.
        assertFalse(lr.isFinishing());
        assertNull(storedUser());
    }

    @Test
    public void loginAndRegisterShowAnHttpErrorAndALoginReplyWithoutDataChangesNothing() throws IOException {
        LRActivity lr = openLoginFromMine();
        type(lr, R.id.l_put_phone, "13974610010");
        type(lr, R.id.l_put_pw, "pw10");
        // A 200 reply without a data part makes login neither close nor store a user. Since
        // nothing visible changes, the test only idles.
        TestSupport.useFaultyServer(200, "{\"code\":200,\"msg\":\"ok\"}");
        tap(lr.findViewById(R.id.l_login));
        idleWhileRepliesArrive();
        assertFalse(lr.isFinishing());
        assertNull(storedUser());
        // An HTTP error has no body the app can read, so the generic network message shows.
        TestSupport.useFaultyServer(500, "error");
        tap(lr.findViewById(R.id.l_login));
        waitFor("login failure", () -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        // The register failure shows the same text, so without this reset the login toast would
        // satisfy the wait at once.
        ShadowToast.reset();
        // The register page's fields are reached from the same activity, without switching tabs.
        type(lr, R.id.put_phone, "13974610010");
        type(lr, R.id.put_pw, "pw10");
        type(lr, R.id.put_key, "123456");
        tap(lr.findViewById(R.id.register_and_login));
        waitFor("register failure", () -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void smsCodeReplyAfterTheRegisterScreenClosedIsDropped() throws IOException {
        CountDownLatch closed = new CountDownLatch(1);
        // The stub holds its reply until the latch opens, which happens only after the activity is
        // destroyed. The test passes if idling through the late reply throws nothing.
        TestSupport.useHeldServer(200, path -> "{\"code\":200,\"msg\":\"ok\"}", closed);
        ActivityController<LRActivity> lr = Robolectric.buildActivity(LRActivity.class).setup();
        type(lr.get(), R.id.put_phone, "13974610011");
        tap(lr.get().findViewById(R.id.get_key));
        lr.pause().stop().destroy();
        closed.countDown();
        idleWhileRepliesArrive();
    }

    @Test
    public void logoutFromMine() {
        // Starts with a stored, logged-in user instead of logging in through the UI.
        TestSupport.loggedInUser("13974610005");
        openMine();
        assertEquals("用户0005", text(R.id.p_nick));
        tap(main.get().findViewById(R.id.p_log_out));
        assertEquals("已经退出登录", ShadowToast.getTextOfLatestToast());
        assertEquals("登录注册", text(R.id.p_nick));
        assertEquals(View.GONE, main.get().findViewById(R.id.p_log_out).getVisibility());
        // Logout keeps the user row and only sets its state to "0".
        assertEquals("0", storedUser().getLoginState());
        tap(main.get().findViewById(R.id.p_nick));
        // After logout, the nickname opens the login screen again.
        assertEquals(LRActivity.class.getName(), nextStarted(main.get()).getComponent().getClassName());
    }

    @Test
    public void secondAccountIsShownAndUsedAfterTheFirstLogsOut() {
        TestSupport.loggedInUser("13974610008");
        registerOnServer("13974610009", "pw9");
        openMine();
        tap(main.get().findViewById(R.id.p_log_out));
        tap(main.get().findViewById(R.id.p_nick));
        LRActivity lr = follow(main.get(), LRActivity.class);
        type(lr, R.id.l_put_phone, "13974610009");
        type(lr, R.id.l_put_pw, "pw9");
        tap(lr.findViewById(R.id.l_login));
        waitFor("login closes", lr::isFinishing);
        backToMain();
        assertEquals("用户0009", text(R.id.p_nick));
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.p_log_out).getVisibility());
        // the user that the forum, collections and posts send with their requests
        assertEquals("13974610009", AppUtils.getFirstRecord().getPhone());
        tap(main.get().findViewById(R.id.p_log_out));
        assertEquals("登录注册", text(R.id.p_nick));
        // Logout writes state "0" to that same latest row.
        assertEquals("0", AppUtils.getFirstRecord().getLoginState());
    }

    @Test
    public void passwordResetFromMineThenOnlyTheNewPasswordLogsIn() {
        String phone = "13974610006";
        registerOnServer(phone, "old6");
        openMine();
        tap(main.get().findViewById(R.id.p_forget_pw));
        // The Mine tab's forgot-password entry opens ForgetPWActivity directly.
        ForgetPWActivity reset = follow(main.get(), ForgetPWActivity.class);
        type(reset, R.id.f_put_account, phone);
        TextView getCode = reset.findViewById(R.id.f_get_the_verification_code);
        tap(getCode);
        countsDownFrom60(getCode);
        type(reset, R.id.f_verification_code, TestSupport.server().smsCode(phone));
        type(reset, R.id.f_put_pw, "new6");
        tap(reset.findViewById(R.id.f_register));
        waitFor("reset closes", reset::isFinishing);
        // The server's success text is shown before the screen closes.
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        backToMain();
        tap(main.get().findViewById(R.id.p_nick));
        LRActivity lr = follow(main.get(), LRActivity.class);
        type(lr, R.id.l_put_phone, phone);
        type(lr, R.id.l_put_pw, "old6");
        tap(lr.findViewById(R.id.l_login));
        // The reset replaced the password on the server, so the old one is refused.
        waitFor("old password refused", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(lr, R.id.l_put_pw, "new6");
        tap(lr.findViewById(R.id.l_login));
        waitFor("new password logs in", lr::isFinishing);
        assertEquals(phone, storedUser().getPhone());
    }

    @Test
    public void passwordResetFromLoginPageChecksInput() throws IOException {
        registerOnServer("13974610007", "old7");
        LRActivity lr = openLoginFromMine();
        tap(lr.findViewById(R.id.l_forget));
        // The forgot link closes the login screen as it starts the reset screen.
        assertTrue(lr.isFinishing());
        ForgetPWActivity reset = follow(lr, ForgetPWActivity.class);
        View submit = reset.findViewById(R.id.f_register);
        tap(submit);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.f_put_account, "139111");
        tap(submit);
        assertEquals("请输入格式正确的手机号", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.f_put_account, "13974610007");
        tap(submit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Three digits pass the local check, so the missing password is reported next; the server
        // later refuses the code.
        type(reset, R.id.f_verification_code, "123");
        tap(submit);
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.f_put_pw, "new7");
        tap(submit);
        waitFor("wrong code", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());
        // A refused reset leaves the old password working.
        assertEquals(200, login("13974610007", "old7").optInt("code"));
        // With an HTTP 500 the reset reply has no body, so the generic network text shows.
        TestSupport.useFaultyServer(500, "error");
        tap(submit);
        waitFor("reset failure", () -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The label reads 60 once the server accepted the SMS request, ticks each second, and comes back after a minute. */
    private static void countsDownFrom60(TextView label) {
        waitFor("countdown", () -> label.getText().toString().equals("60秒后可重发"));
        idleSeconds(1);
        assertEquals("59秒后可重发", label.getText().toString());
        idleSeconds(57);
        assertTrue(label.getText().toString().endsWith("秒后可重发"));
        // One second took the label from 60 to 59, and 57 more brought it to 2. Of the next three
        // seconds, two ticks reach 0, which restores the prompt.
        idleSeconds(3);
        assertEquals("获取验证码", label.getText().toString());
    }

    /** Idles the main looper for a second, for replies that change nothing on the screen. */
    private static void idleWhileRepliesArrive() {
        // waitFor keeps idling until the clock passes the end, so queued replies get handled
        // meanwhile.
        long end = System.currentTimeMillis() + 1000;
        waitFor("replies", () -> System.currentTimeMillis() > end);
    }

    /** The user row as the database holds it, not greenDAO's cached entity. */
    private static UserInfo storedUser() {
        UserInfoDao dao = MyApp.getInstance().getDaoSession().getUserInfoDao();
        // Returns the first row only, or null when the table is empty.
        dao.detachAll();
        List<UserInfo> users = dao.loadAll();
        return users.isEmpty() ? null : users.get(0);
    }

    private void openMine() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup tabBar = main.get().findViewById(R.id.main_bottomTabBar);
        // The last child of the tab bar holds the tab buttons; its child 3 is Mine.
        tap(((ViewGroup) tabBar.getChildAt(tabBar.getChildCount() - 1)).getChildAt(3));
    }

    private LRActivity openLoginFromMine() {
        openMine();
        tap(main.get().findViewById(R.id.p_nick));
        return follow(main.get(), LRActivity.class);
    }

    private <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Only MainActivity is paused and stopped when covered, so backToMain has a stopped
        // activity to bring back.
        if (from == main.get()) {
            main.pause().stop();
        }
        // The next screen is built from the captured intent, so its extras reach it as they would
        // in the app.
        T next = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return next;
    }

    private void backToMain() {
        // Restart, start, resume is the order a stopped activity goes through on coming back.
        main.restart().start().resume();
        idle();
    }

    private String text(int id) {
        return ((TextView) main.get().findViewById(id)).getText().toString();
    }

    private static void registerOnServer(String phone, String pwd) {
        String type = MyApp.getChannel();
        // Registers without the UI: asks the stub to issue a code, then registers with that code.
        post("service=App.User_User.Sms&phone=" + phone + "&type=" + type);
        post("service=App.User_User.Register&phone=" + phone + "&pwd=" + pwd + "&type=" + type
                + "&code=" + TestSupport.server().smsCode(phone));
    }

    private static org.json.JSONObject login(String phone, String pwd) {
        return post("service=App.User_User.Login&phone=" + phone + "&pwd=" + pwd + "&type=" + MyApp.getChannel());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A tap, then an idle so that the debouncing click listener takes the next tap too. */
    private static void tap(View view) {
        // performClick returns false when no listener is attached, so an unbound view fails here.
        assertTrue(view.performClick());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
