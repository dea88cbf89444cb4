/*
 * Places a MyDialog at the bottom of the screen, filling the screen width unless a positive width
 * is given.
 */
package com.solvovia.xs.app.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Bottom sheet dialog around a content view; width 0 fills the screen width, height 0 wraps. */
public class DeleteDialog extends MyDialog {

    public DeleteDialog(Context context, int width, int height, View contentView, int themeResId) {
        super(context, width, height, contentView, themeResId);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            // Replaces the width MyDialog set, so 0 means the full width here instead of wrapping;
            // the height set by MyDialog stays.
            params.width = width > 0 ? width : WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }
}
