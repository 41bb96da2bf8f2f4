/*
 * Feeds a RecyclerView with video items. addItems appends to the list and triggers a full rebind.
 * onBindViewHolder fills in the title, time, thumbnail and collected label. Each holder reads the
 * adapter's shared item list by its current adapter position when tapped. A row tap is passed to
 * the registered listener. A tap on the collect button sends an addCollect request, and its
 * callback updates both the label and the item's collect_id.
 */
package com.valnerix.lcb.marchone.ui.adapter;

import android.content.Context;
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
import com.valnerix.lcb.marchone.servise.interact.DataPresenter;
import com.valnerix.lcb.marchone.servise.modle.RequestSuccessfulBean;
import com.valnerix.lcb.marchone.servise.modle.VideoForexBean;
import com.valnerix.lcb.marchone.util.AppUtils;

import java.util.List;

public class VideoForexAdapter extends RecyclerView.Adapter{
    /**
     * Null until the first addItems; getItemCount treats that as zero rows.
     */
    private List<VideoForexBean.DataBeanX.DataBean> items;
    private Context context;
    /**
     * Optional; while null, row taps are ignored.
     */
    public OnItemSelectedListener itemClickListener;

    public VideoForexAdapter(Context context) {
        this.context = context;
    }

    public List<VideoForexBean.DataBeanX.DataBean> getItems() {
        return items;
    }

    /**
     * The first call keeps the caller's list itself, and later calls append into it. For example,
     * a list of 10 followed by a list of 5 leaves 15 rows in that first list. The whole list is
     * then rebound.
     */
    public void addItems(List<VideoForexBean.DataBeanX.DataBean> items) {
        if(this.items==null){
            this.items = items;
        }else{
            this.items.addAll(this.items.size(),items);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VideoForexHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_forex, parent, false);
        return new VideoForexHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only VideoForexHolder.
        final VideoForexHolder cHolder= (VideoForexHolder) holder;
        final VideoForexBean.DataBeanX.DataBean bean=items.get(position);
        cHolder.ivfTitle.setText(bean.getTitle());
        cHolder.ivfTime.setText(bean.getTimes());
        // A null or empty thumb URL shows the bundled pic_home_title drawable. Otherwise Glide
        // loads the image as a bitmap.
        if(bean.getThumb()==null||bean.getThumb().isEmpty()){
            cHolder.ivfImg.setImageResource(R.drawable.pic_home_title);
        }else{
            Glide.with(context).asBitmap().load(bean.getThumb()).into(cHolder.ivfImg);
        }
        //是否收藏 1 收藏
        if(bean.getCollect_id()==0){
            // Any non-zero collect_id counts as collected; the selected state mirrors the label.
            cHolder.ivfCollect.setText("未收藏");
            cHolder.ivfCollect.setSelected(false);
        }else{
            cHolder.ivfCollect.setText("已收藏");
            cHolder.ivfCollect.setSelected(true);
        }
    }

    @Override
    public int getItemCount() {
        return items==null?0:items.size();
    }

    /**
     * Non-static, so it reads the adapter's items, context and listener directly.
     */
    class VideoForexHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.ivf_title)
        TextView ivfTitle;
        @BindView(R.id.ivf_img)
        RoundedImageView ivfImg;
        @BindView(R.id.ivf_collect)
        TextView ivfCollect;
        @BindView(R.id.ivf_time)
        TextView ivfTime;
        private DataPresenter request;
        /**
         * Set to the row last tapped, and later updated by the collect callback.
         */
        private VideoForexBean.DataBeanX.DataBean bean;

        public VideoForexHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up at tap time. The first argument is the current
                    // time in milliseconds as text, not an item id.
                    bean=items.get(getAdapterPosition());
                    if(itemClickListener!=null){
                        itemClickListener.onItemSelected(System.currentTimeMillis()+"",
                                bean.getTitle(),
                                bean.getThumb(),
                                bean.getHref());
                    }
                }
            });

        }

        @OnClick(R.id.ivf_collect)
        public void onViewClicked() {
            bean=items.get(getAdapterPosition());
            // With no stored user, only a toast is shown and no request is sent.
            UserInfo userInfo = AppUtils.getFirstRecord();
            if(userInfo==null){
                AppUtils.showToast(context,"未登录");
            }else{
                // A new presenter is created for each tap, with this holder's callback.
                request=new DataPresenter<>(callback);
                request.addCollect(userInfo,bean.getTitle(),
                        bean.getHref(),
                        "video",
                        bean.getThumb(),
                        "other",
                        bean.getCollect_id()+"");
            }

        }

        /**
         * On code 200, data 0 marks the row collected and sets collect_id to 1, and any other
         * value sets it back to 0. Storing this on the bean keeps the state after the row is
         * rebound. Any other code shows the server message.
         */
        private ResultCallback<RequestSuccessfulBean> callback=new ResultCallback<RequestSuccessfulBean>() {
            @Override
            public void onSuccess(RequestSuccessfulBean object) {
                if(object.getCode()==200){
                    //0 已收藏 1未收藏
                    if(object.getData()==0){
                        ivfCollect.setText("已收藏");
                        ivfCollect.setSelected(true);
                        bean.setCollect_id(1);
                    }else{
                        ivfCollect.setText("未收藏");
                        ivfCollect.setSelected(false);
                        bean.setCollect_id(0);
                    }
                }else{
                    AppUtils.showToast(context,object.getMsg());
                }
            }
            @Override
            public void onError(String msg) {
                // Any error text containing "timeout" is replaced by a fixed network-timeout
                // toast; other errors are shown as received.
                if(msg.contains("timeout")){
                    AppUtils.showToast(context,"网络超时");
                }else{
                    AppUtils.showToast(context,msg);
                }
            }
        };
    }


    public void setItemClickListener(OnItemSelectedListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemSelectedListener{
        void onItemSelected(String id, String title, String img, String url);
    }
}
