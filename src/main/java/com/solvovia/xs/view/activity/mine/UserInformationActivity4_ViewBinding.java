/*
 * Binds UserInformationActivity4's tv_next text view and recycler_view list to its fields, and
 * routes taps on tv_next through a debouncing listener to target.onClick. The one-argument
 * constructor searches under the window's decor view, so the activity's content view must already
 * be set. unbind clears the fields and the listener once; a second call throws.
 */
package com.solvovia.xs.view.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovia.xs.R;

public class UserInformationActivity4_ViewBinding implements Unbinder {
  private UserInformationActivity4 target;

  private View tvNextView;

  @UiThread
  public UserInformationActivity4_ViewBinding(UserInformationActivity4 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInformationActivity4_ViewBinding(final UserInformationActivity4 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    // Kept so unbind can still detach the listener after target.tv_next has been cleared.
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInformationActivity4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_next = null;
    target.recyclerView = null;

    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
