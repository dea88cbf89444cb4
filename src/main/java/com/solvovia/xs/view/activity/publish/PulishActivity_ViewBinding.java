/*
 * Fills PulishActivity's two lists and three text inputs from the layout and sends taps on six
 * views to its single onClick. tv_height, tv_weight, tv_left, ll_add_link, bt_publish and tv_at
 * are bound only as click sources, so the activity has no field for them. This class keeps them so
 * unbind can remove their listeners after clearing the five fields.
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
 * Binds the picture and link lists and the three inputs; six views route their clicks to onClick.
 */
public class PulishActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind, which makes a repeated unbind throw.
   */
  private PulishActivity target;

  private View heightView;
  private View weightView;
  private View leftView;
  private View addLinkView;
  private View publishView;
  private View atView;

  @UiThread
  public PulishActivity_ViewBinding(PulishActivity target) {
    // Resolves views under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PulishActivity_ViewBinding(final PulishActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException with the quoted description when the id is missing
    // or the view has another type, so a renamed or retyped layout view fails during binding.
    target.pulishRvPicture = Utils.findRequiredViewAsType(source, R.id.pulish_rv_picture, "field 'pulishRvPicture'", RecyclerView.class);
    target.rvLink = Utils.findRequiredViewAsType(source, R.id.rv_link, "field 'rvLink'", RecyclerView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'etHeight'", EditText.class);
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'etWeight'", EditText.class);
    // The tv_height and tv_weight click targets are separate views from the et_height and
    // et_weight inputs bound above.
    view = Utils.findRequiredView(source, R.id.tv_height, "method 'onClick'");
    heightView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weight, "method 'onClick'");
    weightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_link, "method 'onClick'");
    addLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_publish, "method 'onClick'");
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Every listener forwards to the same onClick, which must branch on the view's id.
    view = Utils.findRequiredView(source, R.id.tv_at, "method 'onClick'");
    atView = view;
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
    PulishActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pulishRvPicture = null;
    target.rvLink = null;
    target.etDesc = null;
    target.etHeight = null;
    target.etWeight = null;

    // Removing the listeners drops the anonymous classes' reference to the released activity.
    heightView.setOnClickListener(null);
    heightView = null;
    weightView.setOnClickListener(null);
    weightView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    addLinkView.setOnClickListener(null);
    addLinkView = null;
    publishView.setOnClickListener(null);
    publishView = null;
    atView.setOnClickListener(null);
    atView = null;
  }
}
