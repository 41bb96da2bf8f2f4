/*
 * Binds the four text views of a market row to MarketHolder's fields by id and nulls them on
 * unbind; no click listeners are involved. A second unbind throws IllegalStateException because
 * target has already been cleared.
 */
package com.valnerix.lcb.marchone.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qhsoftware.yjw.factualfinancialnews.R;

public class MarketAdapter$MarketHolder_ViewBinding implements Unbinder {
  private MarketAdapter.MarketHolder target;

  @UiThread
  public MarketAdapter$MarketHolder_ViewBinding(MarketAdapter.MarketHolder target, View source) {
    this.target = target;

    // Each lookup must succeed under source, and each found view must be a TextView.
    target.oilTitle = Utils.findRequiredViewAsType(source, R.id.oil_title, "field 'oilTitle'", TextView.class);
    target.oilOne = Utils.findRequiredViewAsType(source, R.id.oil_one, "field 'oilOne'", TextView.class);
    target.oilTwo = Utils.findRequiredViewAsType(source, R.id.oil_two, "field 'oilTwo'", TextView.class);
    target.oilThree = Utils.findRequiredViewAsType(source, R.id.oil_three, "field 'oilThree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketAdapter.MarketHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind call fail.
    this.target = null;

    target.oilTitle = null;
    target.oilOne = null;
    target.oilTwo = null;
    target.oilThree = null;
  }
}
