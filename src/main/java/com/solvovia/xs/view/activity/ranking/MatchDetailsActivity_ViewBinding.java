/*
 * Connects the fields of MatchDetailsActivity to the views in its layout and sends clicks on six
 * of those views to the activity's one onClick method. The constructor must run after the
 * activity's content is in place, because every lookup is required and fails when an id is
 * missing. It keeps the clickable views in its own fields so that unbind can detach their
 * listeners later. unbind then clears those fields and the activity's view fields, and it may be
 * called only once.
 */
package com.solvovia.xs.view.activity.ranking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;
import com.solvovia.xs.R;
import com.solvovia.xs.app.widget.TextView.SpannableFoldTextView;
import com.solvovia.xs.app.widget.imageview.CircleImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MatchDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as released.
   */
  private MatchDetailsActivity target;

  /**
   * This field and the next five hold the views that got click listeners, including the three that
   * have no matching field on the activity, so unbind can reach them.
   */
  private View ivRightView;

  private View civHeadportraitView;

  private View tvNameView;

  private View tvAtView;

  private View collocationDetailsLayLikeView;

  private View collocationDetailsLayCollectView;

  @UiThread
  public MatchDetailsActivity_ViewBinding(MatchDetailsActivity target) {
    // Searches the whole window through its decor view, so every id below must already be in the
    // activity's layout at this point.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchDetailsActivity_ViewBinding(final MatchDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source; the quoted text names the field and the method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.collocation_iv_right, "field 'iv_right' and method 'onClick'");
    // castView checks that the found view is an ImageView before the assignment.
    target.iv_right = Utils.castView(view, R.id.collocation_iv_right, "field 'iv_right'", ImageView.class);
    ivRightView = view;
    // All six listeners hand the clicked view to target.onClick, so that method must tell the
    // sources apart by view id; the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as above: a required lookup, typed as CircleImageView, then a click handler.
    view = Utils.findRequiredView(source, R.id.collocation_details_civ_headportrait, "field 'civ_headportrait' and method 'onClick'");
    target.civ_headportrait = Utils.castView(view, R.id.collocation_details_civ_headportrait, "field 'civ_headportrait'", CircleImageView.class);
    civHeadportraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collocation_details_tv_name, "field 'tv_name' and method 'onClick'");
    target.tv_name = Utils.castView(view, R.id.collocation_details_tv_name, "field 'tv_name'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here to rlPager the views are only stored on the activity and get no listener.
    target.tv_preview = Utils.findRequiredViewAsType(source, R.id.collocation_details_tv_preview, "field 'tv_preview'", TextView.class);
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.collocation_details_tv_like, "field 'tv_like'", TextView.class);
    target.tv_collect = Utils.findRequiredViewAsType(source, R.id.collocation_details_tv_collect, "field 'tv_collect'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.collocation_details_tv_comment, "field 'tv_comment'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.collocation_details_tv_time, "field 'tv_time'", TextView.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.SpannableFoldTextView = Utils.findRequiredViewAsType(source, R.id.SpannableFoldTextView, "field 'SpannableFoldTextView'", SpannableFoldTextView.class);
    target.rv_matchdetails = Utils.findRequiredViewAsType(source, R.id.activity_collocation_details_rv, "field 'rv_matchdetails'", RecyclerView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.collect = Utils.findRequiredViewAsType(source, R.id.collect, "field 'collect'", TextView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", TextView.class);
    target.tvfire = Utils.findRequiredViewAsType(source, R.id.tv_fire, "field 'tvfire'", TextView.class);
    target.tvBody = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'tvBody'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.rv_newcommetnt = Utils.findRequiredViewAsType(source, R.id.rv_new_comment, "field 'rv_newcommetnt'", RecyclerView.class);
    target.tv_newscomment = Utils.findRequiredViewAsType(source, R.id.tv_newscomment, "field 'tv_newscomment'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicatorView'", ViewPagerIndicator.class);
    target.rlPager = Utils.findRequiredViewAsType(source, R.id.rl_pager, "field 'rlPager'", RelativeLayout.class);
    // The next three views get a click handler but no activity field, so the local field here is
    // their only reference.
    view = Utils.findRequiredView(source, R.id.tv_at, "method 'onClick'");
    tvAtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collocation_details_lay_like, "method 'onClick'");
    collocationDetailsLayLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collocation_details_lay_collect, "method 'onClick'");
    collocationDetailsLayCollectView = view;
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
    // Reading target first and nulling it at once makes a second unbind call throw instead of
    // repeating the work.
    MatchDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to views from the released layout.
    target.iv_right = null;
    target.civ_headportrait = null;
    target.tv_name = null;
    target.tv_preview = null;
    target.tv_like = null;
    target.tv_collect = null;
    target.tv_comment = null;
    target.tv_time = null;
    target.tagFlowLayout = null;
    target.SpannableFoldTextView = null;
    target.rv_matchdetails = null;
    target.etComment = null;
    target.collect = null;
    target.like = null;
    target.tvfire = null;
    target.tvBody = null;
    target.tv_status = null;
    target.rv_newcommetnt = null;
    target.tv_newscomment = null;
    target.viewpager = null;
    target.indicatorView = null;
    target.rlPager = null;

    // Each listener holds the activity, so it is removed before the view reference is dropped.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    civHeadportraitView.setOnClickListener(null);
    civHeadportraitView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    tvAtView.setOnClickListener(null);
    tvAtView = null;
    collocationDetailsLayLikeView.setOnClickListener(null);
    collocationDetailsLayLikeView = null;
    collocationDetailsLayCollectView.setOnClickListener(null);
    collocationDetailsLayCollectView = null;
  }
}
