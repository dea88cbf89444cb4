/*
 * Binds UserInformationActivity5's recyclerView field and routes taps on tv_go, tvOneKey, tv_left
 * and iv_delete to its single onViewClick method, each through a debouncing listener. Every lookup
 * is a required one, so a layout lacking any of these ids fails at bind time with an exception
 * naming the field or method. Each clickable view is kept in its own field so unbind can detach
 * its listener. unbind clears the activity's field and all listeners once and throws if called
 * again.
 */
package com.solvovia.xs.view.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovia.xs.R;

public class UserInformationActivity5_ViewBinding implements Unbinder {
  private UserInformationActivity5 target;

  private View tvGoView;

  private View tvOneKeyView;

  private View tvLeftView;

  private View ivDeleteView;

  @UiThread
  public UserInformationActivity5_ViewBinding(UserInformationActivity5 target) {
    // The decor view is the root searched, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInformationActivity5_ViewBinding(final UserInformationActivity5 target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // One variable is reused for all four views; each is saved to its own field before the next
    // lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.tv_go, "method 'onViewClick'");
    tvGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOneKey, "method 'onViewClick'");
    tvOneKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClick'");
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClick'");
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInformationActivity5 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    tvGoView.setOnClickListener(null);
    tvGoView = null;
    tvOneKeyView.setOnClickListener(null);
    tvOneKeyView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
  }
}
