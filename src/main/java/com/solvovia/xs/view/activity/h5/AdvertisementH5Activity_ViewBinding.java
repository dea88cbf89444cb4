/*
 * Butter Knife binder that sets AdvertisementH5Activity's three view fields from the layout, using
 * the window's decor view as the root when no other root is given. unbind nulls the fields. It can
 * run only once: a second call throws IllegalStateException.
 */
package com.solvovia.xs.view.activity.h5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvovia.xs.R;

public class AdvertisementH5Activity_ViewBinding implements Unbinder {
    private AdvertisementH5Activity target;

    @UiThread
    public AdvertisementH5Activity_ViewBinding(AdvertisementH5Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdvertisementH5Activity_ViewBinding(AdvertisementH5Activity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
        // TextView. The message names the field so the failure is easy to trace.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdvertisementH5Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
        target.tvTitle = null;
        target.smartRefresh = null;
    }
}
