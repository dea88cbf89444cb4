/*
 * Fills SharePosterActivity's poster image and right-hand text fields by looking up their ids in a
 * source view, which is the window's decor view when none is given, and clears both in unbind.
 * Each lookup requires the id to exist with the given type. unbind nulls target first, so a second
 * call throws IllegalStateException.
 */
package com.solvovia.xs.view.activity.ranking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovia.xs.R;

public class SharePosterActivity_ViewBinding implements Unbinder {
  private SharePosterActivity target;

  @UiThread
  public SharePosterActivity_ViewBinding(SharePosterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SharePosterActivity_ViewBinding(SharePosterActivity target, View source) {
    this.target = target;

    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.private_letter_tv_right, "field 'tv_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharePosterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_share = null;
    target.tv_right = null;
  }
}
