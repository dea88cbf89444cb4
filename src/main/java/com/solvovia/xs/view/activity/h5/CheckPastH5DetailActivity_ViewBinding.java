/*
 * Finds the activity's views by id in a source view, which defaults to the window's decor view,
 * and assigns them to its fields. It also attaches debouncing click listeners to the share button
 * and the left title view, both routing to onViewClicked. unbind nulls those fields, removes both
 * listeners, and throws if called a second time.
 */
package com.solvovia.xs.view.activity.h5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovia.xs.R;
import com.solvovia.xs.app.widget.webview.X5WebView;

public class CheckPastH5DetailActivity_ViewBinding implements Unbinder {
  private CheckPastH5DetailActivity target;

  /**
   * Kept so unbind can remove this view's click listener.
   */
  private View btnShareView;

  /**
   * The left view has no field in the activity, so this reference is the only handle unbind has on
   * it.
   */
  private View tvLeftView;

  @UiThread
  public CheckPastH5DetailActivity_ViewBinding(CheckPastH5DetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckPastH5DetailActivity_ViewBinding(final CheckPastH5DetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has the wrong type; the string only names the field
    // in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'rlTitle'", RelativeLayout.class);
    target.x5WebView = Utils.findRequiredViewAsType(source, R.id.x5_web_view, "field 'x5WebView'", X5WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
    btnShareView = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    tvLeftView = view;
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
    CheckPastH5DetailActivity target = this.target;
    // Clearing target first is what makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rlTitle = null;
    target.x5WebView = null;
    target.btnShare = null;

    btnShareView.setOnClickListener(null);
    btnShareView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
