/*
 * Binds FindFragment's annotated fields to views in its inflated layout and sends clicks on the
 * three tabs to the fragment's onClick through debouncing listeners. unbind reverses this by
 * clearing the fragment's fields and the listeners, and it throws if called a second time.
 */
package com.solvovia.xs.view.fragment.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovia.xs.R;

public class FindFragment_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private FindFragment target;

  /**
   * Kept apart from the fragment's fields so unbind can still remove the click listeners after it
   * has nulled those fields.
   */
  private View tab1View;
  private View tab2View;
  private View tab3View;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type throws here, with the quoted field name in the
    // message.
    target.indicator_tab1 = Utils.findRequiredViewAsType(source, R.id.find_indicator_tab1, "field 'indicator_tab1'", TextView.class);
    target.indicator_tab2 = Utils.findRequiredViewAsType(source, R.id.find_indicator_tab2, "field 'indicator_tab2'", TextView.class);
    target.indicator_tab3 = Utils.findRequiredViewAsType(source, R.id.find_indicator_tab3, "field 'indicator_tab3'", TextView.class);
    // One lookup serves both the field and the click handler, so the listener is attached to the
    // same view the field holds.
    view = Utils.findRequiredView(source, R.id.tab1, "field 'tab1' and method 'onClick'");
    target.tab1 = Utils.castView(view, R.id.tab1, "field 'tab1'", TextView.class);
    tab1View = view;
    // DebouncingOnClickListener collapses rapid repeat taps, so onClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab2, "field 'tab2' and method 'onClick'");
    target.tab2 = Utils.castView(view, R.id.tab2, "field 'tab2'", TextView.class);
    tab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab3, "field 'tab3' and method 'onClick'");
    target.tab3 = Utils.castView(view, R.id.tab3, "field 'tab3'", TextView.class);
    tab3View = view;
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
    FindFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator_tab1 = null;
    target.indicator_tab2 = null;
    target.indicator_tab3 = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;

    // Listeners are removed so the views no longer hold a reference back to the fragment.
    tab1View.setOnClickListener(null);
    tab1View = null;
    tab2View.setOnClickListener(null);
    tab2View = null;
    tab3View.setOnClickListener(null);
    tab3View = null;
  }
}
