/*
 * Binds the profile screen's views from the inflated layout into MineFragment's fields and routes
 * four clickable views to the fragment's single onClick method. The constructor does all lookups
 * and listener wiring at once. unbind() reverses it by clearing every bound field and detaching
 * every listener it attached. The binding must be unbound exactly once, after which it holds no
 * reference to the fragment or its views.
 */
package com.solvovia.xs.view.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovia.xs.R;
import com.solvovia.xs.app.widget.imageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it is set to null by unbind(), which is how a second
   * unbind() is detected.
   */
  private MineFragment target;

  /**
   * Views that received a click listener are kept here so unbind() can detach those listeners;
   * views bound only as fields need no such reference.
   */
  private View ivFunctionView;
  private View tvSettingView;
  private View editBgView;
  private View rlPulishGuideView;

  /**
   * Each required lookup finds the view by id in source and casts it to the declared type. The
   * quoted description goes into the error raised when the id is missing or the type does not
   * match, so a layout change fails here rather than later.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.fragment_user_tv_name, "field 'tv_name'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.fragment_user_tv_state, "field 'tv_state'", TextView.class);
    target.tv_autograph = Utils.findRequiredViewAsType(source, R.id.fragment_user_tv_autograph, "field 'tv_autograph'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.fragment_user_tv_address, "field 'tv_address'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.fragment_user_tv_age, "field 'tv_age'", TextView.class);
    target.tv_school = Utils.findRequiredViewAsType(source, R.id.fragment_user_tv_school, "field 'tv_school'", TextView.class);
    target.tv_match = Utils.findRequiredViewAsType(source, R.id.fragment_user_tv_match, "field 'tv_match'", TextView.class);
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.fragment_user_tv_like, "field 'tv_like'", TextView.class);
    target.tv_collection = Utils.findRequiredViewAsType(source, R.id.fragment_user_tv_collection, "field 'tv_collection'", TextView.class);
    target.tv_fan = Utils.findRequiredViewAsType(source, R.id.fragment_user_tv_fan, "field 'tv_fan'", TextView.class);
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.fragment_user_tv_follow, "field 'tv_follow'", TextView.class);
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.fragment_user_photo, "field 'circleImageView'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // This view is both a field and a click source, so it is looked up once and then cast
    // separately, reusing the same View for the listener.
    view = Utils.findRequiredView(source, R.id.iv_function, "field 'ivFunction' and method 'onClick'");
    target.ivFunction = Utils.castView(view, R.id.iv_function, "field 'ivFunction'", ImageView.class);
    ivFunctionView = view;
    // The debouncing listener drops a repeated click that arrives before the first has been
    // handled, so a quick double tap reaches target.onClick once. All four click sources share
    // that one method, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivbackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivbackground'", ImageView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ctb = Utils.findRequiredViewAsType(source, R.id.ctb, "field 'ctb'", CollapsingToolbarLayout.class);
    target.layoutAppbar = Utils.findRequiredViewAsType(source, R.id.layout_appbar, "field 'layoutAppbar'", AppBarLayout.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.mineviewpager = Utils.findRequiredViewAsType(source, R.id.mine_viewPager, "field 'mineviewpager'", ViewPager.class);
    target.ll_fan = Utils.findRequiredViewAsType(source, R.id.fragment_user_lay_fan, "field 'll_fan'", LinearLayout.class);
    target.ll_follow = Utils.findRequiredViewAsType(source, R.id.fragment_user_lay_follow, "field 'll_follow'", LinearLayout.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    // This view and the two below are click-only: no fragment field is set, and only the local
    // reference is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onClick'");
    tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_bg, "method 'onClick'");
    editBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pulish_guide, "method 'onClick'");
    rlPulishGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears this.target before clearing anything else, so a repeated call fails at the null check
   * instead of clearing fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_state = null;
    target.tv_autograph = null;
    target.tv_address = null;
    target.tv_age = null;
    target.tv_school = null;
    target.tv_match = null;
    target.tv_like = null;
    target.tv_collection = null;
    target.tv_fan = null;
    target.tv_follow = null;
    target.circleImageView = null;
    target.tvName = null;
    target.ivFunction = null;
    target.ivbackground = null;
    target.rlToolbar = null;
    target.toolbar = null;
    target.ctb = null;
    target.layoutAppbar = null;
    target.tab = null;
    target.mineviewpager = null;
    target.ll_fan = null;
    target.ll_follow = null;
    target.tv_type = null;

    // Detaching the listeners matters because each anonymous listener captures the fragment, which
    // would otherwise stay reachable from the views.
    ivFunctionView.setOnClickListener(null);
    ivFunctionView = null;
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    editBgView.setOnClickListener(null);
    editBgView = null;
    rlPulishGuideView.setOnClickListener(null);
    rlPulishGuideView = null;
  }
}
