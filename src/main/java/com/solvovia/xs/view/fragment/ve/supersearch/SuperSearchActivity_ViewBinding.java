/*
 * Connects the search activity's view fields and its single click handler to the views in its
 * layout. The constructor looks up each id, checks its type, stores the view in the activity where
 * it has a field, and gives every clickable id a listener that forwards to onViewClicked. Ids that
 * only take clicks are not stored in the activity; this object keeps them so they can be detached
 * later. unbind undoes all of this: it nulls the activity's view fields, removes every listener
 * and drops the kept views. Each instance can be unbound once; a second call throws.
 */
package com.solvovia.xs.view.fragment.ve.supersearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovia.xs.R;

public class SuperSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. Being null is how unbind tells that the bindings
   * are already cleared.
   */
  private SuperSearchActivity target;

  /**
   * Each ...Click field holds a view that was given a listener, so unbind can detach it. That
   * includes ids the activity keeps no field for, such as tv_left and search_tv.
   */
  private View tvSearchClick;
  private View cvXnClick;
  private View tvSClick;
  private View tvMClick;
  private View tvLClick;
  private View pianshouClick;
  private View zhengchangClick;
  private View pianpanClick;
  private View tvLeftClick;
  private View cvCnClick;
  private View cvWyClick;
  private View cvSwClick;
  private View cvSjClick;
  private View cvJyClick;
  private View cvDailyClick;
  private View cvYhClick;
  private View cvWorkClick;
  private View cvCyClick;
  private View searchTvClick;

  @UiThread
  public SuperSearchActivity_ViewBinding(SuperSearchActivity target) {
    // Searches from the window's decor view, so ids anywhere in the activity's content are found.
    // It must run after the activity's layout is set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuperSearchActivity_ViewBinding(final SuperSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and its message uses the description string
    // naming the field and method. castView then throws if the view is not a TextView. tv_search
    // is both a stored field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchClick = view;
    // The debouncing listener ignores clicks that arrive before the main thread re-enables it, so
    // a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Marker images are only looked up and type-checked. They get no listener because taps go to
    // the cards, and onViewClicked toggles the images' visibility.
    target.ivCn = Utils.findRequiredViewAsType(source, R.id.iv_cn, "field 'ivCn'", ImageView.class);
    target.ivXn = Utils.findRequiredViewAsType(source, R.id.iv_xn, "field 'ivXn'", ImageView.class);
    // cv_xn is the one card that is also stored in an activity field, as well as taking clicks.
    view = Utils.findRequiredView(source, R.id.cv_xn, "field 'cvXn' and method 'onViewClicked'");
    target.cvXn = Utils.castView(view, R.id.cv_xn, "field 'cvXn'", CardView.class);
    cvXnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivWy = Utils.findRequiredViewAsType(source, R.id.iv_wy, "field 'ivWy'", ImageView.class);
    target.ivSw = Utils.findRequiredViewAsType(source, R.id.iv_sw, "field 'ivSw'", ImageView.class);
    target.ivSj = Utils.findRequiredViewAsType(source, R.id.iv_sj, "field 'ivSj'", ImageView.class);
    target.ivJy = Utils.findRequiredViewAsType(source, R.id.iv_jy, "field 'ivJy'", ImageView.class);
    target.ivDaily = Utils.findRequiredViewAsType(source, R.id.iv_daily, "field 'ivDaily'", ImageView.class);
    target.ivYh = Utils.findRequiredViewAsType(source, R.id.iv_yh, "field 'ivYh'", ImageView.class);
    target.ivWork = Utils.findRequiredViewAsType(source, R.id.iv_work, "field 'ivWork'", ImageView.class);
    target.ivCy = Utils.findRequiredViewAsType(source, R.id.iv_cy, "field 'ivCy'", ImageView.class);
    // The six check boxes are stored in the activity and also take clicks, which onViewClicked
    // turns into selected-flag toggles and list changes.
    view = Utils.findRequiredView(source, R.id.tv_s, "field 'tvS' and method 'onViewClicked'");
    target.tvS = Utils.castView(view, R.id.tv_s, "field 'tvS'", CheckBox.class);
    tvSClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_m, "field 'tvM' and method 'onViewClicked'");
    target.tvM = Utils.castView(view, R.id.tv_m, "field 'tvM'", CheckBox.class);
    tvMClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_l, "field 'tvL' and method 'onViewClicked'");
    target.tvL = Utils.castView(view, R.id.tv_l, "field 'tvL'", CheckBox.class);
    tvLClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.pianshou, "field 'pianshou' and method 'onViewClicked'");
    target.pianshou = Utils.castView(view, R.id.pianshou, "field 'pianshou'", CheckBox.class);
    pianshouClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhengchang, "field 'zhengchang' and method 'onViewClicked'");
    target.zhengchang = Utils.castView(view, R.id.zhengchang, "field 'zhengchang'", CheckBox.class);
    zhengchangClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.pianpan, "field 'pianpan' and method 'onViewClicked'");
    target.pianpan = Utils.castView(view, R.id.pianpan, "field 'pianpan'", CheckBox.class);
    pianpanClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // From here on the ids take clicks only. Each view is not assigned to the activity, only kept
    // in this object for unbind.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    tvLeftClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_cn, "method 'onViewClicked'");
    cvCnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_wy, "method 'onViewClicked'");
    cvWyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_sw, "method 'onViewClicked'");
    cvSwClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_sj, "method 'onViewClicked'");
    cvSjClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_jy, "method 'onViewClicked'");
    cvJyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_daily, "method 'onViewClicked'");
    cvDailyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_yh, "method 'onViewClicked'");
    cvYhClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_work, "method 'onViewClicked'");
    cvWorkClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_cy, "method 'onViewClicked'");
    cvCyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // search_tv starts the tag search, which needs at least one selection. It is a different id
    // from tv_search, bound first above.
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'onViewClicked'");
    searchTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperSearchActivity target = this.target;
    // A second call finds target already null and throws, so unbinding happens only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the rest of the work and a local copy is used from then on, so
    // the guard above already trips even if a later step fails.
    this.target = null;

    // Nulling the activity's view fields lets the view tree be released while the activity object
    // may live on. Activity code must not use these fields after unbind.
    target.tvSearch = null;
    target.ivCn = null;
    target.ivXn = null;
    target.cvXn = null;
    target.ivWy = null;
    target.ivSw = null;
    target.ivSj = null;
    target.ivJy = null;
    target.ivDaily = null;
    target.ivYh = null;
    target.ivWork = null;
    target.ivCy = null;
    target.tvS = null;
    target.tvM = null;
    target.tvL = null;
    target.pianshou = null;
    target.zhengchang = null;
    target.pianpan = null;

    // Removing each listener drops the reference the view held, through the captured target, to
    // the activity; the kept view is then dropped too. All nineteen views that got a listener in
    // the constructor are detached below.
    tvSearchClick.setOnClickListener(null);
    tvSearchClick = null;
    cvXnClick.setOnClickListener(null);
    cvXnClick = null;
    tvSClick.setOnClickListener(null);
    tvSClick = null;
    tvMClick.setOnClickListener(null);
    tvMClick = null;
    tvLClick.setOnClickListener(null);
    tvLClick = null;
    pianshouClick.setOnClickListener(null);
    pianshouClick = null;
    zhengchangClick.setOnClickListener(null);
    zhengchangClick = null;
    pianpanClick.setOnClickListener(null);
    pianpanClick = null;
    tvLeftClick.setOnClickListener(null);
    tvLeftClick = null;
    cvCnClick.setOnClickListener(null);
    cvCnClick = null;
    cvWyClick.setOnClickListener(null);
    cvWyClick = null;
    cvSwClick.setOnClickListener(null);
    cvSwClick = null;
    cvSjClick.setOnClickListener(null);
    cvSjClick = null;
    cvJyClick.setOnClickListener(null);
    cvJyClick = null;
    cvDailyClick.setOnClickListener(null);
    cvDailyClick = null;
    cvYhClick.setOnClickListener(null);
    cvYhClick = null;
    cvWorkClick.setOnClickListener(null);
    cvWorkClick = null;
    cvCyClick.setOnClickListener(null);
    cvCyClick = null;
    // search_tv is the last listener removed. After this the object holds no views and no
    // activity, and any further unbind call hits the guard above.
    searchTvClick.setOnClickListener(null);
    searchTvClick = null;
  }
}
