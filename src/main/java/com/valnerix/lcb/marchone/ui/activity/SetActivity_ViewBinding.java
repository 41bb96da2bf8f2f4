/*
 * Connects SetActivity's layout to its fields and click handler. The constructor looks up each
 * required view by id in source, casts it into the matching target field, and gives the clickable
 * ones a debouncing listener that forwards to target.onViewClicked. It also keeps every clickable
 * view so that unbind can detach the listeners later. unbind nulls the target's fields and every
 * listener, and it may run only once.
 */
package com.valnerix.lcb.marchone.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qhsoftware.yjw.factualfinancialnews.R;

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as already cleared.
   */
  private SetActivity target;

  /**
   * Held only so unbind can remove listeners; go_back and s_sex have no field on the activity and
   * are reachable only from here.
   */
  private View saveView;
  private View headView;
  private View sexView;
  private View backView;
  private View sexLabelView;

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing from source, so every
    // listed id must exist in the layout.
    view = Utils.findRequiredView(source, R.id.a_save, "field 'aSave' and method 'onViewClicked'");
    target.aSave = Utils.castView(view, R.id.a_save, "field 'aSave'", TextView.class);
    saveView = view;
    // DebouncingOnClickListener drops rapid repeat clicks and passes the clicked view on, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.s_head, "field 'sHead' and method 'onViewClicked'");
    target.sHead = Utils.castView(view, R.id.s_head, "field 'sHead'", RoundedImageView.class);
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The edit fields are bound only; they get no listeners.
    target.lPutNick = Utils.findRequiredViewAsType(source, R.id.l_put_nick, "field 'lPutNick'", EditText.class);
    view = Utils.findRequiredView(source, R.id.s_put_sex, "field 'sPutSex' and method 'onViewClicked'");
    target.sPutSex = Utils.castView(view, R.id.s_put_sex, "field 'sPutSex'", TextView.class);
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lPutIntroduce = Utils.findRequiredViewAsType(source, R.id.l_put_introduce, "field 'lPutIntroduce'", EditText.class);
    view = Utils.findRequiredView(source, R.id.go_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.s_sex, "method 'onViewClicked'");
    sexLabelView = view;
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
    SetActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aSave = null;
    target.sHead = null;
    target.lPutNick = null;
    target.sPutSex = null;
    target.lPutIntroduce = null;

    // Clears the listeners before dropping the references, so the views stop calling into the
    // released activity.
    saveView.setOnClickListener(null);
    saveView = null;
    headView.setOnClickListener(null);
    headView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    backView.setOnClickListener(null);
    backView = null;
    sexLabelView.setOnClickListener(null);
    sexLabelView = null;
  }
}
