/*
 * Connects a forum row holder's fields to the views in its layout and sends clicks on five of
 * those views to one handler. The constructor looks up each required view by id inside source and
 * casts it to the field's type. It keeps the five clickable views in fields so that unbind can
 * detach their listeners later. unbind clears every field and listener. It may run only once: a
 * second call throws IllegalStateException because target is already null.
 */
package com.valnerix.lcb.marchone.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qhsoftware.yjw.factualfinancialnews.R;

public class ForumAdapter$ForumHolder_ViewBinding implements Unbinder {
  private ForumAdapter.ForumHolder target;

  /**
   * Only the views that get a click listener are kept here, so unbind can remove those listeners;
   * the other views need no handle.
   */
  private View attentionView;

  private View shareView;

  private View praiseView;

  private View replyView;

  private View deleteView;

  @UiThread
  public ForumAdapter$ForumHolder_ViewBinding(final ForumAdapter.ForumHolder target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field in the error Butter Knife raises when the id is not
    // found under source.
    target.ifHead = Utils.findRequiredViewAsType(source, R.id.if_head, "field 'ifHead'", RoundedImageView.class);
    target.ifNick = Utils.findRequiredViewAsType(source, R.id.if_nick, "field 'ifNick'", TextView.class);
    // The view is fetched once without a type so that the same instance is both cast into the
    // field and given the listener.
    view = Utils.findRequiredView(source, R.id.if_attention, "field 'ifAttention' and method 'onViewClicked'");
    target.ifAttention = Utils.castView(view, R.id.if_attention, "field 'ifAttention'", TextView.class);
    attentionView = view;
    // The debouncing listener drops a second tap that arrives before the first one has been
    // handled. Every listener forwards to the same onViewClicked, which tells the views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ifContent = Utils.findRequiredViewAsType(source, R.id.if_content, "field 'ifContent'", TextView.class);
    target.ifTime = Utils.findRequiredViewAsType(source, R.id.if_time, "field 'ifTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.if_share, "field 'ifShare' and method 'onViewClicked'");
    target.ifShare = Utils.castView(view, R.id.if_share, "field 'ifShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.if_praise, "field 'ifPraise' and method 'onViewClicked'");
    target.ifPraise = Utils.castView(view, R.id.if_praise, "field 'ifPraise'", TextView.class);
    praiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.if_relply, "field 'ifRelply' and method 'onViewClicked'");
    target.ifRelply = Utils.castView(view, R.id.if_relply, "field 'ifRelply'", TextView.class);
    replyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.if_delete, "field 'ifDelete' and method 'onViewClicked'");
    target.ifDelete = Utils.castView(view, R.id.if_delete, "field 'ifDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ifLocation = Utils.findRequiredViewAsType(source, R.id.if_location, "field 'ifLocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumAdapter.ForumHolder target = this.target;
    // A repeated unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ifHead = null;
    target.ifNick = null;
    target.ifAttention = null;
    target.ifContent = null;
    target.ifTime = null;
    target.ifShare = null;
    target.ifPraise = null;
    target.ifRelply = null;
    target.ifDelete = null;
    target.ifLocation = null;

    // Removing the listeners drops their references to the holder as well as the views.
    attentionView.setOnClickListener(null);
    attentionView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    praiseView.setOnClickListener(null);
    praiseView = null;
    replyView.setOnClickListener(null);
    replyView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
