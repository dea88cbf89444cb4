/*
 * Connects FollowMineActivity's list field and refresh-layout field to views found by id under a
 * root view, checking each view's type. The root defaults to the window's decor view. unbind sets
 * both fields to null and throws IllegalStateException if it is called a second time.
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

public class FollowMineActivity_ViewBinding implements Unbinder {
  private FollowMineActivity target;

  @UiThread
  public FollowMineActivity_ViewBinding(FollowMineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowMineActivity_ViewBinding(FollowMineActivity target, View source) {
    this.target = target;

    target.rv_follow_mine = Utils.findRequiredViewAsType(source, R.id.activity_follow_mine_rv, "field 'rv_follow_mine'", RecyclerView.class);
    target.sr_follow_mine = Utils.findRequiredViewAsType(source, R.id.activity_follow_mine_sr, "field 'sr_follow_mine'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowMineActivity target = this.target;
    // The null target shows the bindings were already cleared. target is nulled before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_follow_mine = null;
    target.sr_follow_mine = null;
  }
}
