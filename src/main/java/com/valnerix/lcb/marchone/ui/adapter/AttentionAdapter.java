/*
 * Lists stored SportRecord rows as cards and lets the user toggle a praise on each one or open a
 * reply screen for it. Each card shows record fields in text views, a praise count taken from the
 * location field, a praised flag taken from steps, and an avatar chosen by row position. A praise
 * click sends a request through DataPresenter. Its callback then adjusts the count and flag on
 * both the view and the record, and writes the record back through the DAO session held by MyApp.
 */
package com.valnerix.lcb.marchone.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qhsoftware.yjw.factualfinancialnews.R;
import com.valnerix.lcb.marchone.app.MyApp;
import com.valnerix.lcb.marchone.app.SportRecord;
import com.valnerix.lcb.marchone.servise.callback.ResultCallback;
import com.valnerix.lcb.marchone.servise.interact.DataPresenter;
import com.valnerix.lcb.marchone.servise.modle.RequestSuccessfulBean;
import com.valnerix.lcb.marchone.ui.activity.ReplyActivity;
import com.valnerix.lcb.marchone.util.AppUtils;

import java.util.List;

public class AttentionAdapter extends RecyclerView.Adapter<AttentionAdapter.AttentionHolder> {
    private Context context;
    private List<SportRecord> items;
    /**
     * Avatar images are picked by row position modulo 26; for example, row 30 uses pictures[4],
     * and rows 0 and 26 show the same image.
     */
    private int[] pictures = {R.drawable.pic_one, R.drawable.pic_threeteen, R.drawable.pic_one, R.drawable.pic_three,
            R.drawable.pic_four, R.drawable.pic_five, R.drawable.pic_six, R.drawable.pic_seven,
            R.drawable.pic_eight, R.drawable.pic_nine, R.drawable.pic_ten, R.drawable.pic_elevent,R.drawable.pic_two,R.drawable.pic_twelve,
            R.drawable.pic_fourteen, R.drawable.pic_fivteen, R.drawable.pic_sixteen, R.drawable.pic_senventeen, R.drawable.pic_engteen,
            R.drawable.pic_nineteen, R.drawable.pic_twety, R.drawable.pic_tw1, R.drawable.pic_tw2, R.drawable.pic_tw3, R.drawable.pic_tw4,
            R.drawable.pic_tw6, R.drawable.pic_tw7};


    public AttentionAdapter(Context context, List<SportRecord> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Only swaps the list reference; the caller must call a notify method for the RecyclerView to
     * redraw.
     */
    public void setItems(List<SportRecord> items) {
        this.items = items;
    }

    public List<SportRecord> getItems() {
        return items;
    }

    @NonNull
    @Override
    public AttentionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_forum, parent, false);
        return new AttentionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AttentionHolder holder, int position) {
        // Fields go to differently named views: title in ifNick, location in ifPraise, author in
        // ifRelply, content in ifTime and date in ifContent.
        SportRecord item = items.get(position);
        holder.ifNick.setText(item.getTitle());
        holder.ifPraise.setText(item.getLocation());
        holder.ifRelply.setText(item.getAuthor());
        holder.ifDelete.setVisibility(View.GONE);
        holder.ifAttention.setVisibility(View.GONE);
        holder.ifTime.setText(item.getContent());
        holder.ifContent.setText(item.getDate());
        // A non-zero steps value marks the record as already praised, which the selected state of
        // ifPraise shows.
        if (item.getSteps() == 0) {
            holder.ifPraise.setSelected(false);
        } else {
            holder.ifPraise.setSelected(true);
        }
        holder.ifHead.setImageResource(pictures[position% 26]);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class AttentionHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.if_head)
        RoundedImageView ifHead;
        @BindView(R.id.if_nick)
        TextView ifNick;
        @BindView(R.id.if_attention)
        TextView ifAttention;
        @BindView(R.id.if_content)
        TextView ifContent;
        @BindView(R.id.if_time)
        TextView ifTime;
        @BindView(R.id.if_share)
        ImageView ifShare;
        @BindView(R.id.if_praise)
        TextView ifPraise;
        @BindView(R.id.if_relply)
        TextView ifRelply;
        @BindView(R.id.if_delete)
        TextView ifDelete;

        /**
         * Set from the clicked row on every click, and handed to praiseCallback for the request
         * that click sends.
         */
        private SportRecord item;


        public AttentionHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Each praise request gets its own callback, bound to the record that was tapped. A code of
         * 200 with data 0 counts as a new praise, and any other data counts as a removed one.
         */
        private ResultCallback<RequestSuccessfulBean> praiseCallback(final SportRecord item) {
            return new ResultCallback<RequestSuccessfulBean>() {
                @Override
                public void onSuccess(RequestSuccessfulBean bean) {
                    if (bean.getCode() == 200) {
                        // Integer.valueOf throws NumberFormatException if location is not a plain
                        // integer. For example, location "5" with data 0 shows "6", selects the view
                        // and sets steps to 1. With other data it shows "4" and sets steps to 0.
                        int laud = Integer.valueOf(item.getLocation());
                        if (bean.getData() == 0) {
                            ifPraise.setText(laud + 1 + "");
                            ifPraise.setSelected(true);
                            item.setSteps(1);
                            item.setLocation((laud + 1) + "");
                        } else {
                            ifPraise.setText(laud - 1 + "");
                            ifPraise.setSelected(false);
                            item.setSteps(0);
                            item.setLocation((laud - 1) + "");
                        }
                        MyApp.getInstance().getDaoSession().getSportRecordDao().update(item);
                        // This holder may show another row by now, so every row is bound again
                        // from its record.
                        notifyDataSetChanged();
                    } else {
                        // Any other code shows the server message and leaves both the view and the
                        // record unchanged.
                        AppUtils.showToast(context, bean.getMsg());
                    }
                }

                @Override
                public void onError(String msg) {
                    AppUtils.showToast(context, msg);
                }
            };
        }

        @OnClick({R.id.if_attention, R.id.if_share, R.id.if_praise, R.id.if_relply, R.id.if_delete})
        public void onViewClicked(View view) {
            item = items.get(getAdapterPosition());
            switch (view.getId()) {
                // if_attention and if_delete are hidden in every bound row; clicks on them, like
                // clicks on if_share, do nothing.
                case R.id.if_attention:
                    break;
                case R.id.if_praise:
                    // notifyDataSetChanged runs right after the request is sent, before any
                    // response arrives; the count and flag change only when praiseCallback
                    // succeeds.
                    if (item != null) {
                        new DataPresenter<>(praiseCallback(item)).laudComment(AppUtils.getFirstRecord(), String.valueOf(item.getId()));
                        notifyDataSetChanged();
                    } else {
                        AppUtils.showToast(context, "未登录");
                    }
                    break;
                case R.id.if_relply:
                    // The index extra uses the same modulo-26 value as the avatar choice in
                    // onBindViewHolder, and the id is sent as a string.
                    context.startActivity(new Intent(context, ReplyActivity.class)
                            .putExtra("nick", item.getTitle())
                            .putExtra("time", item.getContent())
                            .putExtra("content", item.getDate())
                            .putExtra("index",getAdapterPosition()% 26)
                            .putExtra("id", String.valueOf(item.getId())));
                    break;
                case R.id.if_delete:
                    break;

            }
        }
    }
}
