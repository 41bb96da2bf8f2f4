/*
 * Shows a list of replies, each as a nickname and a content text. Pages arrive through addData and
 * are appended to one backing list, after which the whole list is redrawn. onCreateViewHolder and
 * onBindViewHolder only delegate to createHolder and bindHolder, which inflate item_reply and fill
 * the two text views.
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

import com.qhsoftware.yjw.factualfinancialnews.R;
import com.valnerix.lcb.marchone.servise.modle.ReplyBean;

import java.util.List;

public class SquareReplyRepluAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ReplyBean.DataBean> data;

    public SquareReplyRepluAdapter(Context context) {
        this.context = context;
    }

    /**
     * The first list passed in becomes the backing list itself, and each later page is appended at
     * its end, so calling with [a, b] and then [c] shows a, b, c.
     */
    public void addData(List<ReplyBean.DataBean> replies) {
        if (data == null) {
            data = replies;
        } else {
            data.addAll(data.size(), replies);
        }
        // notifyDataSetChanged redraws every row, not just the appended ones.
        notifyDataSetChanged();
    }

    public List<ReplyBean.DataBean> getData() {
        return data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @NonNull
    public SquareRepluReplyHolder createHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_reply, viewGroup, false);
        return new SquareRepluReplyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((SquareRepluReplyHolder) viewHolder, i);
    }

    public void bindHolder(@NonNull SquareRepluReplyHolder squareRepluReplyHolder, int i) {
        ReplyBean.DataBean dataBean = data.get(i);
        squareRepluReplyHolder.iisNick.setText(dataBean.getUser());
        squareRepluReplyHolder.issContent.setText(dataBean.getContent());
    }

    @Override
    public int getItemCount() {
        // Before the first addData the list is null and the adapter reports no rows.
        return data == null ? 0 : data.size();
    }

    class SquareRepluReplyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iis_nick)
        TextView iisNick;
        @BindView(R.id.iss_content)
        TextView issContent;

        public SquareRepluReplyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
