/*
 * Wires UserInformationActivity3 to its layout. tvTitle and x5WebView are looked up as required
 * views of the expected type, and the view with id tv_left gets a debouncing click listener that
 * calls onViewClicked. The one-argument constructor uses the window's decor view as the root.
 * unbind clears the target and both fields, removes the click listener and drops the stored view,
 * and throws if called twice.
 */
package com.solvovia.xs.view.activity.h5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovia.xs.R;
import com.solvovia.xs.app.widget.webview.X5WebView;

public class UserInformationActivity3_ViewBinding implements Unbinder {
  private UserInformationActivity3 target;

  /**
   * Kept only so that unbind can remove the click listener set on tv_left.
   */
  private View leftView;

  @UiThread
  public UserInformationActivity3_ViewBinding(UserInformationActivity3 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInformationActivity3_ViewBinding(final UserInformationActivity3 target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.x5WebView = Utils.findRequiredViewAsType(source, R.id.x5_web_view, "field 'x5WebView'", X5WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    leftView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession after one already
    // handled, so rapid taps do not call exit repeatedly.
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
    UserInformationActivity3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.x5WebView = null;

    // The listener is removed before the reference is dropped, so the view no longer holds the
    // target through the anonymous listener.
    leftView.setOnClickListener(null);
    leftView = null;
  }
}
