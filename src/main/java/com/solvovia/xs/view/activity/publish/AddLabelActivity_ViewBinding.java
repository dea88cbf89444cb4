/*
 * Connects AddLabelActivity's thirteen chip TextViews, its two flow layouts and two plain buttons
 * to the activity, and unbind reverses this. Each chip is found once as a View, cast into its
 * field and given a debounced listener that calls the activity's single onClick. tv_left and
 * bt_next get listeners only, and the two layouts get fields only. The views with listeners are
 * kept here because unbind must still reach them after the activity's fields are cleared.
 */
package com.solvovia.xs.view.activity.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovia.xs.R;
import com.solvovia.xs.app.widget.layout.FlowLayout;
import com.solvovia.xs.app.widget.layout.sFlowLayout;

/**
 * Binds the style, scene and size chips and both tag layouts; the chips, tv_left and bt_next route
 * their clicks to onClick.
 */
public class AddLabelActivity_ViewBinding implements Unbinder {
  /**
   * Assigned in the constructor; unbind reads it and then sets it to null, so a second call
   * throws.
   */
  private AddLabelActivity target;

  /**
   * One held view for each of the fifteen listeners; each is set when its listener is registered
   * and cleared in unbind.
   */
  private View shejiView;
  private View xiuxianView;
  private View chaoliuView;
  private View xinnanView;
  private View shengshiView;
  private View wenyiView;
  private View richangView;
  private View yuehuiView;
  private View chuyouView;
  private View gongzuoView;
  private View pianshouView;
  private View zhengchangView;
  private View pianpanView;
  /**
   * leftView and nextView have no matching activity field, so these references are the only way
   * unbind can reach tv_left and bt_next.
   */
  private View leftView;
  private View nextView;

  @UiThread
  public AddLabelActivity_ViewBinding(AddLabelActivity target) {
    // Views are looked up under the decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLabelActivity_ViewBinding(final AddLabelActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with the quoted description when the id is
    // missing from the layout. castView throws when the view is not a TextView, so a changed
    // layout fails during binding.
    view = Utils.findRequiredView(source, R.id.sheji, "field 'sheji' and method 'onClick'");
    target.sheji = Utils.castView(view, R.id.sheji, "field 'sheji'", TextView.class);
    // The same View object serves as the field value and the listener holder, so each chip needs
    // only one lookup.
    shejiView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All chips share this onClick, which has to tell them apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xiuxian, "field 'xiuxian' and method 'onClick'");
    target.xiuxian = Utils.castView(view, R.id.xiuxian, "field 'xiuxian'", TextView.class);
    xiuxianView = view;
    // In ButterKnife the debounce flag is shared by every DebouncingOnClickListener instance. A
    // tap on one chip therefore also blocks a tap on another until the main thread re-enables
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chaoliu, "field 'chaoliu' and method 'onClick'");
    target.chaoliu = Utils.castView(view, R.id.chaoliu, "field 'chaoliu'", TextView.class);
    chaoliuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xinnan, "field 'xinnan' and method 'onClick'");
    target.xinnan = Utils.castView(view, R.id.xinnan, "field 'xinnan'", TextView.class);
    xinnanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shengshi, "field 'shengshi' and method 'onClick'");
    target.shengshi = Utils.castView(view, R.id.shengshi, "field 'shengshi'", TextView.class);
    shengshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wenyi, "field 'wenyi' and method 'onClick'");
    target.wenyi = Utils.castView(view, R.id.wenyi, "field 'wenyi'", TextView.class);
    wenyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.richang, "field 'richang' and method 'onClick'");
    target.richang = Utils.castView(view, R.id.richang, "field 'richang'", TextView.class);
    richangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yuehui, "field 'yuehui' and method 'onClick'");
    target.yuehui = Utils.castView(view, R.id.yuehui, "field 'yuehui'", TextView.class);
    yuehuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chuyou, "field 'chuyou' and method 'onClick'");
    target.chuyou = Utils.castView(view, R.id.chuyou, "field 'chuyou'", TextView.class);
    chuyouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gongzuo, "field 'gongzuo' and method 'onClick'");
    target.gongzuo = Utils.castView(view, R.id.gongzuo, "field 'gongzuo'", TextView.class);
    gongzuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pianshou, "field 'pianshou' and method 'onClick'");
    target.pianshou = Utils.castView(view, R.id.pianshou, "field 'pianshou'", TextView.class);
    pianshouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhengchang, "field 'zhengchang' and method 'onClick'");
    target.zhengchang = Utils.castView(view, R.id.zhengchang, "field 'zhengchang'", TextView.class);
    zhengchangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // pianpan is the last chip bound with both a field and a listener; the views after it get only
    // one of the two.
    view = Utils.findRequiredView(source, R.id.pianpan, "field 'pianpan' and method 'onClick'");
    target.pianpan = Utils.castView(view, R.id.pianpan, "field 'pianpan'", TextView.class);
    pianpanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two layouts need no listener, so findRequiredViewAsType does lookup and cast in one
    // call. mTagLayout is an sFlowLayout and mFlowLayout a FlowLayout.
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'mTagLayout'", sFlowLayout.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.aflowlayout, "field 'mFlowLayout'", FlowLayout.class);
    // The description names only the method because tv_left has no activity field.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'onClick'");
    nextView = view;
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
    AddLabelActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the clearing below means the binding counts as cleared even if a later
    // step throws.
    this.target = null;

    // The activity's fields are cleared before the listeners, so afterwards the activity holds
    // none of the views set by this binding.
    target.sheji = null;
    target.xiuxian = null;
    target.chaoliu = null;
    target.xinnan = null;
    target.shengshi = null;
    target.wenyi = null;
    target.richang = null;
    target.yuehui = null;
    target.chuyou = null;
    target.gongzuo = null;
    target.pianshou = null;
    target.zhengchang = null;
    target.pianpan = null;
    target.mTagLayout = null;
    target.mFlowLayout = null;

    // Removing each listener breaks the reference from the view back to the activity through the
    // anonymous listener. All fifteen registered in the constructor are removed here.
    shejiView.setOnClickListener(null);
    shejiView = null;
    xiuxianView.setOnClickListener(null);
    xiuxianView = null;
    chaoliuView.setOnClickListener(null);
    chaoliuView = null;
    xinnanView.setOnClickListener(null);
    xinnanView = null;
    shengshiView.setOnClickListener(null);
    shengshiView = null;
    wenyiView.setOnClickListener(null);
    wenyiView = null;
    richangView.setOnClickListener(null);
    richangView = null;
    yuehuiView.setOnClickListener(null);
    yuehuiView = null;
    chuyouView.setOnClickListener(null);
    chuyouView = null;
    gongzuoView.setOnClickListener(null);
    gongzuoView = null;
    pianshouView.setOnClickListener(null);
    pianshouView = null;
    zhengchangView.setOnClickListener(null);
    zhengchangView = null;
    pianpanView.setOnClickListener(null);
    pianpanView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    // bt_next is released last; after this every reference held by this binding is null.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
