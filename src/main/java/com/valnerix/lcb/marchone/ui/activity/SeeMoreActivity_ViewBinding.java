/*
 * Fills SeeMoreActivity's seven view fields from the source view and sends clicks on go_back and
 * time_out to target.onViewClicked through debouncing listeners. title is resolved with the
 * support library's R imported at the top, while every other id is written out with the app's own
 * R package. The clickable views are kept so that unbind can remove their listeners, and unbind
 * clears target first, so a second call throws.
 */
package com.valnerix.lcb.marchone.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.coreui.R;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SeeMoreActivity_ViewBinding implements Unbinder {
  private SeeMoreActivity target;

  private View viewTimeOut;

  private View viewGoBack;

  @UiThread
  public SeeMoreActivity_ViewBinding(final SeeMoreActivity target, View source) {
    this.target = target;

    View view;
    // The title lookup uses the same support-library id as the @BindView annotation in the
    // activity. It fails if the layout has no view with that id or if the view is not a TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recycle = Utils.findRequiredViewAsType(source, com.qhsoftware.yjw.factualfinancialnews.R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.freshLayout = Utils.findRequiredViewAsType(source, com.qhsoftware.yjw.factualfinancialnews.R.id.fresh_layout, "field 'freshLayout'", SmartRefreshLayout.class);
    // time_out is both a field and a click target, so it is looked up once, cast to TextView for
    // the field, and then given the listener.
    view = Utils.findRequiredView(source, com.qhsoftware.yjw.factualfinancialnews.R.id.time_out, "field 'timeOut' and method 'onViewClicked'");
    target.timeOut = Utils.castView(view, com.qhsoftware.yjw.factualfinancialnews.R.id.time_out, "field 'timeOut'", TextView.class);
    viewTimeOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, com.qhsoftware.yjw.factualfinancialnews.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.dataNull = Utils.findRequiredViewAsType(source, com.qhsoftware.yjw.factualfinancialnews.R.id.data_null, "field 'dataNull'", TextView.class);
    target.asLl = Utils.findRequiredViewAsType(source, com.qhsoftware.yjw.factualfinancialnews.R.id.as_ll, "field 'asLl'", LinearLayout.class);
    // go_back has no field in the activity and is bound only for its click.
    view = Utils.findRequiredView(source, com.qhsoftware.yjw.factualfinancialnews.R.id.go_back, "method 'onViewClicked'");
    viewGoBack = view;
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
    SeeMoreActivity target = this.target;
    // Clearing target first means any later unbind call fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recycle = null;
    target.freshLayout = null;
    target.timeOut = null;
    target.progressBar = null;
    target.dataNull = null;
    target.asLl = null;

    // Both listeners capture target, so removing them stops the views from reaching the activity
    // once it is unbound.
    viewTimeOut.setOnClickListener(null);
    viewTimeOut = null;
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
  }
}
