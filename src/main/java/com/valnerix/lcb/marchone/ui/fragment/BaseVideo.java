/*
 * Shows a paged, pull-to-refresh vertical list of videos for one integer channel, filled by a
 * DataPresenter that reports to a single ResultCallback. Each resume reads the current user
 * record, swaps in a new VideoAdapter and requests page 1. Pull-down resets the page and empties
 * the adapter, and pull-up raises the page and requests the next one. The callback appends
 * results, turns load-more off when a page comes back empty, and offers tap-to-retry on timeout.
 * The lifecycle methods, the refresh listeners and the callback all share the page counter, the
 * adapter and the loader.
 */
package com.valnerix.lcb.marchone.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qhsoftware.yjw.factualfinancialnews.R;
import com.valnerix.lcb.marchone.app.UserInfo;
import com.valnerix.lcb.marchone.servise.callback.ResultCallback;
import com.valnerix.lcb.marchone.servise.interact.DataPresenter;
import com.valnerix.lcb.marchone.servise.modle.VideoBean;
import com.valnerix.lcb.marchone.ui.adapter.VideoAdapter;
import com.valnerix.lcb.marchone.util.AppUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Lint's check for fragment constructors is suppressed because the channel is passed through the
 * constructor. The constructor also puts it in the arguments, which a fragment re-created by the
 * system reads it from.
 */
@SuppressLint("ValidFragment")
public class BaseVideo extends Fragment {

    /**
     * The four bound views are assigned by BaseVideo_ViewBinding when ButterKnife.bind runs in
     * onCreateView, and set back to null by its unbind.
     */
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.time_out)
    TextView timeOut;
    /**
     * Returned by ButterKnife.bind and released once in onDestroyView; a second unbind on the same
     * binding throws.
     */
    Unbinder unbinder;
    @BindView(R.id.freshLayout)
    SmartRefreshLayout freshLayout;
    /**
     * Set in onCreateView and nulled in onDestroyView; the callback checks it so that responses
     * arriving after the view is gone are dropped.
     */
    private Activity activity;
    private VideoAdapter adapter;
    /**
     * The next page to request, counted from 1; onResume and pull-down reset it to 1 and each
     * pull-up adds one, so after two pull-ups it is 3.
     */
    private int page = 1;
    private DataPresenter loader;
    private int channel;
    private UserInfo userInfo;

    public BaseVideo() {
    }

    public BaseVideo(int channel) {
        this.channel = channel;
        Bundle arguments = new Bundle();
        arguments.putInt("channel", channel);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base, container, false);
        unbinder = ButterKnife.bind(this, view);
        activity = getActivity();
        // Requires arguments holding "channel", which the int constructor supplies; reading them
        // here also restores the value in a fragment re-created with the empty constructor.
        channel = getArguments().getInt("channel");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycle.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Fixed size tells the RecyclerView that changes to its items do not change its own size.
        recycle.setHasFixedSize(true);
        recycle.setNestedScrollingEnabled(false);
        // onResume, which follows, replaces this adapter with one for the current user.
        if (adapter == null) {
            adapter = new VideoAdapter(activity,userInfo);
        }
        recycle.setAdapter(adapter);
        // The listeners read page, adapter and loader when a gesture happens, so they pick up the
        // replacements made on each resume.
        setupRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user record is read again on every resume, so a login or logout elsewhere is picked
        // up here. A new adapter for that user replaces the old one and its items, and the list
        // starts again from page 1.
        userInfo = AppUtils.getFirstRecord();
        adapter = new VideoAdapter(activity,userInfo);
        page = 1;
        freshLayout.setEnableLoadMore(true);
        recycle.setAdapter(adapter);
        //页面进入请求数据
        loader = new DataPresenter<>(callback);
        // The response arrives in callback, which appends to the adapter set just above.
        loader.loadVideos(page, channel, userInfo);
    }


    /**
     * 更新数据
     */
    private ResultCallback<VideoBean> callback = new ResultCallback<VideoBean>() {
        @Override
        public void onSuccess(VideoBean result) {
            // Returning once the view is destroyed keeps the callback from touching views that
            // have been unbound.
            if (activity == null) {
                return;
            }
            if (result.getCode() == 200) {
                List<VideoBean.DataBean> list = result.getData();
                if (list != null && !list.isEmpty()) {
                    // Only the first DataBean's list is appended; any further groups in the
                    // response are ignored.
                    adapter.addData(list.get(0).getList());
                } else {
                    // A missing or empty list ends paging; load-more stays off until a resume or a
                    // pull-down turns it back on.
                    freshLayout.setEnableLoadMore(false);// 设置是否启用上拉加载功能（默认启用）。
                    AppUtils.showToast(activity, "已经加载全部数据");
                }
            } else {
                AppUtils.showToast(activity, result.getMsg());
            }
            // Runs for both the success and the error-code branches, so the spinner and both
            // refresh indicators stop.
            finishRefresh();
        }

        @Override
        public void onError(String message) {
            if (activity == null) {
                return;
            }
            finishRefresh();
            // Only a message containing "timeout" offers a retry: the text is shown, and a tap
            // re-requests the same page with a freshly read user record. Any other error only ends
            // paging.
            if (message.contains("timeout")) {
                timeOut.setVisibility(View.VISIBLE);
                timeOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressBar.setVisibility(View.VISIBLE);
                        timeOut.setVisibility(View.GONE);
                        loader.loadVideos(page, channel, AppUtils.getFirstRecord());
                    }
                });
            } else {
                freshLayout.setEnableLoadMore(false);// 设置是否启用上拉加载功能（默认启用）。
            }
        }
    };

    /**
     * Both indicators are finished because the completed request may have come from either a
     * pull-down or a pull-up.
     */
    private void finishRefresh() {
        progressBar.setVisibility(View.GONE);
        freshLayout.finishRefresh();
        freshLayout.finishLoadMore();
    }

    private void setupRefresh() {
        freshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The shown items are cleared in place before the request, so page 1 is not
                // appended after the old rows.
                page = 1;
                freshLayout.setEnableLoadMore(true);
                if (adapter != null) {
                    List<VideoBean.DataBean.ListBean> items = adapter.getData();
                    if (items != null) {
                        items.clear();
                        adapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    loader.loadVideos(page, channel, AppUtils.getFirstRecord());
                }

            }
        });
        freshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page advances before the request. On page 2 this requests page 3, and the
                // counter stays at 3 even if that request fails.
                page++;
                loader.loadVideos(page, channel, AppUtils.getFirstRecord());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // With activity null, any callback that arrives late returns early.
        activity = null;
    }
   
}
