/*
 * Robolectric tests for the video tab inside MainActivity, the VideoActivity player and the
 * VideoListActivity channel screen, all run against the stub server from TestSupport. Logged-in
 * tests register their own phone number through TestSupport.loggedInUser before building any
 * activity. Screens are reached by clicking the bottom tab bar or the drawer entry and looking the
 * fragment up. Rows come from forcing a tall layout, so the holder at a position is bound, and
 * waitFor idles the main looper until a count or text fed by the network shows up. Paging is
 * driven by scrolling to the end and dragging the refresh layout up; refreshing drags it down.
 */
package com.valnerix.lcb.marchone;

import static com.valnerix.lcb.marchone.TestSupport.drag;
import static com.valnerix.lcb.marchone.TestSupport.nextStarted;
import static com.valnerix.lcb.marchone.TestSupport.texts;
import static com.valnerix.lcb.marchone.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.qhsoftware.yjw.factualfinancialnews.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valnerix.lcb.marchone.ui.activity.MainActivity;
import com.valnerix.lcb.marchone.ui.activity.SeeMoreActivity;
import com.valnerix.lcb.marchone.ui.activity.VideoActivity;
import com.valnerix.lcb.marchone.ui.activity.VideoListActivity;
import com.valnerix.lcb.marchone.ui.fragment.BaseVideoForex;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The video tab (BaseVideoForex), the player (VideoActivity) and the video channels (VideoListActivity). */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void videoTabPagesAndCollectsForLoggedInUser() {
        // A number no other test uses, so this user's collections are not shared with another
        // test.
        TestSupport.loggedInUser("13910100001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = videoTab(main);
        RecyclerView list = tab.findViewById(R.id.recycle);
        SmartRefreshLayout fresh = tab.findViewById(R.id.freshLayout);
        // The first page holds 10 rows.
        waitFor("video rows", () -> list.getAdapter().getItemCount() == 10);
        assertTrue(texts(row(list, 0)).containsAll(List.of("金银早间看盘：关注关键支撑", "02:07")));

        // Page two adds 4 rows, making 14. A third pull finds nothing more, shows the end-of-data
        // toast and leaves the count at 14.
        pullUp(list, fresh);
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 14);
        pullUp(list, fresh);
        waitFor("end of list", () -> "已经加载全部数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(14, list.getAdapter().getItemCount());

        // Collecting flips both the label text and the selected state.
        TextView collect = row(list, 0).findViewById(R.id.ivf_collect);
        collect.performClick();
        waitFor("collected", () -> "已收藏".equals(collect.getText().toString()));
        assertTrue(collect.isSelected());

        // Dragging down 400 pixels refreshes back to page one's 10 rows. Row 0 comes back
        // collected because the server kept it; row 1 was never collected.
        drag(fresh, 400);
        waitFor("refreshed", () -> list.getAdapter().getItemCount() == 10);
        assertTrue(row(list, 0).findViewById(R.id.ivf_collect).isSelected());
        assertFalse(row(list, 1).findViewById(R.id.ivf_collect).isSelected());
        assertEquals("已收藏", ((TextView) row(list, 0).findViewById(R.id.ivf_collect)).getText().toString());
        assertEquals("未收藏", ((TextView) row(list, 1).findViewById(R.id.ivf_collect)).getText().toString());

        // A second tap on the same row uncollects it.
        TextView again = row(list, 0).findViewById(R.id.ivf_collect);
        again.performClick();
        waitFor("uncollected", () -> "未收藏".equals(again.getText().toString()));
        assertFalse(again.isSelected());

        // load-more is on again after the refresh; logging out reloads page 1 into an empty list
        pullUp(list, fresh);
        waitFor("page 2 after refresh", () -> list.getAdapter().getItemCount() == 14);
        // Position 3 is the 我的 tab, where the log-out button lives.
        tab(main, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.p_log_out).performClick();
        // Excluding both 14 and 0 skips the old list and the moment it is emptied, so the check
        // waits for the reloaded first page.
        waitFor("reloaded", () -> list.getAdapter().getItemCount() != 14 && list.getAdapter().getItemCount() != 0);
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void playerResolvesPageUrlForLoggedInUserAndKeepsHistory() {
        TestSupport.loggedInUser("13910100002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = videoTab(main).findViewById(R.id.recycle);
        waitFor("video rows", () -> list.getAdapter().getItemCount() > 0);
        // Tapping a row opens the player with that row's intent.
        row(list, 0).performClick();
        Intent intent = nextStarted(main);
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        VideoActivity player = controller.get();
        JZVideoPlayerStandard jz = player.findViewById(R.id.jiaozi);
        assertEquals("金银早间看盘：关注关键支撑", ((TextView) player.findViewById(R.id.video_tv)).getText().toString());
        // For a logged-in user, the player turns the row's page into an mp4 URL before playing it.
        waitFor("resolved mp4", () -> "http://media.example/video/101.mp4".equals(jz.getCurrentUrl()));
        waitFor("thumbnail", () -> jz.thumbImageView.getDrawable() != null);

        View titleBar = player.findViewById(R.id.video_title);
        // Switching to landscape hides the title bar, and returning to portrait shows it again;
        // the 600 ms idle lets the change settle.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, titleBar.getVisibility());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, titleBar.getVisibility());

        // The back arrow finishes the player.
        player.findViewById(R.id.video_back).performClick();
        assertTrue(player.isFinishing());

        tab(main, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The history screen lists the video just watched.
        main.findViewById(R.id.p_history).performClick();
        SeeMoreActivity history = Robolectric.buildActivity(SeeMoreActivity.class, nextStarted(main)).setup().get();
        RecyclerView rows = history.findViewById(R.id.recycle);
        assertTrue(texts(row(rows, 0)).contains("金银早间看盘：关注关键支撑"));
    }

    @Test
    public void loggedOutUserCannotCollectOrResolveAPageUrl() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = videoTab(main).findViewById(R.id.recycle);
        waitFor("video rows", () -> list.getAdapter().getItemCount() > 0);
        // A logged-out collect tap only toasts. Resetting ShadowToast lets the next assertion see
        // a fresh toast.
        row(list, 1).findViewById(R.id.ivf_collect).performClick();
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        row(list, 1).performClick();
        // For a logged-out user, the player toasts and finishes itself instead of resolving the
        // page URL.
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, nextStarted(main)).setup().get();
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }

    @Test
    public void videoChannelsFollowTabsAndToggleCollectAndLikeByOne() {
        TestSupport.loggedInUser("13910100003");
        VideoListActivity channels = openVideoChannels().get();
        ViewPager pager = channels.findViewById(R.id.v_pager);
        TabLayout tabs = channels.findViewById(R.id.v_tab);
        // The first tab is 外汇, and the first channel's rows come from its own feed.
        assertEquals("外汇", tabs.getTabAt(0).getText().toString());
        RecyclerView forex = channelList(channels, 0);
        waitFor("外汇 rows", () -> forex.getAdapter().getItemCount() == 10);
        assertEquals("外汇入门第1课：什么是货币对", texts(row(forex, 0)).get(0));

        // The fv_forex button moves both the pager and the tabs to position 2, and selecting tab 3
        // checks fv_stock, so tabs and buttons stay in step both ways.
        channels.findViewById(R.id.fv_forex).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, tabs.getSelectedTabPosition());
        RecyclerView oil = channelList(channels, 2);
        waitFor("原油 rows", () -> oil.getAdapter().getItemCount() > 0);
        assertEquals("行情回顾：本周美元走势", texts(row(oil, 0)).get(0));
        tabs.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(((RadioButton) channels.findViewById(R.id.fv_stock)).isChecked());
        RecyclerView futures = channelList(channels, 3);
        waitFor("期货 rows", () -> futures.getAdapter().getItemCount() > 0);
        assertEquals("名家访谈：谈贵金属中长期配置", texts(row(futures, 0)).get(0));

        // For collect and then like, reads the count and taps twice, expecting before + 1
        // (selected) and then before again. With 5, that gives 6 selected, then 5 unselected.
        // Rebinding after notifyDataSetChanged proves the adapter's data changed, not only the
        // view.
        for (int id : new int[]{R.id.v_collect, R.id.v_praise}) {
            int before = Integer.parseInt(((TextView) row(forex, 0).findViewById(id)).getText().toString());
            for (int count : new int[]{before + 1, before}) {
                TextView control = row(forex, 0).findViewById(id);
                control.performClick();
                waitFor("count " + count, () -> control.getText().toString().equals(String.valueOf(count)));
                forex.getAdapter().notifyDataSetChanged();
                TextView rebound = row(forex, 0).findViewById(id);
                assertEquals(String.valueOf(count), rebound.getText().toString());
                assertEquals(count > before, rebound.isSelected());
            }
        }
    }

    @Test
    public void videoChannelsLoggedOutPlayMp4DirectlyButCannotCollectOrLike() {
        ActivityController<VideoListActivity> controller = openVideoChannels();
        VideoListActivity channels = controller.get();
        RecyclerView forex = channelList(channels, 0);
        waitFor("外汇 rows", () -> forex.getAdapter().getItemCount() > 0);
        // back on the screen after page 2, the list starts again from page 1, each row once
        TestSupport.pull((SmartRefreshLayout) forex.getParent(), true);
        waitFor("page 2", () -> forex.getAdapter().getItemCount() == 12);
        // Pausing and resuming reloads from page one. The wait skips 12 and 0, and the final count
        // of 10 shows the rows were replaced, not appended.
        controller.pause().resume();
        waitFor("reloaded", () -> forex.getAdapter().getItemCount() != 12 && forex.getAdapter().getItemCount() != 0);
        assertEquals(10, forex.getAdapter().getItemCount());

        row(forex, 0).findViewById(R.id.v_collect).performClick();
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // The looper must idle between taps, or the second tap is ignored.
        shadowOf(Looper.getMainLooper()).idle();
        row(forex, 0).findViewById(R.id.v_praise).performClick();
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());

        // Logged out, a channel row plays its mp4 directly and the player stays open.
        row(forex, 0).performClick();
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, nextStarted(channels)).setup().get();
        assertEquals("http://media.example/video/1.mp4", ((JZVideoPlayerStandard) player.findViewById(R.id.jiaozi)).getCurrentUrl());
        assertFalse(player.isFinishing());
    }

    @Test
    public void videoChannelsComeBackWithTheirOwnRowsWhenTheScreenIsRecreated() {
        ActivityController<VideoListActivity> controller = openVideoChannels();
        // After recreation the pager's fragments are found again by tag and refill with 10 rows.
        controller.recreate();
        RecyclerView forex = channelList(controller.get(), 0);
        waitFor("restored 外汇 rows", () -> forex.getAdapter().getItemCount() == 10);
        assertEquals("外汇入门第1课：什么是货币对", texts(row(forex, 0)).get(0));
    }

    private static ActivityController<VideoListActivity> openVideoChannels() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The drawer entry opens the channel screen.
        main.findViewById(R.id.drawer_video_list).performClick();
        Intent intent = nextStarted(main);
        assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VideoListActivity.class, intent).setup();
    }

    private static RecyclerView channelList(VideoListActivity channels, int page) {
        shadowOf(Looper.getMainLooper()).idle();
        // "android:switcher:" plus the pager id and position is the tag FragmentPagerAdapter gives
        // its fragments; idling first lets pending fragment transactions commit.
        Fragment f = channels.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.v_pager + ":" + page);
        return f.getView().findViewById(R.id.recycle);
    }

    /** The bottom tab at that position: 首页, 图片, 视频, 我的. */
    private static View tab(MainActivity main, int position) {
        ViewGroup bar = main.findViewById(R.id.main_bottomTabBar);
        // The tab buttons sit inside the bar's last child.
        return ((ViewGroup) bar.getChildAt(bar.getChildCount() - 1)).getChildAt(position);
    }

    private static View videoTab(MainActivity main) {
        // Idling after the tap lets the tab's fragment be added before the fragment list is
        // scanned.
        tab(main, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseVideoForex) {
                return f.getView();
            }
        }
        throw new AssertionError("no video tab");
    }

    private static void pullUp(RecyclerView list, View layout) {
        // Scrolling to the last row puts the list at its bottom, so the upward drag loads more
        // instead of doing nothing.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        drag(layout, -400);
    }

    /** The row at that position, after a layout pass that binds it. */
    private static View row(RecyclerView list, int position) {
        // A 20000-pixel-tall exact layout lays out and binds the rows, so the holder at this
        // position exists when it is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
