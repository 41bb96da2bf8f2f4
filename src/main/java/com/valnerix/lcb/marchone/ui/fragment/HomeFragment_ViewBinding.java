/*
 * Binds HomeFragment's views by resource ID and sends clicks on the search and more views to
 * HomeFragment.onViewClicked. The constructor looks up each view and stores the field views on the
 * fragment. It also keeps the two clickable views so that unbind can detach their listeners.
 * unbind may run only once, and afterwards the fragment's bound fields are null.
 */
package com.valnerix.lcb.marchone.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qhsoftware.yjw.factualfinancialnews.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View viewHSearch;

  private View viewHMore;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this ID; the description string names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.h_search, "field 'hSearch' and method 'onViewClicked'");
    target.hSearch = Utils.castView(view, R.id.h_search, "field 'hSearch'", TextView.class);
    viewHSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hTab = Utils.findRequiredViewAsType(source, R.id.h_tab, "field 'hTab'", TabLayout.class);
    target.hPager = Utils.findRequiredViewAsType(source, R.id.h_pager, "field 'hPager'", ViewPager.class);
    target.hBanner = Utils.findRequiredViewAsType(source, R.id.h_banner, "field 'hBanner'", TextView.class);
    // h_more only gets a click handler, so it is kept here but never written to a fragment field.
    view = Utils.findRequiredView(source, R.id.h_more, "method 'onViewClicked'");
    viewHMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hSearch = null;
    target.hTab = null;
    target.hPager = null;
    target.hBanner = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views stop
    // referencing the fragment.
    viewHSearch.setOnClickListener(null);
    viewHSearch = null;
    viewHMore.setOnClickListener(null);
    viewHMore = null;
  }
}
