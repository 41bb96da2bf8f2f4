/*
 * ButterKnife binding for RegisterFragment. The constructor assigns the three input fields and the
 * get-key label, and attaches debouncing click listeners to the get-key and register views; both
 * forward to onViewClicked. unbind clears the fields and removes both listeners, and it may run
 * only once.
 */
package com.valnerix.lcb.marchone.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qhsoftware.yjw.factualfinancialnews.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  /**
   * Both clicked views are kept so that unbind can detach their listeners. The register view has
   * no field in the fragment.
   */
  private View getKeyView;
  private View registerView;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    target.putPhone = Utils.findRequiredViewAsType(source, R.id.put_phone, "field 'putPhone'", EditText.class);
    target.putPw = Utils.findRequiredViewAsType(source, R.id.put_pw, "field 'putPw'", EditText.class);
    target.putKey = Utils.findRequiredViewAsType(source, R.id.put_key, "field 'putKey'", EditText.class);
    // The get-key view is both a field and a click target, so it is fetched once as a View and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.get_key, "field 'getKey' and method 'onViewClicked'");
    target.getKey = Utils.castView(view, R.id.get_key, "field 'getKey'", TextView.class);
    getKeyView = view;
    // The debouncing listener drops a click that follows another one immediately, so a double tap
    // sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_and_login, "method 'onViewClicked'");
    registerView = view;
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
    RegisterFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.putPhone = null;
    target.putPw = null;
    target.putKey = null;
    target.getKey = null;

    // Removing the listeners stops a click that arrives later from reaching a fragment whose views
    // are gone.
    getKeyView.setOnClickListener(null);
    getKeyView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
