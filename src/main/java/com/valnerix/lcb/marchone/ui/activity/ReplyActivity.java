/*
 * Shows one comment with its reply thread and lets a signed-in user post a reply. onResume reads
 * the comment's nick, time, content, avatar index and id from the starting Intent. It then
 * finishes when there is no id, shows the sign-in prompt when no user is stored, or else builds
 * the list and loads replies through a DataPresenter. Results come back through replyCallback and
 * sendCallback, which check the activity field first, since onDestroy sets it to null. The page
 * field is shared by the first load, both refresh listeners, the timeout retry and a successful
 * post, so every load requests whatever page it holds at that moment.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qhsoftware.yjw.factualfinancialnews.R;
import com.valnerix.lcb.marchone.app.UserInfo;
import com.valnerix.lcb.marchone.servise.callback.ResultCallback;
import com.valnerix.lcb.marchone.servise.interact.DataPresenter;
import com.valnerix.lcb.marchone.servise.modle.ReplyBean;
import com.valnerix.lcb.marchone.servise.modle.RequestSuccessfulBean;
import com.valnerix.lcb.marchone.ui.adapter.SquareReplyRepluAdapter;
import com.valnerix.lcb.marchone.util.AppUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class ReplyActivity extends AppCompatActivity{
    @BindView(R.id.if_relply)
    TextView ifRelply;
    @BindView(R.id.if_time)
    TextView ifTime;
    @BindView(R.id.freshLayout)
    SmartRefreshLayout freshLayout;
    @BindView(R.id.mc_recycler)
    RecyclerView recycler;
    @BindView(R.id.mr_input)
    EditText mrInput;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.if_location)
    TextView ifLocation;
    @BindView(R.id.time_out)
    TextView timeOut;
    @BindView(R.id.if_head)
    RoundedImageView ifHead;
    @BindView(R.id.if_nick)
    TextView ifNick;
    @BindView(R.id.if_attention)
    TextView ifAttention;
    @BindView(R.id.if_content)
    TextView ifContent;
    @BindView(R.id.if_share)
    ImageView ifShare;
    @BindView(R.id.if_praise)
    TextView ifPraise;
    @BindView(R.id.data_null)
    TextView dataNull;
    @BindView(R.id.un_login)
    TextView unLogin;
    @BindView(R.id.if_delete)
    TextView ifDelete;

    /**
     * Page number passed to loadReplies: it starts at 1, goes back to 1 on refresh or after a
     * successful post, and grows by one for each load-more.
     */
    private int page = 1;
    /**
     * Avatar drawables picked by the Intent's index extra. The array has 27 entries, so index must
     * stay within 0 to 26; a missing extra gives 0, which shows pic_one (also stored at position
     * 2).
     */
    private int[] avatarIds = {
            R.drawable.pic_one, R.drawable.pic_threeteen, R.drawable.pic_one,
            R.drawable.pic_three, R.drawable.pic_four,R.drawable.pic_five,
            R.drawable.pic_six, R.drawable.pic_seven, R.drawable.pic_eight,
            R.drawable.pic_nine, R.drawable.pic_ten,R.drawable.pic_elevent,
            R.drawable.pic_two, R.drawable.pic_twelve, R.drawable.pic_fourteen,
            R.drawable.pic_fivteen,R.drawable.pic_sixteen,R.drawable.pic_senventeen,
            R.drawable.pic_engteen,R.drawable.pic_nineteen,R.drawable.pic_twety,
            R.drawable.pic_tw1,R.drawable.pic_tw2, R.drawable.pic_tw3,
            R.drawable.pic_tw4, R.drawable.pic_tw6, R.drawable.pic_tw7,


    };
    /**
     * Set in onCreate and onResume and cleared in onDestroy; both callbacks return early when it
     * is null, so a result that arrives after destruction does nothing.
     */
    private Activity activity;
    private Intent intent;
    private UserInfo user;
    private String replyId;
    private SquareReplyRepluAdapter adapter;
    private DataPresenter listRequest,replyRequest;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        ButterKnife.bind(this);
        activity = this;
        intent = getIntent();
        // Six header controls from the layout are hidden once here; nothing later in this class
        // shows them again.
        ifDelete.setVisibility(View.GONE);
        ifAttention.setVisibility(View.GONE);
        ifShare.setVisibility(View.GONE);
        ifPraise.setVisibility(View.GONE);
        ifRelply.setVisibility(View.GONE);
        ifLocation.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        int index = intent.getIntExtra("index",0);
        ifNick.setText(intent.getStringExtra("nick"));
        ifTime.setText(intent.getStringExtra("time"));
        ifContent.setText(intent.getStringExtra("content"));
        replyId = intent.getStringExtra("id");
        // With no reply id there is nothing to load, so the activity finishes; the else branch
        // keeps the rest of onResume from running in that case.
        if (replyId == null || replyId.isEmpty()){
            finish();
        }else {
            user = AppUtils.getFirstRecord();
            // When no user is stored, load-more and refresh are turned off, the spinner is hidden
            // and the sign-in prompt is shown; tapping that prompt opens LRActivity.
            if (user == null){
                freshLayout.setEnableLoadMore(false);
                freshLayout.setEnableRefresh(false);
                progressBar.setVisibility(View.GONE);
                unLogin.setVisibility(View.VISIBLE);
            }else {
                ifHead.setImageResource(avatarIds[index]);
                freshLayout.setEnableLoadMore(true);
                freshLayout.setEnableRefresh(true);
                progressBar.setVisibility(View.VISIBLE);
                unLogin.setVisibility(View.GONE);
                activity = this;
                setupList();
                setRefreshListeners();

            }
        }
    }

    /**
     * //代码讨论列表
     */
    private void setupList() {
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        // Each resume starts again from page 1 in a new, empty adapter and a new DataPresenter.
        adapter = new SquareReplyRepluAdapter(activity);
        page = 1;
        recycler.setAdapter(adapter);

        listRequest = new DataPresenter<ReplyBean>(replyCallback);
        listRequest.loadReplies(replyId,user,page);
    }

    /**
     * 评论 回复
     */
    private ResultCallback<ReplyBean> replyCallback = new ResultCallback<ReplyBean>() {
        @Override
        public void onSuccess(ReplyBean replyBean) {
            //回调主线程 activity 已经销毁 什么都不做
            if (activity == null) {
                return;
            }
            // hasData ends true only for code 200 with a non-empty list. Code 200 with an empty
            // list, or any other code, gives false, and finishRefresh then turns load-more off.
            // Rows are appended, never replaced, so callers that want a fresh list clear the
            // adapter's data first.
            int code = replyBean.getCode();
            boolean hasData = false;
            if (code == 200) {//成功
                List<ReplyBean.DataBean> data = replyBean.getData();
                hasData = data != null && !data.isEmpty();
                if (hasData) {//有数据
                    adapter.addData(data);
                }
            } else {//其他
                AppUtils.showToast(activity, replyBean.getMsg());
            }
            finishRefresh(hasData);
        }

        @Override
        public void onError(String msg) {
            if (activity == null) {
                return;
            }
            // Only a message containing timeout shows the retry view; any other error just ends
            // the refresh. The null checks cover views that unbinding would have cleared.
            if (msg.contains("timeout")) {

                if (timeOut != null && progressBar != null) {
                    timeOut.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }
            finishRefresh(false);
        }
    };

    //结束刷新
    private void finishRefresh(boolean hasData) {
        // Runs after every result, success or not: load-more is turned off only when hasData is
        // false, while the spinner is always hidden and both refresh and load-more are finished.
        if (!hasData) {
            freshLayout.setEnableLoadMore(false);
        }
        progressBar.setVisibility(View.GONE);
        freshLayout.finishRefresh();
        freshLayout.finishLoadMore();
    }

    /**
     * 刷新监听
     */
    private void setRefreshListeners() {
        //下拉刷新
        freshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts again from page 1; the old rows are cleared and the adapter
                // notified before the request, so the previous list does not stay on screen while
                // loading.
                page = 1;
                freshLayout.setEnableLoadMore(true);
                if (adapter.getData() != null) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.VISIBLE);
                }

                listRequest.loadReplies(replyId, user, page);
            }
        });
        //上拉加载
        freshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page grows before the request and is not rolled back if it fails, so the timeout
                // retry asks for that later page. For example, after page 1 has loaded, a failed
                // load-more leaves page at 2, and the retry requests page 2.
                ++page;
                listRequest.loadReplies(replyId,user,page);

            }
        });
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.go_back, R.id.time_out, R.id.un_login, R.id.mr_reply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.time_out://超时
                // Hides the retry view and retries with the current page, id and user.
                timeOut.setVisibility(View.GONE);
                listRequest.loadReplies(replyId, user, page);
                break;
            case R.id.un_login://未登录
                // finish() removes this screen, so going back from the sign-in screen does not
                // return here.
                startActivity(new Intent(this, LRActivity.class));
                finish();
                break;
            case R.id.mr_reply://点击回复
                String replyContent = mrInput.getText().toString();
                // Text rejected by isNotBlank only shows a toast; otherwise a new DataPresenter
                // sends the text for this reply id.
                if (AppUtils.isNotBlank(replyContent)) {
                    replyRequest = new DataPresenter<RequestSuccessfulBean>(sendCallback);
                    replyRequest.addReply(replyContent,user,replyId);
                }else {
                    AppUtils.showToast(activity,"请先输入内容...");
                }
                break;
        }
    }

    /**
     * 如果回复成功 刷新页面 否则提示错误
     */
    private ResultCallback<RequestSuccessfulBean> sendCallback = new ResultCallback<RequestSuccessfulBean>() {
        @Override
        public void onSuccess(RequestSuccessfulBean requestSuccessfulBean) {
            if (activity == null) {
                return;
            }

            // Only code 200 with data equal to 1 reloads: page goes back to 1, the old rows are
            // cleared, page 1 is requested and the input is emptied. Code 200 with any other data
            // changes nothing visible, and any other code shows the server message.
            if (requestSuccessfulBean.getCode() == 200) {
                if (requestSuccessfulBean.getData() == 1) {
                    page = 1;
                    if (adapter.getData() != null) {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }
                    listRequest.loadReplies(replyId, user, page);
                    mrInput.setText("");
                    mrInput.setHint("请输入...");
                }
            } else {//其他
                AppUtils.showToast(activity, requestSuccessfulBean.getMsg());
            }
        }

        @Override
        public void onError(String msg) {
            if (activity == null) {
                return;
            }
            AppUtils.showToast(activity, "网络异常");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Callbacks may still fire after this point; the null activity makes them return at once.
        activity = null;
    }
}
