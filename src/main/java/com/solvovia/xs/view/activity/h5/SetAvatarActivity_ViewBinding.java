/*
 * Connects SetAvatarActivity's cropImageView field to the view with id cropImageView inside a root
 * view, and clears that field again on unbind. The one-argument constructor uses the activity
 * window's decor view as the root. unbind may run only once, because it throws when the target is
 * already cleared.
 */
package com.solvovia.xs.view.activity.h5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.isseiaoki.simplecropview.CropImageView;
import com.solvovia.xs.R;

public class SetAvatarActivity_ViewBinding implements Unbinder {
  private SetAvatarActivity target;

  @UiThread
  public SetAvatarActivity_ViewBinding(SetAvatarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetAvatarActivity_ViewBinding(SetAvatarActivity target, View source) {
    this.target = target;

    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetAvatarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cropImageView = null;
  }
}
