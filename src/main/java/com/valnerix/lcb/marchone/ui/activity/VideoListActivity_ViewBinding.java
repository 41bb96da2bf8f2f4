/*
 * Binds the tab bar, the pager and four radio buttons of a VideoListActivity from a root view. It
 * also sends clicks on the radio buttons and the back control to the activity's onViewClicked,
 * passing the clicked view. The constructor fills the activity's fields and keeps each clickable
 * view in a field of its own. unbind clears both, and only its first call succeeds.
 */
package com.valnerix.lcb.marchone.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qhsoftware.yjw.factualfinancialnews.R;

public class VideoListActivity_ViewBinding implements Unbinder {
  private VideoListActivity target;

  /**
   * These five views are held here so that unbind can remove the listeners set on them; the
   * activity's own fields are cleared separately.
   */
  private View viewFutures;

  private View viewCashCommodity;

  private View viewForex;

  private View viewStock;

  private View viewGoBack;

  @UiThread
  public VideoListActivity_ViewBinding(final VideoListActivity target, View source) {
    this.target = target;

    View view;
    target.vTab = Utils.findRequiredViewAsType(source, R.id.v_tab, "field 'vTab'", TabLayout.class);
    // The description string is used in the error raised when the id is missing from the layout.
    // castView then checks that the same view is a RadioButton before storing it.
    view = Utils.findRequiredView(source, R.id.fv_futures, "field 'fvFutures' and method 'onViewClicked'");
    target.fvFutures = Utils.castView(view, R.id.fv_futures, "field 'fvFutures'", RadioButton.class);
    viewFutures = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passing the clicked view lets a single onViewClicked tell the buttons apart by their id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fv_cash_commodity, "field 'fvCashCommodity' and method 'onViewClicked'");
    target.fvCashCommodity = Utils.castView(view, R.id.fv_cash_commodity, "field 'fvCashCommodity'", RadioButton.class);
    viewCashCommodity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fv_forex, "field 'fvForex' and method 'onViewClicked'");
    target.fvForex = Utils.castView(view, R.id.fv_forex, "field 'fvForex'", RadioButton.class);
    viewForex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fv_stock, "field 'fvStock' and method 'onViewClicked'");
    target.fvStock = Utils.castView(view, R.id.fv_stock, "field 'fvStock'", RadioButton.class);
    viewStock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.vPager = Utils.findRequiredViewAsType(source, R.id.v_pager, "field 'vPager'", ViewPager.class);
    // The back control is looked up only for its click, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.go_back, "method 'onViewClicked'");
    viewGoBack = view;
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
    VideoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the null check above rather than repeat
    // the work.
    this.target = null;

    target.vTab = null;
    target.fvFutures = null;
    target.fvCashCommodity = null;
    target.fvForex = null;
    target.fvStock = null;
    target.vPager = null;

    // Each listener is removed before its reference is dropped, so these views no longer call into
    // the activity.
    viewFutures.setOnClickListener(null);
    viewFutures = null;
    viewCashCommodity.setOnClickListener(null);
    viewCashCommodity = null;
    viewForex.setOnClickListener(null);
    viewForex = null;
    viewStock.setOnClickListener(null);
    viewStock = null;
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
  }
}
