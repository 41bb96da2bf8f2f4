package com.valnerix.lcb.marchone.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.valnerix.lcb.marchone.app.NoteRecord;

/**
 * Shows saved history records. Fields on the record are reused for other purposes: author holds
 * the thumbnail URL, content the article URL, imageUrl the article id, location the type, and
 * remark the service name.
 */
public class HistoryAdapter extends BaseAdapater {
    public HistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((BaseHolder) viewHolder, i);
    }

    @Override
    public void bindItem(@NonNull BaseHolder viewHolder, int i) {
        NoteRecord temp = (NoteRecord) getItems().get(i);
        viewHolder.iTitle.setText(temp.getTitle());
        viewHolder.iTime.setText(temp.getDate());
        viewHolder.iFrom.setVisibility(View.GONE);
        viewHolder.iDelete.setVisibility(View.GONE);
        String url = temp.getAuthor();
        if (url != null && !url.isEmpty()) {
            Glide.b(getContext()).g().a(temp.getAuthor()).a(viewHolder.iImg);
        }else {
            // The image is hidden when there is no URL, but it is never set visible again. A
            // recycled holder that was hidden stays hidden, even for a row that has an image.
            viewHolder.iImg.setVisibility(View.GONE);
        }

        //bindArticle
        viewHolder.title = temp.getTitle();
        viewHolder.type = temp.getLocation();
        viewHolder.thumb = temp.getAuthor();
        viewHolder.url = temp.getContent();
        viewHolder.articleId = temp.getImageUrl();
        viewHolder.service = temp.getRemark();
    }

}
