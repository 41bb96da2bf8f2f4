/*
 * Base RecyclerView adapter for news-style rows. It holds a growing item list and a Context,
 * inflates item_base for every row, and leaves filling each row to the subclass's bindHolder. Each
 * BaseHolder keeps the strings bindHolder stores on it (title, type, thumb, url, from, id), and
 * its row click reads them to open VideoActivity or ContentActivity. The holder's delete button
 * removes the matching saved record from the database and the row from the list.
 */
package com.valnerix.lcb.marchone.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.greendao.gen.ShareRecordDao;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qhsoftware.yjw.factualfinancialnews.R;
import com.valnerix.lcb.marchone.util.AppUtils;
import com.valnerix.lcb.marchone.app.MyApp;
import com.valnerix.lcb.marchone.ui.activity.ContentActivity;
import com.valnerix.lcb.marchone.ui.activity.VideoActivity;

import java.util.List;

public abstract class BaseAdapater<T> extends RecyclerView.Adapter {
    private Context context;
    private List<T> items;
    public BaseAdapater(Context context){
        this.context=context;
    }
    //添加数据
    public void addItems(List<T> items){
        // The first list passed in is kept by reference rather than copied, so later appends also
        // grow the caller's list. Every call redraws all rows.
        if(this.items==null){
            this.items=items;
        }else {
            this.items.addAll(this.items.size(),items);
        }
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public Context getContext() {
        return context;
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view =LayoutInflater.from(context).inflate(R.layout.item_base,viewGroup,false);
        // The holder gets this adapter so its delete handler can reach the item list and trigger a
        // refresh.
        return new BaseHolder(view,context,BaseAdapater.this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((BaseHolder)viewHolder,i);
    }

    @Override
    public int getItemCount() {
        // The list shows zero rows until addItems has been called at least once.
        return items==null?0:items.size();
    }
    public abstract void bindHolder(@NonNull BaseHolder holder,int position);    //将ViewHolder和数据绑定

    static class BaseHolder extends RecyclerView.ViewHolder{
       @BindView(R.id.i_img)
        RoundedImageView iImg;
        @BindView(R.id.i_title)
        TextView iTitle;
        @BindView(R.id.i_time)
        TextView iTime;
        @BindView(R.id.i_from)
        TextView iFrom;
        @BindView(R.id.i_delete)
        TextView iDelete;

        private RecyclerView.Adapter adapter;
        public BaseHolder(@NonNull View itemView,Context context,RecyclerView.Adapter adapter){
            super(itemView);
            this.adapter=adapter;
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row needs a context and a non-empty id to open a screen; otherwise a toast
                    // is shown. Type "video" goes to VideoActivity with title, thumb and url. Any
                    // other type goes to ContentActivity, which receives thumb as "pic" along with
                    // the id, type and from.
                    if(context!=null && id!=null&&!id.isEmpty()){
                        if (type.equals("video")) {
                            context.startActivity(new Intent(context, VideoActivity.class)
                                    .putExtra("title", title)
                                    .putExtra("thumb", thumb)
                                    .putExtra("url", url)
                            );
                        } else {
                            context.startActivity(new Intent(context, ContentActivity.class)
                                    .putExtra("title", title)
                                    .putExtra("type", type)
                                    .putExtra("pic", thumb)
                                    .putExtra("url", url)
                                    .putExtra("id", id)
                                    .putExtra("from", from));
                        }
                    }else {
                        AppUtils.showToast(context,"当前内容无法查看...");
                    }
                }
            });
        }
        @OnClick(R.id.i_delete)
        public void onViewClicked() {
            ShareRecordDao shareRecordDao = MyApp.getInstance().getDaoSession().getShareRecordDao();
            // Assumes loadAll returns the collected rows in the same order as the adapter list, so
            // the position picks the matching record; the row leaves the shown list as well.
            shareRecordDao.delete(shareRecordDao.loadAll().get(getAdapterPosition()));
            ((BaseAdapater) adapter).getItems().remove(getAdapterPosition());
            // The record delete and the list removal both read getAdapterPosition before this
            // refresh, so they use the same position.
            adapter.notifyDataSetChanged();
        }
        /**
         * The subclass's bindHolder sets these for each row, and the row click reads them. Because
         * holders are reused, each one carries the values from its most recent bind.
         */
        String title,type,thumb,url,from,id;
    }
}
