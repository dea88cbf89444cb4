/*
 * Connects LoginActivity's views and click handlers for ButterKnife.bind(this). The constructor
 * looks up each bound view by id in the given root and stores it in the activity's field. For each
 * of the six click targets it also installs a DebouncingOnClickListener that calls onClick().
 * unbind() reverses all of this by nulling the fields and removing the listeners, and it may run
 * only once.
 */
package com.solvovia.xs.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvovia.xs.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null value marks the bindings as already released.
   */
  private LoginActivity target;

  /**
   * Each clicked view is kept here so unbind() can remove its listener.
   */
  private View loginTvObtainView;

  private View loginTvLoginView;

  private View loginIvWeixinView;

  private View tvWithoutLoginView;

  private View tvProtocolView;

  private View tvPrivacyPolicyView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The single-argument form binds against the window's decor view, so the layout must already
    // be in the window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.loginEtPhone = Utils.findRequiredViewAsType(source, R.id.login_et_phone, "field 'loginEtPhone'", EditText.class);
    target.loginEtVerification = Utils.findRequiredViewAsType(source, R.id.login_et_verification, "field 'loginEtVerification'", EditText.class);
    // Views that have a click handler are fetched once, cast for the field, remembered for
    // unbind() and given a listener.
    view = Utils.findRequiredView(source, R.id.login_tv_obtain, "field 'loginTvObtain' and method 'onClick'");
    target.loginTvObtain = Utils.castView(view, R.id.login_tv_obtain, "field 'loginTvObtain'", TextView.class);
    loginTvObtainView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession before forwarding the
    // view to onClick().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_login, "field 'loginTvLogin' and method 'onClick'");
    target.loginTvLogin = Utils.castView(view, R.id.login_tv_login, "field 'loginTvLogin'", TextView.class);
    loginTvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_iv_weixin, "field 'loginIvWeixin' and method 'onClick'");
    target.loginIvWeixin = Utils.castView(view, R.id.login_iv_weixin, "field 'loginIvWeixin'", ImageView.class);
    loginIvWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_without_login, "field 'tvWithoutLogin' and method 'onClick'");
    target.tvWithoutLogin = Utils.castView(view, R.id.tv_without_login, "field 'tvWithoutLogin'", TextView.class);
    tvWithoutLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onClick'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.ivAgree = Utils.findRequiredViewAsType(source, R.id.iv_agree, "field 'ivAgree'", ImageView.class);
    target.rlAgreeView = Utils.findRequiredViewAsType(source, R.id.rl_agree_view, "field 'rlAgreeView'", RelativeLayout.class);
    // tv_privacy_policy has a handler but no field, so it is neither cast nor stored on the
    // target.
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onClick'");
    tvPrivacyPolicyView = view;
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
    LoginActivity target = this.target;
    // A second unbind() fails fast instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginEtPhone = null;
    target.loginEtVerification = null;
    target.loginTvObtain = null;
    target.loginTvLogin = null;
    target.loginIvWeixin = null;
    target.tvWithoutLogin = null;
    target.tvTime = null;
    target.tvProtocol = null;
    target.smartRefresh = null;
    target.ivAgree = null;
    target.rlAgreeView = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listener classes.
    loginTvObtainView.setOnClickListener(null);
    loginTvObtainView = null;
    loginTvLoginView.setOnClickListener(null);
    loginTvLoginView = null;
    loginIvWeixinView.setOnClickListener(null);
    loginIvWeixinView = null;
    tvWithoutLoginView.setOnClickListener(null);
    tvWithoutLoginView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
    tvPrivacyPolicyView.setOnClickListener(null);
    tvPrivacyPolicyView = null;
  }
}
