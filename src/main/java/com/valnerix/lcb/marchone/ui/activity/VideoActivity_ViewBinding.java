/*
 * Looks up a VideoActivity's player, title text and title bar inside the given root view and
 * stores them in its fields, and routes clicks on the back control to the activity's no-argument
 * onViewClicked. The constructor does all the binding at once; unbind reverses it exactly once,
 * because it clears the target first and a repeat call throws.
 */
package com.valnerix.lcb.marchone.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.qhsoftware.yjw.factualfinancialnews.R;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  /**
   * Kept only so unbind can detach the click listener, since the back control has no field in the
   * activity.
   */
  private View viewVideoBack;

  @UiThread
  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    this.target = target;

    View view;
    target.jiaozi = Utils.findRequiredViewAsType(source, R.id.jiaozi, "field 'jiaozi'", JZVideoPlayerStandard.class);
    target.mtitle = Utils.findRequiredViewAsType(source, R.id.video_tv, "field 'mtitle'", TextView.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", RelativeLayout.class);
    // The description string is what the error reports if video_back is missing from the layout.
    view = Utils.findRequiredView(source, R.id.video_back, "method 'onViewClicked'");
    viewVideoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jiaozi = null;
    target.mtitle = null;
    target.videoTitle = null;

    viewVideoBack.setOnClickListener(null);
    viewVideoBack = null;
  }
}
