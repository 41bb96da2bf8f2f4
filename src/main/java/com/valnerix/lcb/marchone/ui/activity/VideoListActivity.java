/*
 * Shows four video lists as pages of a ViewPager, with a TabLayout and four radio buttons as two
 * ways to switch between them. onCreate inflates the layout, binds the annotated views and then
 * builds the pager. The fragment list, the titles and the switch cases all rely on the same index
 * order, 0 to 3. Picking a tab checks the radio button at that index, and clicking a radio button
 * moves the pager, which the linked TabLayout then follows.
 */
package com.valnerix.lcb.marchone.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qhsoftware.yjw.factualfinancialnews.R;
import com.valnerix.lcb.marchone.ui.adapter.MyPagerAdapter;
import com.valnerix.lcb.marchone.ui.fragment.BaseVideo;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends AppCompatActivity {

    @BindView(R.id.v_pager)
    ViewPager vPager;
    @BindView(R.id.v_tab)
    TabLayout vTab;
    @BindView(R.id.fv_futures)
    RadioButton fvFutures;
    @BindView(R.id.fv_cash_commodity)
    RadioButton fvCashCommodity;
    @BindView(R.id.fv_forex)
    RadioButton fvForex;
    @BindView(R.id.fv_stock)
    RadioButton fvStock;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_video);
        // Must run before setupPager, because vPager, vTab and the radio buttons stay null until
        // they are bound.
        ButterKnife.bind(this);

        setupPager();
    }

    private void setupPager() {
        // Page i shows the fragment at index i and is labelled titles[i], so both lists must keep
        // the same length and order.
        List<Fragment> fragmentList = new ArrayList<>(4);
        fragmentList.add(new BaseVideo(228));
        fragmentList.add(new BaseVideo(235));
        fragmentList.add(new BaseVideo(226));
        fragmentList.add(new BaseVideo(231));
        String[] titles = {"外汇", "贵金属", "原油", "期货"};
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        // Setting the adapter first lets setupWithViewPager build one tab per page from the
        // adapter's titles.
        vPager.setAdapter(adapter);
        // 把tab栏，ViewPager进行绑定
        vTab.setupWithViewPager(vPager);
        // 设置默认选中的tab
        vPager.setCurrentItem(0);
        // 预加载几个页面
        vPager.setOffscreenPageLimit(1);
        // 要想使TabItem和ViewPager的滑动事件同步，就需要添加一个 TabLayout.OnTabSelectedListener 监听器，
        // 设置TabLayout的标签被选择的事件监听
        vTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions outside 0 to 3 match no case and leave the radio buttons as they are.
                switch (tab.getPosition()) {
                    case 0:
                        fvFutures.setChecked(true);
                        break;
                    case 1:
                        fvCashCommodity.setChecked(true);
                        break;
                    case 2:
                        fvForex.setChecked(true);
                        break;
                    case 3:
                        fvStock.setChecked(true);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

        });
    }


    /**
     * A radio click changes the pager page, which selects the linked tab; the tab listener then
     * checks the same button again, so nothing changes. go_back closes the activity instead.
     */
    @OnClick({R.id.fv_futures, R.id.fv_cash_commodity, R.id.fv_forex, R.id.fv_stock, R.id.go_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fv_futures:
                vPager.setCurrentItem(0);
                break;
            case R.id.fv_cash_commodity:
                vPager.setCurrentItem(1);
                break;
            case R.id.fv_forex:
                vPager.setCurrentItem(2);
                break;
            case R.id.fv_stock:
                vPager.setCurrentItem(3);
                break;
            case R.id.go_back:
                finish();
                break;
        }
    }
}
