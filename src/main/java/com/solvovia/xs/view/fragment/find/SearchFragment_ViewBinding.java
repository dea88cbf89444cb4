/*
 * Connects a SearchFragment to its inflated layout and later disconnects it. The constructor looks
 * up each view by resource id under the given source view and stores the typed view in the
 * matching fragment field. For each clickable view it installs a listener that forwards the tap to
 * the fragment's single onClick method, and it keeps its own reference to that view. unbind
 * reverses this: it nulls the fragment's view fields and removes every listener the constructor
 * installed, using those kept references. The constructor must run before unbind, and unbind may
 * succeed only once per instance.
 */
package com.solvovia.xs.view.fragment.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvovia.xs.R;
import com.youth.banner.Banner;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private SearchFragment target;

  /**
   * Each View field below holds a clickable view found in the constructor, kept so unbind can
   * detach its listener.
   */
  private View chaoliuView;

  private View xinnanView;

  private View wenyiView;

  private View shengshiView;

  private View shejiView;

  private View xiuxianView;

  private View richangView;

  private View yuehuiView;

  private View gongzuoView;

  private View chuyouView;

  private View pianshouView;

  private View zhengchangView;

  private View pianpanView;

  private View tvLView;

  private View tvSView;

  private View tvMView;

  /**
   * search_top and search_tv have no field on the fragment, so these two references are the only
   * handle unbind has on their listeners.
   */
  private View searchTopView;

  private View searchTvView;

  /**
   * Runs on the main thread, as annotated, because it reads views and sets listeners. A missing id
   * or a view of the wrong type makes the lookup throw an IllegalStateException, so the layout and
   * the fragment's fields must agree.
   */
  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    // One local is reused for every lookup; each value is copied into its own field before the
    // next lookup overwrites it.
    View view;
    // The quoted description only feeds the error message when the view is absent, naming the
    // field and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.chaoliu, "field 'chaoliu' and method 'onClick'");
    // castView checks that the found view is a TextView before it is assigned to the fragment.
    target.chaoliu = Utils.castView(view, R.id.chaoliu, "field 'chaoliu'", TextView.class);
    chaoliuView = view;
    // Every listener calls the same fragment onClick with the tapped view, so the fragment must
    // tell the sources apart, for instance by view id. The debouncing base class drops a rapid
    // repeat tap instead of forwarding it twice.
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
    view = Utils.findRequiredView(source, R.id.wenyi, "field 'wenyi' and method 'onClick'");
    target.wenyi = Utils.castView(view, R.id.wenyi, "field 'wenyi'", TextView.class);
    wenyiView = view;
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
    view = Utils.findRequiredView(source, R.id.sheji, "field 'sheji' and method 'onClick'");
    target.sheji = Utils.castView(view, R.id.sheji, "field 'sheji'", TextView.class);
    shejiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xiuxian, "field 'xiuxian' and method 'onClick'");
    target.xiuxian = Utils.castView(view, R.id.xiuxian, "field 'xiuxian'", TextView.class);
    xiuxianView = view;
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
    view = Utils.findRequiredView(source, R.id.gongzuo, "field 'gongzuo' and method 'onClick'");
    target.gongzuo = Utils.castView(view, R.id.gongzuo, "field 'gongzuo'", TextView.class);
    gongzuoView = view;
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
    view = Utils.findRequiredView(source, R.id.pianpan, "field 'pianpan' and method 'onClick'");
    target.pianpan = Utils.castView(view, R.id.pianpan, "field 'pianpan'", TextView.class);
    pianpanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The banner is only looked up and typed; it gets no click listener, so unbind needs no extra
    // reference for it.
    target.banner = Utils.findRequiredViewAsType(source, R.id.search_banner, "field 'banner'", Banner.class);
    // tv_s, tv_m and tv_l follow the same find, cast, keep and listen pattern as the views above.
    view = Utils.findRequiredView(source, R.id.tv_s, "field 'tv_s' and method 'onClick'");
    target.tv_s = Utils.castView(view, R.id.tv_s, "field 'tv_s'", TextView.class);
    tvSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_m, "field 'tv_m' and method 'onClick'");
    target.tv_m = Utils.castView(view, R.id.tv_m, "field 'tv_m'", TextView.class);
    tvMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_l, "field 'tv_l' and method 'onClick'");
    target.tv_l = Utils.castView(view, R.id.tv_l, "field 'tv_l'", TextView.class);
    tvLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the banner, the refresh layout is bound without a listener.
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    // This view is required only for its click handler; the fragment holds no field for it, so
    // only searchTopView keeps it.
    view = Utils.findRequiredView(source, R.id.search_top, "method 'onClick'");
    searchTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'onClick'");
    searchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Marked CallSuper so that any override still runs this clearing.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // A second call finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so the link from this binding to the fragment is gone even
    // if a later step throws.
    this.target = null;

    // Nulling the fragment's fields drops its references to the view hierarchy; the fragment must
    // not use them until it is bound again.
    target.chaoliu = null;
    target.xinnan = null;
    target.wenyi = null;
    target.shengshi = null;
    target.sheji = null;
    target.xiuxian = null;
    target.richang = null;
    target.yuehui = null;
    target.gongzuo = null;
    target.chuyou = null;
    target.pianshou = null;
    target.zhengchang = null;
    target.pianpan = null;
    target.banner = null;
    target.tv_s = null;
    target.tv_m = null;
    target.tv_l = null;
    target.smartRefresh = null;

    // Removing each listener stops the view from calling into a fragment whose bindings are gone;
    // the field is nulled afterwards so this binding also lets go of the view.
    chaoliuView.setOnClickListener(null);
    chaoliuView = null;
    xinnanView.setOnClickListener(null);
    xinnanView = null;
    wenyiView.setOnClickListener(null);
    wenyiView = null;
    shengshiView.setOnClickListener(null);
    shengshiView = null;
    shejiView.setOnClickListener(null);
    shejiView = null;
    xiuxianView.setOnClickListener(null);
    xiuxianView = null;
    richangView.setOnClickListener(null);
    richangView = null;
    yuehuiView.setOnClickListener(null);
    yuehuiView = null;
    gongzuoView.setOnClickListener(null);
    gongzuoView = null;
    chuyouView.setOnClickListener(null);
    chuyouView = null;
    pianshouView.setOnClickListener(null);
    pianshouView = null;
    zhengchangView.setOnClickListener(null);
    zhengchangView = null;
    pianpanView.setOnClickListener(null);
    pianpanView = null;
    tvSView.setOnClickListener(null);
    tvSView = null;
    tvMView.setOnClickListener(null);
    tvMView = null;
    tvLView.setOnClickListener(null);
    tvLView = null;
    // The two views that have no fragment fields are detached last, through the only references to
    // them.
    searchTopView.setOnClickListener(null);
    searchTopView = null;
    searchTvView.setOnClickListener(null);
    searchTvView = null;
  }
}
