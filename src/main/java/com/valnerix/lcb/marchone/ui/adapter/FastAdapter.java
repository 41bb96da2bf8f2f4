/*
 * Adapter for a list of quick news items, each shown as an item_fast row with a time line and a
 * content line. addItems appends new pages to the held list and redraws. bindHolder copies the
 * item at the row's position into the holder's two text views. Unlike BaseAdapater, it has no
 * click or delete handling.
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
import com.valnerix.lcb.marchone.servise.modle.FastBean;

import java.util.List;

public class FastAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<FastBean.DataBean> items;
    public FastAdapter(Context context) {
        this.context = context;
    }

    public List<FastBean.DataBean> getItems() {
        return items;
    }

    public void addItems(List<FastBean.DataBean> items){
        // The first list is kept by reference, not copied. Later calls append to its end, and
        // every call redraws all rows.
        if (this.items==null){
            this.items=items;
        }else {
            this.items.addAll(this.items.size(),items);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FastHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fast,viewGroup,false);
        return new FastHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((FastHolder)viewHolder,i);

    }
    public void bindHolder(@NonNull FastHolder holder,int position){
        FastBean.DataBean item = items.get(position);
        holder.fastContent.setText(item.getContent());
        holder.fastTime.setText(item.getAddTime());

    }

    @Override
    public int getItemCount() {
        // The list shows zero rows until the first addItems call.
        return items ==null?0: items.size();
    }


    /**
     * This is an inner, non-static class, so each holder also keeps a reference to its adapter.
     */
    class FastHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.fast_time)
        TextView fastTime;
        @BindView(R.id.fast_content)
        TextView fastContent;

        public FastHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
