/*
 * Connects MatchDetailsRelationActivity's search field, list and refresh layout to views found by
 * id, and unbind clears them again. The lookups are required, so construction fails if any id is
 * missing from source, and a second unbind throws.
 */
package com.solvovia.xs.view.activity.ranking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvovia.xs.R;

public class MatchDetailsRelationActivity_ViewBinding implements Unbinder {
  private MatchDetailsRelationActivity target;

  @UiThread
  public MatchDetailsRelationActivity_ViewBinding(MatchDetailsRelationActivity target) {
    // Uses the window's decor view, so the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchDetailsRelationActivity_ViewBinding(MatchDetailsRelationActivity target,
      View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvPerson = Utils.findRequiredViewAsType(source, R.id.rv_person, "field 'rvPerson'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchDetailsRelationActivity target = this.target;
    // target is nulled at once, so a repeated call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.rvPerson = null;
    target.smartRefresh = null;
  }
}
