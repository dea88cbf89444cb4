/*
 * Binds MineLikeFragment's grid and refresh layout from the inflated view, and unbind() clears
 * both fields again; calling unbind() twice throws.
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

public class MineLikeFragment_ViewBinding implements Unbinder {
  private MineLikeFragment target;

  /**
   * Either lookup throws if its id is missing or has the wrong type, so the fragment never sees a
   * partially bound state.
   */
  @UiThread
  public MineLikeFragment_ViewBinding(MineLikeFragment target, View source) {
    this.target = target;

    target.rv_userlike = Utils.findRequiredViewAsType(source, R.id.mine_like_fragment_rv, "field 'rv_userlike'", RecyclerView.class);
    target.sr_userlike = Utils.findRequiredViewAsType(source, R.id.mine_like_fragment_sr, "field 'sr_userlike'", SmartRefreshLayout.class);
  }

  /**
   * Nulls target first so a second call hits the null check.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineLikeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_userlike = null;
    target.sr_userlike = null;
  }
}
