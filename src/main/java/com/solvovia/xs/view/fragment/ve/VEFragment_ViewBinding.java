/*
 * Connects VEFragment to its inflated layout: the constructor looks up six views by id, stores
 * them in the fragment's fields, and wires three image views to the fragment's onClick.
 * ButterKnife.bind in onCreateView creates it, and the fragment keeps it as its Unbinder. unbind
 * reverses every field assignment and detaches the three listeners; a second call throws because
 * target is already null.
 */
package com.solvovia.xs.view.fragment.ve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvovia.xs.R;
import com.solvovia.xs.app.widget.xbanner.XBanner;

public class VEFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and so also serves as the not-yet-unbound flag.
   */
  private VEFragment target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View rankingImgView;

  private View searchImgView;

  private View pairImgView;

  @UiThread
  public VEFragment_ViewBinding(final VEFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing from the layout or has a
    // different view type.
    target.xBanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'xBanner'", XBanner.class);
    target.rvActiveUsers = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'rvActiveUsers'", RecyclerView.class);
    target.rvDailySelection = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'rvDailySelection'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ranking_img, "method 'onClick'");
    rankingImgView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_img, "method 'onClick'");
    searchImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pair_img, "method 'onClick'");
    pairImgView = view;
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
    VEFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's null checks on xBanner, smartRefresh and tvDate depend on these fields being
    // cleared here.
    target.xBanner = null;
    target.rvActiveUsers = null;
    target.rvDailySelection = null;
    target.scrollView = null;
    target.smartRefresh = null;
    target.tvDate = null;

    // Detaching the listeners stops these views from calling back into the fragment after unbind.
    rankingImgView.setOnClickListener(null);
    rankingImgView = null;
    searchImgView.setOnClickListener(null);
    searchImgView = null;
    pairImgView.setOnClickListener(null);
    pairImgView = null;
  }
}
