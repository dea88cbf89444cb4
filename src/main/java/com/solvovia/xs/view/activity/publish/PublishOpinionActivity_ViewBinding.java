/*
 * Connects PublishOpinionActivity's description input and picture grid to its fields and sends
 * taps on tv_left and tv_publish to its onClick; unbind reverses this once.
 */
package com.solvovia.xs.view.activity.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovia.xs.R;

/**
 * Binds the question input and the picture grid; tv_left and tv_publish go to onClick.
 */
public class PublishOpinionActivity_ViewBinding implements Unbinder {
  private PublishOpinionActivity target;

  /**
   * Held only for unbind, since the activity has no fields for these two views.
   */
  private View leftView;
  private View publishView;

  @UiThread
  public PublishOpinionActivity_ViewBinding(PublishOpinionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishOpinionActivity_ViewBinding(final PublishOpinionActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if et_desc is missing or is not an EditText.
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    leftView = view;
    // Both buttons go through the activity's single onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'onClick'");
    publishView = view;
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
    PublishOpinionActivity target = this.target;
    // A second call throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDesc = null;
    target.rvPicture = null;

    leftView.setOnClickListener(null);
    leftView = null;
    publishView.setOnClickListener(null);
    publishView = null;
  }
}
