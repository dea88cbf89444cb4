/*
 * Fills the fragment's two view fields from its inflated root view and clears them again on
 * unbind. The constructor looks each view up by id, and ButterKnife's findRequiredViewAsType
 * throws if a view is missing or of the wrong type.
 */
package com.solvovia.xs.view.fragment.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvovia.xs.R;

public class NewUserFragment_ViewBinding implements Unbinder {
  private NewUserFragment target;

  @UiThread
  public NewUserFragment_ViewBinding(NewUserFragment target, View source) {
    this.target = target;

    target.rv_newsuser = Utils.findRequiredViewAsType(source, R.id.new_user_fragment_rv, "field 'rv_newsuser'", RecyclerView.class);
    target.sr_newsuser = Utils.findRequiredViewAsType(source, R.id.new_user_fragment_sr, "field 'sr_newsuser'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUserFragment target = this.target;
    // Because target is nulled below, a second unbind throws instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_newsuser = null;
    target.sr_newsuser = null;
  }
}
