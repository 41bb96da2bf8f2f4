/*
 * Shows market quotes in a RecyclerView. addItems supplies the data, in the same way as
 * ForumAdapter. bindMarketHolder writes the name, zxj, zde, and zdf cut to at most five characters
 * with "%" appended. It colours all three value views green when zde starts with "-" and red
 * otherwise.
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
import com.valnerix.lcb.marchone.servise.modle.MarketBean;

import java.util.List;

public class MarketAdapter extends RecyclerView.Adapter {
    private List<MarketBean.DataBean> items;
    private Context context;

    public MarketAdapter(Context context) {
        this.context = context;
    }

    public List<MarketBean.DataBean> getItems() {
        return items;
    }

    /**
     * The first call adopts the caller's list itself, and later calls append into it, so that
     * first list is modified.
     */
    public void addItems(List<MarketBean.DataBean> items) {
        if (this.items == null) {
            this.items = items;
        } else {
            this.items.addAll(this.items.size(), items);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindMarketHolder((MarketHolder) viewHolder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createMarketHolder(viewGroup, i);
    }

    @NonNull
    public MarketHolder createMarketHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_market, viewGroup, false);
        return new MarketHolder(view);
    }

    public void bindMarketHolder(@NonNull MarketHolder viewHolder, int i) {

        MarketBean.DataBean bean = items.get(i);
        viewHolder.oilTitle.setText(bean.getName());
        viewHolder.oilOne.setText(bean.getZxj());
        viewHolder.oilTwo.setText("" + bean.getZde());
        // For example, zdf "1.23456" is shown as "1.234%" and zdf "0.5" as "0.5%".
        StringBuffer buffer = new StringBuffer(bean.getZdf());
        if (buffer.length() > 5) {
            viewHolder.oilThree.setText(buffer.substring(0, 5) + "%");
        } else {
            viewHolder.oilThree.setText(buffer.substring(0, buffer.length()) + "%");
        }
        // The colour comes from the text form of zde, so a zero change is red. It is set on every
        // bind so that a recycled row never keeps the colour of a previous one.
        if (("" + bean.getZde()).startsWith("-")) {
            viewHolder.oilOne.setTextColor(context.getResources().getColor(R.color.green));
            viewHolder.oilTwo.setTextColor(context.getResources().getColor(R.color.green));
            viewHolder.oilThree.setTextColor(context.getResources().getColor(R.color.green));
        } else {
            viewHolder.oilOne.setTextColor(context.getResources().getColor(R.color.red));
            viewHolder.oilTwo.setTextColor(context.getResources().getColor(R.color.red));
            viewHolder.oilThree.setTextColor(context.getResources().getColor(R.color.red));
        }
    }

    @Override
    public int getItemCount() {
        // Zero until addItems has supplied a list.
        return items == null ? 0 : items.size();
    }

    class MarketHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.oil_title)
        TextView oilTitle;
        @BindView(R.id.oil_one)
        TextView oilOne;
        @BindView(R.id.oil_two)
        TextView oilTwo;
        @BindView(R.id.oil_three)
        TextView oilThree;

        /**
         * Butter Knife fills the four fields through MarketAdapter$MarketHolder_ViewBinding.
         */
        public MarketHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
}
