/*
 * Connects the three view fields of UserInformationActivity1 and routes clicks on iv_head and
 * tv_go to its onClick. Views are looked up under the window's decor view unless a root is given,
 * and a missing id or wrong type throws with a message naming the field. The clicked views are
 * kept so that unbind can detach their listeners; unbind clears the fields, drops the listeners
 * and throws if called a second time.
 */
package com.solvovia.xs.view.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovia.xs.R;
import com.solvovia.xs.app.widget.imageview.CircleImageView;

public class UserInformationActivity1_ViewBinding implements Unbinder {
  private UserInformationActivity1 target;

  private View ivHeadView;

  private View tvGoView;

  @UiThread
  public UserInformationActivity1_ViewBinding(UserInformationActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInformationActivity1_ViewBinding(final UserInformationActivity1 target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onClick'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    ivHeadView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the main thread has
    // handled the first, so a double tap does not open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_go, "field 'tv_go' and method 'onClick'");
    target.tv_go = Utils.castView(view, R.id.tv_go, "field 'tv_go'", TextView.class);
    tvGoView = view;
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
    UserInformationActivity1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.et_name = null;
    target.tv_go = null;

    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvGoView.setOnClickListener(null);
    tvGoView = null;
  }
}
