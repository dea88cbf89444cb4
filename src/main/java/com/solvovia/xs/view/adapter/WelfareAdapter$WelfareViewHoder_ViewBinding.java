/*
 * Fills the four view fields of a WelfareViewHoder from its item view, then clears them again on
 * unbind. Each lookup goes by resource id, and the quoted field name is used only to describe a
 * failure. After unbind the holder's fields are null, and the binding keeps no reference to the
 * holder.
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

public class WelfareAdapter$WelfareViewHoder_ViewBinding implements Unbinder {
  private WelfareAdapter.WelfareViewHoder target;

  @UiThread
  public WelfareAdapter$WelfareViewHoder_ViewBinding(WelfareAdapter.WelfareViewHoder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // requested class, so a layout must contain all four ids.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvWelfarePrice = Utils.findRequiredViewAsType(source, R.id.tv_welfare_price, "field 'tvWelfarePrice'", TextView.class);
    target.tvActualPrice = Utils.findRequiredViewAsType(source, R.id.tv_actual_price, "field 'tvActualPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareAdapter.WelfareViewHoder target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvTitle = null;
    target.tvWelfarePrice = null;
    target.tvActualPrice = null;
  }
}
