/*
 * Shows one of two lists, picked by the isForum argument: a paged forum list fetched through
 * DataPresenter.loadComments, or a local list of followed records read from the SportRecord DAO.
 * initData, an override from PrenterFragment, reads the argument and sets up the chosen list.
 * Refresh, load-more and the shared callback serve only the forum list. The refreshAttention and
 * refreshData overrides each reload one mode's list and do nothing in the other mode. Results that
 * arrive after onDestroyView are dropped, because the callback checks activity first.
 */
package com.valnerix.lcb.marchone.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.valnerix.lcb.marchone.app.MyApp;
import com.valnerix.lcb.marchone.app.SportRecord;
import com.valnerix.lcb.marchone.servise.callback.ResultCallback;
import com.valnerix.lcb.marchone.servise.interact.DataPresenter;
import com.valnerix.lcb.marchone.servise.modle.SquareBean;
import com.valnerix.lcb.marchone.ui.adapter.AttentionAdapter;
import com.valnerix.lcb.marchone.ui.adapter.ForumAdapter;
import com.valnerix.lcb.marchone.util.AppUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Shows either the forum list or the followed list, chosen once by isForum, which the constructor
 * also puts in the arguments for a fragment re-created by the system. recycle, freshLayout,
 * progressBar, timeOut and dataNull are inherited from PrenterFragment.
 */
@SuppressLint("ValidFragment")
public class BaseTheme extends PrenterFragment {

