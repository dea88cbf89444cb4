/*
 * ButterKnife binding for PrivateLetterDetailsActivity: the constructor finds each view by id
 * under the source view, assigns it to the activity's fields, and attaches debounced click
 * listeners on tv_title, emoji and picture that call the activity's onClick. unbind reverses this
 * by nulling the fields and detaching the listeners.
 */
package com.solvovia.xs.view.activity.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sunhapper.spedittool.view.SpEditText;
import com.solvovia.xs.R;
import com.solvovia.xs.base.emoji.emoji.EmojiconMenu;

public class PrivateLetterDetailsActivity_ViewBinding implements Unbinder {
  private PrivateLetterDetailsActivity target;

  /**
   * Kept so unbind can remove the click listeners it attached.
   */
  private View tvTitleView;
  private View pictureView;
  private View emojiView;

  @UiThread
  public PrivateLetterDetailsActivity_ViewBinding(PrivateLetterDetailsActivity target) {
    // With no source given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateLetterDetailsActivity_ViewBinding(final PrivateLetterDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the message names the field and method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    // The debouncing listener ignores a second click that comes before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'rvChat'", RecyclerView.class);
    target.etChat = Utils.findRequiredViewAsType(source, R.id.et_chat, "field 'etChat'", SpEditText.class);
    view = Utils.findRequiredView(source, R.id.emoji, "field 'emoji' and method 'onClick'");
    target.emoji = Utils.castView(view, R.id.emoji, "field 'emoji'", LinearLayout.class);
    emojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.picture, "field 'picture' and method 'onClick'");
    target.picture = Utils.castView(view, R.id.picture, "field 'picture'", LinearLayout.class);
    pictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emojiMenu = Utils.findRequiredViewAsType(source, R.id.emoji_menu, "field 'emojiMenu'", EmojiconMenu.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateLetterDetailsActivity target = this.target;
    // A second call to unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvChat = null;
    target.etChat = null;
    target.emoji = null;
    target.picture = null;
    target.emojiMenu = null;
    target.smartRefresh = null;

    // Detaching the listeners stops the views from holding the activity through the click
    // callbacks.
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    emojiView.setOnClickListener(null);
    emojiView = null;
    pictureView.setOnClickListener(null);
    pictureView = null;
  }
}
