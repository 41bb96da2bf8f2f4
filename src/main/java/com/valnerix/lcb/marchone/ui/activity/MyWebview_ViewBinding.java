/*
 * Connects a MyWebview instance to the views of its inflated layout. The constructor looks up each
 * required view in source and stores it in the matching field of target. Eight clickable views
 * also get a debounced listener that forwards to target.onViewClicked, and are kept in this
 * object's own fields so unbind can later detach those listeners. The constructor must run on the
 * UI thread once the layout exists, and unbind may be called only once; after it, every bound
 * field of the target is null.
 */
package com.valnerix.lcb.marchone.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.coreui.R;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

public class MyWebview_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; it is null afterwards, which is how a repeated unbind
   * is detected.
   */
  private MyWebview target;

  /**
   * Each of these View fields keeps one clickable view so unbind can remove the listener it
   * received; the target's own Button fields are nulled separately.
   */
  private View clearMenuView;

  private View shareMenuView;

  private View leftMenuView;

  private View qqMenuView;

  private View rightMenuView;

  private View homeMenuView;

  private View refreshMenuView;

  private View goBackView;

  /**
   * Every lookup is required: if source lacks an id, or holds a view of another class under it,
   * the ButterKnife helper throws instead of leaving the field null, so the layout must contain
   * all fifteen views used here.
   */
  @UiThread
  public MyWebview_ViewBinding(final MyWebview target, View source) {
    this.target = target;

    View view;
    // title is looked up with the id from the android.support.coreui R class, while every other
    // view here uses the application's own R class.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.webTitle = Utils.findRequiredViewAsType(source, com.qhsoftware.yjw.factualfinancialnews.R.id.web_title, "field 'webTitle'", RelativeLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, com.qhsoftware.yjw.factualfinancialnews.R.id.waebview, "field 'webview'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, com.qhsoftware.yjw.factualfinancialnews.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.loading = Utils.findRequiredViewAsType(source, com.qhsoftware.yjw.factualfinancialnews.R.id.loading, "field 'loading'", TextView.class);
    target.menu = Utils.findRequiredViewAsType(source, com.qhsoftware.yjw.factualfinancialnews.R.id.menu, "field 'menu'", LinearLayout.class);
    target.menuBt = Utils.findRequiredViewAsType(source, com.qhsoftware.yjw.factualfinancialnews.R.id.menu_bt, "field 'menuBt'", Button.class);
    // For each of the seven menu buttons the view is found once, cast into a Button field on
    // target, remembered here and given a listener. All seven listeners call the same
    // onViewClicked, so the target tells them apart by the clicked view; a tap on clear_menu, for
    // example, arrives as the view stored in clearMenu.
    view = Utils.findRequiredView(source, com.qhsoftware.yjw.factualfinancialnews.R.id.clear_menu, "field 'clearMenu' and method 'onViewClicked'");
    target.clearMenu = Utils.castView(view, com.qhsoftware.yjw.factualfinancialnews.R.id.clear_menu, "field 'clearMenu'", Button.class);
    clearMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.qhsoftware.yjw.factualfinancialnews.R.id.share_menu, "field 'shareMenu' and method 'onViewClicked'");
    target.shareMenu = Utils.castView(view, com.qhsoftware.yjw.factualfinancialnews.R.id.share_menu, "field 'shareMenu'", Button.class);
    shareMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.qhsoftware.yjw.factualfinancialnews.R.id.left_menu, "field 'leftMenu' and method 'onViewClicked'");
    target.leftMenu = Utils.castView(view, com.qhsoftware.yjw.factualfinancialnews.R.id.left_menu, "field 'leftMenu'", Button.class);
    leftMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.qhsoftware.yjw.factualfinancialnews.R.id.qq_menu, "field 'qqMenu' and method 'onViewClicked'");
    target.qqMenu = Utils.castView(view, com.qhsoftware.yjw.factualfinancialnews.R.id.qq_menu, "field 'qqMenu'", Button.class);
    qqMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.qhsoftware.yjw.factualfinancialnews.R.id.right_menu, "field 'rightMenu' and method 'onViewClicked'");
    target.rightMenu = Utils.castView(view, com.qhsoftware.yjw.factualfinancialnews.R.id.right_menu, "field 'rightMenu'", Button.class);
    rightMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.qhsoftware.yjw.factualfinancialnews.R.id.home_menu, "field 'homeMenu' and method 'onViewClicked'");
    target.homeMenu = Utils.castView(view, com.qhsoftware.yjw.factualfinancialnews.R.id.home_menu, "field 'homeMenu'", Button.class);
    homeMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.qhsoftware.yjw.factualfinancialnews.R.id.refresh_menu, "field 'refreshMenu' and method 'onViewClicked'");
    target.refreshMenu = Utils.castView(view, com.qhsoftware.yjw.factualfinancialnews.R.id.refresh_menu, "field 'refreshMenu'", Button.class);
    refreshMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // go_back is bound only for its click and gets no field on target, so unbind has nothing to
    // null on the target for it.
    view = Utils.findRequiredView(source, com.qhsoftware.yjw.factualfinancialnews.R.id.go_back, "method 'onViewClicked'");
    goBackView = view;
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
    // Copying the target to a local and clearing this.target first makes a second unbind call hit
    // the check below and throw.
    MyWebview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so any code in MyWebview that reads them
    // after unbind fails.
    target.title = null;
    target.webTitle = null;
    target.webview = null;
    target.progressBar = null;
    target.loading = null;
    target.menu = null;
    target.menuBt = null;
    target.clearMenu = null;
    target.shareMenu = null;
    target.leftMenu = null;
    target.qqMenu = null;
    target.rightMenu = null;
    target.homeMenu = null;
    target.refreshMenu = null;

    // Each listener captured target when the constructor ran; removing it drops the view's path
    // back to the activity.
    clearMenuView.setOnClickListener(null);
    clearMenuView = null;
    shareMenuView.setOnClickListener(null);
    shareMenuView = null;
    leftMenuView.setOnClickListener(null);
    leftMenuView = null;
    qqMenuView.setOnClickListener(null);
    qqMenuView = null;
    rightMenuView.setOnClickListener(null);
    rightMenuView = null;
    homeMenuView.setOnClickListener(null);
    homeMenuView = null;
    refreshMenuView.setOnClickListener(null);
    refreshMenuView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}
