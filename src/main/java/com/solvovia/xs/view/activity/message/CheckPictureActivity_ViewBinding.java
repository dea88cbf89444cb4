/*
 * Binds CheckPictureActivity's four annotated fields to views in its layout, using the window's
 * decor view when no root is given, and clears them again on unbind. Each lookup is required and
 * throws if the id is missing or the view has another type. No click listeners are set here.
 */
package com.solvovia.xs.view.activity.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.solvovia.xs.R;

public class CheckPictureActivity_ViewBinding implements Unbinder {
    private CheckPictureActivity target;

    @UiThread
    public CheckPictureActivity_ViewBinding(CheckPictureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckPictureActivity_ViewBinding(CheckPictureActivity target, View source) {
        this.target = target;

        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckPictureActivity target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLeft = null;
        target.tvRight = null;
        target.photoView = null;
        target.progressbar = null;
    }
}
