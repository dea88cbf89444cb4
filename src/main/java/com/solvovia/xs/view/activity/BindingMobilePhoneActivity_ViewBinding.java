/*
 * Connects BindingMobilePhoneActivity's views to its fields and its click method. The constructor
 * looks up each view by id in the source view, assigns the two EditTexts and two TextViews to the
 * activity, and routes clicks on the get-code, bind and back views to onItemClick. unbind later
 * clears those fields and listeners, and a second call to it throws.
 */
package com.solvovia.xs.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovia.xs.R;

public class BindingMobilePhoneActivity_ViewBinding implements Unbinder {
    private BindingMobilePhoneActivity target;

    private View tvGetCodeView;
    private View tvBindingView;
    private View tvBackView;

    @UiThread
    public BindingMobilePhoneActivity_ViewBinding(BindingMobilePhoneActivity target) {
        // With no source view given, every lookup searches the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindingMobilePhoneActivity_ViewBinding(final BindingMobilePhoneActivity target, View source) {
        this.target = target;

        target.etMobilePhone = Utils.findRequiredViewAsType(source, R.id.et_mobile_phone, "field 'etMobilePhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        View view;
        // This one view both fills tvGetCode and receives a click listener, so it is also kept in
        // tvGetCodeView to detach that listener in unbind.
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onItemClick'");
        target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        tvGetCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_binding, "field 'tvBinding' and method 'onItemClick'");
        target.tvBinding = Utils.castView(view, R.id.tv_binding, "field 'tvBinding'", TextView.class);
        tvBindingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        // The back view has no field on the activity; it is kept here only so its listener can be
        // removed later.
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onItemClick'");
        tvBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindingMobilePhoneActivity target = this.target;
        // The first unbind clears target, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etMobilePhone = null;
        target.etCode = null;
        target.tvGetCode = null;
        target.tvBinding = null;

        tvGetCodeView.setOnClickListener(null);
        tvGetCodeView = null;
        tvBindingView.setOnClickListener(null);
        tvBindingView = null;
        tvBackView.setOnClickListener(null);
        tvBackView = null;
    }
}
