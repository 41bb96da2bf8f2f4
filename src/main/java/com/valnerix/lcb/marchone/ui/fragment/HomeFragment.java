/*
 * Builds the home screen: five BaseHome pages keyed by string ids in a tabbed ViewPager, a text
 * banner that cycles through titles from a banner request, and search and see-more buttons.
 * initData requests the banner through DataPresenter. On success the callback refills parallel
 * lists of titles, prefixed urls and images, then starts a Handler loop that shows the next title
 * every 3 seconds. Tapping the banner opens ContentActivity for the title and url at the current
 * index. onDestroyView stops the loop, and callbacks arriving after that return early because
 * activity is null.
 */
package com.valnerix.lcb.marchone.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.qhsoftware.yjw.factualfinancialnews.R;
import com.valnerix.lcb.marchone.servise.callback.ResultCallback;
import com.valnerix.lcb.marchone.servise.interact.DataPresenter;
import com.valnerix.lcb.marchone.servise.modle.BannerBean;
import com.valnerix.lcb.marchone.ui.activity.ContentActivity;
import com.valnerix.lcb.marchone.ui.activity.SearchActivity;
import com.valnerix.lcb.marchone.ui.activity.SeeMoreActivity;
import com.valnerix.lcb.marchone.ui.adapter.MyPagerAdapter;
import com.valnerix.lcb.marchone.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {

    @BindView(R.id.h_tab)
    TabLayout hTab;
    @BindView(R.id.h_pager)
    ViewPager hPager;
    @BindView(R.id.h_banner)
    TextView hBanner;
    @BindView(R.id.h_search)
    TextView hSearch;
    Unbinder unbinder;

    private Activity activity;

    /**
     * Filled in one loop, so index i of titles and index i of urls belong to the same banner item.
     */
    private List<String> titles;
    private List<String> urls;
    private List<String> images;
    private DataPresenter<BannerBean> loader;
    /**
     * Put in front of each item's url before the url is stored.
     */
    private String urlPrefix = "http://news.example/index.php/Home/interface4/cngold_acticle?url=";
    /**
     * Starts at 0 and the first tick raises it to 1, so with three items the banner shows
     * titles[1], [2], [0], [1], and so on; the value is always reduced modulo the list size.
     */
    private int bannerIndex = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        activity = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A capacity of 7 only presizes the list; five pages are added, matched by position to the
        // five tab titles.
        List<Fragment> fragList = new ArrayList<>(7);
        fragList.add(new BaseHome("9"));
        fragList.add(new BaseHome("10"));
        fragList.add(new BaseHome("11"));
        fragList.add(new BaseHome("12"));
        fragList.add(new BaseHome("97"));
        String[] titles = {"现货白银", "白银T+D", "纸白银", "白银期货", "银币"};
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragList, titles);
        hPager.setAdapter(pagerAdapter);
        hTab.setupWithViewPager(hPager);
        hPager.setCurrentItem(0);
        initData();
        hTab.setSelectedTabIndicator(getResources().getDrawable(R.drawable.bg_submit));
    }

    private void initData() {
        //加载轮播Bean.class
        titles = new ArrayList<>();
        urls = new ArrayList<>();
        images = new ArrayList<>();
        // A new loader is made for each view; its responses reach callback.
        loader = new DataPresenter<BannerBean>(callback);
        loader.loadBanner();
    }

    private ResultCallback<BannerBean> callback = new ResultCallback<BannerBean>() {
        @Override
        public void onSuccess(BannerBean result) {
            if (activity == null) {
                return;
            }
            if (result.getCode() == 200) {
                BannerBean.DataBean bannerBean = result.getData();
                if (bannerBean != null) {
                    List<BannerBean.DataBean.ImgBean> imgBeans = bannerBean.getImg();
                    if (imgBeans != null && !imgBeans.isEmpty()) {
                        // The lists are cleared only when a non-empty item list arrives, so an
                        // empty or failed reply leaves the earlier titles in place.
                        titles.clear();
                        urls.clear();
                        images.clear();
                        for (int i = 0; i < imgBeans.size(); i++) {
                            BannerBean.DataBean.ImgBean img = imgBeans.get(i);
                            titles.add(img.getTitle());
                            urls.add(urlPrefix + img.getUrl());
                            images.add(img.getImg());
                        }
                        //开始进行轮播
                        startBannerRotation();
                    } else {
                        AppUtils.showToast(activity, "后台维修中...");
                    }
                } else {
                    AppUtils.showToast(activity, "后台维修中...");
                }
            } else {
                AppUtils.showToast(activity, "后台维修中...");
            }
        }

        @Override
        public void onError(String message) {
            if (activity == null) {
                return;
            }
            // On timeout the banner becomes the retry button; a successful retry then replaces
            // this listener with the article opener.
            if (message.contains("timeout")) {
                hBanner.setText("请求超时");
                hBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loader.loadBanner();
                        hBanner.setText("请求中...");
                    }
                });
            } else {
                AppUtils.showToast(activity, message);
            }
        }
    };

    /**
     * The listener reads bannerIndex at the moment of the tap, so it opens the article whose title
     * is on screen then.
     */
    private void startBannerRotation() {

        hBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, ContentActivity.class)
                        .putExtra("from", "null")
                        .putExtra("type", "article")
                        .putExtra("title", titles.get(bannerIndex % titles.size()))
                        .putExtra("id", System.currentTimeMillis())
                        .putExtra("pic", "null")
                        .putExtra("url", urls.get(bannerIndex % urls.size())));
            }
        });
        // Removing pending ticks first means a second successful load restarts the loop, instead
        // of running two loops that would advance the title twice per period.
        bannerHandler.removeMessages(1);
        bannerHandler.sendEmptyMessage(1);
    }


    /**
     * Created with the no-argument constructor, so it runs on the thread that built the fragment;
     * messages with what 1 drive the rotation.
     */
    @SuppressLint("HandlerLeak")
    private Handler bannerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Each tick advances the index, shows that title and schedules the next tick
                    // 3000 ms later, so the loop runs until message 1 is removed.
                    bannerIndex++;
                    hBanner.setText(titles.get(bannerIndex % titles.size()));
                    bannerHandler.sendEmptyMessageDelayed(1, 3000);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Stops the rotation so that no tick runs after the view is gone.
        bannerHandler.removeMessages(1);
        activity = null;
    }

    @OnClick({R.id.h_more, R.id.h_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.h_search:
                startActivity(new Intent(activity, SearchActivity.class));
                break;
            case R.id.h_more: //白银快讯
                startActivity(new Intent(activity, SeeMoreActivity.class).putExtra("title", "白银快讯").putExtra("index", 8));
                break;
            default:
                break;
        }
    }
}
