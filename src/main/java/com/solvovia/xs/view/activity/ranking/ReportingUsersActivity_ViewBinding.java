/*
 * Fills ReportingUsersActivity's two view fields by looking up their ids in a source view, which
 * is the window's decor view when none is given, and clears them again in unbind. Each lookup
 * requires the id to be present with the given type. unbind works once: it nulls target first, so
 * a second call throws IllegalStateException.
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

public class ReportingUsersActivity_ViewBinding implements Unbinder {
  private ReportingUsersActivity target;

  @UiThread
  public ReportingUsersActivity_ViewBinding(ReportingUsersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportingUsersActivity_ViewBinding(ReportingUsersActivity target, View source) {
    this.target = target;

    target.tv_submission = Utils.findRequiredViewAsType(source, R.id.tv_submission_report, "field 'tv_submission'", TextView.class);
    target.et_feedback = Utils.findRequiredViewAsType(source, R.id.et_feedback_report, "field 'et_feedback'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportingUsersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_submission = null;
    target.et_feedback = null;
  }
}
