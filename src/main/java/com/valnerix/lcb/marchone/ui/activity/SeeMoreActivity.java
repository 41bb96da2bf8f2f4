/*
 * Shows one list, or a fixed empty message, chosen by the int extra "index", which is read again
 * on every resume. Some lists are read in one pass from local DAO tables. Others are requested
 * through a DataPresenter whose results arrive in one of four ResultCallback fields, and each
 * callback fills its matching adapter. pageNumber is shared state: the first listener set up in
 * setupRefreshListeners resets it to 1, the second increments it before asking for the next page,
 * and the callbacks read it to choose between an inline empty message and a toast. activity is
 * nulled in onDestroy so that late callbacks can return early.
 */
package com.valnerix.lcb.marchone.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.greendao.gen.UserInfoDao;
import com.qhsoftware.yjw.factualfinancialnews.R;
import com.valnerix.lcb.marchone.app.MyApp;
import com.valnerix.lcb.marchone.app.NoteRecord;
import com.valnerix.lcb.marchone.app.SportRecord;
import com.valnerix.lcb.marchone.app.UserInfo;
import com.valnerix.lcb.marchone.servise.callback.ResultCallback;
import com.valnerix.lcb.marchone.servise.interact.DataPresenter;
import com.valnerix.lcb.marchone.servise.modle.FastBean;
import com.valnerix.lcb.marchone.servise.modle.MarketBean;
import com.valnerix.lcb.marchone.servise.modle.SchoolBean;
import com.valnerix.lcb.marchone.servise.modle.SquareBean;
import com.valnerix.lcb.marchone.ui.adapter.AttentionAdapter;
import com.valnerix.lcb.marchone.ui.adapter.CollectAdapter;
import com.valnerix.lcb.marchone.ui.adapter.FastAdapter;
import com.valnerix.lcb.marchone.ui.adapter.ForumAdapter;
import com.valnerix.lcb.marchone.ui.adapter.HistoryAdapter;
import com.valnerix.lcb.marchone.ui.adapter.MarketAdapter;
import com.valnerix.lcb.marchone.ui.adapter.SchoolAdapter;
import com.valnerix.lcb.marchone.util.AppUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class SeeMoreActivity extends AppCompatActivity {


    /**
     * The error handler and the list callbacks treat a null value here as meaning the activity has
     * been destroyed.
     */
    private Activity activity;
    /**
     * Each network load method replaces this presenter. The listeners in setupRefreshListeners
     * reuse the one the last load created, so a load must run before they do.
     */
    private DataPresenter request;
    private UserInfoDao userInfoDao;
    /**
     * Re-read in every onResume. When it is null, the collection and my-posts cases show a login
     * prompt instead of the list.
     */
    private UserInfo currentUser;
    /**
     * Stays -1 when the extra is absent. No case matches -1, so nothing loads.
     */
    private int index;
    /**
     * Page numbers start at 1. The first listener resets the value and the second one raises it.
     */
    private int pageNumber = 1;
    private String sectionTitle;
    private Intent intent;

    @BindView(R.id.as_ll)
    LinearLayout asLl;
    /**
     * This id comes from the support library's R, not the app's R. The binding class uses the same
     * id.
     */
    @BindView(android.support.coreui.R.id.title)
    TextView title;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.fresh_layout)
    SmartRefreshLayout freshLayout;
    @BindView(R.id.time_out)
    TextView timeOut;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.data_null)
    TextView dataNull;

    /**
     * Every adapter is built again on each load, so a resume starts from an empty list.
     */
    private AttentionAdapter attentionAdapter;
    private HistoryAdapter historyAdapter;
    private FastAdapter fastAdapter;
    private MarketAdapter marketAdapter;
    private SchoolAdapter schoolAdapter;
    private CollectAdapter collectAdapter;
    private ForumAdapter forumAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seemore);
        // Binding must come after setContentView so the views it looks up already exist.
        ButterKnife.bind(this);

        activity = this;
        // 初始化
        userInfoDao = MyApp.getInstance().getDaoSession().getUserInfoDao();

        // The listeners are registered only once, but they read index and request when they fire,
        // so they follow whatever the latest onResume set up.
        setupRefreshListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the user and the intent on each resume reloads the list after returning from
        // another screen, such as LRActivity opened from the login prompt.
        currentUser = AppUtils.getFirstRecord();
        setupFromIntent();
    }

    private void setupFromIntent() {
        intent = getIntent();
        // Without a "title" extra the activity shows a toast and closes, even when "index" is
        // present.
        if (intent.hasExtra("title")) {
            sectionTitle = intent.getStringExtra("title");
            title.setText(sectionTitle);
            recycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recycle.setHasFixedSize(true);
            index = intent.getIntExtra("index", -1);
            // Every load starts again from page 1 with refresh and load-more on and no login
            // prompt; the lists that are read at once, and the prompt, turn them off again.
            pageNumber = 1;
            freshLayout.setEnableLoadMore(true);
            freshLayout.setEnableRefresh(true);
            dataNull.setVisibility(View.GONE);
            dataNull.setText("暂无数据");
            dataNull.setOnClickListener(null);

            // For example, index 9 and index 10 both reach loadSchoolList, which checks index
            // again to choose the request's second argument. Index 3 and index 4 load nothing and
            // only show fixed text.
            switch (index) {
                case 2:
                    loadCollectList();
                    break;
                case 5:
                    loadHistoryList();
                    break;
                case 6:
                    loadForumList();
                    break;
                case 7:
                    loadMarketList();
                    break;
                case 9:
                    loadSchoolList();
                    break;
                case 10:
                    loadSchoolList();
                    break;
                case 1:
                    loadAttentionList();
                    break;
                case 3:
                    showEmptyState(3);
                    break;
                case 4:
                    showEmptyState(4);
                    break;
                case 8:
                    loadFastList();
                    break;
            }
        } else {
            AppUtils.showToast(activity, "参数错误！");
            finish();
        }
    }

    // 显示空状态
    private void showEmptyState(int state) {
        freshLayout.setEnableLoadMore(false);
        freshLayout.setEnableRefresh(false);
        progressBar.setVisibility(View.GONE);
        // The text is set only for states 2, 3 and 4. Any other value shows whatever dataNull
        // already holds.
        dataNull.setVisibility(View.VISIBLE);
        switch (state) {
            case 2:
                dataNull.setText("未登录[点击登录]");
                // Only state 2 makes the message clickable. The click opens LRActivity, and the
                // next onResume then loads again with the new user.
                dataNull.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(activity, LRActivity.class));
                    }
                });
                break;
            case 3:
                dataNull.setText("您暂时没有粉丝~");
                break;
            case 4:
                dataNull.setText("您暂时没有获赞~");
                break;
        }
    }

    // 加载关注列表
    private void loadAttentionList() {
        // The whole SportRecord table is read at once, so there is no paging for this list.
        List<SportRecord> list = MyApp.getInstance().getDaoSession().getSportRecordDao().loadAll();

        if (list == null || list.isEmpty()) {
            dataNull.setVisibility(View.VISIBLE);
            dataNull.setText("暂时没有关注的好友~");
        } else {
            attentionAdapter = new AttentionAdapter(activity, list);
            recycle.setAdapter(attentionAdapter);
        }

        // The read is synchronous, so the progress bar is hidden in both branches as soon as it
        // finishes.
        progressBar.setVisibility(View.GONE);
        freshLayout.setEnableLoadMore(false);
        freshLayout.setEnableRefresh(false);
    }

    // 加载历史记录
    private void loadHistoryList() {
        List<NoteRecord> list = MyApp.getInstance().getDaoSession().getNoteRecordDao().loadAll();

        if (list == null || list.isEmpty()) {
            dataNull.setVisibility(View.VISIBLE);
            dataNull.setText("暂时没有历史记录");
        } else {
            historyAdapter = new HistoryAdapter(activity);
            recycle.setAdapter(historyAdapter);
            historyAdapter.addItems(list);
        }

        progressBar.setVisibility(View.GONE);
        freshLayout.setEnableLoadMore(false);
        freshLayout.setEnableRefresh(false);
    }

    // 加载收藏列表
    private void loadCollectList() {
        // A null user takes the login-prompt branch, and no DAO read happens.
        if (currentUser != null) {
            collectAdapter = new CollectAdapter(activity);
            recycle.setAdapter(collectAdapter);
            // Loads the whole ShareRecord table at once and does not use pageNumber.
            collectAdapter.addItems(MyApp.getInstance().getDaoSession().getShareRecordDao().loadAll());
            progressBar.setVisibility(View.GONE);
            freshLayout.setEnableLoadMore(false);
        } else {
            showEmptyState(2);
        }
    }

    // 加载行情列表
    private void loadMarketList() {
        marketAdapter = new MarketAdapter(activity);
        recycle.setAdapter(marketAdapter);
        // The market result and any error arrive in marketCallback.
        request = new DataPresenter<>(marketCallback);
        request.loadMarket();

        freshLayout.setEnableLoadMore(false);
        // asLl is made visible only for the market list.
        asLl.setVisibility(View.VISIBLE);
    }

    // 加载快讯列表
    private void loadFastList() {
        fastAdapter = new FastAdapter(activity);
        recycle.setAdapter(fastAdapter);
        // 请求数据
        request = new DataPresenter<>(fastCallback);
        // On the first load pageNumber is 1. Later pages are requested by the second listener in
        // setupRefreshListeners.
        request.loadKxPage(pageNumber);
    }

    // 加载课程列表
    private void loadSchoolList() {
        schoolAdapter = new SchoolAdapter(activity);
        recycle.setAdapter(schoolAdapter);
        // 请求数据
        request = new DataPresenter<>(schoolCallback);
        // Any other index sends no request, leaving the school adapter empty.
        switch (index) {
            case 9:
                request.loadRecords(pageNumber, 21);
                break;
            case 10:
                request.loadRecords(pageNumber, 17);
                break;
        }
    }

    // 加载广场列表
    private void loadForumList() {
        // Like the collections, a null user gets the login prompt instead of the list.
        if (currentUser == null) {
            showEmptyState(2);
            return;
        }
        forumAdapter = new ForumAdapter(activity, false);
        recycle.setAdapter(forumAdapter);
        request = new DataPresenter<>(forumCallback);
        // The first load passes true as the third argument, and so does the timeout retry in
        // forumCallback.
        request.loadComments(pageNumber, AppUtils.getFirstRecord(), true);
    }

    @OnClick({R.id.go_back, R.id.time_out})
    public void onViewClicked(View view) {
        // time_out is bound to this method as well, but it matches no case, so clicking it does
        // nothing here.
        int id = view.getId();
        switch (id) {
            case R.id.go_back:
                finish();
                break;
        }
    }

    // 统一处理加载结束与错误
    private void handleLoadError(String error) {
        // The callbacks reach this after the network call, which can finish after onDestroy.
        // Returning early then keeps the code away from the views.
        if (activity == null) return;
        progressBar.setVisibility(View.GONE);
        freshLayout.finishLoadMore();
        freshLayout.finishRefresh();
        // The success paths pass null, so only the loading indicators change. An error that
        // contains "timeout" shows the timeOut view. Any other error hides it and shows the raw
        // message in a toast.
        if (error != null) {
            if (error.contains("timeout")) {
                timeOut.setVisibility(View.VISIBLE);
            } else {
                timeOut.setVisibility(View.GONE);
                AppUtils.showToast(activity, error);
            }
        }
    }

    // 显示空数据提示
    private void showEmptyMessage(String message) {
        // Page 1 coming back empty means there is nothing at all, so the message is shown inline.
        // A later empty page, for example page 3 after load-more, only shows a toast and keeps the
        // items already listed.
        if (pageNumber == 1) {
            freshLayout.setEnableLoadMore(false);
            dataNull.setText(message);
            dataNull.setVisibility(View.VISIBLE);
        } else {
            AppUtils.showToast(activity, "已加载全部数据~");
        }
    }

    // 设置刷新监听器
    private void setupRefreshListeners() {
        // Resets to the first page, clears the adapter's current list in place, notifies the
        // adapter and shows the progress bar, then requests again.
        freshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                pageNumber = 1;
                // The case numbers are compared with index as setupFromIntent stored it.
                switch (index) {
                    case 7:
                        if (marketAdapter != null) {
                            List<MarketBean.DataBean> list = marketAdapter.getItems();
                            if (list != null) {
                                list.clear();
                                marketAdapter.notifyDataSetChanged();
                                progressBar.setVisibility(View.VISIBLE);
                            }
                            // 重新请求数据
                            request.loadMarket();
                        }
                        break;
                    case 8:
                        freshLayout.setEnableLoadMore(true);
                        if (fastAdapter != null) {
                            List<FastBean.DataBean> list = fastAdapter.getItems();
                            if (list != null) {
                                list.clear();
                                fastAdapter.notifyDataSetChanged();
                                progressBar.setVisibility(View.VISIBLE);
                            }
                            // 重新请求数据
                            request.loadKxPage(pageNumber);
                        }
                        break;
                    case 6:
                        freshLayout.setEnableLoadMore(true);
                        if (forumAdapter != null) {
                            List<SquareBean.DataBean> list = forumAdapter.getItems();
                            if (list != null) {
                                list.clear();
                                forumAdapter.notifyDataSetChanged();
                                progressBar.setVisibility(View.VISIBLE);
                            }
                            request.loadComments(pageNumber, currentUser, true);
                        }
                        break;
                    case 9:
                        reloadSchool(21);
                        break;
                    case 10:
                        reloadSchool(17);
                        break;
                    // The collection table is reloaded synchronously, so the progress bar is shown
                    // and hidden again, and the refresh ends, within the same call.
                    case 2:
                        if (collectAdapter != null) {
                            List list = collectAdapter.getItems();
                            if (list != null) {
                                list.clear();
                                collectAdapter.notifyDataSetChanged();
                                progressBar.setVisibility(View.VISIBLE);
                            }
                            // 重新请求数据
                            collectAdapter.addItems(MyApp.getInstance().getDaoSession().getShareRecordDao().loadAll());
                            progressBar.setVisibility(View.GONE);
                        }
                        freshLayout.finishRefresh();
                        break;
                }
            }
        });

        freshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refresh) {
                // Incremented before the request, so the first call after the initial load asks
                // for page 2.
                pageNumber++;
                switch (index) {
                    case 6:
                        request.loadComments(pageNumber, currentUser, true);
                        break;
                    case 8:
                        request.loadKxPage(pageNumber);
                        break;
                    case 9:
                        request.loadRecords(pageNumber, 21);
                        break;
                    case 10:
                        request.loadRecords(pageNumber, 17);
                        break;
                    case 2:
                        // This case sends currentUser to the presenter together with the new page
                        // number.
                        request.loadCollections(currentUser, pageNumber);
                        break;
                }
            }
        });
    }

    // 重新加载课程列表
    private void reloadSchool(int num) {
        // A null adapter means this list was never loaded, so nothing is requested.
        if (schoolAdapter != null) {
            freshLayout.setEnableLoadMore(true);
            List<SchoolBean.DataBean> list = schoolAdapter.getItems();
            if (list != null) {
                // Clearing matters because addItems appends, and without it page 1 would be added
                // after the old rows.
                list.clear();
                schoolAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.VISIBLE);
            }
            // 重新请求数据
            request.loadRecords(pageNumber, num);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulled so that callbacks that finish later return early.
        activity = null;
    }

    /**
     * Each of the three list callbacks first returns if the activity is gone, as forumCallback does,
     * and then calls handleLoadError(null) to end the loading state.
     * Then code 200 with a non-empty list appends the rows, 200 with no rows goes to
     * showEmptyMessage, and any other code shows the server message in a toast.
     */
    private ResultCallback<MarketBean> marketCallback = new ResultCallback<MarketBean>() {
        @Override
        public void onSuccess(MarketBean result) {
            if (activity == null) return;
            handleLoadError(null);
            if (result.getCode() == 200) {
                List<MarketBean.DataBean> list = result.getData();
                if (list != null && !list.isEmpty()) {
                    marketAdapter.addItems(list);
                } else {
                    // 显示没有行情内容
                    showEmptyMessage("暂时行情内容~");
                }
            } else {
                AppUtils.showToast(activity, result.getMsg());
            }
        }

        @Override
        public void onError(String string) {
            handleLoadError(string);
        }
    };

    private ResultCallback<FastBean> fastCallback = new ResultCallback<FastBean>() {
        @Override
        public void onSuccess(FastBean result) {
            if (activity == null) return;
            // 结束加载状态
            handleLoadError(null);
            if (result.getCode() == 200) {
                List<FastBean.DataBean> list = result.getData();
                if (list != null && !list.isEmpty()) {
                    fastAdapter.addItems(list);
                } else {
                    // 显示没有快讯内容
                    showEmptyMessage("暂时没有快讯内容~");
                }
            } else {
                AppUtils.showToast(activity, result.getMsg());
            }
        }

        @Override
        public void onError(String string) {
            handleLoadError(string);
        }
    };

    private ResultCallback<SchoolBean> schoolCallback = new ResultCallback<SchoolBean>() {
        @Override
        public void onSuccess(SchoolBean result) {
            if (activity == null) return;
            // 结束加载状态
            handleLoadError(null);
            if (result.getCode() == 200) {
                List<SchoolBean.DataBean> list = result.getData();
                if (list != null && !list.isEmpty()) {
                    schoolAdapter.addItems(list);
                } else {
                    // 显示没有课程内容
                    showEmptyMessage("暂时没有" + sectionTitle + "内容~");
                }
            } else {
                AppUtils.showToast(activity, result.getMsg());
            }
        }

        @Override
        public void onError(String string) {
            handleLoadError(string);
        }
    };

    // 广场信息回调监听器
    private ResultCallback<SquareBean> forumCallback = new ResultCallback<SquareBean>() {
        @Override
        public void onSuccess(SquareBean result) {
            if (activity == null) {
                return;
            }
            handleLoadError(null);
            if (result.getCode() == 200) {
                List<SquareBean.DataBean> list = result.getData();
                if (list != null && !list.isEmpty()) {
                    forumAdapter.addItems(list);
                } else {
                    // An empty first page shows dataNull with whatever text it already holds. An
                    // empty later page closes the activity. The toast below appears in both cases.
                    if (pageNumber == 1) {
                        dataNull.setVisibility(View.VISIBLE);
                    } else {
                        dataNull.setVisibility(View.GONE);
                        dataNull.setText("你暂时没有发布内容~");
                        finish();
                    }
                    freshLayout.setEnableLoadMore(false);
                    AppUtils.showToast(activity, "已经加载全部数据");
                }
            } else {
                AppUtils.showToast(activity, result.getMsg());
            }
        }

        @Override
        public void onError(String string) {
            if (activity == null) {
                return;
            }
            // Any error ends the loading state as in the other lists. On a timeout the timeOut
            // view gets a retry listener.
            handleLoadError(string);
            if (string.contains("timeout")) {
                timeOut.setVisibility(View.VISIBLE);
                // This replaces the click listener the binding attached, so later clicks reload
                // the current page here instead of reaching onViewClicked.
                timeOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        progressBar.setVisibility(View.VISIBLE);
                        timeOut.setVisibility(View.GONE);
                        request.loadComments(pageNumber, AppUtils.getFirstRecord(), true);
                    }
                });
            } else {
                freshLayout.setEnableLoadMore(false);
            }
        }
    };
}
