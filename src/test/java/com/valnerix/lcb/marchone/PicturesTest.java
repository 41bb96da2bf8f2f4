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
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qhsoftware.yjw.factualfinancialnews.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.valnerix.lcb.marchone.app.MyApp;
import com.valnerix.lcb.marchone.app.ShareRecord;
import com.valnerix.lcb.marchone.ui.activity.ContentActivity;
import com.valnerix.lcb.marchone.ui.activity.LRActivity;
import com.valnerix.lcb.marchone.ui.activity.MainActivity;
import com.valnerix.lcb.marchone.ui.activity.SeeMoreActivity;
import com.valnerix.lcb.marchone.ui.fragment.PictrueFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** The Pictures tab with its local collect toggle, and the collections Mine lists. */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void picturesPageOpenAndToggleCollect() {
        TestSupport.loggedInUser("13900000902");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openPictures(main);
        assertEquals("图表：白银工业需求构成，附对比图表", title(list, 0));

        View page = picturesPage(main);
        SmartRefreshLayout fresh = page.findViewById(R.id.freshLayout);
        loadMore(fresh);
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 12);
        assertEquals("组图：金银比价历史区间，附区间统计", title(list, 11));
        loadMore(fresh);
        waitFor("end of list", () -> "已经加载全部数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.data_null).getVisibility());
        assertFalse((Boolean) field(fresh, "mEnableLoadMore"));

        View collect = holder(list, 1).itemView.findViewById(R.id.item_collect);
        assertEquals(View.VISIBLE, collect.getVisibility());
        assertFalse(collect.isSelected());
        click(collect);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("看图：本月商品涨跌榜，附行业数据", collected().get(0).getTitle());
        collect = holder(list, 1).itemView.findViewById(R.id.item_collect);
        assertTrue(collect.isSelected());
        click(collect);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertTrue(collected().isEmpty());
        assertFalse(holder(list, 1).itemView.findViewById(R.id.item_collect).isSelected());

        holder(list, 1).itemView.performClick();
        Intent article = nextStarted(main);
        assertEquals(ContentActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("看图：本月商品涨跌榜，附行业数据", article.getStringExtra("title"));
        assertEquals("http://news.example/news/1062.html", article.getStringExtra("url"));
    }

    @Test
    public void collectionsListCollectedRowsAndDeleteOne() {
        TestSupport.loggedInUser("13900000903");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView pictures = openPictures(main);
        click(holder(pictures, 0).itemView.findViewById(R.id.item_collect));
        click(holder(pictures, 1).itemView.findViewById(R.id.item_collect));

        SeeMoreActivity collections = openCollections(main);
        RecyclerView list = collections.findViewById(R.id.recycle);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("图表：白银工业需求构成，附对比图表", title(list, 0));
        assertEquals("看图：本月商品涨跌榜，附行业数据", title(list, 1));

        click(holder(list, 0).itemView.findViewById(R.id.i_delete));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("看图：本月商品涨跌榜，附行业数据", title(list, 0));
        assertEquals("看图：本月商品涨跌榜，附行业数据", collected().get(0).getTitle());
        assertEquals(1, collected().size());

        holder(list, 0).itemView.performClick();
        assertEquals("http://news.example/news/1062.html", nextStarted(collections).getStringExtra("url"));
    }

    @Test
    public void collectionsAskLoggedOutUserToLogIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView prompt = openCollections(main).findViewById(R.id.data_null);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals("未登录[点击登录]", prompt.getText().toString());
        prompt.performClick();
        assertEquals(LRActivity.class.getName(), nextStarted((android.app.Activity) prompt.getContext()).getComponent().getClassName());
    }

    private static RecyclerView openPictures(MainActivity main) {
        openTab(main, 1);
        RecyclerView list = picturesPage(main).findViewById(R.id.recycle);
        waitFor("pictures", () -> list.getAdapter().getItemCount() == 10);
        return list;
    }

    private static View picturesPage(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PictrueFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no pictures tab");
    }

    private static SeeMoreActivity openCollections(MainActivity main) {
        openTab(main, 3);
        click(main.findViewById(R.id.p_collect));
        return Robolectric.buildActivity(SeeMoreActivity.class, nextStarted(main)).setup().get();
    }

    private static void openTab(MainActivity main, int index) {
        ViewGroup bar = main.findViewById(R.id.main_bottomTabBar);
        click(((ViewGroup) bar.getChildAt(bar.getChildCount() - 1)).getChildAt(index));
    }

    /** A tap, then the main looper idles: ButterKnife ignores a second tap until it has. */
    private static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<ShareRecord> collected() {
        return MyApp.getInstance().getDaoSession().getShareRecordDao().loadAll();
    }

    /** The holder of a row after a layout pass tall enough for every row. */
    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String title(RecyclerView list, int position) {
        return texts(holder(list, position).itemView).get(0);
    }

    /**
     * The user's pull up. The layout has no footer, so autoLoadMore never reaches the listener
     * the screen registered; it is called here.
     */
    private static void loadMore(SmartRefreshLayout layout) {
        assertTrue((Boolean) field(layout, "mEnableLoadMore"));
        ((OnLoadMoreListener) field(layout, "mLoadMoreListener")).onLoadMore(layout);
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
}
