/*
 * Binds the fragment's RecyclerView and SmartRefreshLayout fields from the inflated view by id,
 * and unbind nulls them again. Calling unbind twice throws IllegalStateException, because the
 * stored target is cleared on the first call.
 */
package com.solvovia.xs.view.fragment.ve.supersearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvovia.xs.R;

public class SuperSearchNewsFragment_ViewBinding implements Unbinder {
  private SuperSearchNewsFragment target;

  @UiThread
  public SuperSearchNewsFragment_ViewBinding(SuperSearchNewsFragment target, View source) {
    this.target = target;

    // Both ids must exist in the inflated layout with matching view types, or the lookup throws.
    target.rv_newsmatch = Utils.findRequiredViewAsType(source, R.id.new_collocation_fragment_rv, "field 'rv_newsmatch'", RecyclerView.class);
    target.sr_newsmatch = Utils.findRequiredViewAsType(source, R.id.new_collocation_fragment_sr, "field 'sr_newsmatch'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperSearchNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_newsmatch = null;
    target.sr_newsmatch = null;
  }
}
