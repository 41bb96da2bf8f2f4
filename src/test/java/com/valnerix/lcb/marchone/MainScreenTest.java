/*
 * Checks MainActivity's navigation: which fragment each bottom tab shows, how the side drawer
 * opens, and where each drawer entry leads. It also checks the search screen's timed dialog.
 * Fragment and looper work is driven by hand with idle and idleFor, so each assertion sees a
 * settled screen. shownFragment requires exactly one visible tab fragment at a time.
 */
package com.valnerix.lcb.marchone;

import static com.valnerix.lcb.marchone.TestSupport.nextStarted;
import static com.valnerix.lcb.marchone.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qhsoftware.yjw.factualfinancialnews.R;
import com.valnerix.lcb.marchone.ui.activity.MainActivity;
import com.valnerix.lcb.marchone.ui.activity.SearchActivity;
import com.valnerix.lcb.marchone.ui.activity.SeeMoreActivity;
import com.valnerix.lcb.marchone.ui.activity.VideoListActivity;
import com.valnerix.lcb.marchone.ui.fragment.BaseVideoForex;
import com.valnerix.lcb.marchone.ui.fragment.ForumFragment;
import com.valnerix.lcb.marchone.ui.fragment.HomeFragment;
import com.valnerix.lcb.marchone.ui.fragment.PersonalFragment;
import com.valnerix.lcb.marchone.ui.fragment.PictrueFragment;
import com.valnerix.lcb.marchone.ui.fragment.SchoolFragment;
import com.valnerix.lcb.marchone.ui.view.SearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** MainActivity's tabs and drawer, and the search opened from Home. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void fourBottomTabsEachShowTheirFragment() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup bar = main.findViewById(R.id.main_bottomTabBar);
        // The last child of the tab bar holds the tab views.
        ViewGroup tabs = (ViewGroup) bar.getChildAt(bar.getChildCount() - 1);
        assertEquals(Arrays.asList("首页", "图片", "视频", "我的"), texts(tabs));
        assertEquals(HomeFragment.class, shownFragment(main));

        List<Class<?>> expected = Arrays.asList(HomeFragment.class, PictrueFragment.class, BaseVideoForex.class, PersonalFragment.class);
        // Visits each other tab, then returns to Home, so switching back is checked as well; the
        // tab's label is the failure message.
        for (int i : new int[]{1, 2, 3, 0}) {
            tabs.getChildAt(i).performClick();
            idle();
            assertEquals(texts(tabs).get(i), expected.get(i), shownFragment(main));
        }
    }

    @Test
    public void drawerOpensAndEachEntryOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        ((SearchView) main.findViewById(R.id.search)).getHead().performClick();
        // Lets the drawer's slide run for a second; computeScroll then finishes it as a drawn
        // frame would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();     // ends the slide, as a drawn frame would
        idle();
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        main.findViewById(R.id.drawer_forum).performClick();
        idle();
        // Forum and school entries swap the fragment in drawer_container rather than starting a
        // screen.
        assertEquals(ForumFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.drawer_container).getClass());
        assertTrue(texts(main.findViewById(R.id.drawer_container)).contains("发表"));
        main.findViewById(R.id.drawer_school).performClick();
        idle();
        assertEquals(SchoolFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.drawer_container).getClass());

        main.findViewById(R.id.drawer_video_list).performClick();
        Intent videos = nextStarted(main);
        assertEquals(VideoListActivity.class.getName(), videos.getComponent().getClassName());
        Activity videoList = Robolectric.buildActivity(VideoListActivity.class, videos).setup().get();
        assertTrue(texts(videoList.findViewById(R.id.v_tab)).containsAll(Arrays.asList("外汇", "贵金属", "原油", "期货")));

        // The other entries all start SeeMoreActivity, told apart by their index extra; its title
        // confirms which list it shows.
        int[] entries = {R.id.drawer_attention, R.id.drawer_laud, R.id.drawer_market, R.id.drawer_course_one, R.id.drawer_course_two};
        String[] titles = {"我的关注", "我的获赞", "行情", "新手学堂", "技术学堂"};
        int[] indexes = {1, 4, 7, 9, 10};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            Intent more = nextStarted(main);
            assertEquals(SeeMoreActivity.class.getName(), more.getComponent().getClassName());
            assertEquals(indexes[i], more.getIntExtra("index", -1));
            Activity screen = Robolectric.buildActivity(SeeMoreActivity.class, more).setup().get();
            assertEquals(titles[i], ((TextView) screen.findViewById(android.support.coreui.R.id.title)).getText().toString());
        }
    }

    @Test
    public void searchShowsTheDialogThenTheEmptyResult() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.h_search).performClick();
        Intent opened = nextStarted(main);
        assertEquals(SearchActivity.class.getName(), opened.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, opened).setup().get();
        View empty = search.findViewById(R.id.as_data_null);
        assertEquals(View.GONE, empty.getVisibility());

        // The search shows a dialog reading 搜索中..., which turns to 没搜到... after 2 s while the
        // empty view stays hidden. After 1.5 s more the dialog closes and the empty message
        // appears.
        search.findViewById(R.id.as_go_search).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView status = dialog.findViewById(R.id.search_ing);
        assertEquals("搜索中...", status.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("没搜到...", status.getText().toString());
        assertEquals(View.GONE, empty.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("没有搜到相关内容~", ((TextView) empty).getText().toString());
    }

    /** The class of the one tab fragment the bottom bar shows. */
    private static Class<?> shownFragment(MainActivity main) {
        Class<?> shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // assertNull fails if a second fragment is visible, so exactly one tab's fragment may
            // show.
            if (fragment.isVisible()) {
                assertNull(shown);
                shown = fragment.getClass();
            }
        }
        return shown;
    }

    private static void idle() {
        // Runs the main looper's tasks that are due now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
