/*
 * Attaches EditFileActivity's views to its fields and routes its clicks to onViewClicked. unbind
 * undoes both. The constructor fills four fields and registers three debounced listeners. After
 * the single unbind call, the fields are null and the clickable views no longer reference the
 * activity.
 */
package com.solvovia.xs.view.activity.h5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovia.xs.R;

/** ButterKnife binding for EditFileActivity: four fields; tv_back, tv_get_code, tv_confirm go to onViewClicked. */
public class EditFileActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private EditFileActivity target;

  /**
   * Kept only so unbind can clear the listener, since tv_back and tv_confirm have no field on the
   * activity.
   */
  private View tvBackView;
  private View tvGetCodeView;
  private View tvConfirmView;

  @UiThread
  public EditFileActivity_ViewBinding(EditFileActivity target) {
    // Lookups start at the decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditFileActivity_ViewBinding(final EditFileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type, so a layout change fails here rather than later.
    target.tvPhoneNow = Utils.findRequiredViewAsType(source, R.id.tv_phone_now, "field 'tvPhoneNow'", TextView.class);
    target.etMobilePhone = Utils.findRequiredViewAsType(source, R.id.et_mobile_phone, "field 'etMobilePhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // tv_get_code is both the tvGetCode field and a click source, so it is found once as a View
    // and then cast; the cast throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second call hits the check above instead of touching released fields.
    this.target = null;

    target.tvPhoneNow = null;
    target.etMobilePhone = null;
    target.etCode = null;
    target.tvGetCode = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
