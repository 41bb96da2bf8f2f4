/*
 * Drives MainActivity under Robolectric against the test server from TestSupport.server(). It
 * opens tabs, pulls lists and clicks rows, then builds each started ContentActivity, VideoActivity
 * or SeeMoreActivity from the intent the click produced. Failure cases call useFaultyServer before
 * building the activity, so every request receives the given status and body. Helpers near the end
 * find views in different ways: homePage goes through the ViewPager adapter, fragmentView scans
 * fragments by type, and openTab clicks children of the bottom bar's last child. History and
 * collections are checked through the greenDAO session reached from MyApp.
 */
package com.valnerix.lcb.marchone;

import static com.valnerix.lcb.marchone.TestSupport.canPull;
import static com.valnerix.lcb.marchone.TestSupport.click;
import static com.valnerix.lcb.marchone.TestSupport.count;
import static com.valnerix.lcb.marchone.TestSupport.holder;
import static com.valnerix.lcb.marchone.TestSupport.pull;
import static com.valnerix.lcb.marchone.TestSupport.row;
import static com.valnerix.lcb.marchone.TestSupport.useFaultyServer;
import static com.valnerix.lcb.marchone.TestSupport.nextStarted;
import static com.valnerix.lcb.marchone.TestSupport.texts;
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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qhsoftware.yjw.factualfinancialnews.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tencent.smtt.sdk.WebView;
import com.valnerix.lcb.marchone.app.MyApp;
import com.valnerix.lcb.marchone.app.ShareRecord;
import com.valnerix.lcb.marchone.servise.modle.SilverBean;
import com.valnerix.lcb.marchone.ui.activity.ContentActivity;
import com.valnerix.lcb.marchone.ui.activity.LRActivity;
import com.valnerix.lcb.marchone.ui.activity.MainActivity;
import com.valnerix.lcb.marchone.ui.activity.SeeMoreActivity;
import com.valnerix.lcb.marchone.ui.activity.VideoActivity;
import com.valnerix.lcb.marchone.ui.adapter.PictrueAdapter;
import com.valnerix.lcb.marchone.ui.fragment.BaseVideoForex;
import com.valnerix.lcb.marchone.ui.fragment.PictrueFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of MainActivity: Home's channel pages and banner, the article they open and fast news
 * behind "更多"; Pictures with its local collect toggle; Mine's History and Collections.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * Runs before every test, so each test starts with the normal test server in place unless it
     * switches to a faulty one itself.
     */
    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * Walks the five home channels in order and checks that each page loads its own first row
     * rather than a neighbour's.
     */
    @Test
    public void eachChannelPageShowsItsOwnRows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.h_tab);
        // Each entry pairs a tab's title with the expected first text of that channel's first row.
        String[][] pages = {
                {"现货白银", "伦敦银尾盘有所回落，关注美元指数走向"},
                {"白银T+D", "机构观点：银价进入三角形整理末端，注意设置止损"},
                {"纸白银", "国际金价早盘震荡走高，市场关注非农数据"},
                {"白银期货", "美元兑加元日内振幅收窄，期权到期影响汇价"},
                {"银币", "本周财经日历：央行议息会议密集，贵金属或迎波动"}};
        for (int i = 0; i < pages.length; i++) {
            // The tab is selected before its page view is read, so the ViewPager has created that
            // page by the time homePage asks for it.
            tabs.getTabAt(i).select();
            RecyclerView list = homePage(main, i).findViewById(R.id.recycle);
            // Every channel's first page is expected to hold exactly 10 rows.
            waitFor("rows of " + pages[i][0], () -> count(list) == 10);
            assertEquals(pages[i][0], tabs.getTabAt(i).getText().toString());
            assertEquals(pages[i][1], row(list, 0).get(0));
        }
        // the first page's view was dropped two tabs away; back on it, each row shows once
        tabs.getTabAt(0).select();
        // The view is looked up again rather than reused from the first pass, because the page was
        // rebuilt after being dropped.
        View first = homePage(main, 0);
        waitFor("first page reloaded", () -> first.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        // A count of 10 rather than 20 shows the reload replaced the old rows instead of appending
        // a second copy.
        assertEquals(10, count(first.findViewById(R.id.recycle)));
    }

    /**
     * pull(fresh, true) loads more and pull(fresh, false) refreshes, as the assertions after each
     * call show.
     */
    @Test
    public void pullingUpLoadsNextPageAndRefreshStartsAgain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = homePage(main, 0);
        RecyclerView list = page.findViewById(R.id.recycle);
        SmartRefreshLayout fresh = page.findViewById(R.id.freshLayout);
        waitFor("page 1", () -> count(list) == 10);
        pull(fresh, true);
        // The second page adds 2 rows to the first 10, giving 12.
        waitFor("page 2", () -> count(list) == 12);
        assertEquals("现货白银早盘窄幅震荡，投资者情绪趋于谨慎", row(list, 10).get(0));
        pull(fresh, false);
        // A refresh clears the list at once, before any reply arrives, so the count is 0 right
        // after the pull.
        assertEquals(0, count(list));
        waitFor("page 1 again", () -> count(list) == 10);
        assertEquals("伦敦银尾盘有所回落，关注美元指数走向", row(list, 0).get(0));
        pull(fresh, true);
        waitFor("page 2 after refresh", () -> count(list) == 12);
        // A load-more after the last page returns nothing new: the end toast shows, the count
        // stays at 12, and load-more is switched off.
        pull(fresh, true);
        waitFor("end of list", () -> "已经加载全部数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, count(list));
        assertFalse(canPull(fresh, true));
        // Refreshing switches load-more back on after it was disabled at the end of the list.
        pull(fresh, false);
        assertTrue(canPull(fresh, true));
    }

    /**
     * Recreating the activity must restore each pager page with its own channel's data, not the
     * first channel's.
     */
    @Test
    public void channelPagesComeBackWithTheirOwnRowsWhenTheScreenIsRecreated() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.recreate();
        // After recreate, the home fragment is taken as the first fragment the activity's manager
        // holds.
        Fragment home = controller.get().getSupportFragmentManager().getFragments().get(0);
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>". Position 1
        // is the second channel, whose first row matches the second entry in the first test's
        // table.
        RecyclerView list = home.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.h_pager + ":1").getView().findViewById(R.id.recycle);
        waitFor("restored page rows", () -> count(list) == 10);
        assertEquals("机构观点：银价进入三角形整理末端，注意设置止损", row(list, 0).get(0));
    }

    @Test
    public void bannerCyclesEveryThreeSecondsAndOpensTheShownArticle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView banner = main.findViewById(R.id.h_banner);
        // "请求中..." is the placeholder while the banner request is pending, so any other text means
        // the reply has been applied.
        waitFor("banner", () -> !banner.getText().toString().equals("请求中..."));
        List<String> shown = new ArrayList<>();
        // Records four banner titles, advancing the main looper clock 3 seconds after each. The
        // fourth step brings the banner back to the first title.
        for (int i = 0; i < 4; i++) {
            shown.add(banner.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        assertEquals(List.of("新手投资者必读的五条建议", "图解本周外汇市场", "读懂央行议息会议", "年末贵金属市场展望"), shown);
        assertEquals("新手投资者必读的五条建议", banner.getText().toString());

        // The click must open the article that is currently shown. That is the first title, since
        // the loop above ended on it.
        banner.performClick();
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, started(main, ContentActivity.class)).setup().get();
        assertEquals("新手投资者必读的五条建议", ((TextView) content.findViewById(R.id.c_title)).getText().toString());
        WebView page = content.findViewById(R.id.c_webview);
        // The WebView URL is the server base from the marchone.server system property plus the
        // article path and the banner's url parameter.
        assertEquals(System.getProperty("marchone.server") + "/index.php/Home/interface4/cngold_acticle?url=b2", page.getUrl());
    }

    @Test
    public void timeoutOffersRetryAndFailedRepliesShowTheirMessage() throws IOException {
        // Every request now gets HTTP 504 with the body "timeout", for both the channel page and
        // the banner.
        useFaultyServer(504, "timeout");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = homePage(main, 0);
        TextView banner = main.findViewById(R.id.h_banner);
        TextView timeOut = page.findViewById(R.id.time_out);
        waitFor("timeout", () -> timeOut.getVisibility() == View.VISIBLE && banner.getText().toString().equals("请求超时"));
        // The normal server is restored before the retries, so the clicks below get real rows.
        TestSupport.server();
        // time_out retries the page, and a click on the banner re-requests it. The banner shows
        // the placeholder synchronously, before the reply.
        timeOut.performClick();
        banner.performClick();
        assertEquals("请求中...", banner.getText().toString());
        RecyclerView list = page.findViewById(R.id.recycle);
        waitFor("retried page and banner", () -> count(list) == 10 && banner.getText().toString().equals("新手投资者必读的五条建议"));
        assertEquals(View.GONE, timeOut.getVisibility());

        // An HTTP 200 with code 200 but an empty data array on the first page gives a toast and
        // turns load-more off.
        useFaultyServer(200, "{\"code\":200,\"msg\":\"ok\",\"data\":[]}");
        View empty = homePage(Robolectric.buildActivity(MainActivity.class).setup().get(), 0);
        waitFor("empty first page", () -> ShadowToast.showedToast("后台维修中...")
                && !canPull(empty.findViewById(R.id.freshLayout), true));
        // HTTP 200 with a non-200 code in the body: the body's msg is shown as a toast.
        useFaultyServer(200, "{\"code\":403,\"msg\":\"频道已停用\",\"data\":null}");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("server message", () -> ShadowToast.showedToast("频道已停用"));
    }

    /**
     * Fast news is reached through the h_more entry on the home tab. Its pages hold 10, 10 and 1
     * rows, for 21 in all.
     */
    @Test
    public void fastNewsFromMorePagesAndRefreshes() {
        SeeMoreActivity more = openFastNews();
        RecyclerView list = more.findViewById(R.id.recycle);
        SmartRefreshLayout fresh = more.findViewById(R.id.fresh_layout);
        waitFor("page 1", () -> count(list) == 10);
        // The screen title comes from the intent and is searched among all texts under the decor
        // view.
        assertTrue(texts(more.getWindow().getDecorView()).contains("白银快讯"));
        // A fast-news row reads as time first, then the news text.
        assertEquals(List.of("15:58", "【快讯】现货白银日内上涨0.1%，现报22.00美元/盎司。"), row(list, 0));
        pull(fresh, true);
        waitFor("page 2", () -> count(list) == 20);
        assertEquals(List.of("12:48", "【快讯】英镑兑美元日内上涨0.8%。"), row(list, 10));
        pull(fresh, false);
        assertEquals(0, count(list));
        waitFor("page 1 again", () -> count(list) == 10);
        pull(fresh, true);
        waitFor("page 2 after refresh", () -> count(list) == 20);
        pull(fresh, true);
        waitFor("page 3", () -> count(list) == 21);
        pull(fresh, true);
        // The end-of-list toast text here differs from the one used by the home and pictures
        // lists.
        waitFor("end of list", () -> "已加载全部数据~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(21, count(list));
        // data_null stays hidden whenever the list has rows.
        assertEquals(View.GONE, more.findViewById(R.id.data_null).getVisibility());
    }

    @Test
    public void fastNewsFailures() throws IOException {
        useFaultyServer(200, "{\"code\":200,\"msg\":\"ok\",\"data\":[]}");
        SeeMoreActivity empty = openFastNews();
        TextView dataNull = empty.findViewById(R.id.data_null);
        waitFor("empty text", () -> dataNull.getVisibility() == View.VISIBLE);
        assertEquals("暂时没有快讯内容~", dataNull.getText().toString());
        // An empty first page also turns load-more off.
        assertFalse(canPull(empty.findViewById(R.id.fresh_layout), true));
        useFaultyServer(200, "{\"code\":403,\"msg\":\"快讯已停用\",\"data\":null}");
        openFastNews();
        waitFor("server message", () -> "快讯已停用".equals(ShadowToast.getTextOfLatestToast()));
        useFaultyServer(504, "timeout");
        SeeMoreActivity slow = openFastNews();
        waitFor("timeout", () -> slow.findViewById(R.id.time_out).getVisibility() == View.VISIBLE);
        // On timeout, the progress bar is hidden and time_out is shown instead.
        assertEquals(View.GONE, slow.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void fastNewsAnswerAfterTheScreenIsLeftIsDropped() throws IOException {
        useFaultyServer(200, "{\"code\":403,\"msg\":\"快讯已停用\",\"data\":null}");
        // The screen is built straight from these extras, without going through MainActivity's
        // h_more click.
        Intent intent = new Intent(MyApp.getInstance(), SeeMoreActivity.class).putExtra("title", "白银快讯").putExtra("index", 8);
        // left before the main looper runs again, so its answer comes after onDestroy
        Robolectric.buildActivity(SeeMoreActivity.class, intent).create().start().resume().pause().stop().destroy();
        // Only this second screen is alive when the queued replies are processed, and its own
        // reply must still produce the toast.
        Robolectric.buildActivity(SeeMoreActivity.class, intent).setup();
        waitFor("the open screen's answer", () -> "快讯已停用".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void historyListsVisitedArticlesAndVideosAndReopensThem() {
        // History needs a logged-in user, set up here before MainActivity reads it.
        TestSupport.loggedInUser("13900000901");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before any visit, the History screen shows its empty text.
        TextView empty = openHistory(main).get().findViewById(R.id.data_null);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂时没有历史记录", empty.getText().toString());

        RecyclerView home = homePage(main, 0).findViewById(R.id.recycle);
        waitFor("home rows", () -> count(home) == 10);
        // Two home articles (rows 0 and 2) and one video are opened. Each started intent is built
        // into its activity, and that is what records the visit.
        holder(home, 0).itemView.performClick();
        Robolectric.buildActivity(ContentActivity.class, started(main, ContentActivity.class)).setup();
        holder(home, 2).itemView.performClick();
        Robolectric.buildActivity(ContentActivity.class, started(main, ContentActivity.class)).setup();
        openTab(main, 2);
        RecyclerView videos = fragmentView(main, BaseVideoForex.class).findViewById(R.id.recycle);
        waitFor("video rows", () -> count(videos) > 0);
        holder(videos, 0).itemView.performClick();
        Robolectric.buildActivity(VideoActivity.class, started(main, VideoActivity.class)).setup();

        ActivityController<SeeMoreActivity> controller = openHistory(main);
        SeeMoreActivity history = controller.get();
        RecyclerView list = history.findViewById(R.id.recycle);
        // The three visits come back oldest first: home row 0, home row 2, then the video.
        assertEquals(3, count(list));
        assertEquals("伦敦银尾盘有所回落，关注美元指数走向", row(list, 0).get(0));
        assertEquals("白银T+D早盘窄幅震荡，多空等待数据指引", row(list, 1).get(0));
        assertEquals("金银早间看盘：关注关键支撑", row(list, 2).get(0));
        // One holder bound to a row without a thumbnail, then reused for a row with one.
        RecyclerView.ViewHolder reused = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(reused, 1);
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.i_img).getVisibility());
        list.getAdapter().bindViewHolder(reused, 0);
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.i_img).getVisibility());

        holder(list, 2).itemView.performClick();
        // A video row reopens VideoActivity with the stored play URL, and an article row reopens
        // ContentActivity.
        assertEquals("http://video.example/play/101.html", started(history, VideoActivity.class).getStringExtra("url"));
        holder(list, 1).itemView.performClick();
        Intent article = started(history, ContentActivity.class);
        assertEquals("http://news.example/news/1003.html", article.getStringExtra("url"));
        // History is paused and stopped while the article is shown, then resumed. The list is
        // reread on resume.
        controller.pause().stop();
        Robolectric.buildActivity(ContentActivity.class, article).setup();
        controller.restart().resume();
        // Revisiting an article adds a new row at the end rather than moving the old one: 3 visits
        // plus 1 gives 4.
        assertEquals(4, count(list));
        assertEquals("白银T+D早盘窄幅震荡，多空等待数据指引", row(list, 3).get(0));
    }

    @Test
    public void picturesPageOpenAndToggleCollect() {
        // Collecting needs a logged-in user. The collect toggle writes to the local ShareRecord
        // table read by collected().
        TestSupport.loggedInUser("13900000902");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openPictures(main);
        assertEquals("图表：白银工业需求构成，附对比图表", row(list, 0).get(0));

        View page = fragmentView(main, PictrueFragment.class);
        SmartRefreshLayout fresh = page.findViewById(R.id.freshLayout);
        pull(fresh, true);
        // The pictures list gets 2 more rows on page 2, giving 12; row 11 is the last one.
        waitFor("page 2", () -> count(list) == 12);
        assertEquals("组图：金银比价历史区间，附区间统计", row(list, 11).get(0));
        pull(fresh, true);
        waitFor("end of list", () -> "已经加载全部数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, count(list));
        assertEquals(View.GONE, page.findViewById(R.id.data_null).getVisibility());
        assertFalse(canPull(fresh, true));

        View collect = holder(list, 1).itemView.findViewById(R.id.item_collect);
        assertEquals(View.VISIBLE, collect.getVisibility());
        assertFalse(collect.isSelected());
        // The first click stores the row and selects the icon; the second click removes it and
        // deselects the icon.
        click(collect);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("看图：本月商品涨跌榜，附行业数据", collected().get(0).getTitle());
        // The holder is looked up again after the click, so the selected state is read from the
        // view as currently bound.
        collect = holder(list, 1).itemView.findViewById(R.id.item_collect);
        assertTrue(collect.isSelected());
        click(collect);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertTrue(collected().isEmpty());
        assertFalse(holder(list, 1).itemView.findViewById(R.id.item_collect).isSelected());

        // Clicking the row itself, not the collect icon, opens the article with that row's title
        // and url.
        holder(list, 1).itemView.performClick();
        Intent article = started(main, ContentActivity.class);
        assertEquals("看图：本月商品涨跌榜，附行业数据", article.getStringExtra("title"));
        assertEquals("http://news.example/news/1062.html", article.getStringExtra("url"));

        // logging out reloads page 1 into an empty list, with load-more on again
        openTab(main, 3);
        click(main.findViewById(R.id.p_log_out));
        // The condition excludes both 12 (the old list) and 0 (the cleared list), so it only holds
        // once the reloaded page has arrived.
        waitFor("reloaded", () -> count(list) != 12 && count(list) != 0);
        assertEquals(10, count(list));
        assertTrue(canPull(fresh, true));
    }

    /**
     * Binding a row that has no thumbnail into a holder that showed one must leave the picture
     * empty.
     */
    @Test
    public void pictureRowWithoutThumbnailShowsNoPictureInAReusedHolder() {
        RecyclerView list = openPictures(Robolectric.buildActivity(MainActivity.class).setup().get());
        RecyclerView.ViewHolder reused = holder(list, 0);
        ImageView picture = reused.itemView.findViewById(R.id.item_pictrue);
        PictrueAdapter adapter = (PictrueAdapter) list.getAdapter();
        // The bean carries only a title. Appended after the 10 loaded rows, it sits at position
        // 10, which the bind below uses.
        adapter.addData(new ArrayList<>(List.of(new Gson().fromJson("{\"title\":\"无图的图片新闻\"}", SilverBean.DataBean.class))));
        adapter.bindViewHolder(reused, 10);
        // Idling lets any image load posted to the main looper finish before the drawable is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(picture.getDrawable());
    }

    /**
     * Collects the first two picture rows, then checks the Collections screen lists and deletes
     * from the same stored records.
     */
    @Test
    public void collectionsListCollectedRowsAndDeleteOne() {
        TestSupport.loggedInUser("13900000903");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView pictures = openPictures(main);
        click(holder(pictures, 0).itemView.findViewById(R.id.item_collect));
        click(holder(pictures, 1).itemView.findViewById(R.id.item_collect));

        SeeMoreActivity collections = openCollections(main).get();
        RecyclerView list = collections.findViewById(R.id.recycle);
        assertEquals(2, count(list));
        assertEquals("图表：白银工业需求构成，附对比图表", row(list, 0).get(0));
        assertEquals("看图：本月商品涨跌榜，附行业数据", row(list, 1).get(0));

        // Deleting removes the row from both the list and the ShareRecord table, leaving the
        // second picture as the only entry.
        click(holder(list, 0).itemView.findViewById(R.id.i_delete));
        assertEquals(1, count(list));
        assertEquals("看图：本月商品涨跌榜，附行业数据", row(list, 0).get(0));
        assertEquals(1, collected().size());
        assertFalse(canPull(collections.findViewById(R.id.fresh_layout), true));
        assertEquals("看图：本月商品涨跌榜，附行业数据", collected().get(0).getTitle());
        SmartRefreshLayout fresh = collections.findViewById(R.id.fresh_layout);
        // A refresh on Collections must finish and leave the single stored row in place; 3 seconds
        // of looper time lets it settle back to None.
        fresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(RefreshState.None, fresh.getState());
        assertEquals(1, count(list));

        holder(list, 0).itemView.performClick();
        assertEquals("http://news.example/news/1062.html", started(collections, ContentActivity.class).getStringExtra("url"));
    }

    /**
     * With no logged-in user, Collections shows a tappable prompt that starts LRActivity.
     */
    @Test
    public void collectionsAskLoggedOutUserToLogInAndListOnceLoggedIn() {
        ActivityController<SeeMoreActivity> collections = openCollections(Robolectric.buildActivity(MainActivity.class).setup().get());
        TextView prompt = collections.get().findViewById(R.id.data_null);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals("未登录[点击登录]", prompt.getText().toString());
        prompt.performClick();
        started(collections.get(), LRActivity.class);

        TestSupport.loggedInUser("13900000904");
        // Pausing and resuming makes the screen recheck the login, so the prompt hides and refresh
        // turns on.
        collections.pause().resume();
        assertEquals(View.GONE, prompt.getVisibility());
        assertTrue(canPull(collections.get().findViewById(R.id.fresh_layout), false));
    }

    /**
     * Each call builds a new MainActivity, so repeated calls under different faulty servers never
     * share a screen.
     */
    private SeeMoreActivity openFastNews() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.h_more));
        return Robolectric.buildActivity(SeeMoreActivity.class, started(main, SeeMoreActivity.class)).setup().get();
    }

    /**
     * Tab index 1 holds the pictures fragment. It returns once the first page's 10 rows are in.
     */
    private static RecyclerView openPictures(MainActivity main) {
        openTab(main, 1);
        RecyclerView list = fragmentView(main, PictrueFragment.class).findViewById(R.id.recycle);
        waitFor("pictures", () -> count(list) == 10);
        return list;
    }

    /**
     * Collections and History both open SeeMoreActivity from the Mine tab (index 3); only the
     * entry clicked differs.
     */
    private static ActivityController<SeeMoreActivity> openCollections(MainActivity main) {
        openTab(main, 3);
        click(main.findViewById(R.id.p_collect));
        return Robolectric.buildActivity(SeeMoreActivity.class, started(main, SeeMoreActivity.class)).setup();
    }

    /**
     * Reads every collected row straight from the ShareRecord table.
     */
    private static List<ShareRecord> collected() {
        return MyApp.getInstance().getDaoSession().getShareRecordDao().loadAll();
    }

    private static ActivityController<SeeMoreActivity> openHistory(MainActivity main) {
        openTab(main, 3);
        click(main.findViewById(R.id.p_history));
        return Robolectric.buildActivity(SeeMoreActivity.class, started(main, SeeMoreActivity.class)).setup();
    }

    /**
     * Takes the next activity start recorded for from and fails unless it targets the given class.
     * The intent is returned so the test can build that screen.
     */
    private static Intent started(Activity from, Class<?> screen) {
        Intent intent = nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The tab buttons are children of the bottom bar's last child. In these tests, index 1 is
     * pictures, 2 is videos and 3 is Mine.
     */
    private static void openTab(MainActivity main, int index) {
        ViewGroup bar = main.findViewById(R.id.main_bottomTabBar);
        click(((ViewGroup) bar.getChildAt(bar.getChildCount() - 1)).getChildAt(index));
    }


    /**
     * Returns the view of the first fragment of the given type among the activity's fragments, and
     * fails the test when there is none.
     */
    private static View fragmentView(MainActivity main, Class<?> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Asks the pager's adapter for the fragment at position and returns its current view.
     */
    private static View homePage(MainActivity main, int position) {
        ViewPager pager = main.findViewById(R.id.h_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }







}
