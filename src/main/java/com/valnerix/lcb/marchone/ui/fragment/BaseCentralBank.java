/*
 * Loads a paged list for one channel into a RecyclerView inside a SmartRefreshLayout.
 * onViewCreated builds a fresh adapter and DataPresenter and asks for page 1. Pull-to-refresh
 * restarts at page 1 and load-more advances the page, both through loadCentralBank. Every reply
 * arrives at the shared callback, which appends items or stops load-more and then ends the
 * spinners through finishRefresh. onDestroyView nulls activity before unbinding, and the callback
 * checks activity first, so replies that land after the view is gone touch no views.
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
import com.valnerix.lcb.marchone.servise.callback.ResultCallback;
import com.valnerix.lcb.marchone.servise.interact.DataPresenter;
import com.valnerix.lcb.marchone.servise.modle.CentralBankBean;
import com.valnerix.lcb.marchone.ui.adapter.CentralBankAdapter;
import com.valnerix.lcb.marchone.util.AppUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Lint is suppressed because the channel comes in through a constructor argument. The constructor
 * also puts it in the arguments Bundle, which a fragment re-created by the system reads it from.
 * Each instance loads one channel's list into a refreshable RecyclerView.
 */
@SuppressLint("ValidFragment")
public class BaseCentralBank extends Fragment {
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.time_out)
    TextView timeOut;
    @BindView(R.id.freshLayout)
    SmartRefreshLayout freshLayout;
    Unbinder unbinder;
    private Activity activity;
    private String channel;
    private CentralBankAdapter adapter;
    /**
     * Page number of the latest request: 1 after onViewCreated or a refresh, and raised by one for
     * each load-more.
     */
    private int page = 1;
    private DataPresenter requester;
    /**
     * One callback serves every request this fragment's DataPresenter makes, whether first load,
     * refresh, load-more or timeout retry.
     */
    private ResultCallback<CentralBankBean> callback = new ResultCallback<CentralBankBean>() {
        @Override
        public void onSuccess(CentralBankBean bean) {
            // activity is null once onDestroyView has run, when the bound views have already been
            // cleared.
            if (activity == null) {
                return;
            }
            if (bean.getCode() == 200) {
                List<CentralBankBean.DataBean> data = bean.getData();
                // Empty or null data means there is nothing more to load, so load-more is switched
                // off. The toast differs between page 1 and later pages; for example, page 3
                // coming back empty after a load-more shows the second message.
                if (data != null && !data.isEmpty()) {
                    adapter.addItems(data);
                } else {
                    freshLayout.setEnableLoadMore(false);

                    if (page==1){
                        AppUtils.showToast(activity, "\u540e\u53f0\u7ef4\u4fee\u4e2d...");
                    }else {
                        AppUtils.showToast(activity, "\u5df2\u7ecf\u52a0\u8f7d\u5168\u90e8\u6570\u636e");
                    }
                }

            } else {
                // A code other than 200 shows the server's message and leaves both the list and
                // the load-more state as they were.
                AppUtils.showToast(activity, bean.getMsg());
            }
            // All three branches reach this call, so the spinner and any refresh or load-more
            // animation always end.
            finishRefresh();
        }

        @Override
        public void onError(String error) {
            if (activity == null) {
                return;
            }

            // The spinners stop first, so an error doesn't leave the pull or load-more indicator
            // running.
            finishRefresh();

            // A timeout shows a tap-to-retry view, and each timeout sets a new listener over the
            // previous one. The retry asks again for the current page, so after a load-more to
            // page 2 it re-requests page 2.
            if (error.contains("timeout")) {
                timeOut.setVisibility(View.VISIBLE);

                timeOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressBar.setVisibility(View.VISIBLE);
                        timeOut.setVisibility(View.GONE);

                        requester.loadCentralBank(channel, page);
                    }
                });
            } else {
                // Other errors switch off load-more. Pull-to-refresh stays available and turns
                // load-more back on.
                freshLayout.setEnableLoadMore(false);
            }
        }
    };

    /**
     * The system uses this constructor when it re-creates the fragment; channel then comes only
     * from the arguments Bundle read in onCreateView.
     */
    public BaseCentralBank() {
    }

    public BaseCentralBank(String channel) {
        this.channel = channel;
        Bundle arguments = new Bundle();
        arguments.putString("channel", channel);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base, container, false);

        unbinder = ButterKnife.bind(this, view);

        activity = getActivity();
        // Reading the channel from the arguments rather than the field lets a re-created fragment
        // keep it. Precondition: the arguments must have been set, as the one-argument constructor
        // does, since getArguments() is null otherwise.
        channel = getArguments().getString("channel");

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recycle.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recycle.setHasFixedSize(true);
        recycle.setNestedScrollingEnabled(false);
        // A new view starts again from page 1 in a new, empty adapter.
        adapter = new CentralBankAdapter(activity);
        page = 1;
        recycle.setAdapter(adapter);

        // Each new view gets its own DataPresenter wired to the shared callback.
        requester = new DataPresenter<>(callback);
        //获取数据
        requester.loadCentralBank(channel, page);

        // The listeners are attached only after the adapter and requester exist, because both are
        // used inside them.
        setupRefresh();
    }

    /**
     * 数据刷新完毕
     */
    private void finishRefresh() {
        // Both the pull and the load-more animations end whichever gesture started the request, so
        // callers need not track which one is running.
        progressBar.setVisibility(View.GONE);
        //完成下拉刷新
        freshLayout.finishRefresh();
        //完成上拉加载
        freshLayout.finishLoadMore();

    }

    private void setupRefresh() {
        //设置刷新监听
        freshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh from, say, page 4 goes back to page 1 and re-enables load-more, which
                // an empty page or an error may have switched off.
                page = 1;
                freshLayout.setEnableLoadMore(true);
                // Stops here when a refresh arrives before onViewCreated has made the adapter.
                if (adapter == null) {
                    return;
                }
                // Clearing the list the adapter returns and notifying it empties the screen before
                // page 1 is fetched again, so the reply is not appended under the old rows.
                List items = adapter.getItems();
                if (items != null) {
                    items.clear();
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.VISIBLE);
                }
                requester.loadCentralBank(channel, page);

            }
        });
        //添加加载监听
        freshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, so from page 1 the first load-more asks
                // for page 2. It is not rolled back if that request fails.
                page++;
                requester.loadCentralBank(channel, page);


            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cleared before unbinding, so the callback's activity check stops late replies before
        // they reach the view fields that unbind sets to null.
        activity = null;

        unbinder.unbind();

    }
}
