/*
 * Shows short toasts. The single-argument methods use the application context, so they can be
 * called without an Activity. The centered variants move the toast to the middle of the screen,
 * and one of them takes a caller-supplied Context.
 */
package com.solvovia.xs.app.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.solvovia.xs.app.MyApplication;

public class ToastUtil {

    /**
     * 显示Toast.LENGTH_SHORT
     */
    public static void show(CharSequence text) {
        Toast.makeText(MyApplication.INSTANCE, text, Toast.LENGTH_SHORT).show();
    }

    public static void centerShow(CharSequence text) {
        Toast toast = Toast.makeText(MyApplication.INSTANCE, text, Toast.LENGTH_SHORT);
        // The offsets of 0, 0 keep the toast exactly centered.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void centerShow(Context context, CharSequence text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
