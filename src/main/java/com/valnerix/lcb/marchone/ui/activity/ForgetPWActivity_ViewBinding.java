/*
 * Binds the password-reset screen's views into a ForgetPWActivity and routes its clicks. The
 * constructor looks up three text inputs and a text view by id. It then attaches debouncing click
 * listeners to the code-request view, the back view and the register view, and each one forwards
 * the clicked view to target.onViewClicked, so that method must tell them apart by id. unbind
 * undoes the constructor at most once, clearing the target's fields and detaching all three
 * listeners.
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

import com.qhsoftware.yjw.factualfinancialnews.R;

public class ForgetPWActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a repeated call.
   */
  private ForgetPWActivity target;

  /**
   * Held only so unbind can detach the listener; it is the same view assigned to
   * fGetTheVerificationCode.
   */
  private View verificationCodeView;

  private View backView;

  private View registerView;

  @UiThread
  public ForgetPWActivity_ViewBinding(final ForgetPWActivity target, View source) {
    this.target = target;

    View view;
    target.fPutAccount = Utils.findRequiredViewAsType(source, R.id.f_put_account, "field 'fPutAccount'", EditText.class);
    target.fPutPw = Utils.findRequiredViewAsType(source, R.id.f_put_pw, "field 'fPutPw'", EditText.class);
    target.fVerificationCode = Utils.findRequiredViewAsType(source, R.id.f_verification_code, "field 'fVerificationCode'", EditText.class);
    // Looked up untyped first because the same view is both a field and a click source; castView
    // then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.f_get_the_verification_code, "field 'fGetTheVerificationCode' and method 'onViewClicked'");
    target.fGetTheVerificationCode = Utils.castView(view, R.id.f_get_the_verification_code, "field 'fGetTheVerificationCode'", TextView.class);
    verificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_register, "method 'onViewClicked'");
    registerView = view;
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
    ForgetPWActivity target = this.target;
    // A second unbind call throws here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fPutAccount = null;
    target.fPutPw = null;
    target.fVerificationCode = null;
    target.fGetTheVerificationCode = null;

    verificationCodeView.setOnClickListener(null);
    verificationCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
