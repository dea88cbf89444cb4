/*
 * Fills the activity's two view fields from a root view and clears them again on unbind. The
 * one-argument constructor uses the window's decor view as that root. Each lookup throws, naming
 * the field, if the id is missing or the view has the wrong type. unbind works once and throws on
 * a second call, because it nulls target first.
 */
package com.solvovia.xs.view.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvovia.xs.R;

public class MineFollowActivity_ViewBinding implements Unbinder {
  private MineFollowActivity target;

  @UiThread
  public MineFollowActivity_ViewBinding(MineFollowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineFollowActivity_ViewBinding(MineFollowActivity target, View source) {
    this.target = target;

    target.rv_mine_follow = Utils.findRequiredViewAsType(source, R.id.activity_mine_follow_rv, "field 'rv_mine_follow'", RecyclerView.class);
    target.sr_mine_follow = Utils.findRequiredViewAsType(source, R.id.activity_mine_follow_sr, "field 'sr_mine_follow'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFollowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_mine_follow = null;
    target.sr_mine_follow = null;
  }
}
