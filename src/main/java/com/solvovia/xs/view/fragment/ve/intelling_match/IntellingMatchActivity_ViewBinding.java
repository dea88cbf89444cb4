/*
 * Connects IntellingMatchActivity's view fields to the views with matching ids under a given root,
 * and sends clicks on seven views to its onViewClicked, which switches on the clicked view's id.
 * unbind undoes both, nulling the fields and removing the listeners, and can run only once per
 * binding.
 */
package com.solvovia.xs.view.fragment.ve.intelling_match;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovia.xs.R;
import com.solvovia.xs.app.widget.flingswipe.SwipeFlingAdapterView;

public class IntellingMatchActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that state is what makes a second unbind throw.
   */
  private IntellingMatchActivity target;

  /**
   * The click views are kept so unbind can remove their listeners. Five of them, such as tv_left
   * and iv_like, have no field on the activity, so this is their only reference.
   */
  private View ivNextView;
  private View cbTipView;
  private View tvLeftView;
  private View btnStartMatchView;
  private View llNotTipView;
  private View ivUnlikeView;
  private View ivLikeView;

  @UiThread
  public IntellingMatchActivity_ViewBinding(IntellingMatchActivity target) {
    // Uses the window's decor view as root, so lookups cover the whole activity layout; the
    // content view must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntellingMatchActivity_ViewBinding(final IntellingMatchActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not of the given type; the text names the field
    // for the error message.
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.swipeCardRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipefling, "field 'swipeCardRecyclerView'", SwipeFlingAdapterView.class);
    target.cvStartEnd = Utils.findRequiredViewAsType(source, R.id.cv_start_end, "field 'cvStartEnd'", CardView.class);
    target.ivStartEnd = Utils.findRequiredViewAsType(source, R.id.iv_start_end, "field 'ivStartEnd'", ImageView.class);
    // Views that are both a field and a click target are looked up once as plain Views, kept for
    // unbind, then cast to the field type.
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    ivNextView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, then
    // passes the view on. The anonymous class holds target, so the activity stays reachable from
    // the view until unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_tip, "field 'ivNotTip' and method 'onViewClicked'");
    target.ivNotTip = Utils.castView(view, R.id.cb_tip, "field 'ivNotTip'", CheckBox.class);
    cbTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llStart = Utils.findRequiredViewAsType(source, R.id.ll_start, "field 'llStart'", LinearLayout.class);
    target.llMatch = Utils.findRequiredViewAsType(source, R.id.ll_match, "field 'llMatch'", LinearLayout.class);
    target.tvCurrentNumber = Utils.findRequiredViewAsType(source, R.id.tv_current_number, "field 'tvCurrentNumber'", TextView.class);
    target.llNumber = Utils.findRequiredViewAsType(source, R.id.ll_number, "field 'llNumber'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_match, "method 'onViewClicked'");
    btnStartMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_not_tip, "method 'onViewClicked'");
    llNotTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_unlike, "method 'onViewClicked'");
    ivUnlikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_like, "method 'onViewClicked'");
    ivLikeView = view;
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
    IntellingMatchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotal = null;
    target.swipeCardRecyclerView = null;
    target.cvStartEnd = null;
    target.ivStartEnd = null;
    target.ivNext = null;
    target.ivNotTip = null;
    target.llStart = null;
    target.llMatch = null;
    target.tvCurrentNumber = null;
    target.llNumber = null;

    // Removing the listeners releases the activity held by the anonymous listener classes; the
    // views themselves are then released too.
    ivNextView.setOnClickListener(null);
    ivNextView = null;
    cbTipView.setOnClickListener(null);
    cbTipView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    btnStartMatchView.setOnClickListener(null);
    btnStartMatchView = null;
    llNotTipView.setOnClickListener(null);
    llNotTipView = null;
    ivUnlikeView.setOnClickListener(null);
    ivUnlikeView = null;
    ivLikeView.setOnClickListener(null);
    ivLikeView = null;
  }
}
