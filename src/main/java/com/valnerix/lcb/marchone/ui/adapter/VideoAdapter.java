/*
 * Lists videos with a thumbnail, a title and collect, praise and share controls, and sends collect
 * and like requests for a logged-in user. Pages of items are appended through addData, and each
 * bind sets the counts and selected states from the item. Any tap on a row or control first reads
 * the item at the holder's current adapter position. Row taps open VideoActivity. Collect and
 * praise send a request through a DataPresenter whose shared callback updates both the view and
 * the item, so a later rebind shows the new counts. The user is fixed at construction, and a null
 * user blocks both requests.
 */
package com.valnerix.lcb.marchone.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qhsoftware.yjw.factualfinancialnews.R;
import com.valnerix.lcb.marchone.app.UserInfo;
import com.valnerix.lcb.marchone.servise.callback.ResultCallback;
import com.valnerix.lcb.marchone.servise.modle.RequestSuccessfulBean;
import com.valnerix.lcb.marchone.servise.modle.VideoBean;
import com.valnerix.lcb.marchone.servise.interact.DataPresenter;
import com.valnerix.lcb.marchone.ui.activity.VideoActivity;
import com.valnerix.lcb.marchone.util.AppUtils;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<VideoBean.DataBean.ListBean> items;
    private UserInfo user;

    public VideoAdapter(Activity activity, UserInfo user) {
        this.activity = activity;
        this.user = user;
    }

    /**
     * The first list becomes the backing list itself and later pages are appended to it; every row
     * is then redrawn.
     */
    public void addData(List<VideoBean.DataBean.ListBean> list){
        if (items == null){
            items = list;
        }else {
            items.addAll(items.size(),list);
        }
        notifyDataSetChanged();
    }

    public List<VideoBean.DataBean.ListBean> getData(){
        return items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createHolder(viewGroup,i);
    }

    @NonNull
    public VideoHolder createHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_video,viewGroup, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((VideoHolder) viewHolder,i);
    }

    public void bindHolder(@NonNull VideoHolder videoHolder, int i) {
        VideoBean.DataBean.ListBean listBean = items.get(i);
        videoHolder.vTitle.setText(listBean.getTitle());
        String img = listBean.getImg();
        // A null or empty image URL shows the bg_search drawable instead of loading, which also
        // replaces a recycled row's old picture.
        if (img == null || img.isEmpty()){
            videoHolder.vImg.setImageDrawable(activity.getResources().getDrawable(R.drawable.bg_search));
        }else{
            Glide.with(activity).asBitmap().load(img).into(videoHolder.vImg);
        }
        videoHolder.collect.setText(listBean.getCollect_num());
        // An is_collect of 0 marks the item as collected and shows the control selected; any other
        // value shows it unselected. The same rule holds for is_laud below.
        if (listBean.getIs_collect() == 0) {
            videoHolder.collect.setSelected(true);
        }else{
            videoHolder.collect.setSelected(false);
        }
        videoHolder.praise.setText(listBean.getLaud_num());
        if (listBean.getIs_laud() == 0){
            videoHolder.praise.setSelected(true);
        }else{
            videoHolder.praise.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 :items.size();
    }

    class VideoHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.v_img)
        RoundedImageView vImg;
        @BindView(R.id.v_title)
        TextView vTitle;
        @BindView(R.id.v_collect)
        TextView collect;
        @BindView(R.id.v_praise)
        TextView praise;
        @BindView(R.id.v_share)
        TextView share;

        DataPresenter requester;

        VideoBean.DataBean.ListBean item;

        /**
         * Tells the shared callback which counter a response belongs to: true for collect, false
         * for praise. This flag and item are read when the response arrives, so they hold whatever
         * the latest click on this holder set.
         */
        private boolean collectMode;

        //网络回调
        private ResultCallback<RequestSuccessfulBean> callback = new ResultCallback<RequestSuccessfulBean>() {
            @Override
            public void onSuccess(RequestSuccessfulBean successfulBean) {
                // Only a code of 200 changes state; any other code just shows the server's
                // message.
                if (successfulBean.getCode() == 200){
                    if (collectMode){
                        // The count is stored as a string and parsed here. For example, a
                        // collect_num of "5" with data 0 becomes "6", selected, with is_collect 0;
                        // with data 1 it becomes "4", unselected, with is_collect 1.
                        int i = Integer.valueOf(item.getCollect_num());
                        // For collect, as for like below, a data value of 0 means now on.
                        if (successfulBean.getData() == 0) {
                            collect.setText(++i + "");
                            collect.setSelected(true);
                            item.setIs_collect(0);
                            item.setCollect_num(i + "");
                        }else {
                            collect.setText(--i + "");
                            collect.setSelected(false);
                            item.setIs_collect(1);
                            item.setCollect_num(i + "");
                        }
                    }else{
                        int i = Integer.valueOf(item.getLaud_num());
                        if (successfulBean.getData() == 0) {
                            praise.setText(++i + "");
                            praise.setSelected(true);
                            item.setIs_laud(0);
                            item.setLaud_num(i + "");
                        }else {
                            praise.setText(--i + "");
                            praise.setSelected(false);
                            item.setIs_laud(1);
                            item.setLaud_num(i + "");
                        }
                    }
                }else {
                    AppUtils.showToast(activity, successfulBean.getMsg());
                }
            }

            @Override
            public void onError(String s) {
                // Error texts containing "timeout" get a fixed timeout toast; other texts are
                // shown as given.
                if (s.contains("timeout")){
                    AppUtils.showToast(activity, "网络超时");
                }else {
                    AppUtils.showToast(activity, s);
                }
            }
        };

        public VideoHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is read at tap time from the current adapter position rather than
                    // kept from bind.
                    item = items.get(getAdapterPosition());
                    activity.startActivity(new Intent(activity, VideoActivity.class)
                            .putExtra("id",item.getId())
                            .putExtra("title",item.getTitle())
                            .putExtra("thumb",item.getImg())
                            .putExtra("url",item.getMp4())
                    );
                }
            });
            ButterKnife.bind(this,itemView);
        }

        @OnClick({R.id.v_collect, R.id.v_praise, R.id.v_share})
        public void onViewClicked(View view) {
            // item is set before the switch because collect and praise read it, and the callback
            // reads it again later.
            item = items.get(getAdapterPosition());
            switch (view.getId()) {
                case R.id.v_collect:
                    collect();
                    break;
                case R.id.v_praise:
                    praise();
                    break;
                case R.id.v_share:
                    // Share only shows a toast with the position; no request is sent.
                    AppUtils.showToast(activity, "share" + getAdapterPosition());
                    break;
            }
        }

        private void collect(){
            // With no user, a toast is shown and no request or state change happens.
            if (user == null){
                AppUtils.showToast(activity,"未登录");
            }else{
                //请求
                collectMode = true;
                // A new DataPresenter is created for each request, and all of them share this
                // holder's callback.
                requester = new DataPresenter<>(callback);
                requester.addCollect(user,item.getTitle(),item.getMp4(),"video",item.getImg(),"other",item.getId());
            }
        }

        private void praise(){
            if (user == null){
                AppUtils.showToast(activity,"未登录");
            }else {
                collectMode = false;
                //请求
                requester = new DataPresenter<>(callback);
                // Like requests send only the user and the item id.
                requester.laudArticle(user,item.getId());
            }
        }
    }
}
