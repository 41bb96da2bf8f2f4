/*
 * Connects a BaseHolder to its inflated row view. The constructor looks up the image, title, time,
 * source and delete views by id, stores them in the holder's fields, and routes the delete view's
 * clicks to the holder's onViewClicked through a debouncing listener. unbind undoes this by
 * nulling the fields and detaching that listener. It must follow construction and can run only
 * once.
 */
package com.valnerix.lcb.marchone.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qhsoftware.yjw.factualfinancialnews.R;

public class BaseAdapater$BaseHolder_ViewBinding implements Unbinder {
  private BaseAdapater.BaseHolder target;

  /**
   * Kept only so unbind can detach the click listener installed on it.
   */
  private View deleteView;

  @UiThread
  public BaseAdapater$BaseHolder_ViewBinding(final BaseAdapater.BaseHolder target, View source) {
    this.target = target;

    View view;
    target.iImg = Utils.findRequiredViewAsType(source, R.id.i_img, "field 'iImg'", RoundedImageView.class);
    target.iTitle = Utils.findRequiredViewAsType(source, R.id.i_title, "field 'iTitle'", TextView.class);
    target.iTime = Utils.findRequiredViewAsType(source, R.id.i_time, "field 'iTime'", TextView.class);
    target.iFrom = Utils.findRequiredViewAsType(source, R.id.i_from, "field 'iFrom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.i_delete, "field 'iDelete' and method 'onViewClicked'");
    target.iDelete = Utils.castView(view, R.id.i_delete, "field 'iDelete'", TextView.class);
    deleteView = view;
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
    BaseAdapater.BaseHolder target = this.target;
    // A second unbind finds the target already cleared and fails here rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iImg = null;
    target.iTitle = null;
    target.iTime = null;
    target.iFrom = null;
    target.iDelete = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
