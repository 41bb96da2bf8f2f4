/*
 * Shows a two-column staggered grid of videos for a fixed channel string, paged through
 * DataPresenter.loadChannelPage on the refresh layout and list inherited from BaseTwo. Each new
 * view creates a new adapter, requests page 1 and registers a receiver for the "isLogin"
 * broadcast. That receiver runs the same reload as pull-down when the broadcast's "to_do" extra is
 * "fresh_data". The single callback appends results, stops paging on an empty page and offers
 * tap-to-retry on timeout. Tapping an item opens VideoActivity with that item's fields and the
 * channel, and onDestroyView unregisters the receiver.
 */
package com.valnerix.lcb.marchone.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.valnerix.lcb.marchone.servise.callback.ResultCallback;
import com.valnerix.lcb.marchone.servise.interact.DataPresenter;
import com.valnerix.lcb.marchone.servise.modle.VideoForexBean;
import com.valnerix.lcb.marchone.ui.activity.VideoActivity;
import com.valnerix.lcb.marchone.ui.adapter.VideoForexAdapter;
import com.valnerix.lcb.marchone.util.AppUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class BaseVideoForex extends BaseTwo {

    /**
     * Set in onViewCreated and nulled in onDestroyView; the callback returns early while it is
     * null.
     */
    private Activity activity;
    private VideoForexAdapter adapter;
    private DataPresenter loader;

    /**
     * Sent with every page request and passed on to VideoActivity when an item is opened.
     */
    private String channel = "hskjl";
    private int page = 1;
    /**
     * Registered on the activity in onViewCreated and unregistered in onDestroyView, so there is
     * one registration for each view.
     */
    private VideoForexReciver receiver;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        receiver = new VideoForexReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("isLogin");
        // Registered on the activity rather than on the fragment, so it has to be released in
        // onDestroyView before activity is cleared.
        activity.registerReceiver(receiver,filter);
        baseTitle.setText("视频");
        baseIntro.setText("为你精选，全网最全视频都在这里~");
        recycle.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recycle.setHasFixedSize(true);
        // A new view starts again from page 1 in a new, empty adapter.
        adapter = new VideoForexAdapter(activity);
        page = 1;
        recycle.setAdapter(adapter);
        //页面进入请求数据
        if (loader == null) {
            loader = new DataPresenter<>(callback);
        }
        loader.loadChannelPage(channel, page, AppUtils.getFirstRecord());
        setupAdapterClick();
        setupRefresh();
    }


    private void setupAdapterClick() {
        adapter.setItemClickListener(new VideoForexAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String id, String title, String thumb, String url) {
                AppUtils.logError("ur;" + url);
                startActivity(new Intent(activity, VideoActivity.class)
                        .putExtra("id", id)
                        .putExtra("title", title)
                        .putExtra("thumb", thumb)
                        .putExtra("url", url)
                        .putExtra("channel", channel));
            }
        });
    }


    private ResultCallback<VideoForexBean> callback = new ResultCallback<VideoForexBean>() {
        @Override
        public void onSuccess(VideoForexBean result) {
            if (activity == null) {
                return;
            }
            if (result.getCode() == 200) {
                // The outer data object is read without a check, so a reply with code 200 must
                // carry it.
                List<VideoForexBean.DataBeanX.DataBean> items = result.getData().getData();
                if (items != null && !items.isEmpty()) {
                    adapter.addItems(items);
                } else {
                    freshLayout.setEnableLoadMore(false);// 设置是否启用上拉加载功能（默认启用）。
                    // An empty first page is reported as the backend being under maintenance, and
                    // an empty later page as the end of the data.
                    if (page==1){
                        AppUtils.showToast(activity, "后台维修中...");
                    }else {
                        AppUtils.showToast(activity, "已经加载全部数据");
                    }

                }
            } else {
                AppUtils.showToast(activity, result.getMsg());
            }
            // Reached for both the success and the error-code branches, so the spinner and both
            // indicators always stop here.
            finishLoading();
        }

        @Override
        public void onError(String message) {
            if (activity == null) {
                return;
            }
            finishLoading();
            // On timeout the hidden retry text is shown, and a tap re-requests the current page
            // with a freshly read user record. Any other error turns paging off.
            if (message.contains("timeout")) {
                timeOut.setVisibility(View.VISIBLE);
                timeOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressBar.setVisibility(View.VISIBLE);
                        timeOut.setVisibility(View.GONE);
                        loader.loadChannelPage(channel, page, AppUtils.getFirstRecord());
                    }
                });
            } else {
                freshLayout.setEnableLoadMore(false);// 设置是否启用上拉加载功能（默认启用）。
            }
        }
    };

    private void finishLoading() {
        progressBar.setVisibility(View.GONE);
        freshLayout.finishRefresh();
        freshLayout.finishLoadMore();
    }

    private void setupRefresh() {
        freshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                reload();
            }
        });
        freshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advances before the request; starting from page 1 this requests page 2.
                page++;
                loader.loadChannelPage(channel, page, AppUtils.getFirstRecord());
            }
        });
    }

    /**
     * Sets page back to 1, turns load-more back on and clears the items in place before
     * requesting, so stale rows are not kept.
     */
    private void reload() {
        page = 1;
        freshLayout.setEnableLoadMore(true);
        if (adapter != null) {
            List<VideoForexBean.DataBeanX.DataBean> items = adapter.getItems();
            if (items != null) {
                items.clear();
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.VISIBLE);
            }
            // The request is sent even when the item list is null; only the clearing and the
            // spinner are skipped.
            loader.loadChannelPage(channel, page, AppUtils.getFirstRecord());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses activity, so it has to run before activity is nulled.
        activity.unregisterReceiver(receiver);
        activity = null;
    }

    /**
     * A non-static inner class, so it can call reload on this fragment.
     */
    public class VideoForexReciver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Reloads only for the "isLogin" action with "to_do" set to "fresh_data", and expects
            // the "to_do" extra to be present.
            if (action.equals("isLogin")){
                String toDo = intent.getStringExtra("to_do");
                if (toDo.equals("fresh_data")){
                    reload();
                }
            }
        }
    }
}
