/*
 * Binds the activity's list and refresh-layout fields, routes clicks on the back and publish views
 * to onViewClick, and clears both in unbind.
 */
package com.solvovia.xs.view.activity.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvovia.xs.R;

public class PublishDiscussionActivity_ViewBinding implements Unbinder {
  private PublishDiscussionActivity target;

  private View tvLeftView;

  private View rlPublishOpinionView;

  @UiThread
  public PublishDiscussionActivity_ViewBinding(PublishDiscussionActivity target) {
    // The window's decor view is the root searched for every bound id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishDiscussionActivity_ViewBinding(final PublishDiscussionActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw with the quoted description when the id is missing.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClick'");
    tvLeftView = view;
    // Debouncing drops a click that arrives right after another, so a double tap cannot run
    // onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_publish_opinion, "method 'onViewClick'");
    rlPublishOpinionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishDiscussionActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefresh = null;

    // Removing the listeners and dropping the views means they no longer reference the activity
    // after unbinding.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    rlPublishOpinionView.setOnClickListener(null);
    rlPublishOpinionView = null;
  }
}
