package com.solvovia.xs.app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission helpers.
 */
public class PermissionUtil {

    public static final int REQUEST_STORAGE = 101;

    /**
     * True when WRITE_EXTERNAL_STORAGE is granted. Otherwise returns false and, when context is
     * an Activity, asks for it with request code REQUEST_STORAGE (101, the code PulishActivity
     * handles).
     */
    public static boolean requestStorage(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
        return false;
    }
}
