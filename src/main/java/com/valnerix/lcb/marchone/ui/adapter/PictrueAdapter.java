/*
 * Shows a list of picture articles, each with a thumbnail, a title and a collect toggle backed by
 * the local ShareRecord store. Pages of data are appended through addData. Each bind reads the
 * stored records to decide whether the toggle shows as selected, then copies the item's fields
 * into the holder. Tapping a row opens ContentActivity with those fields. Tapping the toggle
 * inserts or deletes a record and then rebinds every row, so the toggle states are recomputed from
 * the store.
 */
package com.valnerix.lcb.marchone.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qhsoftware.yjw.factualfinancialnews.R;
import com.valnerix.lcb.marchone.app.MyApp;
import com.valnerix.lcb.marchone.app.ShareRecord;
import com.valnerix.lcb.marchone.servise.modle.SilverBean;
import com.valnerix.lcb.marchone.ui.activity.ContentActivity;
import com.valnerix.lcb.marchone.util.AppUtils;

import java.util.List;

public class PictrueAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<SilverBean.DataBean> data;

    public PictrueAdapter(Context context) {
        this.context = context;
    }

    public List<SilverBean.DataBean> getData() {
        return data;
    }

    /**
     * The first non-null list becomes the backing list itself, and later pages are appended to it,
     * so the caller's first list grows too.
     */
    public void addData(List<SilverBean.DataBean> data) {
        if (this.data == null){
            this.data = data;
        }else {
            this.data.addAll(this.data.size(),data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createHolder(viewGroup,i);
    }

    @NonNull
    public PictrueHolder createHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pictrue,viewGroup, false);
        return new PictrueHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((PictrueHolder) viewHolder,i);
    }

    public void bindHolder(@NonNull PictrueHolder pictrueHolder, int i) {
        SilverBean.DataBean dataBean = data.get(i);
        pictrueHolder.itemTitle.setText(dataBean.getTitle());
        String thumb = dataBean.getThumb();
        if (thumb!= null && !thumb.isEmpty()){
            Glide.with(context).asBitmap().load(thumb).into(pictrueHolder.itemPictrue);
        }else {
            // A recycled holder may still show, or still be loading, the previous item's picture.
            Glide.with(context).clear(pictrueHolder.itemPictrue);
        }

        // The collect toggle is shown only when AppUtils.getFirstRecord() returns non-null;
        // otherwise it is hidden and no records are read.
        if (AppUtils.getFirstRecord() != null) {
            pictrueHolder.itemCollect.setVisibility(View.VISIBLE);
            List<ShareRecord> records = MyApp.getInstance().getDaoSession().getShareRecordDao().loadAll();
            // Reset first because the holder may be recycled from a selected row. It turns
            // selected if any stored record's title equals this item's title, so matching is by
            // title alone.
            pictrueHolder.itemCollect.setSelected(false);
            for (int j = 0; j < records.size(); j++) {
                if (records.get(j).getTitle().equals(dataBean.getTitle()))
                    pictrueHolder.itemCollect.setSelected(true);
            }
        }else{
            pictrueHolder.itemCollect.setVisibility(View.GONE);
        }

        // Kept on the holder for the row click and collect handlers, which run later without a
        // position.
        pictrueHolder.title = dataBean.getTitle();
        pictrueHolder.url = dataBean.getUrl();
        pictrueHolder.thumb = dataBean.getThumb();
        pictrueHolder.id = dataBean.getId();
    }

    @Override
    public int getItemCount() {
        return data == null?0:data.size();
    }

    class PictrueHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.item_pictrue)
        ImageView itemPictrue;
        @BindView(R.id.item_title)
        TextView itemTitle;
        @BindView(R.id.item_collect)
        ImageView itemCollect;

        String title;
        String url;
        String thumb;
        String id;

        public PictrueHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extras carry the values last bound into this holder, tagged as an
                    // article from a fixed source string.
                    context.startActivity(new Intent(context, ContentActivity.class).putExtra("from","App.Mixed_Silver.Byzx").putExtra("title",title).putExtra("url",url).putExtra("thumb",thumb).putExtra("id",id).putExtra("type","article"));
                }
            });
            ButterKnife.bind(this,itemView);
        }
        @OnClick(R.id.item_collect)
        public void onViewClicked() {
            // The toggle's selected state, set during bind, decides whether this click adds a
            // record or removes the records matched by title.
            if (!itemCollect.isSelected()) {
                ShareRecord shareRecord = new ShareRecord(title, AppUtils.currentTime(), thumb, url, "article", "App.Mixed_Silver.Byzx");
                MyApp.getInstance().getDaoSession().insert(shareRecord);
                AppUtils.showToast(context, "收藏成功");
            } else {
                List<ShareRecord> records = MyApp.getInstance().getDaoSession().getShareRecordDao().loadAll();
                AppUtils.deleteRecord(records, title);
                AppUtils.showToast(context, "取消成功");
            }
            // Rebinds all rows so every toggle reflects the updated store, including other rows
            // that share the same title.
            notifyDataSetChanged();
        }
    }
}
