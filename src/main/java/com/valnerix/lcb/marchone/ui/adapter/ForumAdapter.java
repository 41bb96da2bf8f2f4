/*
 * Shows forum posts in a RecyclerView and handles the praise, reply, follow and delete actions on
 * each row. addItems supplies the posts. bindForumHolder combines each post with the first stored
 * user record to choose the head image and whether the follow or the delete button is shown.
 * Follow state is looked up in attentionList, which is loaded from the local SportRecord DAO when
 * the adapter is built and kept in step with the DAO by addAttention and removeAttention.
 * ForumHolder.onViewClicked reads the post at the holder's position and then sends a server
 * request, opens ReplyActivity or changes the local follow records. Each change ends in
 * notifyDataSetChanged, so rows are rebound from the post data.
 */
package com.valnerix.lcb.marchone.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.qhsoftware.yjw.factualfinancialnews.R;
import com.valnerix.lcb.marchone.app.MyApp;
import com.valnerix.lcb.marchone.app.SportRecord;
import com.valnerix.lcb.marchone.app.UserInfo;
import com.valnerix.lcb.marchone.servise.callback.ResultCallback;
import com.valnerix.lcb.marchone.servise.interact.DataPresenter;
import com.valnerix.lcb.marchone.servise.modle.RequestSuccessfulBean;
import com.valnerix.lcb.marchone.servise.modle.SquareBean;
import com.valnerix.lcb.marchone.ui.activity.ReplyActivity;
import com.valnerix.lcb.marchone.util.AppUtils;

import java.util.List;

public class ForumAdapter extends RecyclerView.Adapter {
    private List<SquareBean.DataBean> forumItems;
    /**
     * Loaded once, when the adapter is constructed; after that, each follow or unfollow updates
     * both this list and the DAO.
     */
    private List<SportRecord> attentionList =  MyApp.getInstance().getDaoSession().getSportRecordDao().loadAll();
    private Context context;
    /**
     * Indexed by position modulo 10, so a row's location comes from its place in the list and not
     * from the post.
     */
    private String[] locations = {"深圳", "上海", "济南", "大连", "上海", "青岛", "南宁", "广州", "深圳", "福建"};
    /**
     * Indexed by position modulo 26 for the fallback head image; for example, row 30 gets index 4.
     */
    private int[] headImages = {R.drawable.pic_one, R.drawable.pic_threeteen, R.drawable.pic_one, R.drawable.pic_three,
            R.drawable.pic_four, R.drawable.pic_five, R.drawable.pic_six,
            R.drawable.pic_seven, R.drawable.pic_eight, R.drawable.pic_nine,
            R.drawable.pic_ten, R.drawable.pic_elevent, R.drawable.pic_two,
            R.drawable.pic_twelve, R.drawable.pic_fourteen, R.drawable.pic_fivteen,
            R.drawable.pic_sixteen, R.drawable.pic_senventeen, R.drawable.pic_engteen,
            R.drawable.pic_nineteen, R.drawable.pic_twety, R.drawable.pic_tw1,
            R.drawable.pic_tw2, R.drawable.pic_tw3, R.drawable.pic_tw4,
            R.drawable.pic_tw6, R.drawable.pic_tw7};

    /**
     * When false, bind hides the follow button, but the logged-in branch of bindForumHolder shows
     * it again for other users' posts.
     */
    private boolean showAttention;


    public ForumAdapter(Context context, boolean showAttention) {
        this.context = context;
        this.showAttention = showAttention;
    }

    public List<SquareBean.DataBean> getItems() {
        return forumItems;
    }

    /**
     * The first call adopts the caller's list itself, and later calls append into that same list.
     * A call with an empty list changes nothing except forcing a rebind.
     */
    public void addItems(List<SquareBean.DataBean> items) {
        if (forumItems == null) {
            forumItems = items;
        } else {
            forumItems.addAll(forumItems.size(), items);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates ForumHolder instances.
        bindForumHolder((ForumHolder) viewHolder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createForumHolder(viewGroup, i);
    }


    @NonNull
    public ForumHolder createForumHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params and leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_forum, viewGroup, false);
        return new ForumHolder(view);

    }

