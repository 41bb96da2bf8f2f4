/*
 * Binds school article items into BaseAdapater's shared holder layout, reading each entry from
 * getItems() as a SchoolBean.DataBean.
 */
package com.valnerix.lcb.marchone.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.valnerix.lcb.marchone.servise.modle.SchoolBean;

public class SchoolAdapter extends BaseAdapater {

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((BaseHolder) viewHolder, i);
    }

    public SchoolAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindHolder(@NonNull BaseHolder baseHolder, int i) {
        // The cast assumes every item added to this adapter is a SchoolBean.DataBean; any other
        // type throws ClassCastException here.
        SchoolBean.DataBean dataBean = (SchoolBean.DataBean) getItems().get(i);
        baseHolder.iFrom.setVisibility(View.GONE);
        baseHolder.iTitle.setText(dataBean.getTitle());
        baseHolder.iTime.setText(dataBean.getTime());
        Glide.with(getContext()).asBitmap().load(dataBean.getImg()).into(baseHolder.iImg);
        // The holder fields below fix the source tag and the article type, and copy the title,
        // url, image and id from the item.
        baseHolder.from = "App.Reptilian_Cnoil.Get_article";
        baseHolder.title = dataBean.getTitle();
        baseHolder.url = dataBean.getUrl();
        baseHolder.thumb = dataBean.getImg();
        baseHolder.id = dataBean.getId();
        baseHolder.type = "article";
    }
}
