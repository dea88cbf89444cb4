/*
 * Connects the guide activity's layout to its fields and clicks. The constructor finds the title,
 * content and image views and stores them in the activity, then wraps tv_left and bt_next in
 * debounced listeners that both call the activity's single onClick. The two click views are kept
 * here so unbind can detach them. After unbind the activity's view fields are null again.
 */
package com.solvovia.xs.view.activity.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovia.xs.R;

/**
 * Binds the guide's title, content and image, and routes tv_left and bt_next to onClick.
 */
public class PulishGuideActivity_ViewBinding implements Unbinder {
  private PulishGuideActivity target;

  private View leftView;
  private View nextView;

  @UiThread
  public PulishGuideActivity_ViewBinding(PulishGuideActivity target) {
    // The window's decor view is the search root, so every bound id must be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PulishGuideActivity_ViewBinding(final PulishGuideActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    // findRequiredView throws when the id is absent, so a layout without tv_left fails here
    // instead of leaving a silent null.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'onClick'");
    nextView = view;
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
    PulishGuideActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.ivImage = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    leftView.setOnClickListener(null);
    leftView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
