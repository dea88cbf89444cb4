/*
 * ButterKnife binding for HimFollowActivity. It looks up the RecyclerView and SmartRefreshLayout
 * by id and assigns them to the activity's fields, and unbind clears them again.
 */
package com.solvovia.xs.view.activity.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvovia.xs.R;

public class HimFollowActivity_ViewBinding implements Unbinder {
    private HimFollowActivity target;

    @UiThread
    public HimFollowActivity_ViewBinding(HimFollowActivity target) {
        // With no source view given, the views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HimFollowActivity_ViewBinding(HimFollowActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type. The quoted field name appears
        // in that error message.
        target.rv_him_follow = Utils.findRequiredViewAsType(source, R.id.activity_him_follow_rv, "field 'rv_him_follow'", RecyclerView.class);
        target.sr_him_follow = Utils.findRequiredViewAsType(source, R.id.activity_him_follow_sr, "field 'sr_him_follow'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HimFollowActivity target = this.target;
        // target is cleared before the fields, so a second unbind fails here instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_him_follow = null;
        target.sr_him_follow = null;
    }
}
