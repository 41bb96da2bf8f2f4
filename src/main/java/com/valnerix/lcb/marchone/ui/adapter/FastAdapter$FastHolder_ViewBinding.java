/*
 * Binds a FastHolder to its row view by looking up the time and content text views by id and
 * storing them in the holder. unbind nulls both fields and may run only once; a second call throws
 * because the bindings are already cleared.
 */
package com.valnerix.lcb.marchone.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qhsoftware.yjw.factualfinancialnews.R;

public class FastAdapter$FastHolder_ViewBinding implements Unbinder {
  private FastAdapter.FastHolder target;

  @UiThread
  public FastAdapter$FastHolder_ViewBinding(FastAdapter.FastHolder target, View source) {
    this.target = target;

    // Each lookup fails immediately if the id is missing from the inflated layout.
    target.fastTime = Utils.findRequiredViewAsType(source, R.id.fast_time, "field 'fastTime'", TextView.class);
    target.fastContent = Utils.findRequiredViewAsType(source, R.id.fast_content, "field 'fastContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FastAdapter.FastHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fastTime = null;
    target.fastContent = null;
  }
}