    public void bindForumHolder(@NonNull ForumHolder viewHolder, int i) {
        final SquareBean.DataBean bean = forumItems.get(i);
        viewHolder.ifNick.setText(bean.getUser());
        viewHolder.ifContent.setText(bean.getContent());
        viewHolder.ifPraise.setText(bean.getLaud());
        viewHolder.ifRelply.setText(bean.getReply_num());
        // islaud 0 means the current user has not praised the post; any other value shows the
        // praise button as selected.
        if (bean.getIslaud() == 0) {
            viewHolder.ifPraise.setSelected(false);
        } else {
            viewHolder.ifPraise.setSelected(true);
        }
        if (showAttention) {

            viewHolder.ifAttention.setVisibility(View.VISIBLE);
            // Follow state is keyed by the post id, compared as a string with the ids of the
            // stored records.
            if (isAttention(String.valueOf(bean.getId()))) {
                viewHolder.ifAttention.setSelected(true);
                viewHolder.ifAttention.setText("已关注");
            } else {
                viewHolder.ifAttention.setSelected(false);
                viewHolder.ifAttention.setText("关注");
            }
        } else {
            viewHolder.ifAttention.setVisibility(View.GONE);
        }

        // Three cases follow. With no user record, the row gets the default head and no delete
        // button. With a record whose login state is not "1", it gets the position-based head.
        // With a logged-in user, it shows that user's own head path, or the position-based head
        // when the path is empty. In that last case, the user's own posts also swap the follow
        // button for delete.
        UserInfo user = AppUtils.getFirstRecord();
        if (user != null) {
            if (user.getLoginState().equals("1")) {
                String headUrl = user.getHeadPath();
                if (headUrl != null && !headUrl.isEmpty()){
                    viewHolder.ifHead.setImageURI(Uri.parse(headUrl));
                }else {
                    // For example, row 27 uses 27 % 26 = 1, which is pic_threeteen.
                    viewHolder.ifHead.setImageResource(headImages[i % 26]);
                }
                // This overrides the visibility that the showAttention branch set just above.
                if (bean.getUser_id().equals(user.getUserId())) {
                    viewHolder.ifAttention.setVisibility(View.GONE);
                    viewHolder.ifDelete.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ifDelete.setVisibility(View.GONE);
                    viewHolder.ifAttention.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.ifDelete.setVisibility(View.GONE);
                viewHolder.ifHead.setImageResource(headImages[i % 26]);
            }
        } else {
            viewHolder.ifDelete.setVisibility(View.GONE);
            viewHolder.ifHead.setImageResource(R.drawable.ic_head);
        }
        // For example, row 13 shows locations[13 % 10] = locations[3].
        viewHolder.ifLocation.setText(locations[i % 10]);

    }

    /**
     * A linear scan that compares String.valueOf of each stored id with id, so a stored 42 matches
     * "42". It returns false when the list is null or empty.
     */
    public boolean isAttention(String id) {
        if (attentionList == null || attentionList.isEmpty()) {
            return false;
        } else {
            for (int i = 0; i < attentionList.size(); i++) {
                String aid = String.valueOf(attentionList.get(i).getId());
                if (aid.equals(id)) {

                    return true;
                }
            }
            return false;
        }

    }

    @Override
    public int getItemCount() {
        // Zero until addItems has been called for the first time.
        return forumItems == null ? 0 : forumItems.size();
    }

    /**
     * An inner class, so the holder and its callbacks can reach forumItems, context, attentionList
     * and the adapter's notifyDataSetChanged.
     */
    class ForumHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.if_head)
        RoundedImageView ifHead;
        @BindView(R.id.if_nick)
        TextView ifNick;
        @BindView(R.id.if_attention)
        TextView ifAttention;
        @BindView(R.id.if_content)
        TextView ifContent;
        @BindView(R.id.if_time)
        TextView ifTime;
        @BindView(R.id.if_share)
        ImageView ifShare;
        @BindView(R.id.if_praise)
        TextView ifPraise;
        @BindView(R.id.if_relply)
        TextView ifRelply;
        @BindView(R.id.if_delete)
        TextView ifDelete;
        @BindView(R.id.if_location)
        TextView ifLocation;
        /**
         * Overwritten on every click; the callbacks receive the post as an argument, while the
         * delete callback reads currentUser when the response arrives.
         */
        private SquareBean.DataBean currentPost;
        private UserInfo currentUser;
        private DataPresenter apiRequest;
        /**
         * A response whose data is 0 means the praise was added: the count goes up by one and the
         * button is selected. Any other data means the praise was removed and the count goes down
         * by one. For example, laud "5" becomes "6" or "4". The view and the bean are both
         * updated, and laud must parse as an integer.
         */
        private ResultCallback<RequestSuccessfulBean> praiseCallback(final SquareBean.DataBean currentPost) {
            return new ResultCallback<RequestSuccessfulBean>() {
                @Override
                public void onSuccess(RequestSuccessfulBean response) {
                    if (response.getCode() == 200) {
                        int currentPraise = Integer.valueOf(currentPost.getLaud());
                        if (response.getData() == 0) {
                            ifPraise.setText("" + (currentPraise + 1));
                            ifPraise.setSelected(true);
                            currentPost.setIslaud(1);
                            currentPost.setLaud("" + (currentPraise + 1));
                        } else {
                            ifPraise.setText("" + (currentPraise - 1));
                            ifPraise.setSelected(false);
                            currentPost.setIslaud(0);
                            currentPost.setLaud("" + (currentPraise - 1));
                        }
                        // This holder may show another post by now, so every row is bound again
                        // from its post.
                        notifyDataSetChanged();
                    } else {
                        // A non-200 response leaves the post unchanged and shows the server's
                        // message.
                        AppUtils.showToast(context, response.getMsg());
                    }
                }

                @Override
                public void onError(String message) {
                    AppUtils.showToast(context, message);
                }
            };
        }
        //删除 回掉
        private ResultCallback<RequestSuccessfulBean> deleteCallback(final SquareBean.DataBean currentPost) {
            return new ResultCallback<RequestSuccessfulBean>() {
                @Override
                public void onSuccess(RequestSuccessfulBean response) {
                    // Only code 200 together with data 1 counts as a successful delete.
                    if (response.getCode() == 200 && response.getData() == 1) {
                        // The tapped post itself is removed, wherever the list holds it by now; a
                        // list reloaded meanwhile no longer holds it.
                        forumItems.remove(currentPost);
                        notifyDataSetChanged();
                        // The user's post count drops by one but is floored at zero (3 becomes 2,
                        // and 0 stays 0), then it is saved to the DAO.
                        int postCounts = currentUser.getPostCount();
                        if (postCounts == 0) {
                            currentUser.setPostCount(0);
                        } else {
                            currentUser.setPostCount(postCounts - 1);
                        }
                        MyApp.getInstance().getDaoSession().getUserInfoDao().update(currentUser);
                    } else {
                        AppUtils.showToast(context, response.getMsg());
                    }
                }

                @Override
                public void onError(String message) {
                    AppUtils.showToast(context, message);
                }
            };
        }

