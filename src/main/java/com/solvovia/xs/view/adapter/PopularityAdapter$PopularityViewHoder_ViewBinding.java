/*
 * Connects a PopularityViewHoder to its item view. The constructor looks up the image, title,
 * price and like views by ID in the source view and assigns them to the holder's fields. unbind
 * clears those fields and drops the holder reference. A second call to unbind throws
 * IllegalStateException, so each binding may be released only once.
 */
package com.solvovia.xs.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovia.xs.R;

public class PopularityAdapter$PopularityViewHoder_ViewBinding implements Unbinder {
  private PopularityAdapter.PopularityViewHoder target;

  @UiThread
  public PopularityAdapter$PopularityViewHoder_ViewBinding(PopularityAdapter.PopularityViewHoder target,
      View source) {
    this.target = target;

    // Fails with an error that names the field when the ID is missing from the source view or the
    // view has another type.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopularityAdapter.PopularityViewHoder target = this.target;
    // A null target means unbind has already run on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind call fails at the check
    // above.
    this.target = null;

    target.ivImg = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvLike = null;
  }
}
