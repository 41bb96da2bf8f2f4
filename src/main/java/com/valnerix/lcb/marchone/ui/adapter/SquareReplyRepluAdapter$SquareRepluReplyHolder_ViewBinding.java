/*
 * Connects a SquareRepluReplyHolder to its reply layout by finding the nickname and content text
 * views by id and storing them in the holder; unbind clears both fields.
 */
package com.valnerix.lcb.marchone.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qhsoftware.yjw.factualfinancialnews.R;

public class SquareReplyRepluAdapter$SquareRepluReplyHolder_ViewBinding implements Unbinder {
  private SquareReplyRepluAdapter.SquareRepluReplyHolder target;

  @UiThread
  public SquareReplyRepluAdapter$SquareRepluReplyHolder_ViewBinding(
      SquareReplyRepluAdapter.SquareRepluReplyHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has another type, so a
    // layout change surfaces when the holder is built.
    target.iisNick = Utils.findRequiredViewAsType(source, R.id.iis_nick, "field 'iisNick'", TextView.class);
    target.issContent = Utils.findRequiredViewAsType(source, R.id.iss_content, "field 'issContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareReplyRepluAdapter.SquareRepluReplyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iisNick = null;
    target.issContent = null;
  }
}
