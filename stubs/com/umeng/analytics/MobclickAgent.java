// Stand-in for Umeng analytics (served, but its obfuscated classes fail JVM verification and it
// reports to Umeng's servers): page statistics calls that do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
