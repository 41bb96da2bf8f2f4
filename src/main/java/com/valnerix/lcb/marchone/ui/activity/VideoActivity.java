/*
 * Plays a video passed in by intent in a JZVideoPlayerStandard, records it in browse history, and
 * can hide the title bar in landscape. initData reads the id, url, thumb, title and channel
 * extras. onResume sets the thumbnail, then plays url directly when it contains "mp4". Otherwise,
 * for a logged-in user, it has DataPresenter resolve url and plays the mp4 address from the
 * callback. onPause releases every player, so each return to the screen loads the video again.
 */
package com.valnerix.lcb.marchone.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.qhsoftware.yjw.factualfinancialnews.R;
import com.valnerix.lcb.marchone.app.UserInfo;
import com.valnerix.lcb.marchone.servise.callback.ResultCallback;
import com.valnerix.lcb.marchone.servise.interact.DataPresenter;
import com.valnerix.lcb.marchone.servise.modle.VideoForexMP4Bean;
import com.valnerix.lcb.marchone.util.AppUtils;

public class VideoActivity extends AppCompatActivity {

    @BindView(R.id.video_tv)
    TextView mtitle;
    @BindView(R.id.video_title)
    RelativeLayout videoTitle;
    @BindView(R.id.jiaozi)
    JZVideoPlayerStandard jiaozi;

    private String videoId;
    private String url;
    private String thumb;
    /**
     * Its default "ybs" is replaced by the intent extra in initData, which is null when the extra
     * is absent.
     */
    private String channel = "ybs";
    private Activity activity;
    private UserInfo user;
    private DataPresenter dataPresenter;
    private int orientation;
    private Configuration config;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Reads the Configuration captured in initData every 500 ms. onCreate starts the
                // loop and onDestroy removes it.
                orientation = config.orientation;         //获得屏幕的当前方向
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) { //横向显示
                    videoTitle.setVisibility(View.GONE);
                } else videoTitle.setVisibility(View.VISIBLE);             //竖向显示
                handler.sendEmptyMessageDelayed(1, 500);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);

        activity = this;
        initData();
        handler.sendEmptyMessage(1);
    }

    /**
     * 获取数据
     */
    private void initData() {
        Intent intent = getIntent();
        videoId = intent.getStringExtra("id");
        url = intent.getStringExtra("url");
        thumb = intent.getStringExtra("thumb");
        String title = intent.getStringExtra("title");//标题
        channel = intent.getStringExtra("channel");
        //显示标题
        mtitle.setText(title);
        config = getResources().getConfiguration();//获取当前的配置

        // Records the view in browse history before playback starts, using type "video" and no
        // last argument.
        AppUtils.saveBrowseRecord(title, url, "video", thumb, videoId, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取到thumb数据，设置jzvidoplayer缩略图
        Glide.with(this).asBitmap().load(thumb).into(jiaozi.thumbImageView);
        AppUtils.log("isMp4?: " + url.contains("mp4"));
        // Any url containing "mp4" anywhere is played as is, with no login check.
        if(url.contains("mp4")){//url为mp4时直接播放
            jiaozi.setUp(url, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL);
            return;
        }
        user = AppUtils.getLoginUser();
        if(user!=null) {
            //获取视频数据
            dataPresenter = new DataPresenter<>(resultCallback);
            dataPresenter.loadVideoMp4(url);
        }else {
            AppUtils.showToast(activity, "未登录");
            finish();
        }
    }

    private ResultCallback<VideoForexMP4Bean> resultCallback = new ResultCallback<VideoForexMP4Bean>() {
        @Override
        public void onSuccess(VideoForexMP4Bean t) {
            // activity is nulled in onDestroy, so responses arriving after that are dropped.
            if (activity == null) return;
            // Only code 200 plays; any other code shows the server's message.
            if (t.getCode() == 200) {
                String mp4 = t.getData().getMp4();
                AppUtils.log("mp4: "+mp4);

                //获取到mp4数据播放视频
                jiaozi.setUp(mp4, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL);
            } else {//请求失败，给予提示
                AppUtils.showToast(activity, t.getMsg());
            }
        }

        @Override
        public void onError(String errorMsg) {
            if (activity == null) return;
            AppUtils.showToast(activity, errorMsg);
        }
    };


    @Override
    public void onBackPressed() {
        // backPress lets the player handle back first, for example to leave fullscreen; only when
        // it returns false does the activity close.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases all players whenever the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeMessages(1);
        activity = null;
    }

    //返回
    @OnClick(R.id.video_back)
    public void onViewClicked() {
        // Back button handler; it just closes the screen.
        finish();
    }
}
