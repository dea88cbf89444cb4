/*
 * Finds the refresh layout, the result list and the empty hint in the root view the fragment
 * passes in and stores them in its fields. unbind sets those fields back to null once, after which
 * the fragment must not touch them.
 */
package com.solvovia.xs.view.fragment.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvovia.xs.R;

/**
 * Binds the refresh layout, the result grid and the empty hint of SearchItemFragment.
 */
public class SearchItemFragment_ViewBinding implements Unbinder {
  private SearchItemFragment target;

  @UiThread
  public SearchItemFragment_ViewBinding(SearchItemFragment target, View source) {
    // There is no constructor that looks up a window, so the fragment must pass its own inflated
    // view.
    this.target = target;

    // Each lookup throws if the id is absent, so a layout change fails at bind time instead of
    // leaving a null field.
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'rvItem'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchItemFragment target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the fragment.
    this.target = null;

    target.smartRefresh = null;
    target.rvItem = null;
    target.tvEmpty = null;
  }
}
