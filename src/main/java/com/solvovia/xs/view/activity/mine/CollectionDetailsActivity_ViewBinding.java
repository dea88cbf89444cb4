/*
 * Connects CollectionDetailsActivity's seven view fields to views found by resource id under a
 * root view, checking each view's type. The one-argument constructor uses the window's decor view
 * as that root. unbind sets the same fields back to null and can succeed only once.
 */
package com.solvovia.xs.view.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvovia.xs.R;

public class CollectionDetailsActivity_ViewBinding implements Unbinder {
  private CollectionDetailsActivity target;

  @UiThread
  public CollectionDetailsActivity_ViewBinding(CollectionDetailsActivity target) {
    // The decor view covers the whole window, so every id set by the layout can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionDetailsActivity_ViewBinding(CollectionDetailsActivity target, View source) {
    this.target = target;

    // The lookup fails if the id is missing or the view has a different type. The quoted field
    // name appears in the error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rvCollection = Utils.findRequiredViewAsType(source, R.id.rv_collection, "field 'rvCollection'", RecyclerView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.tv_select_all = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tv_select_all'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionDetailsActivity target = this.target;
    // A second unbind throws here, because target was already cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so it also serves as the already-unbound flag.
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.rvCollection = null;
    target.rlBottom = null;
    target.smartRefresh = null;
    target.tv_select_all = null;
    target.tv_delete = null;
  }
}
