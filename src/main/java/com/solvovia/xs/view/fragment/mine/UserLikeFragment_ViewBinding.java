/*
 * Looks up the RecyclerView and SmartRefreshLayout of UserLikeFragment by id in the given source
 * view and stores them in its fields; unbind clears them again.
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

public class UserLikeFragment_ViewBinding implements Unbinder {
  private UserLikeFragment target;

  @UiThread
  public UserLikeFragment_ViewBinding(UserLikeFragment target, View source) {
    this.target = target;

    // Fails with an error naming the field if the id is absent or the view has another type.
    target.rv_userlike = Utils.findRequiredViewAsType(source, R.id.mine_like_fragment_rv, "field 'rv_userlike'", RecyclerView.class);
    target.sr_userlike = Utils.findRequiredViewAsType(source, R.id.mine_like_fragment_sr, "field 'sr_userlike'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLikeFragment target = this.target;
    // Unbinding works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_userlike = null;
    target.sr_userlike = null;
  }
}
