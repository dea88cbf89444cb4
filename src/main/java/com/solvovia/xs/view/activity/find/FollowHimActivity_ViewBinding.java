/*
 * Binds FollowHimActivity's list and refresh-layout fields by view id and nulls them on unbind; a
 * second unbind throws IllegalStateException because target is cleared first.
 */
package com.solvovia.xs.view.activity.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvovia.xs.R;

public class FollowHimActivity_ViewBinding implements Unbinder {
  private FollowHimActivity target;

  @UiThread
  public FollowHimActivity_ViewBinding(FollowHimActivity target) {
    // Looks the views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowHimActivity_ViewBinding(FollowHimActivity target, View source) {
    this.target = target;

    target.rv_follow_him = Utils.findRequiredViewAsType(source, R.id.activity_follow_him_rv, "field 'rv_follow_him'", RecyclerView.class);
    target.sr_follow_him = Utils.findRequiredViewAsType(source, R.id.activity_follow_him_sr, "field 'sr_follow_him'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowHimActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_follow_him = null;
    target.sr_follow_him = null;
  }
}
