/*
 * Binds LRActivity's tab strip and pager and routes the back view's clicks to onViewClicked, which
 * takes no view argument because only one view uses it. unbind reverses this once: it clears both
 * fields and the back listener, and a second call throws.
 */
package com.valnerix.lcb.marchone.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qhsoftware.yjw.factualfinancialnews.R;

public class LRActivity_ViewBinding implements Unbinder {
  private LRActivity target;

  private View backView;

  @UiThread
  public LRActivity_ViewBinding(final LRActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id or the view has another type.
    target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", TabLayout.class);
    target.lrPager = Utils.findRequiredViewAsType(source, R.id.lr_pager, "field 'lrPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.lr_back, "method 'onViewClicked'");
    // Kept only so unbind can remove the listener.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LRActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTab = null;
    target.lrPager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
