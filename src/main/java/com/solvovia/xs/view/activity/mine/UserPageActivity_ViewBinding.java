/*
 * Binds twenty-eight views of UserPageActivity's layout to its fields, checking each against its
 * expected class. The views are the collapsing toolbar and app bar, the tab strip and view pager,
 * the profile text fields, the avatar, the fan and follow rows, and the background image. No
 * listener is set here. unbind therefore only clears target and then nulls each field, and a
 * second call throws.
 */
package com.solvovia.xs.view.activity.mine;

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
import butterknife.internal.Utils;

import com.solvovia.xs.R;
import com.solvovia.xs.app.widget.imageview.CircleImageView;

public class UserPageActivity_ViewBinding implements Unbinder {
  private UserPageActivity target;

  @UiThread
  public UserPageActivity_ViewBinding(UserPageActivity target) {
    // Searching from the decor view needs the activity's content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserPageActivity_ViewBinding(UserPageActivity target, View source) {
    this.target = target;

    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // tvName comes from R.id.tv_name, while the field tv_name below comes from user_page_tv_name.
    // Keep the two apart when editing the layout.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivFunction = Utils.findRequiredViewAsType(source, R.id.iv_function, "field 'ivFunction'", ImageView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The collapsing toolbar, app bar, tab strip and pager are the support library types. A layout
    // using different classes at these ids fails the cast check when binding.
    target.ctb = Utils.findRequiredViewAsType(source, R.id.ctb, "field 'ctb'", CollapsingToolbarLayout.class);
    target.layoutAppbar = Utils.findRequiredViewAsType(source, R.id.layout_appbar, "field 'layoutAppbar'", AppBarLayout.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.userPageViewPager = Utils.findRequiredViewAsType(source, R.id.user_page_viewPager, "field 'userPageViewPager'", ViewPager.class);
    // The user_page_ prefixed ids feed the profile header fields, whose snake_case names differ
    // from the camelCase toolbar fields above.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.user_page_tv_name, "field 'tv_name'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.user_page_tv_state, "field 'tv_state'", TextView.class);
    target.tv_autograph = Utils.findRequiredViewAsType(source, R.id.user_page_tv_autograph, "field 'tv_autograph'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.user_page_tv_address, "field 'tv_address'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.user_page_tv_age, "field 'tv_age'", TextView.class);
    target.tv_school = Utils.findRequiredViewAsType(source, R.id.user_page_tv_school, "field 'tv_school'", TextView.class);
    target.tv_match = Utils.findRequiredViewAsType(source, R.id.user_page_tv_match, "field 'tv_match'", TextView.class);
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.user_page_tv_like, "field 'tv_like'", TextView.class);
    target.tv_collection = Utils.findRequiredViewAsType(source, R.id.user_page_tv_collection, "field 'tv_collection'", TextView.class);
    target.tv_fan = Utils.findRequiredViewAsType(source, R.id.user_page_tv_fan, "field 'tv_fan'", TextView.class);
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.user_page_tv_follow, "field 'tv_follow'", TextView.class);
    // The avatar must be a CircleImageView in the layout. A plain ImageView at this id fails the
    // type check.
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.user_page_photo, "field 'circleImageView'", CircleImageView.class);
    target.ll_fan = Utils.findRequiredViewAsType(source, R.id.user_page_lay_fan, "field 'll_fan'", LinearLayout.class);
    target.ll_follow = Utils.findRequiredViewAsType(source, R.id.user_page_lay_follow, "field 'll_follow'", LinearLayout.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_private_letter = Utils.findRequiredViewAsType(source, R.id.tv_private_letter, "field 'tv_private_letter'", TextView.class);
    // The field is named ivbackground but is bound to R.id.iv_background.
    target.ivbackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivbackground'", ImageView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.llFunc = Utils.findRequiredViewAsType(source, R.id.ll_func, "field 'llFunc'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so any repeated call hits the check above.
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity keeps no view references
    // after unbind.
    target.tvLeft = null;
    target.tvName = null;
    target.ivFunction = null;
    target.rlToolbar = null;
    target.toolbar = null;
    target.ctb = null;
    target.layoutAppbar = null;
    target.tab = null;
    target.userPageViewPager = null;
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
    target.ll_fan = null;
    target.ll_follow = null;
    target.tv_status = null;
    target.tv_private_letter = null;
    target.ivbackground = null;
    target.tv_type = null;
    target.llFunc = null;
  }
}
