/*
 * Wires LoginFragment's two input fields by ID and sends clicks on the login and forget views to
 * onViewClicked. It keeps those two views so that unbind can detach their listeners.
 */
package com.valnerix.lcb.marchone.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qhsoftware.yjw.factualfinancialnews.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View viewLLogin;

  private View viewLForget;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // A missing ID, or a view of another type, makes these calls throw with the field named in the
    // message.
    target.lPutPhone = Utils.findRequiredViewAsType(source, R.id.l_put_phone, "field 'lPutPhone'", EditText.class);
    target.lPutPw = Utils.findRequiredViewAsType(source, R.id.l_put_pw, "field 'lPutPw'", EditText.class);
    // The buttons only get a click handler; the fragment holds no field for them.
    view = Utils.findRequiredView(source, R.id.l_login, "method 'onViewClicked'");
    viewLLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_forget, "method 'onViewClicked'");
    viewLForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws, so the owner must call it exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lPutPhone = null;
    target.lPutPw = null;

    // Clearing the listeners releases the anonymous classes that hold target.
    viewLLogin.setOnClickListener(null);
    viewLLogin = null;
    viewLForget.setOnClickListener(null);
    viewLForget = null;
  }
}
