/*
 * Fetches one channel's items page by page through DataPresenter.loadSilver and shows them with
 * HomeAdapter in a RecyclerView wrapped by a SmartRefreshLayout. onViewCreated sets up the list,
 * sends the page-1 request and installs the refresh and load-more listeners. Every reply then goes
 * to the one callback field. The callback appends rows, or on an empty page disables further
 * load-more, and calls finishRefresh on each success. activity doubles as a liveness flag:
 * onDestroyView sets it to null, and the callback returns at once when it is.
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
import com.valnerix.lcb.marchone.servise.modle.SilverBean;
import com.valnerix.lcb.marchone.ui.adapter.HomeAdapter;
import com.valnerix.lcb.marchone.util.AppUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Lint is suppressed because the channel arrives as a constructor argument. The constructor also
 * puts it in the arguments Bundle, which a fragment re-created by the system reads it from.
 * Shows one channel's list with pull-to-refresh and load-more.
 */
@SuppressLint("ValidFragment")
public class BaseHome extends Fragment {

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
    private HomeAdapter adapter;
    /**
     * Current page: reset to 1 by onViewCreated and by a refresh, incremented by load-more, and
     * reused unchanged by a timeout retry.
     */
    private int page = 1;
    private DataPresenter requester;
    /**
     * All requests from requester share this callback, so it tells pages apart only through the
     * page field.
     */
    private ResultCallback<SilverBean> callback = new ResultCallback<SilverBean>() {
        @Override
        public void onSuccess(SilverBean bean) {
            // Returns early once the view has been destroyed, because the bound views are null by
            // then.
            if (activity == null) {
                return;
            }
            if (bean.getCode() == 200) {
                List<SilverBean.DataBean> data = bean.getData();
                // No rows means the end of the list, so further load-more is disabled. Which toast
                // appears depends on whether this was page 1 or a later page.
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
                // Any code other than 200 only shows the returned message; the list and the
                // load-more state are untouched.
                AppUtils.showToast(activity, bean.getMsg());
            }
            finishRefresh();
        }

        @Override
        public void onError(String error) {
            if (activity == null) {
                return;
            }



            // The spinners stop before the error is handled, whatever kind of error it is.
            finishRefresh();

            // Only errors whose text contains "timeout" get the retry view. Tapping it sends
            // loadSilver again for the same channel and the current page, for example page 3 if
            // the third page timed out.
            if (error.contains("timeout")) {
                timeOut.setVisibility(View.VISIBLE);

                timeOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressBar.setVisibility(View.VISIBLE);
                        timeOut.setVisibility(View.GONE);

                        requester.loadSilver(channel, page);
                    }
                });
            } else {
                // Any other error switches load-more off until a pull-to-refresh turns it on
                // again.
                freshLayout.setEnableLoadMore(false);
            }
        }
    };

    /**
     * The system uses this constructor when it re-creates the fragment; channel is then restored
     * from the arguments in onCreateView.
     */
    public BaseHome() {
    }

    public BaseHome(String channel) {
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
        // Overwrites the field from the arguments, which survive re-creation. The arguments must
        // be present, or getArguments() returns null here.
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
        adapter = new HomeAdapter(activity);
        page = 1;
        recycle.setAdapter(adapter);

        // The requester is rebuilt with each view, so it reports to this fragment's callback.
        requester = new DataPresenter<>(callback);

        //获取数据
        requester.loadSilver(channel, page);



        setupRefresh();
    }

    /**
     * 数据刷新完毕
     */
    private void finishRefresh() {
        // Closes the pull-to-refresh and load-more states together, since either one could have
        // triggered the request.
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
                // Starting over sets page back to 1 and enables load-more again, in case an empty
                // page or an error had disabled it.
                page = 1;
                freshLayout.setEnableLoadMore(true);
                // A refresh before the adapter exists does nothing more.
                if (adapter == null) {
                    return;
                }
                // The rows are cleared and the adapter notified first, so the new page 1 replaces
                // the list instead of being added after the old rows.
                List items = adapter.getItems();
                if (items != null) {
                    items.clear();
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.VISIBLE);
                }
                requester.loadSilver(channel, page);
            }
        });
        //添加加载监听
        freshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances and then the request goes out: after page 2 has loaded, the
                // next swipe asks for page 3. page stays advanced even if that request fails.
                page++;
                requester.loadSilver(channel, page);


            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Set to null before the views are unbound, so a reply that arrives later stops at the
        // callback's activity check.
        activity = null;

        unbinder.unbind();

    }
}
