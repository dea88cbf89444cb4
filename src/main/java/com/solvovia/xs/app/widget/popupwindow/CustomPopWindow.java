package com.solvovia.xs.app.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** PopupWindow built by PopupWindowBuilder; closes on an outside touch or the back key. */
public class CustomPopWindow {
    private final PopupWindow mPopupWindow;

    private CustomPopWindow(Context context, View contentView) {
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Older platforms only deliver outside touches to a popup that has a background.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Shows below the anchor, moved by the offsets in px; returns this for keeping in a field.
     */
    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void dissmiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public static class PopupWindowBuilder {
        private final Context mContext;
        private View mContentView;

        public PopupWindowBuilder(Context context) {
            this.mContext = context;
        }

        public PopupWindowBuilder setView(View view) {
            this.mContentView = view;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(mContext, mContentView);
        }
    }
}
