package com.valnerix.lcb.marchone.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.valnerix.lcb.marchone.servise.modle.SilverBean;

/**
 * News list adapter. Each row opens an article using the fixed service name and type set below.
 */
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
        SilverBean.DataBean temp = (SilverBean.DataBean) getItems().get(i);
        viewHolder.iTime.setText(temp.getCreate_time());
        viewHolder.iTitle.setText(temp.getTitle());
        String thumb = temp.getThumb();
        if (thumb!=null && !thumb.isEmpty()){
            Glide.with(getContext()).asBitmap().load(thumb).into(viewHolder.iImg);
            // The image is made visible again on this branch, because the holder may have been
            // hidden while bound to an earlier row without a thumbnail.
            viewHolder.iImg.setVisibility(View.VISIBLE);
        }else {
            viewHolder.iImg.setVisibility(View.GONE);
        }


        viewHolder.iFrom.setVisibility(View.GONE);
        viewHolder.from = "App.Mixed_Silver.Byzx";
        viewHolder.title = temp.getTitle();
        viewHolder.url = temp.getUrl();
        viewHolder.thumb = temp.getThumb();
        viewHolder.id = temp.getId();
        viewHolder.type = "article";
    }
}
