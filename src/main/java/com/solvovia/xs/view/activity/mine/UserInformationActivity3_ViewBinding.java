/*
 * Binds UserInformationActivity3's tv_next and recyclerView from the layout and forwards taps on
 * tv_next to its onClick through a debouncing listener. unbind clears both fields and the
 * listener, and throws IllegalStateException if called a second time.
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

public class UserInformationActivity3_ViewBinding implements Unbinder {
  private UserInformationActivity3 target;

  private View tvNextView;

  @UiThread
  public UserInformationActivity3_ViewBinding(UserInformationActivity3 target) {
    // The decor view is the search root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInformationActivity3_ViewBinding(final UserInformationActivity3 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The grid gets no listener here; its taps go through the adapter's item listener that the
    // activity sets.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInformationActivity3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_next = null;
    target.recyclerView = null;

    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
