/*
 * Binds MineMatchFragment's grid, refresh layout, empty-state panel and publish button from the
 * inflated view. unbind() nulls those four fields and forgets the fragment. It binds no listeners,
 * since the fragment attaches its own click handler to the publish button.
 */
package com.solvovia.xs.view.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvovia.xs.R;

public class MineMatchFragment_ViewBinding implements Unbinder {
  private MineMatchFragment target;

  /**
   * Each lookup throws if its id is missing from source or the view has another type. Because the
   * lookups run in order, a failure leaves the earlier fields assigned and the later ones unset.
   */
  @UiThread
  public MineMatchFragment_ViewBinding(MineMatchFragment target, View source) {
    this.target = target;

    target.rv_usermatch = Utils.findRequiredViewAsType(source, R.id.mine_match_fragment_rv, "field 'rv_usermatch'", RecyclerView.class);
    target.sr_usermatch = Utils.findRequiredViewAsType(source, R.id.mine_match_fragment_sr, "field 'sr_usermatch'", SmartRefreshLayout.class);
    target.layno = Utils.findRequiredViewAsType(source, R.id.lay_no, "field 'layno'", NestedScrollView.class);
    target.tv_publish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tv_publish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineMatchFragment target = this.target;
    // A second unbind() fails here because target was cleared on the first call, before any field
    // was touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_usermatch = null;
    target.sr_usermatch = null;
    target.layno = null;
    target.tv_publish = null;
  }
}
