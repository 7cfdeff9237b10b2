/*
 * The constructor looks up each view in source, stores it in the target's field and keeps the two
 * clickable views itself. unbind reverses this by clearing the fields, detaching both listeners
 * and dropping the target. Call unbind at most once per binding.
 */
package com.talvolor.unibooks.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvolor.unibooks.R;

/**
 * Binds LoginActivity's four views and routes the send-code and login buttons' clicks to
 * onClick(View).
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Held here so unbind can detach the listener after it has set the target's field to null.
   */
  private View loginSendCodeView;

  private View loginView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of another type throws here, and the message names the field.
    target.loginMobile = Utils.findRequiredViewAsType(source, R.id.login_mobile, "field 'loginMobile'", EditText.class);
    target.loginCode = Utils.findRequiredViewAsType(source, R.id.login_code, "field 'loginCode'", EditText.class);
    // One lookup serves both the field and the click handler; the clicked view is passed on so
    // onClick can tell the two buttons apart by id.
    view = Utils.findRequiredView(source, R.id.login_sendCode, "field 'loginSendCode' and method 'onClick'");
    target.loginSendCode = Utils.castView(view, R.id.login_sendCode, "field 'loginSendCode'", TextView.class);
    loginSendCodeView = view;
    // The debouncing listener drops further taps on either button until the main thread has posted
    // its reset, so a double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of touching
    // views that are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginMobile = null;
    target.loginCode = null;
    target.loginSendCode = null;
    target.login = null;

    loginSendCodeView.setOnClickListener(null);
    loginSendCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;

    this.target = null;
  }
}
