/*
 * Tests of the lists the drawer opens, each against the stub server's fixed data: seven
 * central-bank tabs inside MainActivity, plus market quotes and two course channels in
 * SeeMoreActivity. Each test gets a fresh server and MainActivity. pull drives SmartRefreshLayout,
 * with true loading the next page and false refreshing, and waitFor waits on row counts because
 * replies arrive asynchronously.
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
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qhsoftware.yjw.factualfinancialnews.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valnerix.lcb.marchone.ui.activity.MainActivity;
import com.valnerix.lcb.marchone.ui.activity.SeeMoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

/** The drawer's lists: central banks, market quotes and the two course channels. */
@RunWith(RobolectricTestRunner.class)
public class DrawerListsTest {
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.server();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void centralBanksShowEachChannelOnItsPage() {
        click(main.findViewById(R.id.drawer_school));
        TabLayout tabs = main.findViewById(R.id.s_tab);
        // The tab title and first-row title expected on each of the seven pages.
        String[][] pages = {
                {"央行", "中国人民银行宣布维持基准利率不变"},
                {"欧洲央行", "欧洲央行开展公开市场操作"},
                {"美联储", "美联储发布季度货币政策报告"},
                {"日本央行", "日本央行下调年度经济增长预期"},
                {"加拿大央行", "加拿大央行重申货币政策保持稳健"},
                {"英国央行", "英国央行公布外汇储备数据"},
                {"澳联储", "澳洲联储宣布维持基准利率不变"}};
        for (int i = 0; i < pages.length; i++) {
            tabs.getTabAt(i).select();
            RecyclerView list = bankPage(i).findViewById(R.id.recycle);
            // Each bank page loads ten rows at first.
            waitFor("rows of " + pages[i][0], () -> count(list) == 10);
            assertEquals(pages[i][0], tabs.getTabAt(i).getText().toString());
            assertEquals(pages[i][1], row(list, 0).get(0));
        }
        // the first page's view was dropped two tabs away; back on it, each row shows once
        tabs.getTabAt(0).select();
        View first = bankPage(0);
        // The progress bar hiding marks the reload as finished. Ten rows rather than twenty shows
        // the reload replaced the rows instead of adding to them.
        waitFor("first page reloaded", () -> first.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals(10, count(first.findViewById(R.id.recycle)));
    }

    @Test
    public void centralBankLoadsMoreRefreshesAndRetriesItsOwnRows() throws IOException {
        click(main.findViewById(R.id.drawer_school));
        View page = bankPage(0);
        RecyclerView list = page.findViewById(R.id.recycle);
        SmartRefreshLayout fresh = page.findViewById(R.id.freshLayout);
        waitFor("page 1", () -> count(list) == 10);

        pull(fresh, true);
        // Page 2 of this channel holds one row, so the list grows from 10 to 11.
        waitFor("page 2", () -> count(list) == 11);
        assertEquals("中国人民银行公布外汇储备数据", row(list, 10).get(0));
        pull(fresh, false);
        // A refresh empties the list before its reply comes in.
        assertEquals(0, count(list));
        waitFor("page 1 again", () -> count(list) == 10);
        assertEquals("中国人民银行宣布维持基准利率不变", row(list, 0).get(0));

        // An HTTP 504 makes the page show its timeout view instead of rows.
        useFaultyServer(504, "timeout");
        pull(fresh, false);
        TextView timeOut = page.findViewById(R.id.time_out);
        waitFor("timeout", () -> timeOut.getVisibility() == View.VISIBLE);
        // The normal stub is back before the retry tap, which reloads page 1.
        TestSupport.server();
        timeOut.performClick();
        waitFor("retried page 1", () -> count(list) == 10);
        assertEquals("中国人民银行宣布维持基准利率不变", row(list, 0).get(0));

        pull(fresh, true);
        // Load-more after the retry asks for page 2 again, so paging restarted from the retried
        // page.
        waitFor("page 2 after retry", () -> count(list) == 11);
        pull(fresh, true);
        // Page 3 is empty: a toast says all data is loaded, and the count stays at 11.
        waitFor("end of list", () -> "已经加载全部数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, count(list));
        pull(fresh, false);
        // A refresh lets load-more work again after the end was reached.
        assertTrue(canPull(fresh, true));
    }

    @Test
    public void marketQuotesAreRedWhenUpAndGreenWhenDown() {
        SeeMoreActivity market = openSeeMore(R.id.drawer_market);
        RecyclerView list = market.findViewById(R.id.recycle);
        waitFor("quotes", () -> count(list) == 8);
        assertEquals(View.VISIBLE, market.findViewById(R.id.as_ll).getVisibility());
        // Columns are name, price, change and percent; the change text decides the color.
        assertEquals(List.of("白银期货", "5523.0", "-12.0", "-0.21%"), row(list, 0));
        assertEquals(List.of("黄金期货", "472.36", "2.26", "0.480%"), row(list, 1));
        int red = market.getResources().getColor(R.color.red);
        int green = market.getResources().getColor(R.color.green);
        for (int i = 0; i < 8; i++) {
            View quote = holder(list, i).itemView;
            // A change starting with "-" means down: -12.0 turns all three columns green, while
            // 2.26 turns them red.
            boolean down = texts(quote).get(2).startsWith("-");
            for (int id : new int[]{R.id.oil_one, R.id.oil_two, R.id.oil_three}) {
                assertEquals(texts(quote).toString(), down ? green : red, ((TextView) quote.findViewById(id)).getCurrentTextColor());
            }
        }

        pull(market.findViewById(R.id.fresh_layout), false);
        assertEquals(0, count(list));
        waitFor("quotes again", () -> count(list) == 8);
        assertEquals(List.of("白银期货", "5523.0", "-12.0", "-0.21%"), row(list, 0));
    }

    @Test
    public void courseChannelsArePaged() {
        SeeMoreActivity basics = openSeeMore(R.id.drawer_course_one);
        RecyclerView list = basics.findViewById(R.id.recycle);
        SmartRefreshLayout fresh = basics.findViewById(R.id.fresh_layout);
        // Course pages hold 15 rows, and page 2 adds 5 more for a total of 20.
        waitFor("page 1", () -> count(list) == 15);
        assertTrue(texts(basics.getWindow().getDecorView()).contains("新手学堂"));
        assertEquals(List.of("白银投资入门第1讲：白银的基本属性", "2026-11-30"), row(list, 0));
        pull(fresh, true);
        waitFor("page 2", () -> count(list) == 20);
        assertEquals("白银投资入门第16讲：风险提示与管理", row(list, 15).get(0));
        pull(fresh, false);
        assertEquals(0, count(list));
        waitFor("page 1 again", () -> count(list) == 15);
        pull(fresh, true);
        waitFor("page 2 after refresh", () -> count(list) == 20);
        pull(fresh, true);
        // The course list's end-of-data toast is worded differently from the bank list's.
        waitFor("end of list", () -> "已加载全部数据~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, count(list));

        SeeMoreActivity advanced = openSeeMore(R.id.drawer_course_two);
        RecyclerView second = advanced.findViewById(R.id.recycle);
        waitFor("second channel", () -> count(second) == 15);
        assertEquals("外汇进阶第1讲：主要货币对特点", row(second, 0).get(0));
        pull(advanced.findViewById(R.id.fresh_layout), true);
        waitFor("second channel page 2", () -> count(second) == 20);
        // The second channel's page 2 ends with its twentieth lesson, at index 19.
        assertEquals("外汇进阶第20讲：进阶总结", row(second, 19).get(0));
    }

    /**
     * Taps the drawer entry, checks that it started SeeMoreActivity, and builds that screen from
     * the intent.
     */
    private SeeMoreActivity openSeeMore(int drawerEntry) {
        click(main.findViewById(drawerEntry));
        Intent intent = nextStarted(main);
        assertEquals(SeeMoreActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SeeMoreActivity.class, intent).setup().get();
    }

    private View bankPage(int position) {
        ViewPager pager = main.findViewById(R.id.s_pager);
        // The root view of the fragment the adapter gives for this position.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }






}
