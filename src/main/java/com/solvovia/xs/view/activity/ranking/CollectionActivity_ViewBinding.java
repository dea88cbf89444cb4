/*
 * Finds the saves list and its refresh layout in the activity's view and stores them in the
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
 * Binds the list of saves and its refresh layout.
 */
public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  @UiThread
  public CollectionActivity_ViewBinding(CollectionActivity target) {
    // Searches from the window's decor view, so both ids must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionActivity_ViewBinding(CollectionActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing, so a layout change fails here instead of leaving a
    // null field.
    target.rv_collection = Utils.findRequiredViewAsType(source, R.id.activity_collection_rv, "field 'rv_collection'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionActivity target = this.target;
    // A second unbind throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_collection = null;
    target.smartRefresh = null;
  }
}
