/*
 * ButterKnife binding for LabelSearchActivity. It looks up the results grid, the refresh layout
 * and the empty-result text by id and assigns them to the activity's fields, and unbind sets all
 * three back to null.
 */
package com.solvovia.xs.view.activity.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvovia.xs.R;

public class LabelSearchActivity_ViewBinding implements Unbinder {
    private LabelSearchActivity target;

    @UiThread
    public LabelSearchActivity_ViewBinding(LabelSearchActivity target) {
        // Looks the views up in the activity window's decor view when no source view is passed.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LabelSearchActivity_ViewBinding(LabelSearchActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view has a different type, and names the
        // field in the error.
        target.rv_label = Utils.findRequiredViewAsType(source, R.id.label_search_rv, "field 'rv_label'", RecyclerView.class);
        target.sr_label = Utils.findRequiredViewAsType(source, R.id.label_search_sr, "field 'sr_label'", SmartRefreshLayout.class);
        target.tvno = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvno'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LabelSearchActivity target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_label = null;
        target.sr_label = null;
        target.tvno = null;
    }
}
