/*
 * Connects ReportActivity's send button and report input to views found by id and fails if either
 * is absent. unbind clears both fields once, and a second unbind throws.
 */
package com.solvovia.xs.view.activity.ranking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovia.xs.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // Looks the ids up in the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    target.tv_submission = Utils.findRequiredViewAsType(source, R.id.tv_submission_report, "field 'tv_submission'", TextView.class);
    target.et_feedback = Utils.findRequiredViewAsType(source, R.id.et_feedback_report, "field 'et_feedback'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind throw.
    this.target = null;

    target.tv_submission = null;
    target.et_feedback = null;
  }
}
