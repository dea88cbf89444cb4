/*
 * Reads the device brand, model and OS release from Build, and the screen width and height in
 * pixels from the application's display metrics, and returns each as a string.
 */
package com.solvovia.xs.app.utils;

import android.os.Build;
import android.util.DisplayMetrics;

import com.solvovia.xs.app.MyApplication;

/**
 * Device facts for the User-Agent.
 */
public class SystemUtils {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getScreenWidth() {
        return String.valueOf(metrics().widthPixels);
    }

    public static String getScreenHeight() {
        return String.valueOf(metrics().heightPixels);
    }

    /**
     * Uses the resources of MyApplication.INSTANCE, so no Context is needed, but that instance
     * must already be set.
     */
    private static DisplayMetrics metrics() {
        return MyApplication.INSTANCE.getResources().getDisplayMetrics();
    }
}