        /**
         * Butter Knife binds the fields and the click listener through
         * ForumAdapter$ForumHolder_ViewBinding.
         */
        public ForumHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * All five ids share this handler, and the switch picks the action by view id.
         */
        @OnClick({R.id.if_attention, R.id.if_praise, R.id.if_relply, R.id.if_share, R.id.if_delete})
        public void onViewClicked(View view) {
            // The post and user are refreshed on every click; each request's callback is handed the
            // post, and the delete callback reads the user later.
            currentPost = forumItems.get(getAdapterPosition());
            currentUser = AppUtils.getFirstRecord();
            switch (view.getId()) {

                case R.id.if_praise:
                    // Praise needs a logged-in user who is not the author. The immediate rebind
                    // happens before the response arrives, and the callback rebinds again once it
                    // does.
                    if (currentUser != null) {
                        if (currentPost.getUser_id().equals(currentUser.getUserId())) {
                            AppUtils.showToast(context, "自己无法点赞");
                        } else {
                            apiRequest = new DataPresenter<>(praiseCallback(currentPost));
                            apiRequest.laudComment(currentUser, currentPost.getId());
                            notifyDataSetChanged();
                        }
                    } else {
                        AppUtils.showToast(context, "未登录");
                    }
                    break;
                // Share has no action beyond the refresh of currentPost and currentUser above.
                case R.id.if_share:
                    break;
                case R.id.if_relply:
                    // The index extra uses the same position modulo 26 as the fallback head image
                    // in bindForumHolder.
                    context.startActivity(new Intent(context, ReplyActivity.class)
                            .putExtra("nick", currentPost.getUser())
                            .putExtra("time", currentPost.getTime())
                            .putExtra("content", currentPost.getContent())
                            .putExtra("index", getAdapterPosition() % 26)
                            .putExtra("id", currentPost.getId()));
                    break;
                case R.id.if_attention:
                    if (currentUser != null) {
                        // The selected state set during bind from isAttention decides whether this
                        // tap follows or unfollows. The broadcast after it is sent in both cases.
                        if (ifAttention.isSelected()) {
                            removeAttention();
                        } else {
                            addAttention();
                        }

                        Intent intent = new Intent();
                        intent.setAction("isLogin");
                        intent.putExtra("to_do", "attention_fresh_data");
                        context.sendBroadcast(intent);

                    } else {
                        AppUtils.showToast(context, "未登录");
                    }
                    break;
                // currentUser is not checked here; bind shows this button only to a logged-in user
                // whose id matches the post's author.
                case R.id.if_delete:
                    apiRequest = new DataPresenter<>(deleteCallback(currentPost));
                    apiRequest.deleteComment(currentUser, currentPost.getId());
                    break;
            }


        }

