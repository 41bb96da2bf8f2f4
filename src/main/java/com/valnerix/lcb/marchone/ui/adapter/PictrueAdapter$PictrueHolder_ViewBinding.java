/*
 * Connects a PictrueHolder to its item layout. The constructor finds the picture, title and
 * collect views by id, stores them in the holder's fields and sends collect-view clicks to the
 * holder's onViewClicked; unbind reverses all of this.
 */
package com.valnerix.lcb.marchone.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qhsoftware.yjw.factualfinancialnews.R;

public class PictrueAdapter$PictrueHolder_ViewBinding implements Unbinder {
  private PictrueAdapter.PictrueHolder target;

  private View itemCollectView;

  @UiThread
  public PictrueAdapter$PictrueHolder_ViewBinding(final PictrueAdapter.PictrueHolder target,
      View source) {
    this.target = target;

    View view;
    target.itemPictrue = Utils.findRequiredViewAsType(source, R.id.item_pictrue, "field 'itemPictrue'", ImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    // The collect view is kept in its own field so unbind can remove the click listener it gets
    // here.
    view = Utils.findRequiredView(source, R.id.item_collect, "field 'itemCollect' and method 'onViewClicked'");
    target.itemCollect = Utils.castView(view, R.id.item_collect, "field 'itemCollect'", ImageView.class);
    itemCollectView = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable step runs on the
    // main thread, so a rapid double tap yields one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PictrueAdapter.PictrueHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemPictrue = null;
    target.itemTitle = null;
    target.itemCollect = null;

    itemCollectView.setOnClickListener(null);
    itemCollectView = null;
  }
}
