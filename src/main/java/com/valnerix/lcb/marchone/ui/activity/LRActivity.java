/*
 * Hosts a two-page swipe pager for signing in and registering, with a tab strip tied to the pager.
 * onCreate binds views before setupPager, which needs rlTab and lrPager to be non-null. setupPager
 * builds the pages, links the tabs and picks the starting page from the launching intent. setPage
 * lets other code switch pages later, and the back view closes the screen.
 */
package com.valnerix.lcb.marchone.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qhsoftware.yjw.factualfinancialnews.R;
import com.valnerix.lcb.marchone.ui.adapter.MyPagerAdapter;
import com.valnerix.lcb.marchone.ui.fragment.LoginFragment;
import com.valnerix.lcb.marchone.ui.fragment.RegisterFragment;

import java.util.ArrayList;
import java.util.List;

public class LRActivity extends AppCompatActivity {
    @BindView(R.id.rl_tab)
    TabLayout rlTab;
    @BindView(R.id.lr_pager)
    ViewPager lrPager;
    private MyPagerAdapter pagerAdapter;
    private List<Fragment> fragments;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lr);
        ButterKnife.bind(this);
        setupPager();
    }

    private void setupPager() {
        // Created only once per instance, so a repeat call reuses the same fragments and adapter
        // rather than stacking new pages.
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(new LoginFragment());
            fragments.add(new RegisterFragment());
        }
        // Order matches the fragments list: title 0 labels the login page and title 1 the register
        // page.
        String[] titles = new String[]{"登录", "注册"};
        if (pagerAdapter == null) {
            pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, titles);
        }
        lrPager.setAdapter(pagerAdapter);
        rlTab.setupWithViewPager(lrPager);
        rlTab.setSelectedTabIndicator(getResources().getDrawable(R.drawable.style_indicator));
        Intent intent = getIntent();
        // An "index" extra equal to 1 opens the register page, and any other value, such as 0 or
        // 5, opens the login page; with no extra the pager stays on its default first page.
        if (intent.hasExtra("index")) {
            if (intent.getIntExtra("index", 0) == 1) {
                lrPager.setCurrentItem(1);
            } else {
                lrPager.setCurrentItem(0);
            }

        }
    }

    public void setPage(int index) {
        lrPager.setCurrentItem(index);
    }

    @OnClick(R.id.lr_back)
    public void onViewClicked() {
        finish();
    }
}
