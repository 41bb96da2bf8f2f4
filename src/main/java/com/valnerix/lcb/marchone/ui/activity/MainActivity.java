/*
 * Main screen with a bottom tab bar of four fragment pages and a left-side drawer of shortcut
 * entries. onCreate binds views, hides the search bar, builds the tabs and wires the search bar's
 * head view to open the drawer. All drawer entries share one click listener that passes the view
 * id to onDrawerEntryClicked. That method either swaps a fragment into the drawer container,
 * starts the video list screen, or opens SeeMoreActivity through openSeeMore with a title and an
 * index.
 */
package com.valnerix.lcb.marchone.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hjm.bottomtabbar.BottomTabBar;
import com.qhsoftware.yjw.factualfinancialnews.R;
import com.valnerix.lcb.marchone.ui.fragment.BaseVideoForex;
import com.valnerix.lcb.marchone.ui.fragment.ForumFragment;
import com.valnerix.lcb.marchone.ui.fragment.HomeFragment;
import com.valnerix.lcb.marchone.ui.fragment.PersonalFragment;
import com.valnerix.lcb.marchone.ui.fragment.PictrueFragment;
import com.valnerix.lcb.marchone.ui.fragment.SchoolFragment;
import com.valnerix.lcb.marchone.ui.view.SearchView;

public class MainActivity extends AppCompatActivity {
    @BindView(R.id.main_bottomTabBar)
    BottomTabBar bottomTabBar;

    @BindView(R.id.search)
    SearchView search;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Hidden from the start, yet its head view still gets the drawer-opening listener below;
        // clicks reach it only once the view is shown again.
        search.setVisibility(View.GONE);
        // Each addTabItem call gives a label, a selected icon, an unselected icon and the fragment
        // class the bar uses for that tab; tab order follows call order.
        bottomTabBar.init(getSupportFragmentManager()).setTabPadding(8, 2, 8).addTabItem("首页", R.drawable.ic_home_light, R.drawable.ic_home_gray, HomeFragment.class).addTabItem("图片", R.drawable.ic_pictrue_light, R.drawable.ic_pictrue_gray, PictrueFragment.class).addTabItem("视频", R.drawable.ic_video_light, R.drawable.ic_video_gray, BaseVideoForex.class).addTabItem("我的", R.drawable.ic_personal_light, R.drawable.ic_personal_gray, PersonalFragment.class)
                .setOnTabChangeListener(new BottomTabBar.OnTabChangeListener() {
                    @Override
                    public void onTabChange(int position, String tabText) {

                    }
                });

        search.getHead().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.LEFT);

            }
        });

        //侧滑菜单
        View.OnClickListener drawerClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDrawerEntryClicked(v.getId());
            }
        };
        // findViewById returns null for an id missing from the activity_main layout, and
        // setOnClickListener would then throw, so every id here must exist in that layout.
        for (int id : new int[]{R.id.drawer_forum, R.id.drawer_school, R.id.drawer_video_list, R.id.drawer_attention,
                R.id.drawer_laud, R.id.drawer_market, R.id.drawer_course_one, R.id.drawer_course_two}) {
            findViewById(id).setOnClickListener(drawerClick);
        }
    }

    private void onDrawerEntryClicked(int id) {
        // Ids with no matching case are ignored.
        switch (id) {
            case R.id.drawer_forum:
                showInDrawer(new ForumFragment());
                break;
            case R.id.drawer_school:
                showInDrawer(new SchoolFragment());
                break;
            case R.id.drawer_video_list:
                startActivity(new Intent(this, VideoListActivity.class));
                break;
            case R.id.drawer_attention:
                openSeeMore("我的关注", 1);
                break;
            case R.id.drawer_laud:
                openSeeMore("我的获赞", 4);
                break;
            case R.id.drawer_market:
                openSeeMore("行情", 7);
                break;
            case R.id.drawer_course_one:
                openSeeMore("新手学堂", 9);
                break;
            case R.id.drawer_course_two:
                openSeeMore("技术学堂", 10);
                break;
        }
    }

    /**
     * replace drops whatever fragment was in drawer_container, so each click builds a fresh
     * instance and discards the old one.
     */
    private void showInDrawer(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.drawer_container, fragment).commit();
    }

    /**
     * SeeMoreActivity receives "title" and "index" as extras; the index values are passed through
     * unchanged.
     */
    private void openSeeMore(String title, int index) {
        startActivity(new Intent(this, SeeMoreActivity.class).putExtra("title", title).putExtra("index", index));
    }

}
