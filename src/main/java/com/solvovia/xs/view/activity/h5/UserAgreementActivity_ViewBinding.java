/*
 * Binds UserAgreementActivity's tvTitle and x5WebView fields to the views with ids tv_title and
 * x5_web_view under a root view, throwing if a required view is missing or has another type. The
 * one-argument constructor takes the window's decor view as the root. unbind clears the target
 * reference first, then both fields, so a second call throws IllegalStateException.
 */
package com.solvovia.xs.view.activity.h5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovia.xs.R;
import com.solvovia.xs.app.widget.webview.X5WebView;

public class UserAgreementActivity_ViewBinding implements Unbinder {
  private UserAgreementActivity target;

  @UiThread
  public UserAgreementActivity_ViewBinding(UserAgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAgreementActivity_ViewBinding(UserAgreementActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.x5WebView = Utils.findRequiredViewAsType(source, R.id.x5_web_view, "field 'x5WebView'", X5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAgreementActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.x5WebView = null;
  }
}
