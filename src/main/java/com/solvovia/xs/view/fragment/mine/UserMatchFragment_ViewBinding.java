/*
 * Looks up the RecyclerView and SmartRefreshLayout of UserMatchFragment by id in the source view
 * and stores them in its fields; unbind sets them back to null.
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

public class UserMatchFragment_ViewBinding implements Unbinder {
  private UserMatchFragment target;

  @UiThread
  public UserMatchFragment_ViewBinding(UserMatchFragment target, View source) {
    this.target = target;

    // Fails with an error naming the field when the id is missing or the view is of another type.
    target.rv_usermatch = Utils.findRequiredViewAsType(source, R.id.mine_match_fragment_rv, "field 'rv_usermatch'", RecyclerView.class);
    target.sr_usermatch = Utils.findRequiredViewAsType(source, R.id.mine_match_fragment_sr, "field 'sr_usermatch'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMatchFragment target = this.target;
    // unbind works once; calling it again throws since target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_usermatch = null;
    target.sr_usermatch = null;
  }
}
