/*
 * ButterKnife binding for ForumFragment: it assigns the tab and pager fields and sends clicks on
 * the add view to onViewClicked through a debouncing listener. Unbind undoes both.
 */
package com.valnerix.lcb.marchone.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qhsoftware.yjw.factualfinancialnews.R;

public class ForumFragment_ViewBinding implements Unbinder {
  private ForumFragment target;

  /**
   * Kept so that unbind can remove the click listener, which holds a reference to the fragment.
   */
  private View addView;

  @UiThread
  public ForumFragment_ViewBinding(final ForumFragment target, View source) {
    this.target = target;

    View view;
    target.tTab = Utils.findRequiredViewAsType(source, R.id.t_tab, "field 'tTab'", TabLayout.class);
    target.tPager = Utils.findRequiredViewAsType(source, R.id.t_pager, "field 'tPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.t_add, "method 'onViewClicked'");
    addView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap opens only one screen.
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
    ForumFragment target = this.target;
    // Throws on a second unbind, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tTab = null;
    target.tPager = null;

    // Removing the listener lets go of the fragment that the anonymous listener captured.
    addView.setOnClickListener(null);
    addView = null;
  }
}
