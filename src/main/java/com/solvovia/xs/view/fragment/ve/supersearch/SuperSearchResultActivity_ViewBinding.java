/*
 * Connects SuperSearchResultActivity to its layout. It looks up five views by id into the
 * activity's fields, routes clicks on three more to onViewClicked, and unbind later releases all
 * of them.
 */
package com.solvovia.xs.view.fragment.ve.supersearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovia.xs.R;

public class SuperSearchResultActivity_ViewBinding implements Unbinder {
  private SuperSearchResultActivity target;

  private View tvLeftView;

  private View llHotView;

  private View llNewsView;

  @UiThread
  public SuperSearchResultActivity_ViewBinding(SuperSearchResultActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuperSearchResultActivity_ViewBinding(final SuperSearchResultActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    target.tvIndicatorHot = Utils.findRequiredViewAsType(source, R.id.tv_indicator_hot, "field 'tvIndicatorHot'", TextView.class);
    target.tvNews = Utils.findRequiredViewAsType(source, R.id.tv_news, "field 'tvNews'", TextView.class);
    target.tvIndicatorNews = Utils.findRequiredViewAsType(source, R.id.tv_indicator_news, "field 'tvIndicatorNews'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    // The three click views are kept in fields only so unbind can detach their listeners.
    tvLeftView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hot, "method 'onViewClicked'");
    llHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_news, "method 'onViewClicked'");
    llNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperSearchResultActivity target = this.target;
    // A second unbind throws, because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHot = null;
    target.tvIndicatorHot = null;
    target.tvNews = null;
    target.tvIndicatorNews = null;
    target.viewpager = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    llHotView.setOnClickListener(null);
    llHotView = null;
    llNewsView.setOnClickListener(null);
    llNewsView = null;
  }
}
