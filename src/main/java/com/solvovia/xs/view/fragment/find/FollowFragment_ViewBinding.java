/*
 * Looks up five views in FollowFragment's layout (two lists, two refresh layouts and an
 * empty-state text) and assigns them to its fields; no click handlers are bound. unbind sets those
 * fields back to null and throws if the bindings were already cleared.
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

public class FollowFragment_ViewBinding implements Unbinder {

  private FollowFragment target;

  @UiThread
  public FollowFragment_ViewBinding(FollowFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the requested
    // class.
    target.rv_follow = Utils.findRequiredViewAsType(source, R.id.follow_fragment_rv, "field 'rv_follow'", RecyclerView.class);
    target.sr_follow = Utils.findRequiredViewAsType(source, R.id.follow_fragment_sr, "field 'sr_follow'", SmartRefreshLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.rvRecommendMember = Utils.findRequiredViewAsType(source, R.id.rv_recommend_member, "field 'rvRecommendMember'", RecyclerView.class);
    target.followFragmentMember = Utils.findRequiredViewAsType(source, R.id.follow_fragment_member, "field 'followFragmentMember'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowFragment target = this.target;
    // target is nulled on the first unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_follow = null;
    target.sr_follow = null;
    target.tvEmpty = null;
    target.rvRecommendMember = null;
    target.followFragmentMember = null;
  }
}
