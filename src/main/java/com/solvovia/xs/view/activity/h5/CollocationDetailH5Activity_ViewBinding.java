/*
 * Assigns CollocationDetailH5Activity's x5WebView from a root view and clears it again in unbind.
 */
package com.solvovia.xs.view.activity.h5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovia.xs.R;
import com.solvovia.xs.app.widget.webview.X5WebView;

public class CollocationDetailH5Activity_ViewBinding implements Unbinder {
  private CollocationDetailH5Activity target;

  @UiThread
  public CollocationDetailH5Activity_ViewBinding(CollocationDetailH5Activity target) {
    // By default it searches the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollocationDetailH5Activity_ViewBinding(CollocationDetailH5Activity target, View source) {
    this.target = target;

    // Throws if the layout has no view with the id x5WebView of the expected type.
    target.x5WebView = Utils.findRequiredViewAsType(source, R.id.x5WebView, "field 'x5WebView'", X5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollocationDetailH5Activity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.x5WebView = null;
  }
}
