/*
 * Binds PersonalFragment's avatar, nickname, logout and introduction views, and attaches a click
 * listener to fifteen views that each forward to onViewClicked. A view that has both a field and a
 * handler is found once, cast and stored on the fragment; the others are found only for their
 * listener. Every clicked view is also kept in a field of this class, so that unbind can detach
 * each listener and release the fragment.
 */
package com.valnerix.lcb.marchone.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qhsoftware.yjw.factualfinancialnews.R;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as already cleared.
   */
  private PersonalFragment target;

  /**
   * Each of these fields holds a view that received a listener, so unbind can remove it later.
   */
  private View viewPHead;

  private View viewPNick;

  private View viewPLogOut;

  private View viewPData;

  private View viewPFans;

  private View viewPCollect;

  private View viewPSystemMsg;

  private View viewPFeedback;

  private View viewPUpdata;

  private View viewPAboutUs;

  private View viewPClear;

  private View viewPForgetPw;

  private View viewPHistory;

  private View viewPIssue;

  private View viewPService;

  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener. castView throws if the view is not a
    // RoundedImageView, and names the field in the message.
    view = Utils.findRequiredView(source, R.id.p_head, "field 'pHead' and method 'onViewClicked'");
    target.pHead = Utils.castView(view, R.id.p_head, "field 'pHead'", RoundedImageView.class);
    viewPHead = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that follows another too quickly, so
    // a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter, so each listener keeps the fragment reachable
        // until unbind clears it.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.p_nick, "field 'pNick' and method 'onViewClicked'");
    target.pNick = Utils.castView(view, R.id.p_nick, "field 'pNick'", TextView.class);
    viewPNick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.p_log_out, "field 'pLogOut' and method 'onViewClicked'");
    target.pLogOut = Utils.castView(view, R.id.p_log_out, "field 'pLogOut'", TextView.class);
    viewPLogOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The introduction text gets no listener, so no view field is kept for it.
    target.pIntroduce = Utils.findRequiredViewAsType(source, R.id.p_introduce, "field 'pIntroduce'", TextView.class);
    // From here on, views are looked up only for click handling. The fragment has no fields for
    // them, and a missing ID still throws.
    view = Utils.findRequiredView(source, R.id.p_data, "method 'onViewClicked'");
    viewPData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.p_fans, "method 'onViewClicked'");
    viewPFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.p_collect, "method 'onViewClicked'");
    viewPCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.p_system_msg, "method 'onViewClicked'");
    viewPSystemMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.p_feedback, "method 'onViewClicked'");
    viewPFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.p_updata, "method 'onViewClicked'");
    viewPUpdata = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.p_about_us, "method 'onViewClicked'");
    viewPAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.p_clear, "method 'onViewClicked'");
    viewPClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.p_forget_pw, "method 'onViewClicked'");
    viewPForgetPw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.p_history, "method 'onViewClicked'");
    viewPHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.p_issue, "method 'onViewClicked'");
    viewPIssue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.p_service, "method 'onViewClicked'");
    viewPService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the fragment's four view fields and then every stored listener. Calling it again throws
   * IllegalStateException, because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail at once instead of touching released views.
    this.target = null;

    // These are the four fields the constructor assigned; the fragment must not read them once it
    // is unbound.
    target.pHead = null;
    target.pNick = null;
    target.pLogOut = null;
    target.pIntroduce = null;

    // Removing each listener drops the anonymous class that captured target, so the view hierarchy
    // no longer holds the fragment.
    viewPHead.setOnClickListener(null);
    viewPHead = null;
    viewPNick.setOnClickListener(null);
    viewPNick = null;
    viewPLogOut.setOnClickListener(null);
    viewPLogOut = null;
    viewPData.setOnClickListener(null);
    viewPData = null;
    viewPFans.setOnClickListener(null);
    viewPFans = null;
    viewPCollect.setOnClickListener(null);
    viewPCollect = null;
    viewPSystemMsg.setOnClickListener(null);
    viewPSystemMsg = null;
    viewPFeedback.setOnClickListener(null);
    viewPFeedback = null;
    viewPUpdata.setOnClickListener(null);
    viewPUpdata = null;
    viewPAboutUs.setOnClickListener(null);
    viewPAboutUs = null;
    viewPClear.setOnClickListener(null);
    viewPClear = null;
    viewPForgetPw.setOnClickListener(null);
    viewPForgetPw = null;
    viewPHistory.setOnClickListener(null);
    viewPHistory = null;
    viewPIssue.setOnClickListener(null);
    viewPIssue = null;
    viewPService.setOnClickListener(null);
    viewPService = null;
  }
}
