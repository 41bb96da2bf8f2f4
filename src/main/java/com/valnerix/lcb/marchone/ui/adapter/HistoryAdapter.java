/*
 * Lists saved NoteRecord entries through BaseAdapater's shared BaseHolder. bindHolder shows the
 * title and date, hides the source and delete views, and shows the image only when the record has
 * one. It then copies the record's fields into the holder's title, type, thumb, url, id and from
 * fields.
 */
package com.valnerix.lcb.marchone.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.valnerix.lcb.marchone.app.NoteRecord;

public class HistoryAdapter extends BaseAdapater {
    public HistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((BaseHolder) viewHolder, i);
    }

    @Override
    public void bindHolder(@NonNull BaseHolder viewHolder, int i) {
        NoteRecord record = (NoteRecord) getItems().get(i);
        viewHolder.iTitle.setText(record.getTitle());
        viewHolder.iTime.setText(record.getDate());
        viewHolder.iFrom.setVisibility(View.GONE);
        viewHolder.iDelete.setVisibility(View.GONE);
        // The record's author field holds the image URL, which Glide loads as a bitmap.
        String url = record.getAuthor();
        if (url != null && !url.isEmpty()) {
            Glide.with(getContext()).asBitmap().load(record.getAuthor()).into(viewHolder.iImg);
            // Shown again here, because a recycled holder may have been hidden for a row
            // without an image.
            viewHolder.iImg.setVisibility(View.VISIBLE);
        }else {
            viewHolder.iImg.setVisibility(View.GONE);
        }

        //bindArticle
        viewHolder.title = record.getTitle();
        viewHolder.type = record.getLocation();
        viewHolder.thumb = record.getAuthor();
        viewHolder.url = record.getContent();
        viewHolder.id = record.getImageUrl();
        viewHolder.from = record.getRemark();
    }

}
