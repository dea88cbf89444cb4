// Stand-in for Umeng push (cannot run on a JVM: Android-only native libraries, Umeng's servers):
// something that handles a push message.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public interface UHandler {
    void handleMessage(Context context, UMessage msg);
}
