/*
 * ButterKnife binding for SchoolFragment. It looks up the tab layout and the pager when
 * constructed and nulls both on unbind, which may be called only once.
 */
package com.valnerix.lcb.marchone.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qhsoftware.yjw.factualfinancialnews.R;

public class SchoolFragment_ViewBinding implements Unbinder {
  private SchoolFragment target;

  @UiThread
  public SchoolFragment_ViewBinding(SchoolFragment target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or the view has a different type.
    target.sTab = Utils.findRequiredViewAsType(source, R.id.s_tab, "field 'sTab'", TabLayout.class);
    target.sPager = Utils.findRequiredViewAsType(source, R.id.s_pager, "field 'sPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolFragment target = this.target;
    // A repeated unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sTab = null;
    target.sPager = null;
  }
}
