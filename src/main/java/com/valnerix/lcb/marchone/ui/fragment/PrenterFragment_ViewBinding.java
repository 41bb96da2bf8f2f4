/*
 * ButterKnife binding for PrenterFragment. The constructor looks up six views in the inflated root
 * and writes them into the fragment's package-private fields. unbind nulls those fields, and it
 * may be called only once per binding.
 */
package com.valnerix.lcb.marchone.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qhsoftware.yjw.factualfinancialnews.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PrenterFragment_ViewBinding implements Unbinder {
  private PrenterFragment target;

  @UiThread
  public PrenterFragment_ViewBinding(PrenterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is missing from the layout or the
    // view has a different type.
    target.rl = Utils.findRequiredViewAsType(source, R.id.base_rl, "field 'rl'", RelativeLayout.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.freshLayout = Utils.findRequiredViewAsType(source, R.id.freshLayout, "field 'freshLayout'", SmartRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.timeOut = Utils.findRequiredViewAsType(source, R.id.time_out, "field 'timeOut'", TextView.class);
    target.dataNull = Utils.findRequiredViewAsType(source, R.id.data_null, "field 'dataNull'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrenterFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so the binding no longer holds the fragment even
    // though the field resets follow.
    this.target = null;

    target.rl = null;
    target.recycle = null;
    target.freshLayout = null;
    target.progressBar = null;
    target.timeOut = null;
    target.dataNull = null;
  }
}
