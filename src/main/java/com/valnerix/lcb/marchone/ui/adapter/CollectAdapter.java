/*
 * Shows saved ShareRecord rows in the shared base layout. The delete button is made visible so
 * each row can be removed.
 */
package com.valnerix.lcb.marchone.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.bumptech.glide.Glide;
import com.valnerix.lcb.marchone.app.ShareRecord;

public class CollectAdapter extends BaseAdapater {
    public CollectAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindHolder(@NonNull BaseHolder holder, int position) {
        ShareRecord item = (ShareRecord) getItems().get(position);
        holder.iTitle.setText(item.getTitle());
        holder.iTime.setText(item.getContent());
        holder.iDelete.setVisibility(View.VISIBLE);
        holder.iFrom.setVisibility(View.GONE);
        Glide.with(getContext())
                .asBitmap().load(item.getDate())
                .into(holder.iImg);
        // The record's getters map onto the click fields as they stand: author becomes type, date
        // becomes thumb, location becomes url and imageUrl becomes from. The numeric id is turned
        // into text.
        holder.title=item.getTitle();
        holder.type=item.getAuthor();
        holder.thumb=item.getDate();
        holder.url=item.getLocation();
        holder.id= item.getId()+"";
        holder.from=item.getImageUrl();
    }
}
