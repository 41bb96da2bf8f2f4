/*
 * Binds the nine views of an AttentionHolder from a row's root view. Clicks on five of them
 * (attention, share, praise, reply and delete) are routed to the holder's onViewClicked along with
 * the clicked view. The avatar, nick, content and time views are only stored and get no listener.
 * Each clickable view is also kept here so unbind can detach it. unbind clears the holder's fields
 * and these references, and works only once.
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

public class AttentionAdapter$AttentionHolder_ViewBinding implements Unbinder {
  private AttentionAdapter.AttentionHolder target;

  /**
   * One reference per listener set below; unbind uses them to remove those listeners.
   */
  private View viewAttention;

  private View viewShare;

  private View viewPraise;

  private View viewRelply;

  private View viewDelete;

  @UiThread
  public AttentionAdapter$AttentionHolder_ViewBinding(final AttentionAdapter.AttentionHolder target,
      View source) {
    this.target = target;

    View view;
    // Plain required lookups: a missing id or a view of another class fails here, during binding,
    // and not later in onBindViewHolder.
    target.ifHead = Utils.findRequiredViewAsType(source, R.id.if_head, "field 'ifHead'", RoundedImageView.class);
    target.ifNick = Utils.findRequiredViewAsType(source, R.id.if_nick, "field 'ifNick'", TextView.class);
    // findRequiredView fails with this description when the id is absent, and castView checks the
    // found view's type before the field is set.
    view = Utils.findRequiredView(source, R.id.if_attention, "field 'ifAttention' and method 'onViewClicked'");
    target.ifAttention = Utils.castView(view, R.id.if_attention, "field 'ifAttention'", TextView.class);
    viewAttention = view;
    // The debouncing listener passes the click to doClick, which forwards the clicked view so that
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ifContent = Utils.findRequiredViewAsType(source, R.id.if_content, "field 'ifContent'", TextView.class);
    target.ifTime = Utils.findRequiredViewAsType(source, R.id.if_time, "field 'ifTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.if_share, "field 'ifShare' and method 'onViewClicked'");
    target.ifShare = Utils.castView(view, R.id.if_share, "field 'ifShare'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.if_praise, "field 'ifPraise' and method 'onViewClicked'");
    target.ifPraise = Utils.castView(view, R.id.if_praise, "field 'ifPraise'", TextView.class);
    viewPraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.if_relply, "field 'ifRelply' and method 'onViewClicked'");
    target.ifRelply = Utils.castView(view, R.id.if_relply, "field 'ifRelply'", TextView.class);
    viewRelply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.if_delete, "field 'ifDelete' and method 'onViewClicked'");
    target.ifDelete = Utils.castView(view, R.id.if_delete, "field 'ifDelete'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionAdapter.AttentionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is nulled before anything is cleared, a second unbind hits the check above
    // and throws.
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

    // Listeners are removed through the views kept in this class, since the holder's fields were
    // already cleared above.
    viewAttention.setOnClickListener(null);
    viewAttention = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewPraise.setOnClickListener(null);
    viewPraise = null;
    viewRelply.setOnClickListener(null);
    viewRelply = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
