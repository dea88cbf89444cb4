/*
 * Connects a NotificationSettingsActivity to the five switch views of its layout and detaches them
 * again on unbind. It is a ButterKnife Unbinder that holds its single target only between
 * construction and unbind.
 */
package com.solvovia.xs.view.activity.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovia.xs.R;
import com.solvovia.xs.app.widget.button.SwitchButton;

public class NotificationSettingsActivity_ViewBinding implements Unbinder {
  private NotificationSettingsActivity target;

  @UiThread
  public NotificationSettingsActivity_ViewBinding(NotificationSettingsActivity target) {
    // Searches from the activity window's decor view, so the views are found only once the
    // activity's content view is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationSettingsActivity_ViewBinding(NotificationSettingsActivity target,
      View source) {
    this.target = target;

    // Each lookup fails, naming the field in its message, if the id is absent or is not a
    // SwitchButton, so all five switch fields are non-null after this constructor.
    target.sbFans = Utils.findRequiredViewAsType(source, R.id.sb_fans, "field 'sbFans'", SwitchButton.class);
    target.sbComment = Utils.findRequiredViewAsType(source, R.id.sb_comment, "field 'sbComment'", SwitchButton.class);
    target.sbLikeCollect = Utils.findRequiredViewAsType(source, R.id.sb_like_collect, "field 'sbLikeCollect'", SwitchButton.class);
    target.sbAt = Utils.findRequiredViewAsType(source, R.id.sb_at, "field 'sbAt'", SwitchButton.class);
    target.sbTop = Utils.findRequiredViewAsType(source, R.id.sb_top, "field 'sbTop'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationSettingsActivity target = this.target;
    // A second unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its references to the views.
    target.sbFans = null;
    target.sbComment = null;
    target.sbLikeCollect = null;
    target.sbAt = null;
    target.sbTop = null;
  }
}
