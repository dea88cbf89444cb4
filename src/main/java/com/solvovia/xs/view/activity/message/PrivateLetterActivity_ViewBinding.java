/*
 * Connects a PrivateLetterActivity to its three title texts, the swipe-menu list and the refresh
 * layout, and clears those fields again on unbind. The target is kept only between these two
 * steps.
 */
package com.solvovia.xs.view.activity.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.solvovia.xs.R;

public class PrivateLetterActivity_ViewBinding implements Unbinder {
  private PrivateLetterActivity target;

  @UiThread
  public PrivateLetterActivity_ViewBinding(PrivateLetterActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateLetterActivity_ViewBinding(PrivateLetterActivity target, View source) {
    this.target = target;

    // Each field is looked up by id and checked against the expected class. A missing or
    // mismatched view fails here, naming the field in its message.
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rvLetter = Utils.findRequiredViewAsType(source, R.id.rv_letter, "field 'rvLetter'", SwipeMenuRecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateLetterActivity target = this.target;
    // Unbinding twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its references to the views.
    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rvLetter = null;
    target.smartRefresh = null;
  }
}
