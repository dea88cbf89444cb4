/*
 * Finds the likes list and its refresh layout in the activity's view and stores them in the
 * activity's fields; unbind nulls them again and may run only once.
 */
package com.solvovia.xs.view.activity.ranking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvovia.xs.R;

/**
 * Binds the list of likes and its refresh layout.
 */
public class LikeActivity_ViewBinding implements Unbinder {
  private LikeActivity target;

  @UiThread
  public LikeActivity_ViewBinding(LikeActivity target) {
    // Searches from the window's decor view, so both ids must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LikeActivity_ViewBinding(LikeActivity target, View source) {
    this.target = target;

    // A missing id throws here instead of leaving the field null.
    target.rv_like = Utils.findRequiredViewAsType(source, R.id.activity_like_rv, "field 'rv_like'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LikeActivity target = this.target;
    // A second unbind throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_like = null;
    target.smartRefresh = null;
  }
}
