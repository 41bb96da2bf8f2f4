/*
 * Binds StartActivity's countdown label by id into startTiem, failing with the field description
 * if start_tiem is missing from the layout. It adds no listeners, because StartActivity sets its
 * own click handler in onCreate. unbind clears the field.
 */
package com.valnerix.lcb.marchone.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qhsoftware.yjw.factualfinancialnews.R;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target, View source) {
    this.target = target;

    target.startTiem = Utils.findRequiredViewAsType(source, R.id.start_tiem, "field 'startTiem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startTiem = null;
  }
}
