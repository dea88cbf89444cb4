package com.solvovia.xs.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reads this app's package information.
 */
public class PackageUtils {

    /**
     * versionName from the manifest, e.g. "1.2.0"; "" when it is missing.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
