package com.valnerix.lcb.marchone;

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
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qhsoftware.yjw.factualfinancialnews.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sun.net.httpserver.HttpServer;
import com.tencent.smtt.sdk.WebView;
import com.valnerix.lcb.marchone.ui.activity.ContentActivity;
import com.valnerix.lcb.marchone.ui.activity.MainActivity;
import com.valnerix.lcb.marchone.ui.activity.SeeMoreActivity;
import com.valnerix.lcb.marchone.ui.activity.VideoActivity;
import com.valnerix.lcb.marchone.ui.fragment.BaseVideoForex;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Home: the five channel pages, the banner, the article it opens, fast news behind "更多". */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private HttpServer faulty;

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @After
    public void tearDown() {
        if (faulty != null) {
            faulty.stop(0);
        }
    }

    @Test
    public void eachChannelPageShowsItsOwnRows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.h_tab);
        String[][] pages = {
                {"现货白银", "伦敦银尾盘有所回落，关注美元指数走向"},
                {"白银T+D", "机构观点：银价进入三角形整理末端，注意设置止损"},
                {"纸白银", "国际金价早盘震荡走高，市场关注非农数据"},
                {"白银期货", "美元兑加元日内振幅收窄，期权到期影响汇价"},
                {"银币", "本周财经日历：央行议息会议密集，贵金属或迎波动"}};
        for (int i = 0; i < pages.length; i++) {
            tabs.getTabAt(i).select();
            RecyclerView list = homePage(main, i).findViewById(R.id.recycle);
            waitFor("rows of " + pages[i][0], () -> count(list) == 10);
            assertEquals(pages[i][0], tabs.getTabAt(i).getText().toString());
            assertEquals(pages[i][1], row(list, 0).get(0));
        }
    }

    @Test
    public void pullingUpLoadsNextPageAndRefreshStartsAgain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = homePage(main, 0);
        RecyclerView list = page.findViewById(R.id.recycle);
        SmartRefreshLayout fresh = page.findViewById(R.id.freshLayout);
        waitFor("page 1", () -> count(list) == 10);

        pull(fresh, true);
        waitFor("page 2", () -> count(list) == 12);
        assertEquals("现货白银早盘窄幅震荡，投资者情绪趋于谨慎", row(list, 10).get(0));

        pull(fresh, false);
        assertEquals(0, count(list));
        waitFor("page 1 again", () -> count(list) == 10);
        assertEquals("伦敦银尾盘有所回落，关注美元指数走向", row(list, 0).get(0));
        pull(fresh, true);
        waitFor("page 2 after refresh", () -> count(list) == 12);

        pull(fresh, true);
        waitFor("end of list", () -> "已经加载全部数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, count(list));
        assertFalse(canPull(fresh, true));

        // A row opens its article.
        holder(list, 2).itemView.performClick();
        Intent article = nextStarted(main);
        assertEquals(ContentActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("白银T+D早盘窄幅震荡，多空等待数据指引", article.getStringExtra("title"));
    }

    @Test
    public void bannerCyclesEveryThreeSecondsAndOpensTheShownArticle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView banner = main.findViewById(R.id.h_banner);
        waitFor("banner", () -> !banner.getText().toString().equals("请求中..."));
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            shown.add(banner.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        assertEquals(List.of("新手投资者必读的五条建议", "图解本周外汇市场", "读懂央行议息会议", "年末贵金属市场展望"), shown);
        assertEquals("新手投资者必读的五条建议", banner.getText().toString());

        banner.performClick();
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, nextStarted(main)).setup().get();
        assertEquals("新手投资者必读的五条建议", ((TextView) content.findViewById(R.id.c_title)).getText().toString());
        WebView page = content.findViewById(R.id.c_webview);
        assertEquals(System.getProperty("marchone.server") + "/index.php/Home/interface4/cngold_acticle?url=b2", page.getUrl());
    }

    @Test
    public void timeoutOffersRetryAndFailedRepliesShowTheirMessage() throws IOException {
        useFaultyServer(504, "timeout");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = homePage(main, 0);
        TextView banner = main.findViewById(R.id.h_banner);
        TextView timeOut = page.findViewById(R.id.time_out);
        waitFor("timeout", () -> timeOut.getVisibility() == View.VISIBLE && banner.getText().toString().equals("请求超时"));

        TestSupport.server();
        timeOut.performClick();
        banner.performClick();
        assertEquals("请求中...", banner.getText().toString());
        RecyclerView list = page.findViewById(R.id.recycle);
        waitFor("retried page and banner", () -> count(list) == 10 && banner.getText().toString().equals("新手投资者必读的五条建议"));
        assertEquals(View.GONE, timeOut.getVisibility());

        // An empty first page and a reply whose code is not 200.
        useFaultyServer(200, "{\"code\":200,\"msg\":\"ok\",\"data\":[]}");
        View empty = homePage(Robolectric.buildActivity(MainActivity.class).setup().get(), 0);
        waitFor("empty first page", () -> ShadowToast.showedToast("后台维修中..."));
        assertFalse(canPull(empty.findViewById(R.id.freshLayout), true));
        useFaultyServer(200, "{\"code\":403,\"msg\":\"频道已停用\",\"data\":null}");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("server message", () -> ShadowToast.showedToast("频道已停用"));
    }

    @Test
    public void fastNewsFromMorePagesAndRefreshes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.h_more).performClick();
        SeeMoreActivity more = Robolectric.buildActivity(SeeMoreActivity.class, nextStarted(main)).setup().get();
        RecyclerView list = more.findViewById(R.id.recycle);
        SmartRefreshLayout fresh = more.findViewById(R.id.fresh_layout);
        waitFor("page 1", () -> count(list) == 10);
        assertTrue(texts(more.getWindow().getDecorView()).contains("白银快讯"));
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
        waitFor("end of list", () -> "已加载全部数据~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(21, count(list));
        assertEquals(View.GONE, more.findViewById(R.id.data_null).getVisibility());
    }

    @Test
    public void fastNewsFailures() throws IOException {
        useFaultyServer(200, "{\"code\":200,\"msg\":\"ok\",\"data\":[]}");
        SeeMoreActivity empty = openFastNews();
        TextView dataNull = empty.findViewById(R.id.data_null);
        waitFor("empty text", () -> dataNull.getVisibility() == View.VISIBLE);
        assertEquals("暂时没有快讯内容~", dataNull.getText().toString());
        assertFalse(canPull(empty.findViewById(R.id.fresh_layout), true));

        useFaultyServer(200, "{\"code\":403,\"msg\":\"快讯已停用\",\"data\":null}");
        openFastNews();
        waitFor("server message", () -> "快讯已停用".equals(ShadowToast.getTextOfLatestToast()));

        useFaultyServer(504, "timeout");
        SeeMoreActivity slow = openFastNews();
        waitFor("timeout", () -> slow.findViewById(R.id.time_out).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, slow.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void historyListsVisitedArticlesAndVideosAndReopensThem() {
        TestSupport.loggedInUser("13900000901");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = homePage(main, 0).findViewById(R.id.recycle);
        waitFor("home rows", () -> count(home) == 10);
        holder(home, 0).itemView.performClick();
        Robolectric.buildActivity(ContentActivity.class, nextStarted(main)).setup();
        holder(home, 2).itemView.performClick();
        Robolectric.buildActivity(ContentActivity.class, nextStarted(main)).setup();
        openTab(main, 2);
        RecyclerView videos = fragmentView(main, BaseVideoForex.class).findViewById(R.id.recycle);
        waitFor("video rows", () -> count(videos) > 0);
        holder(videos, 0).itemView.performClick();
        Robolectric.buildActivity(VideoActivity.class, nextStarted(main)).setup();

        openTab(main, 3);
        main.findViewById(R.id.p_history).performClick();
        ActivityController<SeeMoreActivity> controller = Robolectric.buildActivity(SeeMoreActivity.class, nextStarted(main)).setup();
        SeeMoreActivity history = controller.get();
        RecyclerView list = history.findViewById(R.id.recycle);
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
        Intent video = nextStarted(history);
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://video.example/play/101.html", video.getStringExtra("url"));
        holder(list, 1).itemView.performClick();
        Intent article = nextStarted(history);
        assertEquals("http://news.example/news/1003.html", article.getStringExtra("url"));
        controller.pause().stop();
        Robolectric.buildActivity(ContentActivity.class, article).setup();
        controller.restart().resume();
        assertEquals(4, count(list));
        assertEquals("白银T+D早盘窄幅震荡，多空等待数据指引", row(list, 3).get(0));
    }

    @Test
    public void emptyHistoryShowsItsText() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openTab(main, 3);
        main.findViewById(R.id.p_history).performClick();
        SeeMoreActivity history = Robolectric.buildActivity(SeeMoreActivity.class, nextStarted(main)).setup().get();
        TextView dataNull = history.findViewById(R.id.data_null);
        assertEquals(View.VISIBLE, dataNull.getVisibility());
        assertEquals("暂时没有历史记录", dataNull.getText().toString());
    }

    private static void openTab(MainActivity main, int index) {
        ViewGroup bar = main.findViewById(R.id.main_bottomTabBar);
        ((ViewGroup) bar.getChildAt(bar.getChildCount() - 1)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View fragmentView(MainActivity main, Class<?> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private SeeMoreActivity openFastNews() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.h_more).performClick();
        return Robolectric.buildActivity(SeeMoreActivity.class, nextStarted(main)).setup().get();
    }

    private static View homePage(MainActivity main, int position) {
        ViewPager pager = main.findViewById(R.id.h_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The holder of a row after a layout pass tall enough for every row. */
    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static List<String> row(RecyclerView list, int position) {
        return texts(holder(list, position).itemView);
    }

    /**
     * The user's pull down (refresh) or up (load more). The layout has no header or footer, so
     * autoRefresh/autoLoadMore never reach the listener the screen registered; it is called here.
     */
    private static void pull(SmartRefreshLayout layout, boolean up) {
        assertTrue(canPull(layout, up));
        if (up) {
            ((OnLoadMoreListener) field(layout, "mLoadMoreListener")).onLoadMore(layout);
        } else {
            ((OnRefreshListener) field(layout, "mRefreshListener")).onRefresh(layout);
        }
    }

    private static boolean canPull(SmartRefreshLayout layout, boolean up) {
        return (Boolean) field(layout, up ? "mEnableLoadMore" : "mEnableRefresh");
    }

    private static Object field(SmartRefreshLayout layout, String name) {
        try {
            Field field = SmartRefreshLayout.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(layout);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Points the app at a server that gives every request the same status and body. */
    private void useFaultyServer(int status, String body) throws IOException {
        tearDown();
        faulty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        faulty.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getRequestBody().readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        faulty.start();
        System.setProperty("marchone.server", "http://127.0.0.1:" + faulty.getAddress().getPort());
    }
}
