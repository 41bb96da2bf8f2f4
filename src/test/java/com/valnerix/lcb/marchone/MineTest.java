/*
 * Exercises the Mine tab of MainActivity: the profile editor, list entries, toast-only entries,
 * and the about and feedback screens. openMine stores the MainActivity controller in main. follow
 * pauses and stops it before building the next screen from the started intent, and backToMain
 * restarts and resumes it so Mine can redisplay. Every click goes through tap, which idles the
 * main looper so queued work, and the next tap, go through. Saved values are checked with
 * storedUser, which reads the user row from the database rather than from greenDAO's cache.
 */
package com.valnerix.lcb.marchone;

import static com.valnerix.lcb.marchone.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.greendao.gen.UserInfoDao;
import com.qhsoftware.yjw.factualfinancialnews.R;
import com.valnerix.lcb.marchone.app.MyApp;
import com.valnerix.lcb.marchone.app.UserInfo;
import com.valnerix.lcb.marchone.ui.activity.ABActivity;
import com.valnerix.lcb.marchone.ui.activity.MainActivity;
import com.valnerix.lcb.marchone.ui.activity.SeeMoreActivity;
import com.valnerix.lcb.marchone.ui.activity.SetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Mine (the 我的 tab): the profile screen and the other entries. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Set by openMine, which each test calls before using follow, backToMain or text, since all
     * three use this controller.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        // Every test starts with the normal test server from TestSupport.
        TestSupport.server();
    }

    @Test
    public void profileSavesNickGenderIntroAndAvatarAndMineShowsThem() {
        TestSupport.loggedInUser("13974620001");
        openMine();
        // The p_data entry opens SetActivity. The fields are then filled directly on that screen.
        tap(main.get().findViewById(R.id.p_data));
        SetActivity set = follow(main.get(), SetActivity.class);
        ((EditText) set.findViewById(R.id.l_put_nick)).setText("白银老王");
        ((EditText) set.findViewById(R.id.l_put_introduce)).setText("只看银价");
        tap(set.findViewById(R.id.s_put_sex));
        // The gender choice is a dialog. Submitting it as opened leaves "女" in the field, as the
        // next assertion checks.
        Dialog gender = ShadowDialog.getLatestDialog();
        tap(gender.findViewById(R.id.submit));
        assertEquals("女", ((TextView) set.findViewById(R.id.s_put_sex)).getText().toString());

        // Storage permissions are granted first, so the tap on s_head leads to the pick request
        // checked next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(set.findViewById(R.id.s_head));
        ShadowActivity.IntentForResult pick = shadowOf(set).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Request code 2 is the gallery pick and 3 is the crop. The pick result's URI is fed back,
        // and that triggers the crop request.
        assertEquals(2, pick.requestCode);
        shadowOf(set).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(set).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(3, crop.requestCode);
        // The crop result carries a 100 by 100 bitmap in its "data" extra, which becomes the
        // avatar.
        shadowOf(set).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        tap(set.findViewById(R.id.a_save));
        assertTrue(set.isFinishing());

        UserInfo user = storedUser();
        assertEquals("白银老王", user.getNick());
        assertEquals("女", user.getSex());
        // Saving writes the avatar to the file at headPath, so that file must be non-empty.
        File avatar = new File(user.getHeadPath());
        assertTrue(avatar.length() > 0);
        // Mine reads the saved profile again when it comes back to the foreground.
        backToMain();
        assertEquals("白银老王", text(R.id.p_nick));
        assertEquals("只看银价", text(R.id.p_introduce));
        ImageView head = main.get().findViewById(R.id.p_head);
        // the 100 px crop, where ic_head is 48 px
        assertEquals(100, ((RoundedDrawable) head.getDrawable()).getSourceBitmap().getWidth());
    }

    @Test
    public void profileSavedWithoutANewAvatarKeepsTheStoredOne() {
        // The stored headPath is set to a known value, so the save can be checked for leaving it
        // untouched.
        UserInfo user = TestSupport.loggedInUser("13974620003");
        user.setHeadPath("/data/head.jpg");
        MyApp.getInstance().getDaoSession().getUserInfoDao().update(user);
        openMine();
        tap(main.get().findViewById(R.id.p_data));
        SetActivity set = follow(main.get(), SetActivity.class);
        ((EditText) set.findViewById(R.id.l_put_nick)).setText("新昵称");
        tap(set.findViewById(R.id.a_save));
        assertEquals("新昵称", storedUser().getNick());
        assertEquals("/data/head.jpg", storedUser().getHeadPath());
    }

    @Test
    public void profileWhenLoggedOutSaysNotLoggedIn() {
        UserInfo user = TestSupport.loggedInUser("13974620002");
        // loginState "0" marks the stored user as logged out.
        user.setLoginState("0");
        MyApp.getInstance().getDaoSession().getUserInfoDao().update(user);
        openMine();
        tap(main.get().findViewById(R.id.p_data));
        SetActivity set = follow(main.get(), SetActivity.class);
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());
        // Toasts are reset between taps, so each assertion sees only the toast from that tap.
        ShadowToast.reset();
        tap(set.findViewById(R.id.s_put_sex));
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        ShadowToast.reset();
        tap(set.findViewById(R.id.s_head));
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tap(set.findViewById(R.id.a_save));
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());
        // Saving while logged out leaves the stored login state as it was.
        assertEquals("0", storedUser().getLoginState());
    }

    @Test
    public void fansLaudAndMyPostsShowTheirEmptyMessagesOrLoginPrompt() {
        openMine();
        tap(main.get().findViewById(R.id.p_issue));
        // The posts screen is built from the started intent and kept as a controller, so it can be
        // paused and resumed after logging in.
        ActivityController<SeeMoreActivity> postsScreen = Robolectric.buildActivity(SeeMoreActivity.class, nextStarted(main.get())).setup();
        TextView posts = postsScreen.get().findViewById(R.id.data_null);
        assertEquals("未登录[点击登录]", posts.getText().toString());
        TestSupport.loggedInUser("13974620004");
        // Resuming after login reloads the list. Any toast marks that the reply has been handled.
        postsScreen.pause().resume();
        TestSupport.waitFor("no posts", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂无数据", posts.getText().toString());
        // Once logged in, the empty text handles no click and starts nothing.
        assertFalse(posts.performClick());
        assertNull(nextStarted(postsScreen.get()));

        backToMain();
        tap(main.get().findViewById(R.id.p_fans));
        SeeMoreActivity fans = follow(main.get(), SeeMoreActivity.class);
        // Fans opens SeeMoreActivity with index 3 and laud with index 4. The laud entry lives in
        // the left drawer, which is opened first.
        assertEquals(3, fans.getIntent().getIntExtra("index", 0));
        assertEquals("您暂时没有粉丝~", ((TextView) fans.findViewById(R.id.data_null)).getText().toString());

        backToMain();
        ((DrawerLayout) main.get().findViewById(R.id.drawer_layout)).openDrawer(Gravity.LEFT);
        tap(main.get().findViewById(R.id.drawer_laud));
        SeeMoreActivity laud = follow(main.get(), SeeMoreActivity.class);
        assertEquals(4, laud.getIntent().getIntExtra("index", 0));
        assertEquals("您暂时没有获赞~", ((TextView) laud.findViewById(R.id.data_null)).getText().toString());
    }

    @Test
    public void messageUpdateCacheAndServiceEntriesToast() {
        openMine();
        // Each pair is an entry's label and the toast its tap shows. The label is passed as the
        // failure message to name the entry.
        String[][] entries = {{"系统消息", "暂时没有消息"}, {"检查更新", "当前已是最新版本"}, {"清除缓存", "清理成功！"},
                {"联系客服", "请安装QQ客户端"}};
        int[] ids = {R.id.p_system_msg, R.id.p_updata, R.id.p_clear, R.id.p_service};
        for (int i = 0; i < ids.length; i++) {
            TextView entry = main.get().findViewById(ids[i]);
            assertEquals(entries[i][0], entry.getText().toString());
            tap(entry);
            assertEquals(entries[i][0], entries[i][1], ShadowToast.getTextOfLatestToast());
        }
        // None of these four entries starts another screen.
        assertNull(nextStarted(main.get()));
    }

    @Test
    public void aboutUsShowsNameAndVersionAndFeedbackThanksAndCloses() {
        openMine();
        tap(main.get().findViewById(R.id.p_about_us));
        ABActivity about = follow(main.get(), ABActivity.class);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.ab_title)).getText().toString());
        assertEquals("白银财经资讯 1.0", ((TextView) about.findViewById(R.id.ab_content)).getText().toString());
        // About hides the submit button, while Feedback uses it.
        assertEquals(View.GONE, about.findViewById(R.id.ab_submit).getVisibility());

        backToMain();
        tap(main.get().findViewById(R.id.p_feedback));
        ABActivity feedback = follow(main.get(), ABActivity.class);
        assertEquals("反馈", ((TextView) feedback.findViewById(R.id.ab_title)).getText().toString());
        // Submitting empty feedback only toasts and keeps the screen open. With text, it thanks
        // the user and finishes.
        tap(feedback.findViewById(R.id.ab_submit));
        assertEquals("请先输入内容...", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.ab_input)).setText("字太小");
        tap(feedback.findViewById(R.id.ab_submit));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    /** The user row as the database holds it, not greenDAO's cached entity. */
    private static UserInfo storedUser() {
        // detachAll clears the DAO's cached entities, so loadAll builds them from the stored rows.
        // Returns null when no user row exists.
        UserInfoDao dao = MyApp.getInstance().getDaoSession().getUserInfoDao();
        dao.detachAll();
        List<UserInfo> users = dao.loadAll();
        return users.isEmpty() ? null : users.get(0);
    }

    private void openMine() {
        // Tab index 3 of the bottom bar's last child is Mine.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup tabBar = main.get().findViewById(R.id.main_bottomTabBar);
        tap(((ViewGroup) tabBar.getChildAt(tabBar.getChildCount() - 1)).getChildAt(3));
    }

    private <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Fails unless the next started activity targets screen. MainActivity is paused and
        // stopped before the new screen starts, as a real switch would do.
        Intent intent = nextStarted(from);
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        main.pause().stop();
        T next = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return next;
    }

    private void backToMain() {
        // restart, start and resume bring MainActivity back to the foreground, then idling applies
        // what its resume posted.
        main.restart().start().resume();
        idle();
    }

    private String text(int id) {
        return ((TextView) main.get().findViewById(id)).getText().toString();
    }

    /** A tap, then an idle so that the debouncing click listener takes the next tap too. */
    private static void tap(View view) {
        // performClick returns true only when a click listener is set, so the assertion also fails
        // on views that are not clickable.
        assertTrue(view.performClick());
        idle();
    }

    private static void idle() {
        // Runs every task due now on the main looper, without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
