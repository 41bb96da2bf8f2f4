/*
 * Binds the views of a video list row holder by resource id, so the holder's fields are set when
 * this constructor returns, and routes clicks on the collect view to the holder's onViewClicked
 * through a debouncing listener. unbind reverses this: it clears the holder fields and removes the
 * click listener, and it may run only once.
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

public class VideoForexAdapter$VideoForexHolder_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind; null afterwards is how a second unbind call is detected.
   */
  private VideoForexAdapter.VideoForexHolder target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View collectView;

  @UiThread
  public VideoForexAdapter$VideoForexHolder_ViewBinding(
      final VideoForexAdapter.VideoForexHolder target, View source) {
    this.target = target;

    View view;
    target.ivfTitle = Utils.findRequiredViewAsType(source, R.id.ivf_title, "field 'ivfTitle'", TextView.class);
    target.ivfImg = Utils.findRequiredViewAsType(source, R.id.ivf_img, "field 'ivfImg'", RoundedImageView.class);
    // Butter Knife's required lookup throws if the layout lacks this id, so a missing view fails
    // at bind time rather than later in the holder.
    view = Utils.findRequiredView(source, R.id.ivf_collect, "field 'ivfCollect' and method 'onViewClicked'");
    target.ivfCollect = Utils.castView(view, R.id.ivf_collect, "field 'ivfCollect'", TextView.class);
    collectView = view;
    // Butter Knife's debouncing listener ignores rapid repeat taps, so a double tap does not send
    // two collect requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivfTime = Utils.findRequiredViewAsType(source, R.id.ivf_time, "field 'ivfTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoForexAdapter.VideoForexHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    target.ivfTitle = null;
    target.ivfImg = null;
    target.ivfCollect = null;
    target.ivfTime = null;

    // Detaching the listener drops the anonymous listener that holds a reference to the holder.
    collectView.setOnClickListener(null);
    collectView = null;
  }
}
