/*
 * Connects the media picker's layout to its fields and clicks. The constructor finds the grid, the
 * confirm button and the empty hint, and gives tv_confirm and tv_left debounced listeners that
 * call the activity's onClick. The click views are kept so unbind can remove their listeners.
 * unbind then nulls the activity's fields, once only.
 */
package com.solvovia.xs.view.activity.publish.choose_photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovia.xs.R;

/**
 * Binds the grid, the confirm button and the empty hint; tv_left and tv_confirm go to onClick.
 */
public class MediaActivity_ViewBinding implements Unbinder {
  private MediaActivity target;

  private View leftView;
  private View confirmView;

  @UiThread
  public MediaActivity_ViewBinding(MediaActivity target) {
    // The decor view is the search root, so the ids must belong to the activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaActivity_ViewBinding(final MediaActivity target, View source) {
    this.target = target;

    View view;
    target.rvMedia = Utils.findRequiredViewAsType(source, R.id.rv_media, "field 'rvMedia'", RecyclerView.class);
    // tv_confirm is both a field and a click target, so it is found once, cast into the field, and
    // the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Any missing id throws during construction, so the layout must contain every id bound here.
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaActivity target = this.target;
    // target is cleared first, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMedia = null;
    target.tvConfirm = null;
    target.tvEmpty = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
    leftView.setOnClickListener(null);
    leftView = null;
  }
}
