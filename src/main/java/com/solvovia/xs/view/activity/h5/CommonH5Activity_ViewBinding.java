/*
 * Butter Knife binding for CommonH5Activity. The constructor looks up each bound id in the given
 * view tree and assigns the six view fields, failing with the quoted field name if a view is
 * missing or of the wrong type. unbind() sets the fields back to null.
 */
package com.solvovia.xs.view.activity.h5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovia.xs.R;
import com.solvovia.xs.app.widget.webview.X5WebView;

public class CommonH5Activity_ViewBinding implements Unbinder {
    private CommonH5Activity target;

    @UiThread
    public CommonH5Activity_ViewBinding(CommonH5Activity target) {
        // Searches from the window's decor view, so this works only after the activity's content
        // view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommonH5Activity_ViewBinding(CommonH5Activity target, View source) {
        this.target = target;

        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btRight = Utils.findRequiredViewAsType(source, R.id.bt_right, "field 'btRight'", Button.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'rlTitle'", RelativeLayout.class);
        target.x5WebView = Utils.findRequiredViewAsType(source, R.id.x5_web_view, "field 'x5WebView'", X5WebView.class);
        target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonH5Activity target = this.target;
        // A second call to unbind() throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLeft = null;
        target.tvTitle = null;
        target.btRight = null;
        target.rlTitle = null;
        target.x5WebView = null;
        target.tvSchool = null;
    }
}
