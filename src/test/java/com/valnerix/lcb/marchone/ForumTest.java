/*
 * Drives the forum screens under Robolectric against the stub server. Each test seeds users, posts
 * and replies through TestSupport.post service calls and logs a user in locally. It then builds
 * MainActivity or a screen that MainActivity starts, and checks rows, toasts and the stored
 * records. Server answers arrive asynchronously, so most checks poll with waitFor instead of
 * asserting right after a tap. The helpers at the end find the bottom tabs and the forum's pager
 * pages. They also force a layout pass, so that a row's ViewHolder exists before its views are
 * read.
 */
package com.valnerix.lcb.marchone;

import static com.valnerix.lcb.marchone.TestSupport.click;
import static com.valnerix.lcb.marchone.TestSupport.count;
import static com.valnerix.lcb.marchone.TestSupport.drag;
import static com.valnerix.lcb.marchone.TestSupport.nextStarted;
import static com.valnerix.lcb.marchone.TestSupport.texts;
import static com.valnerix.lcb.marchone.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qhsoftware.yjw.factualfinancialnews.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.greendao.gen.SportRecordDao;
import com.valnerix.lcb.marchone.app.MyApp;
import com.valnerix.lcb.marchone.app.SportRecord;
import com.valnerix.lcb.marchone.app.UserInfo;
import com.valnerix.lcb.marchone.ui.activity.ABActivity;
import com.valnerix.lcb.marchone.ui.activity.LRActivity;
import com.valnerix.lcb.marchone.ui.activity.MainActivity;
import com.valnerix.lcb.marchone.ui.activity.ReplyActivity;
import com.valnerix.lcb.marchone.ui.activity.SeeMoreActivity;
import com.valnerix.lcb.marchone.ui.fragment.ForumFragment;
import com.valnerix.lcb.marchone.util.AppUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** The forum (ForumFragment: 推荐 and 关注), new posts, my posts, replies and followed posts. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    @Before
    public void setUp() {
        // Every test starts on the normal stub server; the timeout test switches to a faulty one
        // and calls this again to go back.
        TestSupport.server();
    }

    @Test
    public void recommendedListsPostsLikesAndFollows() throws Exception {
        // This user exists only on the server; its returned user_id and token let postAs write as
        // that user.
        JSONObject other = otherUser("13920200001");
        // Ten posts from the other user plus the user's own post make eleven, one more than a
        // first page of ten, so the list has a second page to load.
        for (int i = 1; i <= 10; i++) {
            postAs(other, "别人的帖子" + i);
        }
        UserInfo me = TestSupport.loggedInUser("13920200002");
        // Posted last, the user's own post is the newest and lands in row 0.
        postAs(new JSONObject().put("user_id", me.getUserId()).put("token", me.getToken()), "我自己的帖子");
        // the user's profile: an avatar file, 3 posts
        File head = new File(MyApp.getInstance().getFilesDir(), "head.png");
        // Downloads the stub's avatar into the app's files dir, so the profile points at a real
        // image; the width check below tells it apart from a bundled one.
        try (InputStream in = new URL(System.getProperty("marchone.server") + "/img/head.png").openStream()) {
            Files.write(head.toPath(), in.readAllBytes());
        }
        me.setHeadPath(head.getPath());
        me.setPostCount(3);
        // Stored before MainActivity is built, so the forum reads the updated profile.
        MyApp.getInstance().getDaoSession().getUserInfoDao().update(me);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.drawer_forum));
        // Pager page 0 is the recommended list.
        RecyclerView list = page(main, 0).findViewById(R.id.recycle);
        // Ten rows means page one: the user's own post and the nine newest of the other user's,
        // with the oldest left for page two.
        waitFor("posts", () -> list.getAdapter().getItemCount() == 10);
        View mine = row(list, 0);
        // The user's own row shows 删除 where other users' rows show the follow control.
        assertEquals(List.of("用户0002", "", "删除", "我自己的帖子", "深圳", "点赞", "0", "评论", "0", "分享"), texts(mine));
        // the avatar saved in the profile (the stub's 16 px image), not a bundled 48 px one
        assertEquals(16, ((ImageView) mine.findViewById(R.id.if_head)).getDrawable().getIntrinsicWidth());
        // Liking one's own post is refused with a toast.
        click(mine.findViewById(R.id.if_praise));
        assertEquals("自己无法点赞", ShadowToast.getTextOfLatestToast());

        View theirs = row(list, 1);
        assertEquals(List.of("用户0001", "", "关注", "别人的帖子10", "上海", "点赞", "0", "评论", "0", "分享"), texts(theirs));
        // Likes then unlikes. Each pass waits for the server's answer, then rebinds the row from
        // the adapter's data. This shows that the count and the selected state live in the list
        // item, not only on the view that was tapped.
        for (String likes : new String[]{"1", "0"}) {
            tap(row(list, 1).findViewById(R.id.if_praise), likes);
            TextView rebound = rebind(list, 1).findViewById(R.id.if_praise);
            assertEquals(likes, rebound.getText().toString());
            assertEquals(likes.equals("1"), rebound.isSelected());
        }

        // Following writes one SportRecord, raises the stored attention count and puts the post on
        // page 1; unfollowing below undoes all three.
        click(row(list, 1).findViewById(R.id.if_attention));
        assertEquals("已关注", ((TextView) row(list, 1).findViewById(R.id.if_attention)).getText().toString());
        assertEquals(1, MyApp.getInstance().getDaoSession().getSportRecordDao().count());
        assertEquals(1, AppUtils.getFirstRecord().getAttentionCount());
        RecyclerView followed = page(main, 1).findViewById(R.id.recycle);
        assertTrue(texts(row(followed, 0)).contains("别人的帖子10"));
        click(row(list, 1).findViewById(R.id.if_attention));
        assertEquals("关注", ((TextView) row(list, 1).findViewById(R.id.if_attention)).getText().toString());
        assertEquals(0, MyApp.getInstance().getDaoSession().getSportRecordDao().count());
        assertEquals(0, AppUtils.getFirstRecord().getAttentionCount());
        assertEquals(0, followed.getAdapter().getItemCount());

        View layout = page(main, 0).findViewById(R.id.freshLayout);
        // Scrolling to the last row and dragging up loads page two. Dragging down refreshes, and
        // the count must fall back to exactly 10, so page-two rows are dropped rather than kept.
        list.scrollToPosition(9);
        drag(layout, -400);
        waitFor("page 2", () -> list.getAdapter().getItemCount() > 10);
        drag(layout, 400);
        waitFor("refreshed", () -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void newPostShowsInRecommendedAndMyPostsWhereItCanBeDeleted() {
        UserInfo me = TestSupport.loggedInUser("13920200003");
        me.setAttentionCount(5);
        MyApp.getInstance().getDaoSession().getUserInfoDao().update(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.drawer_forum));
        RecyclerView list = page(main, 0).findViewById(R.id.recycle);
        waitFor("posts", () -> list.getAdapter().getItemCount() > 0);

        // The add button starts ABActivity with index extra 3.
        click(main.findViewById(R.id.t_add));
        Intent intent = nextStarted(main);
        assertEquals(3, intent.getIntExtra("index", 0));
        ABActivity add = Robolectric.buildActivity(ABActivity.class, intent).setup().get();
        // An empty submit only shows a toast and keeps the screen open.
        click(add.findViewById(R.id.ab_submit));
        assertEquals("请先输入内容...", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.ab_input)).setText("新帖：今天试试发帖");
        click(add.findViewById(R.id.ab_submit));
        // A successful post finishes ABActivity, raises the stored post count by one and reloads
        // the forum with the new post in row 0.
        waitFor("posted", add::isFinishing);
        assertEquals(1, AppUtils.getFirstRecord().getPostCount());
        waitFor("forum reloaded", () -> list.getAdapter().getItemCount() > 0
                && texts(row(list, 0)).contains("新帖：今天试试发帖"));

        // Tab 3 is the personal tab; p_issue on it opens the user's own posts in SeeMoreActivity.
        click(tab(main, 3));
        click(main.findViewById(R.id.p_issue));
        SeeMoreActivity myPosts = Robolectric.buildActivity(SeeMoreActivity.class, nextStarted(main)).setup().get();
        RecyclerView mine = myPosts.findViewById(R.id.recycle);
        waitFor("my posts", () -> mine.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, myPosts.findViewById(R.id.progress_bar).getVisibility());
        assertTrue(texts(row(mine, 0)).contains("新帖：今天试试发帖"));
        // Deleting removes the row and lowers the stored post count. The direct server query below
        // confirms the post is gone from the server, not just from the adapter.
        click(row(mine, 0).findViewById(R.id.if_delete));
        waitFor("deleted", () -> mine.getAdapter().getItemCount() == 0);
        assertEquals(0, AppUtils.getFirstRecord().getPostCount());
        JSONObject left = TestSupport.post("service=App.Comment_CURD.User_list&type=" + me.getType()
                + "&userid=" + me.getUserId() + "&token=" + me.getToken());
        assertEquals(0, left.optJSONArray("data").length());
    }

    @Test
    public void myPostsArePagedRefreshedAndShownOnceOnReturn() throws Exception {
        UserInfo me = TestSupport.loggedInUser("13920200008");
        // Eleven posts give a full first page of ten and a second page of one.
        for (int i = 1; i <= 11; i++) {
            postAs(new JSONObject().put("user_id", me.getUserId()).put("token", me.getToken()), "我的帖子" + i);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(tab(main, 3));
        click(main.findViewById(R.id.p_issue));
        ActivityController<SeeMoreActivity> screen = Robolectric.buildActivity(SeeMoreActivity.class, nextStarted(main)).setup();
        RecyclerView mine = screen.get().findViewById(R.id.recycle);
        SmartRefreshLayout fresh = screen.get().findViewById(R.id.fresh_layout);
        waitFor("page 1", () -> count(mine) == 10);
        // Pulling up loads more (true); the count of 11 shows page two was appended.
        TestSupport.pull(fresh, true);
        waitFor("page 2", () -> count(mine) == 11);
        // Going away and back reloads. The wait ends once the count is neither 11 nor 0, and the
        // count must then be exactly 10. A reload that appended to or repeated the old rows would
        // fail here.
        screen.pause().resume();
        waitFor("reloaded", () -> count(mine) != 11 && count(mine) != 0);
        assertEquals(10, count(mine));
        // A pull-down refresh empties the list at once, before page one comes back.
        TestSupport.pull(fresh, false);
        assertEquals(0, count(mine));
        waitFor("page 1 again", () -> count(mine) == 10);
    }

    @Test
    public void myPostsStayOpenOnATimeoutAndTheRetryListsOnlyMine() throws Exception {
        UserInfo me = TestSupport.loggedInUser("13920200011");
        postAs(new JSONObject().put("user_id", me.getUserId()).put("token", me.getToken()), "只有这一条是我的");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(tab(main, 3));
        click(main.findViewById(R.id.p_issue));
        Intent intent = nextStarted(main);
        // The faulty server is set before the screen is built, so its first load gets a 504.
        TestSupport.useFaultyServer(504, "timeout");
        SeeMoreActivity myPosts = Robolectric.buildActivity(SeeMoreActivity.class, intent).setup().get();
        TextView timeOut = myPosts.findViewById(R.id.time_out);
        // On the failure the screen stays open, hides the progress bar and shows the time_out
        // view, which retries when tapped.
        waitFor("timeout", () -> timeOut.getVisibility() == View.VISIBLE);
        assertFalse(myPosts.isFinishing());
        assertEquals(View.GONE, myPosts.findViewById(R.id.progress_bar).getVisibility());
        TestSupport.server();
        click(timeOut);
        RecyclerView mine = myPosts.findViewById(R.id.recycle);
        // Exactly one row proves the retry asked for this user's posts only.
        waitFor("retried", () -> count(mine) > 0);
        assertEquals(1, count(mine));
        assertTrue(texts(row(mine, 0)).contains("只有这一条是我的"));
    }

    @Test
    public void myPostDeletedWhileTheListReloadsLeavesTheOtherPostShown() throws Exception {
        UserInfo me = TestSupport.loggedInUser("13920200012");
        JSONObject auth = new JSONObject().put("user_id", me.getUserId()).put("token", me.getToken());
        postAs(auth, "留下的帖子");
        postAs(auth, "删掉的帖子");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(tab(main, 3));
        click(main.findViewById(R.id.p_issue));
        SeeMoreActivity myPosts = Robolectric.buildActivity(SeeMoreActivity.class, nextStarted(main)).setup().get();
        RecyclerView mine = myPosts.findViewById(R.id.recycle);
        waitFor("my posts", () -> count(mine) == 2);
        // The later post is newest, so row 0 holds the one to delete.
        View gone = row(mine, 0);
        assertTrue(texts(gone).contains("删掉的帖子"));
        // performClick runs no looper tasks, so the app has not yet handled the delete's answer.
        gone.findViewById(R.id.if_delete).performClick();
        String list = "service=App.Comment_CURD.User_list&type=" + me.getType() + "&userid=" + me.getUserId() + "&token=" + me.getToken();
        // Polls the server every 20 ms, up to 500 times, until its list no longer has two posts.
        // This makes sure the delete has landed before the refresh is requested.
        for (int i = 0; i < 500 && TestSupport.post(list).optJSONArray("data").length() == 2; i++) {
            Thread.sleep(20);
        }
        // the user pulls to refresh before the app has the delete's answer
        TestSupport.pull(myPosts.findViewById(R.id.fresh_layout), false);
        waitFor("reloaded", () -> count(mine) == 1);
        // Drains the looper, so the late delete answer is handled after the reload; the list must
        // still show only the kept post.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count(mine));
        assertTrue(texts(row(mine, 0)).contains("留下的帖子"));
    }

    @Test
    public void repliesArePagedAndANewReplyClearsTheInputAndReloads() {
        JSONObject other = otherUser("13920200004");
        String id = threadWithTenReplies(other, "求助：怎么设置止损？");
        TestSupport.loggedInUser("13920200005");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.drawer_forum));
        RecyclerView list = page(main, 0).findViewById(R.id.recycle);
        waitFor("posts", () -> list.getAdapter().getItemCount() > 0);
        // The reply count on the row is the ten seeded replies.
        assertEquals("10", ((TextView) row(list, 0).findViewById(R.id.if_relply)).getText().toString());
        click(row(list, 0).findViewById(R.id.if_relply));

        ActivityController<ReplyActivity> replyScreen = Robolectric.buildActivity(ReplyActivity.class, nextStarted(main)).setup();
        ReplyActivity reply = replyScreen.get();
        assertEquals("用户0004", ((TextView) reply.findViewById(R.id.if_nick)).getText().toString());
        assertEquals("求助：怎么设置止损？", ((TextView) reply.findViewById(R.id.if_content)).getText().toString());
        RecyclerView replies = reply.findViewById(R.id.mc_recycler);
        waitFor("replies", () -> replies.getAdapter().getItemCount() == 10);
        // Replies are listed oldest first: the first is by the author with content "1".
        assertEquals(List.of("用户0004", "1"), texts(row(replies, 0)));
        // back on the screen, the thread starts again from page 1, each reply once
        replyScreen.pause().resume();
        waitFor("reloaded", () -> reply.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals(10, replies.getAdapter().getItemCount());

        click(reply.findViewById(R.id.mr_reply));
        assertEquals("请先输入内容...", ShadowToast.getTextOfLatestToast());
        EditText input = reply.findViewById(R.id.mr_input);
        input.setText("设在前低下方");
        // Sending clears the input and reloads page one, which still holds 10 rows. The new reply
        // is the eleventh, so it only appears after loading more.
        click(reply.findViewById(R.id.mr_reply));
        waitFor("input cleared", () -> input.getText().length() == 0);
        waitFor("reloaded", () -> replies.getAdapter().getItemCount() == 10);
        replies.scrollToPosition(9);
        drag(reply.findViewById(R.id.freshLayout), -400);
        waitFor("page 2", () -> replies.getAdapter().getItemCount() == 11);
        assertEquals(List.of("用户0005", "设在前低下方"), texts(row(replies, 10)));
    }

    @Test
    public void threadScrolledRightAfterANewReplyWaitsForTheReload() {
        JSONObject other = otherUser("13920200009");
        String id = threadWithTenReplies(other, "周线怎么看？");
        TestSupport.loggedInUser("13920200010");
        ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class,
                new Intent(MyApp.getInstance(), ReplyActivity.class).putExtra("id", id)).setup().get();
        RecyclerView replies = reply.findViewById(R.id.mc_recycler);
        waitFor("replies", () -> count(replies) == 10);
        // a short list that shows only the first rows
        replies.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        replies.layout(0, 0, 1080, 300);
        EditText input = reply.findViewById(R.id.mr_input);
        input.setText("看多");
        click(reply.findViewById(R.id.mr_reply));
        waitFor("input cleared", () -> input.getText().length() == 0);
        // Scrolling to the end right after sending can ask for more rows while the reload is still
        // pending; the list must settle at the reloaded 10 rows.
        replies.scrollBy(0, 3000);
        waitFor("reloaded", () -> count(replies) == 10);
    }

    @Test
    public void followedPostsListsThemAndLikesUpdateTheStoredRecord() {
        JSONObject other = otherUser("13920200006");
        postAs(other, "关注我吧");
        TestSupport.loggedInUser("13920200007");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.drawer_forum));
        RecyclerView list = page(main, 0).findViewById(R.id.recycle);
        waitFor("posts", () -> list.getAdapter().getItemCount() > 0);
        click(row(list, 0).findViewById(R.id.if_attention));

        click(main.findViewById(R.id.drawer_attention));
        SeeMoreActivity followed = Robolectric.buildActivity(SeeMoreActivity.class, nextStarted(main)).setup().get();
        RecyclerView rows = followed.findViewById(R.id.recycle);
        // No wait is needed: the followed list is shown as soon as the screen is set up.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(texts(row(rows, 0)).containsAll(List.of("用户0006", "关注我吧")));
        SportRecordDao records = MyApp.getInstance().getDaoSession().getSportRecordDao();
        for (String likes : new String[]{"1", "0"}) {
            tap(row(rows, 0).findViewById(R.id.if_praise), likes);
            // detachAll clears greenDAO's cached entities, so loadAll reads the database rather
            // than returning the same objects.
            records.detachAll();
            SportRecord stored = records.loadAll().get(0);
            // The stored record keeps the like count both as text in location and as a number in
            // steps.
            assertEquals(likes, stored.getLocation());
            assertEquals(Integer.parseInt(likes), stored.getSteps());
        }
    }

    @Test
    public void followedPostLikeAnsweredAfterItsRowWasReusedUpdatesThatPost() throws Exception {
        JSONObject other = otherUser("13920200009");
        postAs(other, "第一帖");
        postAs(other, "第二帖");
        TestSupport.loggedInUser("13920200010");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.drawer_forum));
        RecyclerView list = page(main, 0).findViewById(R.id.recycle);
        waitFor("posts", () -> list.getAdapter().getItemCount() > 1);
        // Follows both posts, so the followed list has two rows.
        click(row(list, 0).findViewById(R.id.if_attention));
        click(row(list, 1).findViewById(R.id.if_attention));

        click(main.findViewById(R.id.drawer_attention));
        SeeMoreActivity followed = Robolectric.buildActivity(SeeMoreActivity.class, nextStarted(main)).setup().get();
        RecyclerView rows = followed.findViewById(R.id.recycle);
        RecyclerView.ViewHolder holder = TestSupport.holder(rows, 0);
        View praise = holder.itemView.findViewById(R.id.if_praise);
        // Likes the post bound at position 0 through this holder.
        praise.performClick();
        // the looper runs only until ButterKnife takes taps again; the answer stays queued behind
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        while (!enabled.getBoolean(null)) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Rebinds the same holder to position 1 while the first answer is still queued, then likes
        // through it again.
        rows.getAdapter().bindViewHolder(holder, 1);
        praise.performClick();
        SportRecordDao records = MyApp.getInstance().getDaoSession().getSportRecordDao();
        // Both answers are in once the stored counts add up to 2.
        waitFor("both answers", () -> {
            records.detachAll();
            return records.loadAll().stream().mapToInt(r -> Integer.parseInt(r.getLocation())).sum() == 2;
        });
        // Each record ends at "1". Each answer updates the post it was sent for, not whichever
        // post the reused row shows now.
        for (SportRecord stored : records.loadAll()) {
            assertEquals("1", stored.getLocation());
        }
    }

    @Test
    public void loggedOutUserReadsTheForumButCannotLikeFollowPostOrReply() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.drawer_forum));
        RecyclerView list = page(main, 0).findViewById(R.id.recycle);
        waitFor("posts", () -> list.getAdapter().getItemCount() > 0);
        // A logged-out like or follow only shows the 未登录 toast; the toast is reset first, so an
        // older toast cannot pass the check.
        for (int id : new int[]{R.id.if_praise, R.id.if_attention}) {
            ShadowToast.reset();
            click(row(list, 0).findViewById(id));
            assertEquals("未登录", ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        click(main.findViewById(R.id.t_add));
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());
        // The add button starts no screen when logged out.
        assertNull(nextStarted(main));

        click(row(list, 0).findViewById(R.id.if_relply));
        ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class, nextStarted(main)).setup().get();
        View prompt = reply.findViewById(R.id.un_login);
        // The reply screen still opens, but shows an un_login prompt in place of the reply input;
        // tapping it starts LRActivity.
        assertEquals(View.VISIBLE, prompt.getVisibility());
        click(prompt);
        assertEquals(LRActivity.class.getName(), nextStarted(reply).getComponent().getClassName());
    }

    private static View tab(MainActivity main, int position) {
        ViewGroup bar = main.findViewById(R.id.main_bottomTabBar);
        // The tab bar's last child holds the tab views, in the order 首页, 图片, 视频, 我的.
        return ((ViewGroup) bar.getChildAt(bar.getChildCount() - 1)).getChildAt(position);
    }

    private static View page(MainActivity main, int position) {
        // Idling lets pending fragment transactions commit, so the pager's pages exist.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment forum = main.getSupportFragmentManager().findFragmentById(R.id.drawer_container);
        assertTrue(forum instanceof ForumFragment);
        // Looks up the page by the tag FragmentPagerAdapter gives it, "android:switcher:<pager
        // id>:<position>".
        return forum.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.t_pager + ":" + position).getView();
    }

    /** Registers and logs in another user on the server, as that user's own phone would. */
    private static JSONObject otherUser(String phone) {
        // Sends the SMS, reads the code from the stub server, registers with a fixed password,
        // then logs in. It returns the login data, whose user_id and token postAs and the reply
        // calls use.
        String type = MyApp.getChannel();
        TestSupport.post("service=App.User_User.Sms&phone=" + phone + "&type=" + type);
        TestSupport.post("service=App.User_User.Register&phone=" + phone + "&pwd=secret&type=" + type
                + "&code=" + TestSupport.server().smsCode(phone));
        return TestSupport.post("service=App.User_User.Login&phone=" + phone + "&pwd=secret&type=" + type).optJSONObject("data");
    }

    /** A post by this user with ten replies of its own, 1 to 10; returns the post's id. */
    private static String threadWithTenReplies(JSONObject other, String content) {
        postAs(other, content);
        // Takes the first item of page one, which is the post just made, as long as it is the
        // newest.
        String id = TestSupport.post("service=App.Comment_CURD.Get_list&page=1&type=" + MyApp.getChannel())
                .optJSONArray("data").optJSONObject(0).optString("id");
        for (int i = 1; i <= 10; i++) {
            // The replies' contents are the numbers 1 to 10, written as the post's own author.
            TestSupport.post("service=App.Comment_ReplyCURD.Add&type=" + MyApp.getChannel() + "&userid=" + other.optString("user_id")
                    + "&token=" + other.optString("token") + "&commentid=" + id + "&content=" + i);
        }
        return id;
    }

    private static void postAs(JSONObject user, String content) {
        // The content is URL-encoded because it holds Chinese text and punctuation; user_id and
        // token go in as given.
        TestSupport.post("service=App.Comment_CURD.Add&type=" + MyApp.getChannel() + "&userid=" + user.optString("user_id")
                + "&token=" + user.optString("token") + "&content=" + URLEncoder.encode(content, StandardCharsets.UTF_8));
    }

    /** Taps a toggle and waits until the server's answer has set the tapped control's text. */
    private static void tap(TextView control, String expected) {
        click(control);
        waitFor(expected, () -> control.getText().toString().equals(expected));
    }

    /** The row at that position, bound again from the adapter's data. */
    private static View rebind(RecyclerView list, int position) {
        // Marks every row as changed, so the layout pass in row binds it again from the adapter's
        // data.
        list.getAdapter().notifyDataSetChanged();
        return row(list, position);
    }

    /** The row at that position, after a layout pass that binds it. */
    private static View row(RecyclerView list, int position) {
        // An exact 1080×20000 size is tall enough to lay out every row these tests use.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the
        // call would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
