/*
 * Connects a VideoHolder to its item layout. It finds the image, title, collect, praise and share
 * views by id, stores them in the holder, and sends clicks on the last three to the holder's
 * single onViewClicked. The clicked view is passed along so the holder can switch on its id.
 * unbind clears the fields and detaches the three listeners.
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

public class VideoAdapter$VideoHolder_ViewBinding implements Unbinder {
  private VideoAdapter.VideoHolder target;

  /**
   * Each clickable view is kept here so unbind can remove its listener.
   */
  private View collectView;

  private View praiseView;

  private View shareView;

  @UiThread
  public VideoAdapter$VideoHolder_ViewBinding(final VideoAdapter.VideoHolder target,
      View source) {
    this.target = target;

    View view;
    target.vImg = Utils.findRequiredViewAsType(source, R.id.v_img, "field 'vImg'", RoundedImageView.class);
    target.vTitle = Utils.findRequiredViewAsType(source, R.id.v_title, "field 'vTitle'", TextView.class);
    // One local variable is reused for the three clickable views, and each is saved to its own
    // field before the variable is reassigned.
    view = Utils.findRequiredView(source, R.id.v_collect, "field 'collect' and method 'onViewClicked'");
    target.collect = Utils.castView(view, R.id.v_collect, "field 'collect'", TextView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_praise, "field 'praise' and method 'onViewClicked'");
    target.praise = Utils.castView(view, R.id.v_praise, "field 'praise'", TextView.class);
    praiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_share, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.v_share, "field 'share'", TextView.class);
    shareView = view;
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
    VideoAdapter.VideoHolder target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vImg = null;
    target.vTitle = null;
    target.collect = null;
    target.praise = null;
    target.share = null;

    // Listeners are removed so the views no longer hold the holder through their click callbacks.
    collectView.setOnClickListener(null);
    collectView = null;
    praiseView.setOnClickListener(null);
    praiseView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
