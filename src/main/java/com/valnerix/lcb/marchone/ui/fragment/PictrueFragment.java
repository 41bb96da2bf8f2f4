/*
 * Shows a paged list of items that DataPresenter loads for category "18", adding each page to a
 * PictrueAdapter. The list views (recycle, freshLayout, progressBar, timeOut, dataNull) and the
 * title texts are inherited from BaseTwo. Pull-to-refresh and an "isLogin" broadcast both call
 * reload, which empties the list and starts again at page 1, while load-more raises the shared
 * page counter and asks for the next page. A single callback handles every reply: it appends data,
 * shows the empty marker, turns off load-more when nothing more comes back, and stops the loading
 * indicators. The receiver is registered in onViewCreated and unregistered in onDestroyView, which
 * also nulls activity so replies that arrive late are ignored.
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
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.valnerix.lcb.marchone.servise.callback.ResultCallback;
import com.valnerix.lcb.marchone.servise.interact.DataPresenter;
import com.valnerix.lcb.marchone.servise.modle.SilverBean;
import com.valnerix.lcb.marchone.ui.adapter.PictrueAdapter;
import com.valnerix.lcb.marchone.util.AppUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class PictrueFragment extends BaseTwo{
    private Activity activity;
    private PictrueAdapter adapter;
    private int page = 1;
    private DataPresenter dataLoader;
    private PictrueBroadCastReciver broadcastReceiver;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        // The receiver is registered each time a view is created and removed in onDestroyView, so
        // exactly one is live per view.
        broadcastReceiver = new PictrueBroadCastReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("isLogin");
        activity.registerReceiver(broadcastReceiver, filter);
        baseTitle.setText("图文资讯");
        baseIntro.setText("大图看资讯，图文观天下~");
        recycle.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL, false));
        // A new view starts again from page 1 in a new, empty adapter.
        adapter = new PictrueAdapter(activity);
        page = 1;
        recycle.setAdapter(adapter);
        // callback is a field initializer, so it already exists when the presenter is built here
        // and every later request reports to it.
        dataLoader = new DataPresenter<>(callback);
        dataLoader.loadSilver("18",page);
        initRefreshLayout();
    }

//------------------------------回调处理数据------------------------------//
    private ResultCallback<SilverBean> callback = new ResultCallback<SilverBean>() {
        // Appends a non-empty page. When a page comes back null or empty, the end of the data has
        // been reached.
        @Override
        public void onSuccess(SilverBean bean) {
            if (activity== null) {
                return;
            }
            if (bean.getCode()==200) {
                List<SilverBean.DataBean> dataBeans = bean.getData();
                // Empty on page 1 means there is no data at all, so the empty marker is shown.
                // Empty on page 3 means pages 1 and 2 are already on screen, so the marker stays
                // hidden. In both cases load-more is turned off until reload turns it back on.
                if (dataBeans!=null &&!dataBeans.isEmpty()) {
                    adapter.addData(dataBeans);
                    dataNull.setVisibility(View.GONE);
                }else {
                    if (page == 1) {
                        dataNull.setVisibility(View.VISIBLE);
                    }else {
                        dataNull.setVisibility(View.GONE);
                    }
                    freshLayout.setEnableLoadMore(false);
                    AppUtils.showToast(activity, "已经加载全部数据");
                }
            }else {
                AppUtils.showToast(activity, bean.getMsg());
            }
            // Runs for every reply, success or not, so the spinner and both refresh animations
            // always stop.
            resetLoadingState();
        }

        @Override
        public void onError(String errorMessage) {
            // activity is null once onDestroyView has run, and the views may be gone by then.
            if (activity== null) {
                return;
            }
            resetLoadingState();
            // A timeout is detected by the "timeout" substring in the error text. The retry button
            // asks for the current page again, which after a load-more is the raised page number.
            if (errorMessage.contains("timeout")) {
                timeOut.setVisibility(View.VISIBLE);
                timeOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressBar.setVisibility(View.VISIBLE);
                        timeOut.setVisibility(View.GONE);
                        dataLoader.loadSilver("18",page);
                    }
                });
            }else {
                // Any other error stops further load-more until the next reload.
                freshLayout.setEnableLoadMore(false);
            }
        }
    };

    /**
     * Stops both the refresh and the load-more animations, whichever of them started the request.
     */
    private void resetLoadingState() {
        progressBar.setVisibility(View.GONE);
        freshLayout.finishRefresh();
        freshLayout.finishLoadMore();
    }

    //--------------------------事件监听--------------------------//

    private void initRefreshLayout() {
        freshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reload();
            }
        });
        freshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, so the callback's page == 1 test sees the
                // page that was asked for.
                page++;
                dataLoader.loadSilver("18",page);
            }
        });
    }

    /**
     * Empties the adapter's list in place, turns load-more back on, then reloads from page 1. If
     * getData returns null the reload still goes out, but nothing is cleared.
     */
    private void reload() {
        page = 1;
        freshLayout.setEnableLoadMore(true);
        if (adapter != null) {
            List<SilverBean.DataBean> lst = adapter.getData();
            if (lst != null) {
                lst.clear();
                adapter.notifyDataSetChanged();
                // The spinner is shown only when a list was actually cleared.
                progressBar.setVisibility(View.VISIBLE);
            }
            dataLoader.loadSilver("18",page);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onViewCreated. Setting activity to null makes any callback
        // that arrives afterwards return at once.
        activity.unregisterReceiver(broadcastReceiver);
        activity = null;
    }

    public class PictrueBroadCastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
             String action = intent.getAction();
             // Reloads from page 1 the way pull-to-refresh does.
             if (action.equals("isLogin")) {
                 reload();
             }
        }
    }
}
