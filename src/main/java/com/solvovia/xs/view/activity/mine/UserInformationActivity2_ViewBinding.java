/*
 * Connects UserInformationActivity2's annotated fields to views in its layout and wires the four
 * clickable fields to its onClick. The constructor looks up each required view by ID and casts it
 * to TextView. For the clickable views it also keeps the View, so unbind can later detach the
 * listener. unbind clears every field and listener, so the activity no longer holds views.
 */
package com.solvovia.xs.view.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovia.xs.R;

public class UserInformationActivity2_ViewBinding implements Unbinder {
  private UserInformationActivity2 target;

  private View tvNextView;

  private View tvHeightView;

  private View tvWeightView;

  private View tvCityView;

  @UiThread
  public UserInformationActivity2_ViewBinding(UserInformationActivity2 target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInformationActivity2_ViewBinding(final UserInformationActivity2 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_weight, "field 'tvWeight' and method 'onClick'");
    target.tvWeight = Utils.castView(view, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    tvWeightView = view;
    // The debouncing base class filters rapid repeat taps before doClick forwards the tap to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_kg and tv_cm are required but get no listener, so they are not kept for unbind.
    target.tvKg = Utils.findRequiredViewAsType(source, R.id.tv_kg, "field 'tvKg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onClick'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_height, "field 'tvHeight' and method 'onClick'");
    target.tvHeight = Utils.castView(view, R.id.tv_height, "field 'tvHeight'", TextView.class);
    tvHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_cm = Utils.findRequiredViewAsType(source, R.id.tv_cm, "field 'tv_cm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    tvNextView = view;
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
    UserInformationActivity2 target = this.target;
    // A second call to unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWeight = null;
    target.tvKg = null;
    target.tvCity = null;
    target.tvHeight = null;
    target.tv_cm = null;
    target.tv_next = null;

    // Listeners are removed from the stored views so they no longer reference the activity.
    tvWeightView.setOnClickListener(null);
    tvWeightView = null;
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    tvHeightView.setOnClickListener(null);
    tvHeightView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
