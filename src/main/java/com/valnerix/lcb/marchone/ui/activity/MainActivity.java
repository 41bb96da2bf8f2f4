package com.valnerix.lcb.marchone.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hjm.bottomtabbar.BottomTabBar;
import com.qhsoftware.yjw.factualfinancialnews.R;
import com.valnerix.lcb.marchone.ui.fragment.BaseVideoForex;
import com.valnerix.lcb.marchone.ui.fragment.HomeFragment;
import com.valnerix.lcb.marchone.ui.fragment.PersonalFragment;
import com.valnerix.lcb.marchone.ui.fragment.PictrueFragment;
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
        search.setVisibility(View.GONE);
        bottomTabBar.init(getSupportFragmentManager()).setTabPadding(8, 2, 8).addTabItem("首页", R.drawable.ic_home_light, R.drawable.ic_home_gray, HomeFragment.class).addTabItem("图片", R.drawable.ic_pictrue_light, R.drawable.ic_pictrue_gray, PictrueFragment.class).addTabItem("视频", R.drawable.ic_video_light, R.drawable.ic_video_gray, BaseVideoForex.class).addTabItem("我的", R.drawable.ic_personal_light, R.drawable.ic_personal_gray, PersonalFragment.class)
                .setOnTabChangeListener(new BottomTabBar.OnTabChangeListener() {
                    @Override
                    public void onTabChange(int position, String tabText) {

                    }
                });

        search.gethHead().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.LEFT);

            }
        });
    }

}
