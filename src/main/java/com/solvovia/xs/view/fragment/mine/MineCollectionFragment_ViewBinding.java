/*
 * Assigns MineCollectionFragment's refresh layout and grid from a source view by id, and nulls
 * them on unbind. The target reference is cleared before the fields, so the fragment stays bound
 * only from construction until the first unbind call.
 */
package com.solvovia.xs.view.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvovia.xs.R;

/** Binds the folder list and its refresh layout. Construction throws if either id is missing. */
public class MineCollectionFragment_ViewBinding implements Unbinder {
  private MineCollectionFragment target;

  @UiThread
  public MineCollectionFragment_ViewBinding(MineCollectionFragment target, View source) {
    this.target = target;

    // sr_collection is set before rv_collection, so if the second lookup throws, the first field
    // stays assigned.
    target.sr_collection = Utils.findRequiredViewAsType(source, R.id.mine_collection_fragment_sr, "field 'sr_collection'", SmartRefreshLayout.class);
    target.rv_collection = Utils.findRequiredViewAsType(source, R.id.mine_collection_fragment_rv, "field 'rv_collection'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCollectionFragment target = this.target;
    // A second unbind() throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sr_collection = null;
    target.rv_collection = null;
  }
}