    private Activity activity;
    private ForumAdapter forumAdapter;
    /**
     * Read from the arguments in initData, which replaces the constructor's value. It decides
     * which adapter is used and which refresh override does anything.
     */
    private boolean isForum;
    private DataPresenter requester;
    /**
     * Page of the forum list: 1 after setup, a refresh or refreshData, and raised by load-more.
     */
    private int page = 1;
    private AttentionAdapter attentionAdapter;
    /**
     * Only forum requests report here, so onSuccess always writes into forumAdapter.
     */
    private ResultCallback<SquareBean> callback = new ResultCallback<SquareBean>() {
        @Override
        public void onSuccess(SquareBean bean) {
            if (activity == null) {
                return;
            }
            if (bean.getCode() == 200) {
                List<SquareBean.DataBean> data = bean.getData();
                if (data != null && !data.isEmpty()) {
                    forumAdapter.addItems(data);
                } else {
                    // An empty page 1 shows the empty-state view. An empty later page hides it,
                    // because rows are already on screen. In both cases load-more is turned off
                    // and the same toast appears.
                    if (page == 1) {
                        dataNull.setVisibility(View.VISIBLE);
                    } else {

                        dataNull.setVisibility(View.GONE);
                    }
                    freshLayout.setEnableLoadMore(false);
                    AppUtils.showToast(activity, "\u5df2\u7ecf\u52a0\u8f7d\u5168\u90e8\u6570\u636e");
                }

            } else {
                // A reply whose code is not 200 only shows the returned message.
                AppUtils.showToast(activity, bean.getMsg());
            }
            finishRefresh();
        }

        @Override
        public void onError(String error) {
            if (activity == null) {
                return;
            }


            finishRefresh();

            // A timeout shows a retry view whose click calls loadComments again for the current
            // page. Other errors only disable load-more.
            if (error.contains("timeout")) {
                timeOut.setVisibility(View.VISIBLE);

                timeOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressBar.setVisibility(View.VISIBLE);
                        timeOut.setVisibility(View.GONE);

                        requester.loadComments(page, AppUtils.getFirstRecord(), false);
                    }
                });
            } else {
                freshLayout.setEnableLoadMore(false);
            }
        }
    };

    /**
     * The system uses this constructor when it re-creates the fragment; the mode then comes only
     * from the arguments.
     */
    public BaseTheme() {
    }

    public BaseTheme(boolean isForum) {
        this.isForum = isForum;
        Bundle arguments = new Bundle();
        arguments.putBoolean("isForum", isForum);
        setArguments(arguments);
    }

    @Override
    protected void initData() {
        activity = getAttachedActivity();
        // The arguments win over the field, so a fragment re-created through the no-argument
        // constructor still gets the right mode. Precondition: the arguments must have been set.
        isForum = getArguments().getBoolean("isForum");

        if (isForum) {
            setupForumList();
        } else {
            setupAttentionList();
        }
    }

    private void setupForumList() {

        // A new view starts again from page 1 in a new, empty adapter.
        forumAdapter = new ForumAdapter(activity, isForum);
        page = 1;

        recycle.setAdapter(forumAdapter);

        // The requester is created only in forum mode, so it stays null while the followed list is
        // shown.
        requester = new DataPresenter<>(callback);

        //获取数据
        requester.loadComments(page, AppUtils.getFirstRecord(), false);

        // The refresh listeners are installed only here; the followed list turns both gestures off
        // instead.
        setupRefresh();

    }

    private void setupAttentionList() {

        // The followed list is read locally, so pull and load-more are disabled and the spinner is
        // hidden at once.
        freshLayout.setEnableRefresh(false);
        freshLayout.setEnableLoadMore(false);
        progressBar.setVisibility(View.GONE);

        // All stored records are shown in one go; this list has no paging.
        List<SportRecord> list = MyApp.getInstance().getDaoSession().getSportRecordDao().loadAll();

        // With no records, the empty-state view gets its text and no adapter is set.
        // attentionAdapter stays null, and refreshAttention creates it later.
        if (list == null || list.isEmpty()) {
            dataNull.setVisibility(View.VISIBLE);
            dataNull.setText("\u6682\u65f6\u6ca1\u6709\u5173\u6ce8\u7684\u597d\u53cb~");
            return;
        }
        attentionAdapter = new AttentionAdapter(activity, list);

        recycle.setAdapter(attentionAdapter);
    }

    /**
     * 数据刷新完毕
     */
    private void finishRefresh() {
        // Stops the spinner and both refresh animations, since either gesture could have sent the
        // request.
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
                // A pull resets to page 1 and re-enables load-more, which an empty page or an
                // error may have turned off.
                page = 1;
                freshLayout.setEnableLoadMore(true);
                if (forumAdapter == null) {
                    return;
                }
                // The old rows are cleared before fetching again, so page 1 replaces them rather
                // than being appended.
                List<SquareBean.DataBean> items = forumAdapter.getItems();
                if (items != null) {
                    items.clear();
                    forumAdapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.VISIBLE);
                }

                //获取数据
                requester.loadComments(page, AppUtils.getFirstRecord(), false);
            }
        });
        //添加加载监听
        freshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // From page 1 the first load-more requests page 2. The value stays raised even if
                // the request fails.
                page++;
                //获取数据
                requester.loadComments(page, AppUtils.getFirstRecord(), false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets requests still in flight see that the view is gone.
        activity = null;
    }

    /**
     * 刷新关注
     */
    @Override
    protected void refreshAttention() {

        AppUtils.logError("base theme acttention");
        // Does nothing in forum mode. It re-reads every record, so records added or removed since
        // setup both show up.
        if (!isForum) {
            List<SportRecord> list = MyApp.getInstance().getDaoSession().getSportRecordDao().loadAll();

            if (list == null || list.isEmpty()) {
                // When no records remain, the existing rows are cleared and the empty-state view
                // is shown. The adapter may still be null if the list was empty at setup.
                if (attentionAdapter != null) {
                    attentionAdapter.getItems().clear();
                    attentionAdapter.notifyDataSetChanged();
                }
                dataNull.setText("\u6682\u65f6\u6ca1\u6709\u5173\u6ce8\u7684\u597d\u53cb~");
                dataNull.setVisibility(View.VISIBLE);
                return;
            }
            // The adapter is created on first use if setup found no records, and is given the new
            // list otherwise. Setting it on recycle each time covers the case where no adapter was
            // attached yet.
            if (attentionAdapter == null) {
                attentionAdapter = new AttentionAdapter(activity, list);
            } else {
                attentionAdapter.setItems(list);
            }

            recycle.setAdapter(attentionAdapter);

            dataNull.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新主题广场
     */
    @Override
    protected void refreshData() {
        AppUtils.logError("base theme data");
        // Acts only in forum mode, and only after setupForumList has created forumAdapter;
        // otherwise the call is ignored.
        if (isForum) {

            page = 1;
            if (forumAdapter != null) {
                if (forumAdapter.getItems() != null) {
                    forumAdapter.getItems().clear();
                    forumAdapter.notifyDataSetChanged();
                }

                // A new requester with the same callback fetches page 1 into the cleared list.
                requester = new DataPresenter<>(callback);

                //获取数据
                requester.loadComments(page, AppUtils.getFirstRecord(), false);
            }
        }
    }


}
