/*
 * Fills the shared base row from a CentralBankBean.DataBean: the time and title text, plus the
 * thumb2 image loaded with Glide when one is present. The source line is always hidden.
 */
package com.valnerix.lcb.marchone.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.bumptech.glide.Glide;
import com.valnerix.lcb.marchone.servise.modle.CentralBankBean;

public class CentralBankAdapter extends BaseAdapater {
    public CentralBankAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindHolder(@NonNull BaseHolder holder, int position) {
        CentralBankBean.DataBean item = (CentralBankBean.DataBean)getItems().get(position);
        holder.iTime.setText(item.getCreatedTime());
        holder.iTitle.setText(item.getTitle());
        String pic = item.getThumb2();
        // A missing or empty picture hides the image view, so the row collapses to text only.
        if (pic != null && !pic.isEmpty()) {
            Glide.with(getContext())
                    .asBitmap().load(pic)
                    .into(holder.iImg);
            holder.iImg.setVisibility(View.VISIBLE);

        } else {
            holder.iImg.setVisibility(View.GONE);
        }
        holder.iFrom.setVisibility(View.GONE);
        holder.from = "App.Mixed_Cnfol.Article";
        holder.title = item.getTitle();
        holder.url = item.getUrl();
        holder.thumb = item.getThumb2();
        // The fixed non-empty id lets the row click pass its id check. With type "article", a
        // click opens ContentActivity using this row's title, url and thumb.
        holder.id = "2019";
        holder.type = "article";


    }
}
