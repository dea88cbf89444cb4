/*
 * Butter Knife binder for BannerH5Activity. It sets the title, title bar and web view fields, and
 * sends clicks on the back and share views to onViewClicked, which switches on the clicked view's
 * id. The two clickable views are kept in fields so unbind can remove their listeners. unbind then
 * nulls everything and throws IllegalStateException if it is called again.
 */
package com.solvovia.xs.view.activity.h5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovia.xs.R;
import com.solvovia.xs.app.widget.webview.X5WebView;

public class BannerH5Activity_ViewBinding implements Unbinder {

    private BannerH5Activity target;
    /**
     * Kept only so unbind can clear this view's click listener.
     */
    private View tvLeftView;
    private View btnShareView;

    @UiThread
    public BannerH5Activity_ViewBinding(BannerH5Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BannerH5Activity_ViewBinding(final BannerH5Activity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'rlTitle'", RelativeLayout.class);
        target.x5WebView = Utils.findRequiredViewAsType(source, R.id.x5_web_view, "field 'x5WebView'", X5WebView.class);
        tvLeftView = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // double tap does not go back twice or open the popup twice.
        tvLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        btnShareView = Utils.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
        btnShareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BannerH5Activity target = this.target;
        // target doubles as the bound flag: it is null only after unbind, so a second unbind fails
        // here before touching any field.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.rlTitle = null;
        target.x5WebView = null;

        // Listeners are removed as well as fields nulled, so a late click cannot call
        // onViewClicked on an unbound activity.
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
        btnShareView.setOnClickListener(null);
        btnShareView = null;
    }
}