        private void addAttention() {
            // The post id must parse as a long for the record key, and it is the same id that
            // isAttention later matches against.
            SportRecord sportRecord = new SportRecord(Long.valueOf(currentPost.getId()), currentPost.getUser(), currentPost.getTime(),
                    currentPost.getContent(), currentPost.getLaud(), currentPost.getReply_num(), currentPost.getType(),
                    currentPost.getUser_id(), currentPost.getIslaud());
            MyApp.getInstance().getDaoSession().getSportRecordDao().insert(sportRecord);

            attentionList.add(sportRecord);
            notifyDataSetChanged();
            UserInfo user = AppUtils.getFirstRecord();
            // The follow count is computed from getAttentionCount() plus one. Unlike removeAttention,
            // user is not checked for null here.
            user.setAttentionCount(user.getAttentionCount()+1);
            MyApp.getInstance().getDaoSession().getUserInfoDao().update(user);
        }

        /**
         * Deletes the first stored record whose id string equals the post id from the DAO and from
         * attentionList, then decrements the user's follow count if a user record exists. When no
         * record matches, nothing changes.
         */
        private void removeAttention() {
            for (int i = 0; i < attentionList.size(); i++) {
                String aid = String.valueOf(attentionList.get(i).getId());
                if (aid.equals(currentPost.getId())) {

                    MyApp.getInstance().getDaoSession().getSportRecordDao().delete(attentionList.get(i));

                    attentionList.remove(i);
                    notifyDataSetChanged();
                    UserInfo user = AppUtils.getFirstRecord();

                    if (user != null){
                        user.setAttentionCount(user.getAttentionCount()-1);
                        MyApp.getInstance().getDaoSession().getUserInfoDao().update(user);
                    }

                    return;
                }
            }
        }

    }
}
