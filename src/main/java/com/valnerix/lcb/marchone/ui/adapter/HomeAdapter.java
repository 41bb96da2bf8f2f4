/*
 * Binds SilverBean articles into BaseAdapater's shared BaseHolder. Each row shows its time, its
 * title and a thumbnail when one exists, with the source view hidden. The article fields are then
 * copied into the holder.
 */
package com.valnerix.lcb.marchone.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.valnerix.lcb.marchone.servise.modle.SilverBean;

public class HomeAdapter extends BaseAdapater {
    public HomeAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((BaseHolder) viewHolder, i);
    }

    @Override
    public void bindHolder(@NonNull BaseHolder viewHolder, int i) {
        SilverBean.DataBean item = (SilverBean.DataBean) getItems().get(i);
        viewHolder.iTime.setText(item.getCreate_time());
        viewHolder.iTitle.setText(item.getTitle());
        String thumb = item.getThumb();
        if (thumb!=null && !thumb.isEmpty()){
            // The image view's visibility is set in both branches, so a recycled holder never
            // keeps the state left by a previous row.
            Glide.with(getContext()).asBitmap().load(thumb).into(viewHolder.iImg);
            viewHolder.iImg.setVisibility(View.VISIBLE);
        }else {
            viewHolder.iImg.setVisibility(View.GONE);
        }


        viewHolder.iFrom.setVisibility(View.GONE);
        // Every row gets this fixed from value and the type "article"; HistoryAdapter instead
        // reads both from the record.
        viewHolder.from = "App.Mixed_Silver.Byzx";
        viewHolder.title = item.getTitle();
        viewHolder.url = item.getUrl();
        viewHolder.thumb = item.getThumb();
        viewHolder.id = item.getId();
        viewHolder.type = "article";
    }
}
