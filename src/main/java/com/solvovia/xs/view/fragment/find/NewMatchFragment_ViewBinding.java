/*
 * Binds NewMatchFragment's grid list and refresh layout fields to views in its inflated layout.
 * unbind nulls both fields and throws if the bindings were already cleared.
 */
package com.solvovia.xs.view.fragment.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvovia.xs.R;

public class NewMatchFragment_ViewBinding implements Unbinder {

  private NewMatchFragment target;

  @UiThread
  public NewMatchFragment_ViewBinding(NewMatchFragment target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or maps to a view of another class.
    target.rv_newsmatch = Utils.findRequiredViewAsType(source, R.id.new_collocation_fragment_rv, "field 'rv_newsmatch'", RecyclerView.class);
    target.sr_newsmatch = Utils.findRequiredViewAsType(source, R.id.new_collocation_fragment_sr, "field 'sr_newsmatch'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMatchFragment target = this.target;
    // target is cleared on the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_newsmatch = null;
    target.sr_newsmatch = null;
  }
}
