/*
 * Connects a ReplyActivity to its layout. The constructor fills seventeen view fields on the
 * target and attaches debounced click listeners for time_out, un_login, go_back and mr_reply. Each
 * listener forwards to target.onViewClicked, which switches on the view id. The four clickable
 * views are kept in this object so unbind can detach their listeners; unbind clears the target's
 * fields and those listeners, and throws if it is called a second time.
 */
package com.valnerix.lcb.marchone.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qhsoftware.yjw.factualfinancialnews.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ReplyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null marks the bindings as cleared.
   */
  private ReplyActivity target;

  /**
   * Only clickable views are kept here; plain fields such as ifHead are reached through target
   * alone.
   */
  private View timeOutView;

  private View unLoginView;

  private View goBackView;

  private View mrReplyView;

  /**
   * Every lookup is required, so a layout that lacks any of these ids, or holds a view of another
   * class under one, makes construction throw instead of leaving a field null.
   */
  @UiThread
  public ReplyActivity_ViewBinding(final ReplyActivity target, View source) {
    this.target = target;

    View view;
    target.ifHead = Utils.findRequiredViewAsType(source, R.id.if_head, "field 'ifHead'", RoundedImageView.class);
    target.ifNick = Utils.findRequiredViewAsType(source, R.id.if_nick, "field 'ifNick'", TextView.class);
    target.ifAttention = Utils.findRequiredViewAsType(source, R.id.if_attention, "field 'ifAttention'", TextView.class);
    target.ifContent = Utils.findRequiredViewAsType(source, R.id.if_content, "field 'ifContent'", TextView.class);
    target.ifShare = Utils.findRequiredViewAsType(source, R.id.if_share, "field 'ifShare'", ImageView.class);
    target.ifPraise = Utils.findRequiredViewAsType(source, R.id.if_praise, "field 'ifPraise'", TextView.class);
    target.ifRelply = Utils.findRequiredViewAsType(source, R.id.if_relply, "field 'ifRelply'", TextView.class);
    target.ifTime = Utils.findRequiredViewAsType(source, R.id.if_time, "field 'ifTime'", TextView.class);
    target.ifDelete = Utils.findRequiredViewAsType(source, R.id.if_delete, "field 'ifDelete'", TextView.class);
    // time_out and un_login are both fields and click targets, so each is fetched once with
    // findRequiredView and then cast into its field.
    view = Utils.findRequiredView(source, R.id.time_out, "field 'timeOut' and method 'onViewClicked'");
    target.timeOut = Utils.castView(view, R.id.time_out, "field 'timeOut'", TextView.class);
    timeOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dataNull = Utils.findRequiredViewAsType(source, R.id.data_null, "field 'dataNull'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.mrInput = Utils.findRequiredViewAsType(source, R.id.mr_input, "field 'mrInput'", EditText.class);
    target.freshLayout = Utils.findRequiredViewAsType(source, R.id.freshLayout, "field 'freshLayout'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.mc_recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.un_login, "field 'unLogin' and method 'onViewClicked'");
    target.unLogin = Utils.castView(view, R.id.un_login, "field 'unLogin'", TextView.class);
    unLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ifLocation = Utils.findRequiredViewAsType(source, R.id.if_location, "field 'ifLocation'", TextView.class);
    // go_back and mr_reply are bound only for clicks; the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.go_back, "method 'onViewClicked'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mr_reply, "method 'onViewClicked'");
    mrReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before anything else is what makes a repeated unbind throw.
    ReplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ifHead = null;
    target.ifNick = null;
    target.ifAttention = null;
    target.ifContent = null;
    target.ifShare = null;
    target.ifPraise = null;
    target.ifRelply = null;
    target.ifTime = null;
    target.ifDelete = null;
    target.timeOut = null;
    target.dataNull = null;
    target.progressBar = null;
    target.mrInput = null;
    target.freshLayout = null;
    target.recycler = null;
    target.unLogin = null;
    target.ifLocation = null;

    // Removing the listeners drops the reference back to target that the anonymous listeners hold.
    timeOutView.setOnClickListener(null);
    timeOutView = null;
    unLoginView.setOnClickListener(null);
    unLoginView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
    mrReplyView.setOnClickListener(null);
    mrReplyView = null;
  }
}
